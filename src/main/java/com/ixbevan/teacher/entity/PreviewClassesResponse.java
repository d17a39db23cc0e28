/*
 * Response model implementing IResponse that holds only a list of PreviewClasses, null until set.
 */
package com.ixbevan.teacher.entity;

import com.zenmevan.entity.IResponse;

import java.util.List;

public class PreviewClassesResponse implements IResponse {
    private List<PreviewClasses> previewClasses;

    public List<PreviewClasses> getPreviewClasses() {
        return previewClasses;
    }

    public void setPreviewClasses(List<PreviewClasses> previewClasses) {
        this.previewClasses = previewClasses;
    }
}
