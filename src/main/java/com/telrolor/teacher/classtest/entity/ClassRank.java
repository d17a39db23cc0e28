/*
 * A class name and its rank, both strings; parse rank before comparing, since string order puts
 * "10" before "2".
 */
package com.telrolor.teacher.classtest.entity;

/**
 * 班级名次
 */
public class ClassRank {
    private String className;
    private String rank;

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getRank() {
        return rank;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }
}
