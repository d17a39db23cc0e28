/*
 * Wraps a list of Previews entries as a response body marked by IResponse; the setter stores the
 * given list reference and the getter returns it.
 */
package com.ixbevan.teacher.entity;

import com.zenmevan.entity.IResponse;

import java.util.List;

/***
 * function： 公告信息类
 */
public class PreviewsResponse implements IResponse{
    private List<Previews> previews;

    public List<Previews> getPreviews() {
        return previews;
    }

    public void setPreviews(List<Previews> previews) {
        this.previews = previews;
    }
}
