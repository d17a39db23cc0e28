/*
 * Wraps one page as a list of Collection under collections, which stays null unless set.
 */
package com.zenmevan.entity.me;

import com.zenmevan.entity.IResponse;

import java.util.List;

/**
 * One page of the user's collected questions.
 */
public class CollectionsResponse implements IResponse {
    private List<Collection> collections;

    public List<Collection> getCollections() {
        return collections;
    }

    public void setCollections(List<Collection> collections) {
        this.collections = collections;
    }
}
