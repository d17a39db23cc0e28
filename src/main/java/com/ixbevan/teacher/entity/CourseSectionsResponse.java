/*
 * Response wrapper around one page of CourseSections that holds only the list, not the page's size
 * or position; the list is null until setCourseSections runs.
 */
package com.ixbevan.teacher.entity;

import com.zenmevan.entity.IResponse;
import java.util.List;

/**
 * A page of micro-course sections (getMicroCourses).
 */
public class CourseSectionsResponse implements IResponse {
    private List<CourseSections> courseSections;

    public List<CourseSections> getCourseSections() {
        return courseSections;
    }

    public void setCourseSections(List<CourseSections> courseSections) {
        this.courseSections = courseSections;
    }
}
