/*
 * Holds one knowledge point of a challenge question as a single name string.
 */
package com.ixbevan.teacher.entity;

/**
 * 挑战题目的知识点
 */
public class Points {
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
