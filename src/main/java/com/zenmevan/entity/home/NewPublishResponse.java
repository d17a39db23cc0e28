/*
 * Serializable response holding three independent lists of Publish: assignments, exams and
 * newpublishes. Each starts as an empty ArrayList, so a getter yields an empty list rather than
 * null until its setter replaces it. Publish is itself Serializable, so the whole object can be
 * serialized together with its lists.
 */
package com.zenmevan.entity.home;

import com.zenmevan.entity.IResponse;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 最新发布（作业、考试等）bean
 */

public class NewPublishResponse implements IResponse, Serializable {

    private List<Publish> assignments = new ArrayList<>();
    private List<Publish> exams = new ArrayList<>();
    private List<Publish> newpublishes = new ArrayList<>();

    public void setAssignments(List<Publish> assignments) {
        this.assignments = assignments;
    }

    public void setExams(List<Publish> exams) {
        this.exams = exams;
    }

    public List<Publish> getExams() {
        return exams;
    }

    public List<Publish> getAssignments() {
        return assignments;
    }

    public List<Publish> getNewpublishes() {
        return newpublishes;
    }

    public void setNewpublishes(List<Publish> newpublishes) {
        this.newpublishes = newpublishes;
    }


}
