/*
 * Response extending BaseResponseParams and marked as IResponse, holding a list of SubjectName
 * rows that is null until set.
 */
package com.ixbevan.teacher.entity.login;

import com.zenmevan.base.BaseResponseParams;
import com.zenmevan.entity.IResponse;

import java.util.List;

public class SubjectResponse extends BaseResponseParams implements IResponse {

    private List<SubjectName> rows;

    public List<SubjectName> getRows() {
        return rows;
    }

    public void setRows(List<SubjectName> row) {
        this.rows = row;
    }


}
