/*
 * Response model extending BaseResponseParams that carries a list of MessageList rows, null until
 * set.
 */
package com.ixbevan.teacher.entity;

import com.zenmevan.base.BaseResponseParams;

import java.util.List;

/**
 * @function 消息
 */

public class MessageListResponse extends BaseResponseParams {
    private List<MessageList> rows;

    public List<MessageList> getRows() {
        return rows;
    }

    public void setRows(List<MessageList> rows) {
        this.rows = rows;
    }
}
