/*
 * Holds a single pointName string behind a getter and setter.
 */
package com.zenmevan.entity.wrongbook;

public class QuestionPoints {

    private String pointName;

    public String getPointName() {
        return pointName;
    }

    public void setPointName(String pointName) {
        this.pointName = pointName;
    }
}
