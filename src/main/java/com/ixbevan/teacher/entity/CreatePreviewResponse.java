/*
 * Serializable response model holding a preview id string and a list of PreviewResource items.
 */
package com.ixbevan.teacher.entity;

import com.zenmevan.entity.IResponse;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization of this object also writes the list, so every PreviewResource in it must be
 * serializable.
 */
public class CreatePreviewResponse implements IResponse,Serializable {
    private String previewId;
    private List<PreviewResource> resources;

    public String getPreviewId() {
        return previewId;
    }

    public void setPreviewId(String previewId) {
        this.previewId = previewId;
    }

    public List<PreviewResource> getResources() {
        return resources;
    }

    public void setResources(List<PreviewResource> resources) {
        this.resources = resources;
    }
}
