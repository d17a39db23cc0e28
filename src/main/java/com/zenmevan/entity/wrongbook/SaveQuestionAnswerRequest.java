/*
 * Carries a question_id, an answer_solution, and the type and URL of an answer resource, all as
 * plain strings with getters and setters. Nothing here checks that any of them is filled, or that
 * they agree with one another.
 */
package com.zenmevan.entity.wrongbook;

public class SaveQuestionAnswerRequest {

    private String question_id;

    private String answer_solution;

    /**
     * Free text with no enforced set of values. It is set independently of answer_resource_url, so
     * either one can be present without the other.
     */
    private String answer_resource_type;

    private String answer_resource_url;

    public String getQuestion_id() {
        return question_id;
    }

    public void setQuestion_id(String question_id) {
        this.question_id = question_id;
    }

    public String getAnswer_solution() {
        return answer_solution;
    }

    public void setAnswer_solution(String answer_solution) {
        this.answer_solution = answer_solution;
    }

    public String getAnswer_resource_type() {
        return answer_resource_type;
    }

    public void setAnswer_resource_type(String answer_resource_type) {
        this.answer_resource_type = answer_resource_type;
    }

    public String getAnswer_resource_url() {
        return answer_resource_url;
    }

    public void setAnswer_resource_url(String answer_resource_url) {
        this.answer_resource_url = answer_resource_url;
    }
}
