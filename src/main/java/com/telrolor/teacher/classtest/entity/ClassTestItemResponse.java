/*
 * Holds a list of ClassTesItem rows and a queryStartId string on top of BaseResponseParams. Both
 * start null.
 */
package com.telrolor.teacher.classtest.entity;

import com.zenmevan.base.BaseResponseParams;

import java.util.List;

public class ClassTestItemResponse extends BaseResponseParams{
    private List<ClassTesItem> rows;
    /**
     * Package-private, unlike the other fields, but also reachable through the public getter and
     * setter.
     */
    String queryStartId;

    public String getQueryStartId() {
        return queryStartId;
    }

    public void setQueryStartId(String queryStartId) {
        this.queryStartId = queryStartId;
    }

    public List<ClassTesItem> getRows() {
        return rows;
    }

    public void setRows(List<ClassTesItem> rows) {
        this.rows = rows;
    }
}
