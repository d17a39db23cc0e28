/*
 * Holds one search term; userId can be set, but this class has no getter for it.
 */
package com.zenmevan.entity.wrongbook;

/**
 * 一条搜索历史
 */
public class Name {
    private String name;
    private String userId;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
