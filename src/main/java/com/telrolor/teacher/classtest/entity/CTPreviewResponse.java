/*
 * Carries one CTPreviewAttr as attributes and a list of CTPreviewStuInfo rows in addition to what
 * BaseResponseParams defines. Both fields start null and are filled only through the setters.
 */
package com.telrolor.teacher.classtest.entity;

import com.zenmevan.base.BaseResponseParams;

import java.util.List;

/**
 * 测验 统计
 */
public class CTPreviewResponse extends BaseResponseParams{
    private CTPreviewAttr attributes;
    private List<CTPreviewStuInfo> rows;

    public CTPreviewAttr getAttributes() {
        return attributes;
    }

    public List<CTPreviewStuInfo> getRows() {
        return rows;
    }

    public void setAttributes(CTPreviewAttr attributes) {
        this.attributes = attributes;
    }

    public void setRows(List<CTPreviewStuInfo> rows) {
        this.rows = rows;
    }
}
