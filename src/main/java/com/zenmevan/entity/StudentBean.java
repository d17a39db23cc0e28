/*
 * A child record reduced to its id.
 */
package com.zenmevan.entity;

/**
 * A parent's child, as the gateway returns it.
 */
public class StudentBean {
    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
