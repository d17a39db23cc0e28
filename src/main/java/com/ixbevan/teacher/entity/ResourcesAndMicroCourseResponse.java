/*
 * Serializable response model pairing a list of PreviewResource items with one MicroCourseSection.
 */
package com.ixbevan.teacher.entity;

import com.zenmevan.entity.IResponse;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization also writes both fields, so PreviewResource and MicroCourseSection objects
 * must be serializable when they are present.
 */
public class ResourcesAndMicroCourseResponse implements IResponse,Serializable {
    private List<PreviewResource> resources;
    private MicroCourseSection microCourseSection;

    public List<PreviewResource> getResources() {
        return resources;
    }

    public void setResources(List<PreviewResource> resources) {
        this.resources = resources;
    }

    public MicroCourseSection getMicroCourseSection() {
        return microCourseSection;
    }

    public void setMicroCourseSection(MicroCourseSection microCourseSection) {
        this.microCourseSection = microCourseSection;
    }
}
