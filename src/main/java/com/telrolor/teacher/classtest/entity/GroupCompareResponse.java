/*
 * Wraps the list of GroupCompare rows on top of BaseResponseParams; the list is null until it is
 * set.
 */
package com.telrolor.teacher.classtest.entity;

import com.zenmevan.base.BaseResponseParams;

import java.util.List;

/**
 * 小组对比
 */
public class GroupCompareResponse extends BaseResponseParams{
    private List<GroupCompare> rows;

    public List<GroupCompare> getRows() {
        return rows;
    }

    public void setRows(List<GroupCompare> rows) {
        this.rows = rows;
    }
}
