/*
 * Pairs an option label with its share of answers, both as strings, so a caller must parse rate
 * before summing or charting it.
 */
package com.ixbevan.teacher.entity;

/**
 * The share of answers (a fraction) that chose one option.
 */
public class Distributions {
    private String option;
    private String rate;

    public String getOption() {
        return option;
    }

    public void setOption(String option) {
        this.option = option;
    }

    public String getRate() {
        return rate;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }
}
