/*
 * Holds one taught class as an id, a name and a checked flag that starts false. Because the type
 * is named Class, code in this package that means java.lang.Class must write it fully qualified.
 */
package com.ixbevan.teacher.entity;

/**
 * A class the teacher teaches: {id, classname}; checked marks it as picked on the screen.
 */
public class Class {
    private String id;
    private String classname;
    private boolean checked;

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

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
