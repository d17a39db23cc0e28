/*
 * Both fields are public and also have accessors, so direct access and the getters reach the same
 * values.
 */
package com.zenmevan.entity.register;

/**
 * A subject of a school: id and name.
 */
public class SubjectName {
    public String id;
    public String name;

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
