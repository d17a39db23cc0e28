/*
 * Response extending BaseResponseParams and marked as IResponse, carrying a list of
 * SchoolClassName rows that is null until set.
 */
package com.ixbevan.teacher.entity.login;

import com.zenmevan.base.BaseResponseParams;
import com.zenmevan.entity.IResponse;

import java.util.List;

public class SchoolClasesResponse extends BaseResponseParams implements IResponse {

    private List<SchoolClassName> rows;

    public List<SchoolClassName> getRows() {
        return rows;
    }

    public void setRows(List<SchoolClassName> rows) {
        this.rows = rows;
    }
}
