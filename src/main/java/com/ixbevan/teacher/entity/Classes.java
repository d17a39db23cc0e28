/*
 * Holds one target class of a learning guide as a name and an id; because these are sent as
 * baseClassStr, renaming either field would change the keys sent.
 */
package com.ixbevan.teacher.entity;

/**
 * A class a learning guide is given to; sent as baseClassStr, so the field names are the keys.
 */
public class Classes {
    private String baseClassName;
    private String baseClassId;

    public String getBaseClassName() {
        return baseClassName;
    }

    public void setBaseClassName(String baseClassName) {
        this.baseClassName = baseClassName;
    }

    public String getBaseClassId() {
        return baseClassId;
    }

    public void setBaseClassId(String baseClassId) {
        this.baseClassId = baseClassId;
    }
}
