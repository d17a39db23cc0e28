/*
 * Carries a list of SuperHisSuject rows; the sample above rows describes the keys of one row, not
 * the keys of this class.
 */
package com.telrolor.common.superstu.entity;

import com.zenmevan.base.BaseResponseParams;
import com.zenmevan.entity.IResponse;

import java.util.List;

public class SuperStuHisBean extends BaseResponseParams implements IResponse {
    /**
     * examTime : 近3场
     * id : 2
     * name : 初中数学
     * scoreExamId : 1,2
     * takeInNum : 805
     * type : 1
     */

    private List<SuperHisSuject> rows;

    /**
     * Returns null until setRows stores a list.
     */
    public List<SuperHisSuject> getRows() {
        return rows;
    }

    public void setRows(List<SuperHisSuject> rows) {
        this.rows = rows;
    }
}
