/*
 * Pairs one CTAnalyseAttr, as attributes, with a list of CTAnalyseOptionInfo rows on top of what
 * BaseResponseParams supplies. Both start null until set.
 */
package com.telrolor.teacher.classtest.entity;

import com.zenmevan.base.BaseResponseParams;

import java.util.List;

public class CTAnalyseResponse extends BaseResponseParams{
    private CTAnalyseAttr attributes;
    private List<CTAnalyseOptionInfo> rows;

    public CTAnalyseAttr getAttributes() {
        return attributes;
    }

    public List<CTAnalyseOptionInfo> getRows() {
        return rows;
    }

    public void setAttributes(CTAnalyseAttr attributes) {
        this.attributes = attributes;
    }

    public void setRows(List<CTAnalyseOptionInfo> rows) {
        this.rows = rows;
    }
}
