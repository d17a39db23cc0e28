/*
 * Carries one subject's figures from a principal report as text fields with plain accessors. It is
 * Serializable, so a row can be put into an Intent extra or a Bundle, and every field is a String,
 * so the whole object serializes.
 */
package com.zenmevan.entity.classtest;

import java.io.Serializable;

/**
 * 校长报告中一个科目的完成率；periodTime由客户端在打开详情前填入
 */
public class SchoolGradePercentVosBean implements Serializable {
    /**
     * No serialVersionUID is declared, so Java derives one from the class shape, and adding or
     * renaming a field breaks reading copies serialized before.
     */
    private String courseName;
    private String courseId;
    private String gradeId;
    private String reportId;
    private String percent;//百分数
    private String periodTime;

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public String getGradeId() {
        return gradeId;
    }

    public void setGradeId(String gradeId) {
        this.gradeId = gradeId;
    }

    public String getReportId() {
        return reportId;
    }

    public void setReportId(String reportId) {
        this.reportId = reportId;
    }

    public String getPercent() {
        return percent;
    }

    public void setPercent(String percent) {
        this.percent = percent;
    }

    public String getPeriodTime() {
        return periodTime;
    }

    public void setPeriodTime(String periodTime) {
        this.periodTime = periodTime;
    }
}
