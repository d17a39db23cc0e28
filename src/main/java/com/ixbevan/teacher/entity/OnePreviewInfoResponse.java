/*
 * Adds three parts of one learning guide to the Previews fields: the Classes it was given to, its
 * MicroCourseSection video and its PreviewResource pictures. Each part is null until its setter
 * runs, and the getters return the stored objects themselves.
 */
package com.ixbevan.teacher.entity;

import com.zenmevan.entity.IResponse;
import com.zenmevan.entity.preview.Previews;
import java.util.List;

/**
 * One learning guide with its classes, micro-course and pictures (getOnePreviewInfo).
 */
public class OnePreviewInfoResponse extends Previews implements IResponse {
    /**
     * Uses Classes, which has a base class name and id, not PreviewClasses.
     */
    private List<Classes> classes;
    private MicroCourseSection microCourseSection;
    private List<PreviewResource> resources;

    public List<Classes> getClasses() {
        return classes;
    }

    public void setClasses(List<Classes> classes) {
        this.classes = classes;
    }

    public MicroCourseSection getMicroCourseSection() {
        return microCourseSection;
    }

    public void setMicroCourseSection(MicroCourseSection microCourseSection) {
        this.microCourseSection = microCourseSection;
    }

    public List<PreviewResource> getResources() {
        return resources;
    }

    public void setResources(List<PreviewResource> resources) {
        this.resources = resources;
    }
}
