/*
 * Response wrapper whose only content is the list of Subject entries; the list is null, not empty,
 * until setSubjects runs.
 */
package com.ixbevan.teacher.entity;

import com.zenmevan.entity.IResponse;
import java.util.List;

/**
 * The teacher's subjects (getOneTeacherAllSubjects).
 */
public class SubjectsResponse implements IResponse {
    private List<Subject> subjects;

    public List<Subject> getSubjects() {
        return subjects;
    }

    public void setSubjects(List<Subject> subjects) {
        this.subjects = subjects;
    }
}
