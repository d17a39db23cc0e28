/*
 * Holds one question-screen entry on top of the shared response fields: a flag for a short-answer
 * question, a nested list of entries of the same type, and a string start id. The fragments use
 * the flag to split questions into selective and subjective pages.
 */
package com.dalnovex.check.entity;

import com.zenmevan.base.BaseResponseParams;

import java.util.List;

/**
 * 提问主界面实体
 */
public class CheckMainItem extends BaseResponseParams {

    /**
     * Defaults to false, so an entry counts as a choice question unless it is set.
     */
    boolean isSubjectiveQuestion = false;//是否是简答题

    List<CheckMainItem> rows;

    String queryStartId;

    //getter setter

    public boolean isSubjectiveQuestion() {
        return isSubjectiveQuestion;
    }

    public void setSubjectiveQuestion(boolean subjectiveQuestion) {
        isSubjectiveQuestion = subjectiveQuestion;
    }

    public List<CheckMainItem> getRows() {
        return rows;
    }

    public void setRows(List<CheckMainItem> rows) {
        this.rows = rows;
    }

    public String getQueryStartId() {
        return queryStartId;
    }

    public void setQueryStartId(String queryStartId) {
        this.queryStartId = queryStartId;
    }
}
