/*
 * Response model that implements IResponse directly, with no base class, and holds only a list of
 * AssignmentClasses, null until set.
 */
package com.ixbevan.teacher.entity;

import com.zenmevan.entity.IResponse;

import java.util.List;

public class AssignmentClassesResponse implements IResponse{
    private List<AssignmentClasses> assignment_classes;

    public List<AssignmentClasses> getAssignment_classes() {
        return assignment_classes;
    }

    public void setAssignment_classes(List<AssignmentClasses> assignment_classes) {
        this.assignment_classes = assignment_classes;
    }
}
