/*
 * Holds one class as text with accessors. classname is public while id and phase are private, so
 * classname can also be read or written directly, and both ways reach the same field.
 */
package com.zenmevan.entity.register;

/**
 * A class of a school: id, name and the school phase (primary, junior, senior) it belongs to.
 */
public class SchoolClassName {
    private String id;
    public String classname;
    private String phase;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getClassname() {
        return classname;
    }

    public void setClassname(String classname) {
        this.classname = classname;
    }

    public String getPhase() {
        return phase;
    }

    public void setPhase(String phase) {
        this.phase = phase;
    }
}
