/*
 * Response extending BaseResponseParams whose attributes field holds a nested inner object, which
 * in turn wraps a list of WorkAnalysisQuestion entries.
 */
package com.ixbevan.teacher.entity;

import com.zenmevan.base.BaseResponseParams;

import java.util.List;

public class WorkAnalysisResponse extends BaseResponseParams {
    private inner attributes;

    public inner getAttributes() {
        return attributes;
    }


    public void setAttributes(inner attributes) {
        this.attributes = attributes;
    }

    /**
     * Non-static inner class, so each instance is tied to an enclosing WorkAnalysisResponse; its
     * accessors read and write the questions field.
     */
    public class inner {

        private List<WorkAnalysisQuestion> questions;

        public List<WorkAnalysisQuestion> getWorkAnalysisQuestions() {
            return questions;
        }

        public void setWorkAnalysisQuestions(List<WorkAnalysisQuestion> workAnalysisQuestions) {
            this.questions = workAnalysisQuestions;
        }


    }

}
