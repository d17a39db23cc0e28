/*
 * Adds to the shared base response a list of teaching materials, which stays null until a setter
 * or parser fills it.
 */
package com.telrolor.teacher.classtest.entity;

import com.zenmevan.base.BaseResponseParams;

import java.util.List;

public class TeachMaterialResponse extends BaseResponseParams {
    private List<TeachMaterial> rows;

    public List<TeachMaterial> getRows() {
        return rows;
    }

    public void setRows(List<TeachMaterial> rows) {
        this.rows = rows;
    }
}
