/*
 * One type plays two roles: as a page it carries queryStartId, a rows list of further SuperMsg
 * items and unread counters, and as an item it carries comment, thumbs-up, speak, exam, analysis
 * and topic data. Nesting runs through rows and parent, both of this same type, so one object can
 * hold a list whose entries each reference a parent message. No field is checked or derived, and
 * every getter returns the stored reference, or null when it was never set. The fields are
 * package-private, so code in this package can also read or write them directly without the
 * accessors.
 */
package com.telrolor.common.superstu.entity;

import com.zenmevan.base.BaseResponseParams;
import com.zenmevan.entity.AnalysisBean;
import com.zenmevan.entity.IResponse;
import com.zenmevan.entity.home.Publish;
import com.zenmevan.entity.topic.ParentTopic;

import java.util.List;

public class SuperMsg extends BaseResponseParams implements IResponse {

    String queryStartId;
    /**
     * Each row is itself a SuperMsg, so a row also has rows, counter and parent slots; the class
     * does not keep page and item instances apart.
     */
    List<SuperMsg> rows;
    /**
     * The unread counts are Strings, not ints, so any arithmetic on them must first parse the text
     * and handle null or non-numeric values.
     */
    String thumbsUpUnReadNumber;//点赞未读数
    String commentUnReadNumber;//评论回复未读数
    /**
     * Nothing here adds the two counters above into this total; it is stored on its own, so it can
     * disagree with them.
     */
    String unReadTotalNumber;

    String number;
    /**
     * The only snake_case field; its accessors keep that form, so renaming it means changing both
     * getter and setter.
     */
    String comment_target_type;
    SuperStuSpeak speak;
    /**
     * Flag-like values here and below, such as IsDelete and IsAgree, are Strings, so checks
     * compare text rather than booleans.
     */
    String commentIsDelete;
    String commentCatagory;
    String commentContent;
    String commentSchoolName;
    String commentName;
    String commentCreateTime;
    String commentPortraitPath;
    /**
     * Self-reference: a parent can carry its own parent, so code that walks the chain must stop at
     * null.
     */
    SuperMsg parent;

    String thumbsIsAgree;
    String thumbsUpName;
    String thumbsUpSchoolName;
    String thumbsUpCatagory;
    String thumbsUpPortraitPath;
    String thumbsUpCreateTime;
    String thumbsUpMsg;

    Publish exam;
    AnalysisBean analysis;
    /**
     * Another String counter, kept apart from the three unread fields above.
     */
    String parentReceivedScoreRemarkUnReadNumber;
    ParentTopic topic;

    public String getQueryStartId() {
        return queryStartId;
    }

    public void setQueryStartId(String queryStartId) {
        this.queryStartId = queryStartId;
    }

    /**
     * Returns the stored list itself, not a copy, so adding or removing rows through it changes
     * this message; it is null when never set.
     */
    public List<SuperMsg> getRows() {
        return rows;
    }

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

    public String getComment_target_type() {
        return comment_target_type;
    }

    public void setComment_target_type(String comment_target_type) {
        this.comment_target_type = comment_target_type;
    }

    public SuperStuSpeak getSpeak() {
        return speak;
    }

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

    /**
     * Returns the stored parent reference, so changes made through it affect the same object the
     * message holds.
     */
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

    public String getParentReceivedScoreRemarkUnReadNumber() {
        return parentReceivedScoreRemarkUnReadNumber;
    }

    public void setParentReceivedScoreRemarkUnReadNumber(String parentReceivedScoreRemarkUnReadNumber) {
        this.parentReceivedScoreRemarkUnReadNumber = parentReceivedScoreRemarkUnReadNumber;
    }

    public ParentTopic getTopic() {
        return topic;
    }

    /**
     * The setters store their argument unchanged with no null check, so passing null clears the
     * field.
     */
    public void setTopic(ParentTopic topic) {
        this.topic = topic;
    }
}
