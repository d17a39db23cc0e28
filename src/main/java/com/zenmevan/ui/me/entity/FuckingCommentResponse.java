/*
 * Response holder for a comment list: a list of comment rows plus a queryStartId string, both read
 * and written only through plain getters and setters on top of BaseResponseParams.
 */
package com.zenmevan.ui.me.entity;

import com.zenmevan.base.BaseResponseParams;

import java.util.List;

/**
 * 评论列表Response
 */
public class FuckingCommentResponse extends BaseResponseParams {
    private String queryStartId;
    private List<FuckingComment> rows;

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
