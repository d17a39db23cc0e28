/*
 * Response bean for a check item: it holds a nested page of rows of the same type, a flag for
 * subjective items that defaults to false, and the paging cursor for the next request.
 */
package com.telrolor.common.check.entity;

import com.zenmevan.base.BaseResponseParams;

import java.util.List;

public class CheckItemBean extends BaseResponseParams {
    List<CheckItemBean> rows;
    boolean isSubjectiveQuestion=false;//是主观
    String queryStartId;

    public boolean isSubjectiveQuestion() {
        return isSubjectiveQuestion;
    }

    public void setSubjectiveQuestion(boolean subjectiveQuestion) {
        isSubjectiveQuestion = subjectiveQuestion;
    }

    public List<CheckItemBean> getRows() {
        return rows;
    }

    public void setRows(List<CheckItemBean> rows) {
        this.rows = rows;
    }

    public String getQueryStartId() {
        return queryStartId;
    }

    public void setQueryStartId(String queryStartId) {
        this.queryStartId = queryStartId;
    }
}
