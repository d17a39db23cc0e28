package com.ixbevan.teacher.entity;

import com.zenmevan.entity.IResponse;
import java.util.List;

/**
 * One learning guide with its classes, micro-course and pictures (getOnePreviewInfo).
 */
public class OnePreviewInfoResponse implements IResponse {
    private String id;
    private String name;
    private String baseCourseName;
    private List<Classes> classes;
    private MicroCourseSection microCourseSection;
    private List<PreviewResource> resources;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBaseCourseName() {
        return baseCourseName;
    }

    public void setBaseCourseName(String baseCourseName) {
        this.baseCourseName = baseCourseName;
    }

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
