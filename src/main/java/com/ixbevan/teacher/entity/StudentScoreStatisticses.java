/*
 * Holds one student's assignment result as three strings: portrait path, name and score rate.
 * Because rate stays text, ranking students needs a numeric parse first, since string comparison
 * orders digits character by character.
 */
package com.ixbevan.teacher.entity;

/**
 * The score rate of one student on an assignment.
 */
public class StudentScoreStatisticses {
    private String student_portraitpath;
    private String student_name;
    private String rate;

    public String getStudent_portraitpath() {
        return student_portraitpath;
    }

    public void setStudent_portraitpath(String student_portraitpath) {
        this.student_portraitpath = student_portraitpath;
    }

    public String getStudent_name() {
        return student_name;
    }

    public void setStudent_name(String student_name) {
        this.student_name = student_name;
    }

    public String getRate() {
        return rate;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }
}
