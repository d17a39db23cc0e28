/*
 * Covers one period given by startDate and endDate, both raw strings. teacherPercents holds the
 * two compared teachers' completion rates: index 0 is teacher A and index 1 is teacher B.
 */
package com.telrolor.teacher.classtest.entity;

import java.util.List;

/**
 * 一个时段中两位老师的完成率，A在前B在后
 */
public class TeacherCompare {
    private String startDate;
    private String endDate;
    private List<TeacherRank> teacherPercents;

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

    public List<TeacherRank> getTeacherPercents() {
        return teacherPercents;
    }

    public void setTeacherPercents(List<TeacherRank> teacherPercents) {
        this.teacherPercents = teacherPercents;
    }
}
