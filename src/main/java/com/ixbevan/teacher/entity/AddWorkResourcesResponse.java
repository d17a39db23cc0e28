/*
 * Response model whose attributes object wraps a list of AddWorkResource items; both levels stay
 * null until their setters run.
 */
package com.ixbevan.teacher.entity;

import com.zenmevan.base.BaseResponseParams;
import com.ixbevan.teacher.entity.request.AddWorkResource;

import java.util.List;

public class AddWorkResourcesResponse extends BaseResponseParams{
    private Inner attributes;

    public Inner getAttributes() {
        return attributes;
    }

    public void setAttributes(Inner attributes) {
        this.attributes = attributes;
    }

    /**
     * Inner is not static, so creating one in code needs an enclosing AddWorkResourcesResponse
     * instance.
     */
    public class Inner{
        private List<AddWorkResource> resources;

        public List<AddWorkResource> getResources() {
            return resources;
        }

        public void setResources(List<AddWorkResource> resources) {
            this.resources = resources;
        }
    }
}
