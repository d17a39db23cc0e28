/*
 * Adds to the shared base response a list of teacher comparison rows, which stays null until a
 * setter or parser fills it.
 */
package com.telrolor.teacher.classtest.entity;

import com.zenmevan.base.BaseResponseParams;

import java.util.List;

public class TeacherCompareResponse extends BaseResponseParams {
    private List<TeacherCompare> rows;

    public List<TeacherCompare> getRows() {
        return rows;
    }

    public void setRows(List<TeacherCompare> rows) {
        this.rows = rows;
    }
}
