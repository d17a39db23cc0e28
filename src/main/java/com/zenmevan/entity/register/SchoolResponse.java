/*
 * Response extending BaseResponseParams with a rows list of SchoolName entries, which is null
 * until setRows stores one.
 */
package com.zenmevan.entity.register;

import com.zenmevan.base.BaseResponseParams;
import com.zenmevan.entity.IResponse;

import java.util.List;

/**
 * 学校bean
 */

public class SchoolResponse extends BaseResponseParams implements IResponse {

    private List<SchoolName> rows;

    public List<SchoolName> getRows() {
        return rows;
    }

    public void setRows(List<SchoolName> rows) {
        this.rows = rows;
    }
}
