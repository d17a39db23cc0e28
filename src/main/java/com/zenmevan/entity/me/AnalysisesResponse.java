/*
 * Response extending BaseResponseParams whose rows list of AnalysisInner has no initial value, so
 * getRows returns null until setRows is called.
 */
package com.zenmevan.entity.me;

import com.zenmevan.base.BaseResponseParams;

import java.util.List;

public class AnalysisesResponse extends BaseResponseParams {

    private List<AnalysisInner> rows;

    public List<AnalysisInner> getRows() {
        return rows;
    }

    public void setRows(List<AnalysisInner> rows) {
        this.rows = rows;
    }
}
