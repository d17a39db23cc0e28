/*
 * Holds one speak record: its id, types, category, deleted flag, class and school, name, URL and
 * first-frame URL, creation time, duration and totals of thumbs-ups, comments and plays. Text
 * values are Strings that stay null until set. The three totals are ints that start at 0, so an
 * unset total cannot be told apart from a real zero. Every field is a String or an int, so under
 * Serializable an instance can be written out whole.
 */
package com.zenmevan.entity;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java computes one from the class's shape; adding, removing
 * or retyping a field changes it, and earlier serialized copies will then fail to read back.
 */
public class SuperStuSpeak implements IResponse, Serializable {


    String speakCreateTime;

    String speakId;
    /**
     * speakType and type are separate Strings with their own accessors, so setting one does not
     * touch the other.
     */
    String speakType;
    String type;

    String speakCatagory;

    String speakIsDelete;

    String speakClassName;

    String speakSchoolName;

    String speakName;

    String speakUrl;

    String speakFirstFrameUrl;
    /**
     * Duration is a String, so arithmetic on it needs parsing. The fields from here down are
     * private, unlike those above, which other classes in this package can reach directly.
     */
    private String speakDuration;
    private int speakThumbsUpTotal;
    private int speakCommentTotal;
    private int speakPlayTotal;

    public String getSpeakCreateTime() {
        return speakCreateTime;
    }

    public void setSpeakCreateTime(String speakCreateTime) {
        this.speakCreateTime = speakCreateTime;
    }


    public String getSpeakId() {
        return speakId;
    }

    public void setSpeakId(String speakId) {
        this.speakId = speakId;
    }

    public String getSpeakType() {
        return speakType;
    }

    public void setSpeakType(String speakType) {
        this.speakType = speakType;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }


    public String getSpeakCatagory() {
        return speakCatagory;
    }

    public void setSpeakCatagory(String speakCatagory) {
        this.speakCatagory = speakCatagory;
    }

    public String getSpeakIsDelete() {
        return speakIsDelete;
    }

    public void setSpeakIsDelete(String speakIsDelete) {
        this.speakIsDelete = speakIsDelete;
    }

    public String getSpeakClassName() {
        return speakClassName;
    }

    public void setSpeakClassName(String speakClassName) {
        this.speakClassName = speakClassName;
    }

    public String getSpeakSchoolName() {
        return speakSchoolName;
    }

    public void setSpeakSchoolName(String speakSchoolName) {
        this.speakSchoolName = speakSchoolName;
    }

    public String getSpeakName() {
        return speakName;
    }

    public void setSpeakName(String speakName) {
        this.speakName = speakName;
    }

    public String getSpeakUrl() {
        return speakUrl;
    }

    public void setSpeakUrl(String speakUrl) {
        this.speakUrl = speakUrl;
    }

    public String getSpeakFirstFrameUrl() {
        return speakFirstFrameUrl;
    }

    public void setSpeakFirstFrameUrl(String speakFirstFrameUrl) {
        this.speakFirstFrameUrl = speakFirstFrameUrl;
    }

    public int getSpeakThumbsUpTotal() {
        return speakThumbsUpTotal;
    }

    public void setSpeakThumbsUpTotal(int speakThumbsUpTotal) {
        this.speakThumbsUpTotal = speakThumbsUpTotal;
    }

    public int getSpeakCommentTotal() {
        return speakCommentTotal;
    }

    public void setSpeakCommentTotal(int speakCommentTotal) {
        this.speakCommentTotal = speakCommentTotal;
    }

    public int getSpeakPlayTotal() {
        return speakPlayTotal;
    }

    public void setSpeakPlayTotal(int speakPlayTotal) {
        this.speakPlayTotal = speakPlayTotal;
    }

    public String getSpeakDuration() {
        return speakDuration;
    }

    public void setSpeakDuration(String speakDuration) {
        this.speakDuration = speakDuration;
    }
}
