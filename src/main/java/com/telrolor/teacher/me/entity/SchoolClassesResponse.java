/*
 * Response type that carries a list of SchoolClassName entries in rows, alongside whatever
 * BaseResponseParams provides. It has only a getter and a setter.
 */
package com.telrolor.teacher.me.entity;

import com.zenmevan.base.BaseResponseParams;
import com.zenmevan.entity.IResponse;

import java.util.List;

public class SchoolClassesResponse extends BaseResponseParams  implements IResponse{

    private List<SchoolClassName> rows;

    public List<SchoolClassName> getRows() {
        return rows;
    }

    public void setRows(List<SchoolClassName> rows) {
        this.rows = rows;
    }
}
