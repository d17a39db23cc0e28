/*
 * Holds a single String, showComment, on top of BaseResponseParams, and stores and returns it
 * exactly as set, null included.
 */
package com.zenmevan.entity;

import com.zenmevan.base.BaseResponseParams;

/**
 * 消息盒子的评论内容
 */
public class HomeCommentBean extends BaseResponseParams {
    String showComment;

    public String getShowComment() {
        return showComment;
    }

    public void setShowComment(String showComment) {
        this.showComment = showComment;
    }
}
