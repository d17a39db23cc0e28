/*
 * One class serves as both the list response and each row inside it. On the outer object, rows and
 * queryStartId are set; on a row, the report fields are set. Every value is kept as a String or a
 * list exactly as received, and the class does no checking or conversion. Which fields are filled
 * depends on which report list produced the row.
 */
package com.telrolor.common.classtest.entity;

import com.zenmevan.entity.classtest.SchoolGradePercentVosBean;

import java.util.List;

/**
 * 班测报告列表的回复与其中一行。任课老师的报告行有id、reportId、reportName和createTime；
 * 校长的完成率报告行另有createDate、startDate、endDate和各科完成率schoolGradePercentVos
 */
public class ClassTestEvaluationReportBean {
    /**
     * The report rows, each an instance of this same class; on those row objects this field and
     * queryStartId are not part of the row's data.
     */
    private List<ClassTestEvaluationReportBean> rows;
    /**
     * A value carried beside rows in the list response; this class only stores it and never reads
     * it.
     */
    private String queryStartId;
    private String id;
    private String reportId;
    private String reportName;
    /**
     * Times and dates here are raw strings with no parsing or formatting, so their format is
     * whatever the sender used.
     */
    private String createTime;
    private String createDate;
    private String startDate;
    private String endDate;
    private List<SchoolGradePercentVosBean> schoolGradePercentVos;

    public List<ClassTestEvaluationReportBean> getRows() {
        return rows;
    }

    public void setRows(List<ClassTestEvaluationReportBean> rows) {
        this.rows = rows;
    }

    public String getQueryStartId() {
        return queryStartId;
    }

    public void setQueryStartId(String queryStartId) {
        this.queryStartId = queryStartId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getReportId() {
        return reportId;
    }

    public void setReportId(String reportId) {
        this.reportId = reportId;
    }

    public String getReportName() {
        return reportName;
    }

    public void setReportName(String reportName) {
        this.reportName = reportName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public List<SchoolGradePercentVosBean> getSchoolGradePercentVos() {
        return schoolGradePercentVos;
    }

    public void setSchoolGradePercentVos(List<SchoolGradePercentVosBean> schoolGradePercentVos) {
        this.schoolGradePercentVos = schoolGradePercentVos;
    }
}
