/*
 * Response whose rows are the top-level Chapter nodes, each of which may nest further chapters.
 */
package com.telrolor.teacher.classtest.entity;

import com.zenmevan.base.BaseResponseParams;

import java.util.List;

public class ChapterResponse extends BaseResponseParams{
    private List<Chapter> rows;

    public List<Chapter> getRows() {
        return rows;
    }

    public void setRows(List<Chapter> rows) {
        this.rows = rows;
    }
}
