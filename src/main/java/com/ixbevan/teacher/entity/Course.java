/*
 * Holds one subject of an exam as an id and a display name, both strings with plain getters and
 * setters.
 */
package com.ixbevan.teacher.entity;

/**
 * 一次考试的一门学科
 */
public class Course {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
