/*
 * Response model whose attributes object wraps a list of CheckObjectiveQuestion items; both levels
 * stay null until set.
 */
package com.ixbevan.teacher.entity;

import com.zenmevan.base.BaseResponseParams;

import java.util.List;

public class CheckObjectiveResponse extends BaseResponseParams{
    private Inner attributes;

    public Inner getAttributes() {
        return attributes;
    }

    public void setAttributes(Inner attributes) {
        this.attributes = attributes;
    }

    /**
     * Inner is not static, so building one in code takes an enclosing CheckObjectiveResponse
     * instance.
     */
    public class Inner{
        private List<CheckObjectiveQuestion> questions;

        public List<CheckObjectiveQuestion> getQuestions() {
            return questions;
        }

        public void setQuestions(List<CheckObjectiveQuestion> questions) {
            this.questions = questions;
        }
    }
}
