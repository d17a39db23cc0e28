/*
 * Holds comment fields and thumbs-up fields: names, schools, portraits, times and categories. It
 * also holds at most one each of a linked analysis, exam, speak item, topic and parent message.
 * The same type also holds rows of further SuperMsg objects, a queryStartId and five unread
 * counters, so one class can serve both as a list and as the items in it. Every setter stores its
 * argument as given, with no checks, so any value may be null.
 */
package com.zenmevan.entity;

import com.zenmevan.base.BaseResponseParams;
import com.zenmevan.entity.home.Publish;
import com.zenmevan.entity.topic.ParentTopic;

import java.util.List;

public class SuperMsg extends BaseResponseParams implements IResponse {
    String commentName;
    String commentContent;
    String commentCreateTime;
    String commentPortraitPath;
    String thumbsUpCreateTime;
    String commentSchoolName;
    String thumbsUpName;
    /**
     * A String flag, not a boolean, and its values are not checked here, so callers compare the
     * text themselves.
     */
    String commentIsDelete;
    String thumbsUpPortraitPath;
    String thumbsUpSchoolName;
    String thumbsIsAgree;
    /**
     * Unread counts here and below are Strings, not numbers, so code that adds or compares them
     * must parse each one and cope with null or non-numeric text.
     */
    String thumbsUpUnReadNumber;
    String commentUnReadNumber;
    String commentCatagory;
    String thumbsUpCatagory;
    String thumbsUpMsg;
    String comment_target_type;
    /**
     * The linked objects below are each null unless set. An instance may carry none, one or
     * several of them, because no setter clears the others.
     */
    AnalysisBean analysis;
    Publish exam;
    /**
     * Points to another SuperMsg, so messages can form a chain; getParent returns null where the
     * chain stops, and a walk up through parents should end there.
     */
    SuperMsg parent;
    SuperStuSpeak speak;
    /**
     * Each row is itself a SuperMsg, so rows can have their own rows and parents, and recursive
     * handling must allow for nested levels.
     */
    List<SuperMsg> rows;
    ParentTopic topic;
    /**
     * Held beside rows as a String; this class never computes it from the contents of rows, so it
     * stays whatever was last set.
     */
    String queryStartId;

    /**
     * A separate total rather than a sum: nothing here keeps it equal to the comment and thumbs-up
     * unread counts, so each can change without the others.
     */
    String unReadTotalNumber;

    String number;

    String parentReceivedScoreRemarkUnReadNumber;
    String scoreRemarkUnReadNumber;

    public String getQueryStartId() {
        return queryStartId;
    }

    public void setQueryStartId(String queryStartId) {
        this.queryStartId = queryStartId;
    }

    public List<SuperMsg> getRows() {
        return rows;
    }

    /**
     * Stores the caller's list reference, not a copy, so later changes to that list show through
     * getRows.
     */
    public void setRows(List<SuperMsg> rows) {
        this.rows = rows;
    }

    public String getThumbsUpUnReadNumber() {
        return thumbsUpUnReadNumber;
    }

    public void setThumbsUpUnReadNumber(String thumbsUpUnReadNumber) {
        this.thumbsUpUnReadNumber = thumbsUpUnReadNumber;
    }

    public String getCommentUnReadNumber() {
        return commentUnReadNumber;
    }

    public void setCommentUnReadNumber(String commentUnReadNumber) {
        this.commentUnReadNumber = commentUnReadNumber;
    }

    public String getUnReadTotalNumber() {
        return unReadTotalNumber;
    }

    public void setUnReadTotalNumber(String unReadTotalNumber) {
        this.unReadTotalNumber = unReadTotalNumber;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getScoreRemarkUnReadNumber() {
        return scoreRemarkUnReadNumber;
    }

    public void setScoreRemarkUnReadNumber(String scoreRemarkUnReadNumber) {
        this.scoreRemarkUnReadNumber = scoreRemarkUnReadNumber;
    }

    public String getComment_target_type() {
        return comment_target_type;
    }

    public void setComment_target_type(String comment_target_type) {
        this.comment_target_type = comment_target_type;
    }

    public String getParentReceivedScoreRemarkUnReadNumber() {
        return parentReceivedScoreRemarkUnReadNumber;
    }

    public void setParentReceivedScoreRemarkUnReadNumber(String parentReceivedScoreRemarkUnReadNumber) {
        this.parentReceivedScoreRemarkUnReadNumber = parentReceivedScoreRemarkUnReadNumber;
    }

    public SuperStuSpeak getSpeak() {
        return speak;
    }

    /**
     * Takes a SuperStuSpeak, which, unlike this class, does not extend BaseResponseParams and so
     * carries none of that base class's fields.
     */
    public void setSpeak(SuperStuSpeak speak) {
        this.speak = speak;
    }


    public String getCommentIsDelete() {
        return commentIsDelete;
    }

    public void setCommentIsDelete(String commentIsDelete) {
        this.commentIsDelete = commentIsDelete;
    }

    public String getCommentCatagory() {
        return commentCatagory;
    }

    public void setCommentCatagory(String commentCatagory) {
        this.commentCatagory = commentCatagory;
    }

    public String getCommentContent() {
        return commentContent;
    }

    public void setCommentContent(String commentContent) {
        this.commentContent = commentContent;
    }

    public String getCommentSchoolName() {
        return commentSchoolName;
    }

    public void setCommentSchoolName(String commentSchoolName) {
        this.commentSchoolName = commentSchoolName;
    }

    public String getCommentName() {
        return commentName;
    }

    public void setCommentName(String commentName) {
        this.commentName = commentName;
    }

    public String getCommentCreateTime() {
        return commentCreateTime;
    }

    public void setCommentCreateTime(String commentCreateTime) {
        this.commentCreateTime = commentCreateTime;
    }

    public String getCommentPortraitPath() {
        return commentPortraitPath;
    }

    public void setCommentPortraitPath(String commentPortraitPath) {
        this.commentPortraitPath = commentPortraitPath;
    }

    public SuperMsg getParent() {
        return parent;
    }

    public void setParent(SuperMsg parent) {
        this.parent = parent;
    }

    public String getThumbsIsAgree() {
        return thumbsIsAgree;
    }

    public void setThumbsIsAgree(String thumbsIsAgree) {
        this.thumbsIsAgree = thumbsIsAgree;
    }

    public String getThumbsUpName() {
        return thumbsUpName;
    }

    public void setThumbsUpName(String thumbsUpName) {
        this.thumbsUpName = thumbsUpName;
    }

    public String getThumbsUpSchoolName() {
        return thumbsUpSchoolName;
    }

    public void setThumbsUpSchoolName(String thumbsUpSchoolName) {
        this.thumbsUpSchoolName = thumbsUpSchoolName;
    }

    public String getThumbsUpCatagory() {
        return thumbsUpCatagory;
    }

    public void setThumbsUpCatagory(String thumbsUpCatagory) {
        this.thumbsUpCatagory = thumbsUpCatagory;
    }

    public String getThumbsUpPortraitPath() {
        return thumbsUpPortraitPath;
    }

    public void setThumbsUpPortraitPath(String thumbsUpPortraitPath) {
        this.thumbsUpPortraitPath = thumbsUpPortraitPath;
    }

    public String getThumbsUpCreateTime() {
        return thumbsUpCreateTime;
    }

    public void setThumbsUpCreateTime(String thumbsUpCreateTime) {
        this.thumbsUpCreateTime = thumbsUpCreateTime;
    }

    public String getThumbsUpMsg() {
        return thumbsUpMsg;
    }

    public void setThumbsUpMsg(String thumbsUpMsg) {
        this.thumbsUpMsg = thumbsUpMsg;
    }

    public Publish getExam() {
        return exam;
    }

    public void setExam(Publish exam) {
        this.exam = exam;
    }


    public AnalysisBean getAnalysis() {
        return analysis;
    }

    public void setAnalysis(AnalysisBean analysis) {
        this.analysis = analysis;
    }


    public ParentTopic getTopic() {
        return topic;
    }

    public void setTopic(ParentTopic topic) {
        this.topic = topic;
    }


}
