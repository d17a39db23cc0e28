/*
 * Adds a list of PersonnalityName rows to BaseResponseParams. Unlike ParentTopicResponse, rows
 * here starts as null rather than an empty list.
 */
package com.zenmevan.entity.wrongbook;

import com.zenmevan.base.BaseResponseParams;
import com.zenmevan.entity.IResponse;

import java.util.List;

public class PersonnalityResponse extends BaseResponseParams implements IResponse {

    private List<PersonnalityName> rows;

    public List<PersonnalityName> getRows() {
        return rows;
    }

    public void setRows(List<PersonnalityName> rows) {
        this.rows = rows;
    }
}
