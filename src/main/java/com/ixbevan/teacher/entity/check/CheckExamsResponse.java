/*
 * Response extending BaseResponseParams that holds a list of CheckExam rows; the package-private
 * rows field is null until set.
 */
package com.ixbevan.teacher.entity.check;

import com.zenmevan.base.BaseResponseParams;

import java.util.List;

public class CheckExamsResponse extends BaseResponseParams {

    List<CheckExam> rows;

    public List<CheckExam> getRows() {
        return rows;
    }

    public void setRows(List<CheckExam> rows) {
        this.rows = rows;
    }
}
