/*
 * Pairs a scanned student's name with the chosen option, both plain strings, with no check on the
 * option's value.
 */
package com.telrolor.teacher.classtest.entity;

/**
 * 已扫描的学生及其所选选项
 */
public class CTPreviewStuInfo {
    private String studentName;
    private String option;

    public String getStudentName() {
        return studentName;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }

    public String getOption() {
        return option;
    }

    public void setOption(String option) {
        this.option = option;
    }
}
