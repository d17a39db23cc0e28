/*
 * Holds the header of a report: its id, its count of participating users, and whether it is a
 * class or a student report, all kept as strings behind plain accessors with no checks.
 */
package com.telrolor.teacher.classtest.entity;

public class ReportDetailAttr {
    private String reportId;  //报告ID，班级报告为班级报告ID，学生报告为学生ID
    private String ceNumber;    //当前报告的参测用户数，班级报告为班级人数，学生报告恒为1
    private String reportType;  //报告类型，1为班级报告，0为学生报告

    public String getReportId() {
        return reportId;
    }

    public void setReportId(String reportId) {
        this.reportId = reportId;
    }

    public String getCeNumber() {
        return ceNumber;
    }

    public void setCeNumber(String ceNumber) {
        this.ceNumber = ceNumber;
    }

    public String getReportType() {
        return reportType;
    }

    public void setReportType(String reportType) {
        this.reportType = reportType;
    }
}
