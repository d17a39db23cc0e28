/*
 * Plain data holder for one question's answer spread: the question's type, number and resource
 * link as strings, plus a list of Distributions, each pairing an option with its share. Every
 * value is text, so any numeric handling falls to whoever reads these getters.
 */
package com.ixbevan.teacher.entity;

import java.util.List;

/**
 * How the answers to one question of an assignment spread over its options.
 */
public class AnswerDistributionStatisticses {
    private String question_type;
    private String resource_url;
    private String question_no;
    /**
     * Null until setDistributions runs; the getter returns the stored list itself, not a copy.
     */
    private List<Distributions> distributions;

    public String getQuestion_type() {
        return question_type;
    }

    public void setQuestion_type(String question_type) {
        this.question_type = question_type;
    }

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

    public List<Distributions> getDistributions() {
        return distributions;
    }

    public void setDistributions(List<Distributions> distributions) {
        this.distributions = distributions;
    }
}
