/*
 * Holds a list of Publish records under newpublishes as a response body type marked by IResponse,
 * with a plain getter and setter.
 */
package com.ixbevan.teacher.entity;

import com.zenmevan.entity.IResponse;

import java.util.List;

public class NewPublishResponse implements IResponse {

    private List<Publish> newpublishes;

    public List<Publish> getNewpublishes() {
        return newpublishes;
    }

    public void setNewpublishes(List<Publish> newpublishes) {
        this.newpublishes = newpublishes;
    }
}
