/*
 * Wraps a list of SuperStuTalkContent rows on top of BaseResponseParams; the list is null until
 * setRows stores one, and the getter returns that same list.
 */
package com.telrolor.common.superstu.entity;

import com.zenmevan.base.BaseResponseParams;

import java.util.List;

/**
 * @Description 一组超绩说数据
 */
public class SuperStuTalkContentResponse extends BaseResponseParams {
    private List<SuperStuTalkContent> rows;

    public List<SuperStuTalkContent> getRows() {
        return rows;
    }

    public void setRows(List<SuperStuTalkContent> rows) {
        this.rows = rows;
    }

}
