/*
 * Pairs a question_error_group_id string with a list of GroupErrorResources entries and implements
 * IResponse.
 */
package com.zenmevan.entity.wrongbook;

import com.zenmevan.entity.IResponse;

import java.util.List;

public class GroupErrorQuestionsResponse implements IResponse {

    private String question_error_group_id;

    /**
     * Null until set. setResources keeps the caller's own list, so later changes to that list show
     * through the getter.
     */
    private List<GroupErrorResources> resources;

    public String getQuestion_error_group_id() {
        return question_error_group_id;
    }

    public void setQuestion_error_group_id(String question_error_group_id) {
        this.question_error_group_id = question_error_group_id;
    }

    public List<GroupErrorResources> getResources() {
        return resources;
    }

    public void setResources(List<GroupErrorResources> resources) {
        this.resources = resources;
    }
}
