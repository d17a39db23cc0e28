/*
 * Response extending BaseResponseParams with a rows list that is null until set. SuperStuComment
 * is named here without an import, so it resolves to a type in this package, not the com.telrolor
 * one.
 */
package com.zenmevan.entity.me;

import com.zenmevan.base.BaseResponseParams;

import java.util.List;

/**
 * @describe: 超人榜内心文评响应头
 */

public class SuperStuCommentResponse extends BaseResponseParams {
    private List<SuperStuComment> rows;

    public List<SuperStuComment> getRows() {
        return rows;
    }

    public void setRows(List<SuperStuComment> rows) {
        this.rows = rows;
    }
}
