/*
 * Every report lists classes in the same order, so the i-th ClassRank of different ClassCompare
 * objects can be lined up as the same class.
 */
package com.telrolor.teacher.classtest.entity;

import java.util.List;

/**
 * 一次报告中各班的名次，各次报告的班级顺序相同
 */
public class ClassCompare {
    private String reportName;
    private List<ClassRank> classes;

    public String getReportName() {
        return reportName;
    }

    public void setReportName(String reportName) {
        this.reportName = reportName;
    }

    public List<ClassRank> getClasses() {
        return classes;
    }

    public void setClasses(List<ClassRank> classes) {
        this.classes = classes;
    }
}
