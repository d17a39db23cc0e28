/*
 * Holds one question's score rate for an assignment, keyed by question number and carrying the
 * question's resource link.
 */
package com.ixbevan.teacher.entity;

/**
 * The score rate of one question of an assignment (rate is a fraction).
 */
public class AssignmentScoreStatisticses {
    private String resource_url;
    private String question_no;
    /**
     * Kept as a string, so a caller must parse it before comparing or averaging rates.
     */
    private String rate;

    public String getResource_url() {
        return resource_url;
    }

    public void setResource_url(String resource_url) {
        this.resource_url = resource_url;
    }

    public String getQuestion_no() {
        return question_no;
    }

    public void setQuestion_no(String question_no) {
        this.question_no = question_no;
    }

    public String getRate() {
        return rate;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }
}
