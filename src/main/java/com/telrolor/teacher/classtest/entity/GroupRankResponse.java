/*
 * Carries the group ranking rows as GroupRank, the type ClassTestGroupRankAdapter binds, together
 * with a StudentRankAttr as attributes and a queryStartId string. All three start null.
 */
package com.telrolor.teacher.classtest.entity;

import com.zenmevan.base.BaseResponseParams;

import java.util.List;

/**
 * 小组排行
 */
public class GroupRankResponse extends BaseResponseParams{
    /**
     * Typed as StudentRankAttr rather than a group-specific attributes type.
     */
    private StudentRankAttr attributes;
    private String queryStartId;
    private List<GroupRank> rows;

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

    public List<GroupRank> getRows() {
        return rows;
    }

    public void setRows(List<GroupRank> rows) {
        this.rows = rows;
    }
}
