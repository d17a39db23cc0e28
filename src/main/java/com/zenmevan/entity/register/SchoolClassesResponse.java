/*
 * Response extending BaseResponseParams with a SchoolClassName rows list that stays null until
 * setRows is called.
 */
package com.zenmevan.entity.register;

import com.zenmevan.base.BaseResponseParams;
import com.zenmevan.entity.IResponse;

import java.util.List;

public class SchoolClassesResponse extends BaseResponseParams implements IResponse {

    private List<SchoolClassName> rows;

    public List<SchoolClassName> getRows() {
        return rows;
    }

    public void setRows(List<SchoolClassName> rows) {
        this.rows = rows;
    }
}
