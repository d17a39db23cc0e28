/*
 * Holds a single point name string, null until set.
 */
package com.ixbevan.teacher.entity;

public class QuestionPoints {
    private String pointName;

    public String getPointName() {
        return pointName;
    }

    public void setPointName(String pointName) {
        this.pointName = pointName;
    }
}
