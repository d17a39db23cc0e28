/*
 * Holds one comment's data as plain fields with getters and setters, including an optional parent
 * comment it replies to. hasParent is the single check that the parent is usable for display: it
 * must exist and have a non-empty name and content.
 */
package com.telrolor.student.exam_fucking.entity;

import android.text.TextUtils;

/**
 * @Description: 评论查询的评论
 */
public class FuckingComment {

    private String commentId;  //评论标识
    private String accountId; //评论人帐号
    private String accountName;  //评论人名称
    /**
     * Compared against the string "1" for students; any other value, including null, is treated as
     * non-student by the adapter.
     */
    private String accountType;  // 帐户类型：1、学生
    private String portraitPath; //头像地址
    private String accountSchoolName; //学校名称
    private String artorscience;
    private String content; //评论内容
    /**
     * Same type as this one, so replies can nest; the adapter only reads the parent's name and
     * content.
     */
    private FuckingComment parent; //被回复的评论
    /**
     * Kept as text; the adapter shows only its first ten characters.
     */
    private String createTime; //评论创建时间
    private String isDelete; //该评论是否删除
    private String isPass; //该评论是否通过
    private String isSee;
    /**
     * Kept as a string and joined directly with a label when displayed.
     */
    private String floor; //第几楼

    public String getCommentId() {
        return commentId;
    }

    public String getAccountId() {
        return accountId;
    }

    public String getAccountName() {
        return accountName;
    }

    public String getPortraitPath() {
        return portraitPath;
    }

    public String getAccountSchoolName() {
        return accountSchoolName;
    }

    public String getArtorscience() {
        return artorscience;
    }

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getIsDelete() {
        return isDelete;
    }

    public String getIsPass() {
        return isPass;
    }

    public String getIsSee() {
        return isSee;
    }

    public String getFloor() {
        return floor;
    }

    public String getAccountType() {
        return accountType;
    }

    public FuckingComment getParent() {
        return parent;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public void setPortraitPath(String portraitPath) {
        this.portraitPath = portraitPath;
    }

    public void setAccountSchoolName(String accountSchoolName) {
        this.accountSchoolName = accountSchoolName;
    }

    public void setArtorscience(String artorscience) {
        this.artorscience = artorscience;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setIsDelete(String isDelete) {
        this.isDelete = isDelete;
    }

    public void setIsPass(String isPass) {
        this.isPass = isPass;
    }

    public void setIsSee(String isSee) {
        this.isSee = isSee;
    }

    public void setFloor(String floor) {
        this.floor = floor;
    }

    public void setAccountType(String accountType) {
        this.accountType = accountType;
    }

    public void setParent(FuckingComment parent) {
        this.parent = parent;
    }

    /**
     * Returns true only when parent is non-null and both its account name and content are
     * non-empty. A parent with just a name, or just content, counts as no parent, so callers can
     * read both without null checks.
     */
    public boolean hasParent() {
        if (parent != null && !TextUtils.isEmpty(parent.getAccountName()) && !TextUtils.isEmpty(parent.getContent()))
            return true;
        else
            return false;
    }
}
