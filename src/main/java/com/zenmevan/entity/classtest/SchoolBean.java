/*
 * Maps the school completion reply and each of its rows with one class. The reply fills rows and
 * queryStartId. Each row fills the grade, the time span and schoolList. There are only accessors,
 * and nothing is checked or derived.
 */
package com.zenmevan.entity.classtest;

import java.util.List;

/**
 * 教育局的学校完成率：回复（rows、queryStartId）与其中一行（一个年级一个时段的各学校）
 */
public class SchoolBean {
    private List<SchoolBean> rows;
    private String queryStartId;
    private String gradeId;
    private String gradeName;
    /**
     * beginTime and endTime are plain strings, and no date format is parsed or enforced here.
     */
    private String beginTime;
    private String endTime;
    private List<SchoolListBean> schoolList;

    public List<SchoolBean> getRows() {
        return rows;
    }

    public void setRows(List<SchoolBean> rows) {
        this.rows = rows;
    }

    public String getQueryStartId() {
        return queryStartId;
    }

    public void setQueryStartId(String queryStartId) {
        this.queryStartId = queryStartId;
    }

    public String getGradeId() {
        return gradeId;
    }

    public void setGradeId(String gradeId) {
        this.gradeId = gradeId;
    }

    public String getGradeName() {
        return gradeName;
    }

    public void setGradeName(String gradeName) {
        this.gradeName = gradeName;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public List<SchoolListBean> getSchoolList() {
        return schoolList;
    }

    public void setSchoolList(List<SchoolListBean> schoolList) {
        this.schoolList = schoolList;
    }
}
