/*
 * Holds one teacher hit as id, name and a type code, all strings; this class does not define the
 * type values.
 */
package com.zenmevan.entity.wrongbook;

/**
 * 可邀请解析的老师
 */
public class Person {
    private String id;
    private String name;
    private String type;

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

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
