/*
 * Response type that carries a list of SubjectName entries in rows, on top of BaseResponseParams.
 * The setter stores the list it is given.
 */
package com.telrolor.teacher.me.entity;

import com.zenmevan.base.BaseResponseParams;
import com.zenmevan.entity.IResponse;

import java.util.List;

public class SubjectResponse  extends BaseResponseParams implements IResponse {

    private List<SubjectName> rows;

    public List<SubjectName> getRows() {
        return rows;
    }

    public void setRows(List<SubjectName> row) {
        this.rows = row;
    }
}
