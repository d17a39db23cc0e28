/*
 * Response extending BaseResponseParams holding SubjectName rows; the list is null until setRows,
 * whose parameter is named row, stores it.
 */
package com.zenmevan.entity.register;

import com.zenmevan.base.BaseResponseParams;
import com.zenmevan.entity.IResponse;

import java.util.List;

/**
 * 科目bean
 */

public class SubjectResponse extends BaseResponseParams implements IResponse {

    private List<SubjectName> rows;

    public List<SubjectName> getRows() {
        return rows;
    }

    public void setRows(List<SubjectName> row) {
        this.rows = row;
    }
}
