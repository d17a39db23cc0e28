/*
 * Describes one speak item with its ids, type flags, author and place names, media links and
 * engagement totals, and does no work beyond storing and returning values. It implements
 * Serializable, and since every field is a String or an int, the whole object can be serialized
 * with no further setup. It also serves as the speak field inside SuperMsg items.
 */
package com.telrolor.common.superstu.entity;

import com.zenmevan.entity.IResponse;

import java.io.Serializable;

public class SuperStuSpeak implements IResponse, Serializable {
    /**
     * speakCreateTime : 2019-09-30 17:05:04
     * speakId : 585
     * speakType : 0
     * type : 0
     */

    String speakCreateTime;
    /**
     * The id, type and timestamp are Strings, so ordering or comparing them as numbers needs
     * parsing first.
     */
    String speakId;
    String speakType;
    String type;

    String speakCatagory;
    /**
     * The deletion flag is text, not a boolean, so checks must compare its string value.
     */
    String speakIsDelete;
    String speakClassName;
    String speakSchoolName;
    /**
     * Names and URLs are stored as given; this class does no trimming or checking.
     */
    String speakName;
    String speakUrl;
    String speakFirstFrameUrl;
    /**
     * From here on the fields are private, while those above are package-private and can be
     * reached directly by classes in this package.
     */
    private String speakDuration;     //超绩说时长
    //点赞评论播放数
    private int speakThumbsUpTotal;
    /**
     * The totals are ints that start at 0, so an unset total reads as zero rather than null,
     * unlike the String fields above.
     */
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

    /**
     * A String whose format is not checked here.
     */
    public String getSpeakDuration() {
        return speakDuration;
    }

    public void setSpeakDuration(String speakDuration) {
        this.speakDuration = speakDuration;
    }
}
