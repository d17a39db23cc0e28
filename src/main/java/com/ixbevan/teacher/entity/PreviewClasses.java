/*
 * Holds one class a learning guide went to as a base class id and name; the fields match those of
 * Classes, in the other order.
 */
package com.ixbevan.teacher.entity;

/**
 * A class a learning guide was given to.
 */
public class PreviewClasses {
    private String baseClassId;
    private String baseClassName;

    public String getBaseClassId() {
        return baseClassId;
    }

    public void setBaseClassId(String baseClassId) {
        this.baseClassId = baseClassId;
    }

    public String getBaseClassName() {
        return baseClassName;
    }

    public void setBaseClassName(String baseClassName) {
        this.baseClassName = baseClassName;
    }
}
