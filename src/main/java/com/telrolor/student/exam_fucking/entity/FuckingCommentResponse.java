/*
 * Carries one batch of comment query results: the comment rows plus a queryStartId string, on top
 * of whatever BaseResponseParams holds.
 */
package com.telrolor.student.exam_fucking.entity;

import com.zenmevan.base.BaseResponseParams;

import java.util.List;

/**
 * @Description: 评论查询响应
 */
public class FuckingCommentResponse extends BaseResponseParams {
    private List<FuckingComment> rows; //查询出的评论集合
    private String queryStartId;  //起始查询ID

    public String getQueryStartId() {
        return queryStartId;
    }

    public List<FuckingComment> getRows() {
        return rows;
    }

    public void setQueryStartId(String queryStartId) {
        this.queryStartId = queryStartId;
    }

    public void setRows(List<FuckingComment> rows) {
        this.rows = rows;
    }
}
