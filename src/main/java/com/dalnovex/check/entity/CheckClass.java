/*
 * Holds one class name for the marking class picker with a selected flag that starts false until
 * setSelected is called.
 */
package com.dalnovex.check.entity;

/**
 * 阅卷选择班级：班级名称及是否选中
 */
public class CheckClass {

    private String className;
    private boolean selected;

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
