/*
 * Holds one comment's author, time, floor and text, plus parent, a nested TopicComment for the
 * comment being replied to. A reply chain can therefore be walked through getParent. Every value
 * is a string, including floor and createTime, so ordering by them needs parsing by the caller.
 */
package com.telrolor.common.topic.entity;

/**
 * 主题下的一条评论；parent为被回复的评论（没有时为空对象）
 */
public class TopicComment {
    private String id;
    private String accountName;
    private String accountSchoolName;
    private String createTime;
    private String floor;
    private String content;
    private String portraitPath;
    /**
     * Same type as its owner, so nesting has no fixed depth. A walk up the chain has to stop on
     * the empty parent and also guard against null.
     */
    private TopicComment parent;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public String getAccountSchoolName() {
        return accountSchoolName;
    }

    public void setAccountSchoolName(String accountSchoolName) {
        this.accountSchoolName = accountSchoolName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getFloor() {
        return floor;
    }

    public void setFloor(String floor) {
        this.floor = floor;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPortraitPath() {
        return portraitPath;
    }

    public void setPortraitPath(String portraitPath) {
        this.portraitPath = portraitPath;
    }

    public TopicComment getParent() {
        return parent;
    }

    public void setParent(TopicComment parent) {
        this.parent = parent;
    }
}
