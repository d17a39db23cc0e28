/*
 * Response model whose attributes object wraps a list of ResourceAnswerQuestion items; both levels
 * stay null until set.
 */
package com.ixbevan.teacher.entity;

import com.zenmevan.base.BaseResponseParams;

import java.util.List;

public class ResourceAnswerResponse extends BaseResponseParams {

    private Inner attributes;

    public Inner getAttributes() {
        return attributes;
    }

    public void setAttributes(Inner attributes) {
        this.attributes = attributes;
    }

    /**
     * Inner is not static, so building one in code needs an enclosing ResourceAnswerResponse
     * instance.
     */
    public class Inner {
        private List<ResourceAnswerQuestion> questions;

        public List<ResourceAnswerQuestion> getQuestions() {
            return questions;
        }

        public void setQuestions(List<ResourceAnswerQuestion> questions) {
            this.questions = questions;
        }
    }
}
