/*
 * Response body for a student ranking query: it adds per-tier student counts, a paging cursor and
 * a list of student score rows to the shared base response. Every field starts null and is set
 * only through its setter or the JSON parser.
 */
package com.telrolor.teacher.classtest.entity;

import com.zenmevan.base.BaseResponseParams;

import java.util.List;

/**
 * 学生排名返回实体
 */
public class StudentRankResponse extends BaseResponseParams {
    private StudentRankAttr attributes;         //学生档位人数统计
    private String queryStartId;          //查询开始符；后台传给前台，下次查询必须带上；
    /**
     * Not initialized here, so a response without rows leaves it null instead of giving an empty
     * list.
     */
    private List<StudentRank> rows;         //学生得分情况数组

    public StudentRankAttr getAttributes() {
        return attributes;
    }

    public void setAttributes(StudentRankAttr attributes) {
        this.attributes = attributes;
    }

    public String getQueryStartId() {
        return queryStartId;
    }

    public void setQueryStartId(String queryStartId) {
        this.queryStartId = queryStartId;
    }

    public List<StudentRank> getRows() {
        return rows;
    }

    public void setRows(List<StudentRank> rows) {
        this.rows = rows;
    }
}
