/*
 * Ties a question_error_group_id to a list of ErrorQuestionAnswer entries held in answers_json.
 */
package com.zenmevan.entity.wrongbook;

import java.util.List;

public class SaveErrorPracticeRequest {

    private String question_error_group_id;

    /**
     * Holds a typed list, not a string of JSON text. It is null until set, and the setter stores
     * the caller's list as is.
     */
    private List<ErrorQuestionAnswer> answers_json;

    public String getQuestion_error_group_id() {
        return question_error_group_id;
    }

    public void setQuestion_error_group_id(String question_error_group_id) {
        this.question_error_group_id = question_error_group_id;
    }

    public List<ErrorQuestionAnswer> getAnswers_json() {
        return answers_json;
    }

    public void setAnswers_json(List<ErrorQuestionAnswer> answers_json) {
        this.answers_json = answers_json;
    }
}
