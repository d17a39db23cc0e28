/*
 * Holds one class an assignment went to as two strings, the base class id and its display name,
 * each with a plain getter and setter.
 */
package com.ixbevan.teacher.entity;

/**
 * A class an assignment was given to.
 */
public class AssignmentClasses {
    private String baseClassId;
    private String name;

    public String getBaseClassId() {
        return baseClassId;
    }

    public void setBaseClassId(String baseClassId) {
        this.baseClassId = baseClassId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
