/*
 * Adds to the shared base response a list of student comparison rows, which stays null until a
 * setter or parser fills it.
 */
package com.telrolor.teacher.classtest.entity;

import com.zenmevan.base.BaseResponseParams;

import java.util.List;

public class StudentCompareResponse extends BaseResponseParams {
    private List<StudentCompare> rows;

    public List<StudentCompare> getRows() {
        return rows;
    }

    public void setRows(List<StudentCompare> rows) {
        this.rows = rows;
    }
}
