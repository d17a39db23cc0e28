/*
 * Covers one period from beginTime to endTime, both raw strings. Every period lists schools in the
 * same order, so index i read across several SchoolCompare objects forms one school's series.
 */
package com.telrolor.teacher.classtest.entity;

import java.util.List;

/**
 * 一个时段中各学校的完成率，各时段的学校顺序相同
 */
public class SchoolCompare {
    private String beginTime;
    private String endTime;
    private List<SchoolRank> schoolList;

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

    public List<SchoolRank> getSchoolList() {
        return schoolList;
    }

    public void setSchoolList(List<SchoolRank> schoolList) {
        this.schoolList = schoolList;
    }
}
