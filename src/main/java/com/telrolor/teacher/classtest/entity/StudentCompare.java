/*
 * A report name plus the two compared students' ranks; index 0 is student A and index 1 is student
 * B, each a StudentRank.
 */
package com.telrolor.teacher.classtest.entity;

import java.util.List;

/**
 * 一次报告中两个学生的名次，A在前B在后
 */
public class StudentCompare {
    private String reportName;
    private List<StudentRank> stu;

    public String getReportName() {
        return reportName;
    }

    public void setReportName(String reportName) {
        this.reportName = reportName;
    }

    public List<StudentRank> getStu() {
        return stu;
    }

    public void setStu(List<StudentRank> stu) {
        this.stu = stu;
    }
}
