/*
 * Response extending BaseResponseParams that carries a list of TopicComment rows plus a
 * queryStartId string. Neither field has an initial value, so both getters return null until their
 * setters run.
 */
package com.zenmevan.entity.me;

import com.zenmevan.base.BaseResponseParams;

import java.util.List;

/**
 * 话题评论bean
 */

public class TopicCommentResponse extends BaseResponseParams {

    private String queryStartId;

    private List<TopicComment> rows;

    public String getQueryStartId() {
        return queryStartId;
    }

    public List<TopicComment> getRows() {
        return rows;
    }

    public void setQueryStartId(String queryStartId) {
        this.queryStartId = queryStartId;
    }

    public void setRows(List<TopicComment> rows) {
        this.rows = rows;
    }
}
