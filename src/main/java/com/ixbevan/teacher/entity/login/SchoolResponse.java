/*
 * Response extending BaseResponseParams and marked as IResponse, carrying a list of SchoolName
 * rows from the register package; the list is null until set.
 */
package com.ixbevan.teacher.entity.login;

import com.zenmevan.base.BaseResponseParams;
import com.zenmevan.entity.IResponse;
import com.zenmevan.entity.register.SchoolName;

import java.util.List;

public class SchoolResponse extends BaseResponseParams implements IResponse {

    private List<SchoolName> rows;

    public List<SchoolName> getRows() {
        return rows;
    }

    public void setRows(List<SchoolName> rows) {
        this.rows = rows;
    }

}
