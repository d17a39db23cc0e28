/*
 * Extends TResult with a list of WorkAnalysisQuestion entries, which stays null until set.
 */
package com.zenmevan.entity.wrongbook;

import com.zenmevan.entity.IResponse;
import com.zenmevan.entity.TResult;

import java.util.List;

public class WorkAnalysisResponse extends TResult implements IResponse {

    private List<WorkAnalysisQuestion> questions;

    /**
     * The getter's name does not match setQuestions. JavaBeans introspection therefore sees a
     * read-only workAnalysisQuestions property and a separate write-only questions property.
     */
    public List<WorkAnalysisQuestion> getWorkAnalysisQuestions() {
        return questions;
    }

    public void setQuestions(List<WorkAnalysisQuestion> questions) {
        this.questions = questions;
    }
}
