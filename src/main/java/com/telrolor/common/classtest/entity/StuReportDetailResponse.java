/*
 * Holds a student report detail response with a list of StuReportDetail rows, a query start id,
 * and the id, ceNumber and reportType strings. The attributes field has this same type, so a
 * nested object can carry its own id, ceNumber and reportType apart from the top-level ones.
 */
package com.telrolor.common.classtest.entity;

import com.zenmevan.base.BaseResponseParams;

import java.util.List;

public class StuReportDetailResponse extends BaseResponseParams {

    private List<StuReportDetail> rows;
    /**
     * Same type as the enclosing class, so the values under attributes are read with the same
     * getters as the top level.
     */
    private StuReportDetailResponse attributes;
    public StuReportDetailResponse getAttributes() {
        return attributes;
    }

    public void setAttributes(StuReportDetailResponse attributes) {
        this.attributes = attributes;
    }

    public List<StuReportDetail> getRows() {
        return rows;
    }

    public void setRows(List<StuReportDetail> rows) {
        this.rows = rows;
    }

    private String queryStartId;

    public String getQueryStartId() {
        return queryStartId;
    }

    public void setQueryStartId(String queryStartId) {
        this.queryStartId = queryStartId;
    }

    private String id;
    private String ceNumber;
    private String reportType;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }


    public String getCeNumber() {
        return ceNumber;
    }

    public void setCeNumber(String ceNumber) {
        this.ceNumber = ceNumber;
    }

    public String getReportType() {
        return reportType;
    }

    public void setReportType(String reportType) {
        this.reportType = reportType;
    }
}
