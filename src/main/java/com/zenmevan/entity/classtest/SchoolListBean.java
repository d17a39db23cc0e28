/*
 * One school's entry in a completion row, kept as strings with plain accessors; percent is never
 * parsed or range-checked here.
 */
package com.zenmevan.entity.classtest;

/**
 * 一所学校的完成率；gradeId由客户端从所在行填入
 */
public class SchoolListBean {
    private String schoolId;
    private String schoolName;
    private String percent;//百分数
    /**
     * Stays null until setGradeId is called.
     */
    private String gradeId;

    public String getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public String getPercent() {
        return percent;
    }

    public void setPercent(String percent) {
        this.percent = percent;
    }

    public String getGradeId() {
        return gradeId;
    }

    public void setGradeId(String gradeId) {
        this.gradeId = gradeId;
    }
}
