/*
 * A plain data holder for one subject's teacher completion rates, read and written only through
 * its getters and setters. The same type serves as the whole reply, whose rows list holds one
 * instance per teacher, and as each of those rows, which carry a teacher's id and name, the
 * percent as a string and the classes taught.
 */
package com.zenmevan.entity.classtest;

import java.util.List;

/**
 * 一科各老师的完成率：回复（rows）与其中一行
 */
public class TeacherPercentBean {
    /**
     * Filled on the reply object only in the shape the type suggests; each element is itself a
     * TeacherPercentBean whose own rows field may simply stay null.
     */
    private List<TeacherPercentBean> rows;
    private String queryStartId;
    private String teacherId;
    private String teacherName;
    private String percent;//百分数
    private String className;//任教班级

    public List<TeacherPercentBean> getRows() {
        return rows;
    }

    public void setRows(List<TeacherPercentBean> rows) {
        this.rows = rows;
    }

    public String getQueryStartId() {
        return queryStartId;
    }

    public void setQueryStartId(String queryStartId) {
        this.queryStartId = queryStartId;
    }

    public String getTeacherId() {
        return teacherId;
    }

    public void setTeacherId(String teacherId) {
        this.teacherId = teacherId;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public String getPercent() {
        return percent;
    }

    public void setPercent(String percent) {
        this.percent = percent;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }
}
