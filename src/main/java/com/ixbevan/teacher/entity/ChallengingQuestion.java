/*
 * Holds one challenge question as strings for its id, trunk text, image link, source and category,
 * plus the list of knowledge Points it covers. Every field starts null and is filled only through
 * the setters, and getPoints hands back the stored list itself.
 */
package com.ixbevan.teacher.entity;

import java.util.List;

/**
 * 一道挑战题目：题号、题干、题图、出处、类别（0 作业，1 考试）和知识点
 */
public class ChallengingQuestion {
    private String question_id;
    private String question_trunk_name;
    private String question_url;
    private String source;
    /**
     * The category is a string code, not a number, so callers compare it as text; the spelling
     * catagory carries into the getter and setter names.
     */
    private String catagory;
    private List<Points> points;

    public String getQuestion_id() {
        return question_id;
    }

    public void setQuestion_id(String question_id) {
        this.question_id = question_id;
    }

    public String getQuestion_trunk_name() {
        return question_trunk_name;
    }

    public void setQuestion_trunk_name(String question_trunk_name) {
        this.question_trunk_name = question_trunk_name;
    }

    public String getQuestion_url() {
        return question_url;
    }

    public void setQuestion_url(String question_url) {
        this.question_url = question_url;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getCatagory() {
        return catagory;
    }

    public void setCatagory(String catagory) {
        this.catagory = catagory;
    }

    public List<Points> getPoints() {
        return points;
    }

    public void setPoints(List<Points> points) {
        this.points = points;
    }
}
