/*
 * Holds one topic record as plain String fields, each with a getter and setter, and implements
 * IResponse and Serializable. Every value is text, including the comment and view totals and the
 * delete flag, so a caller must parse any of them it needs as a number or flag. A topic can hold
 * another ParentTopic in its topic field, so records can nest into a chain.
 */
package com.zenmevan.entity.topic;

import com.zenmevan.entity.IResponse;

import java.io.Serializable;

public class ParentTopic implements IResponse, Serializable {

    /**
     * commentTotal and seeTotal are counts stored as strings, so adding or comparing them needs
     * parsing first; null means the value was never set.
     */
    private String commentTotal;
    private String content;
    private String coverPictureUrl;
    private String createAccountId;
    private String createTime;
    private String id;
    /**
     * The delete flag is a string, and nothing here checks which values it may take.
     */
    private String isDelete;
    private String seeTotal;
    private String tenantId;
    private String title;
    /**
     * Unlike the other fields this one is package-private, so classes in the same package can read
     * or write it without the accessors. Because it has this same type, Java serialization of a
     * topic also writes any nested topic.
     */
    ParentTopic topic;
    private String topicProgramaId;
    private String topicProgramaName;

    public String getTopicProgramaName() {
        return topicProgramaName;
    }

    public void setTopicProgramaName(String topicProgramaName) {
        this.topicProgramaName = topicProgramaName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getIsDelete() {
        return isDelete;
    }

    public void setIsDelete(String isDelete) {
        this.isDelete = isDelete;
    }

    public String getTenantId() {
        return tenantId;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public String getCoverPictureUrl() {
        return coverPictureUrl;
    }

    public void setCoverPictureUrl(String coverPictureUrl) {
        this.coverPictureUrl = coverPictureUrl;
    }

    public String getSeeTotal() {
        return seeTotal;
    }

    public void setSeeTotal(String seeTotal) {
        this.seeTotal = seeTotal;
    }

    public String getCreateAccountId() {
        return createAccountId;
    }

    public void setCreateAccountId(String createAccountId) {
        this.createAccountId = createAccountId;
    }

    public String getCommentTotal() {
        return commentTotal;
    }

    public void setCommentTotal(String commentTotal) {
        this.commentTotal = commentTotal;
    }


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }


    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTopicProgramaId() {
        return topicProgramaId;
    }

    public void setTopicProgramaId(String topicProgramaId) {
        this.topicProgramaId = topicProgramaId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public ParentTopic getTopic() {
        return topic;
    }

    /**
     * Stores the reference exactly as given, with no copy and no check against a topic that
     * contains itself.
     */
    public void setTopic(ParentTopic topic) {
        this.topic = topic;
    }
}
