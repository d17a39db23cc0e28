/*
 * Response body for a report detail query: it adds a report header, a list of detail rows and a
 * paging cursor to the shared base response, and has only plain accessors.
 */
package com.telrolor.teacher.classtest.entity;

import com.zenmevan.base.BaseResponseParams;

import java.util.List;

/**
 * 测评报告详情返回实体
 */
public class ReportDetailResponse extends BaseResponseParams {
    private ReportDetailAttr attributes;    //报告信息
    /**
     * Never initialized here, so it stays null when the parsed JSON has no rows field rather than
     * becoming an empty list.
     */
    private List<ReportDetail> rows;        //测评报告信息数组
    private String queryStartId;      //查询开始符；后台传给前台，下次查询必须带上

    public ReportDetailAttr getAttributes() {
        return attributes;
    }

    public List<ReportDetail> getRows() {
        return rows;
    }

    public String getQueryStartId() {
        return queryStartId;
    }

    public void setAttributes(ReportDetailAttr attributes) {
        this.attributes = attributes;
    }

    public void setRows(List<ReportDetail> rows) {
        this.rows = rows;
    }

    public void setQueryStartId(String queryStartId) {
        this.queryStartId = queryStartId;
    }
}
