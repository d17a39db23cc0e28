/*
 * Carries a single courseId string and nothing else, with no check on its value.
 */
package com.telrolor.teacher.classtest.entity;

/**
 * 排名的科目
 */
public class StudentRankAttr {
    private String courseId;

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }
}
