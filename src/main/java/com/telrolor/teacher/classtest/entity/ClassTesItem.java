/*
 * Plain holder for one class test entry: its ids, title, class, participant count, state and
 * creation time, all as Strings with getters and setters.
 */
package com.telrolor.teacher.classtest.entity;

/**
 * 班级测验
 */
public class ClassTesItem {
    private String ceId;
    private String ceTitle;
    /**
     * The count is kept as a String, so any arithmetic on it needs parsing first.
     */
    private String joinStudentNumber;//'参与学生数'
    /**
     * A raw string with no enum or check; readers compare it as text.
     */
    private String ceStatus;//测验状态
    /**
     * No date type or format is imposed.
     */
    private String createTime;//'创建时间'
    /**
     * Class id and class name are set separately and are not kept in step by this class.
     */
    private String baseClassId;
    private String baseClassName;

    public String getCeId() {
        return ceId;
    }

    public void setCeId(String ceId) {
        this.ceId = ceId;
    }

    public String getCeTitle() {
        return ceTitle;
    }

    public void setCeTitle(String ceTitle) {
        this.ceTitle = ceTitle;
    }

    public String getJoinStudentNumber() {
        return joinStudentNumber;
    }

    public void setJoinStudentNumber(String joinStudentNumber) {
        this.joinStudentNumber = joinStudentNumber;
    }

    public String getCeStatus() {
        return ceStatus;
    }

    public void setCeStatus(String ceStatus) {
        this.ceStatus = ceStatus;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getBaseClassId() {
        return baseClassId;
    }

    public void setBaseClassId(String baseClassId) {
        this.baseClassId = baseClassId;
    }

    public String getBaseClassName() {
        return baseClassName;
    }

    public void setBaseClassName(String baseClassName) {
        this.baseClassName = baseClassName;
    }
}
