/*
 * A teacher's subject, held only by its school-level subject id.
 */
package com.zenmevan.entity;

/**
 * A subject a teacher teaches at the school.
 */
public class Subject {
    /**
     * This id is text, unlike SubjectName's int id.
     */
    private String schoolSubjectId;

    public String getSchoolSubjectId() {
        return schoolSubjectId;
    }

    public void setSchoolSubjectId(String schoolSubjectId) {
        this.schoolSubjectId = schoolSubjectId;
    }
}
