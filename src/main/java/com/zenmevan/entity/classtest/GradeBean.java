/*
 * Holds a grade's id and name, and for the grade list reply also the grade list itself, so one
 * class maps both the reply and each grade in it.
 */
package com.zenmevan.entity.classtest;

import java.util.List;

/**
 * 年级，也是年级列表的回复（grade）
 */
public class GradeBean {
    private List<GradeBean> grade;
    private String id;
    private String name;

    public List<GradeBean> getGrade() {
        return grade;
    }

    public void setGrade(List<GradeBean> grade) {
        this.grade = grade;
    }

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
