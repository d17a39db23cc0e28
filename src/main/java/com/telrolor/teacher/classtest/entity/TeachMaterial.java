/*
 * Pairs a teaching material's id with its name; both are strings that the plain accessors set and
 * read with no checks.
 */
package com.telrolor.teacher.classtest.entity;

public class TeachMaterial {
    private String teachMaterialId;
    private String name;

    public String getTeachMaterialId() {
        return teachMaterialId;
    }

    public String getName() {
        return name;
    }

    public void setTeachMaterialId(String teachMaterialId) {
        this.teachMaterialId = teachMaterialId;
    }

    public void setName(String name) {
        this.name = name;
    }
}
