/*
 * Wraps a list of ClassCompare rows; unlike the other response types here, it does not extend
 * BaseResponseParams.
 */
package com.telrolor.teacher.classtest.entity;

import java.util.List;

/**
 * 班级对比
 */
public class ClassCompareResponse {
    private List<ClassCompare> rows;

    public List<ClassCompare> getRows() {
        return rows;
    }

    public void setRows(List<ClassCompare> rows) {
        this.rows = rows;
    }

}
