/*
 * Response model extending BaseResponseParams that carries a list of ReplyList rows.
 */
package com.ixbevan.teacher.entity;

import com.zenmevan.base.BaseResponseParams;

import java.util.List;

public class ReplyListResponse extends BaseResponseParams {
    private List<ReplyList> rows;

    public List<ReplyList> getRows() {
        return rows;
    }

    public void setRows(List<ReplyList> rows) {
        this.rows = rows;
    }
}
