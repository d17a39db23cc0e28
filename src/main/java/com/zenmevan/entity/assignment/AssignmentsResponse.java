/*
 * Response type carrying two separate lists of Assignment, homework and assignments, on top of
 * what TResult holds. Both start as empty ArrayLists, so each getter returns a non-null list until
 * a setter stores something else, null included.
 */
package com.zenmevan.entity.assignment;

import com.zenmevan.entity.IResponse;
import com.zenmevan.entity.TResult;

import java.util.ArrayList;
import java.util.List;

public class AssignmentsResponse extends TResult implements IResponse {

    private List<Assignment> homework = new ArrayList<>();
    private List<Assignment> assignments = new ArrayList<>();

    public List<Assignment> getHomework() {
        return homework;
    }

    public void setHomework(List<Assignment> homework) {
        this.homework = homework;
    }

    public List<Assignment> getAssignments() {
        return assignments;
    }

    public void setAssignments(List<Assignment> assignments) {
        this.assignments = assignments;
    }
}
