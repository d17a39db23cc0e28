/*
 * Wraps a list of SuperStuComment rows on top of BaseResponseParams, and unlike several sibling
 * beans it does not implement IResponse.
 */
package com.telrolor.common.superstu.entity;

import com.zenmevan.base.BaseResponseParams;

import java.util.List;

/**
 * @Description 超绩评论的响应数据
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
