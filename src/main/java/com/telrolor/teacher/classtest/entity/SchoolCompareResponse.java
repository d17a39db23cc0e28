/*
 * Adds to the shared base response a list of school comparison rows, which stays null until a
 * setter or parser fills it.
 */
package com.telrolor.teacher.classtest.entity;

import com.zenmevan.base.BaseResponseParams;

import java.util.List;

public class SchoolCompareResponse extends BaseResponseParams {
    private List<SchoolCompare> rows;

    public List<SchoolCompare> getRows() {
        return rows;
    }

    public void setRows(List<SchoolCompare> rows) {
        this.rows = rows;
    }
}
