/*
 * Plain Serializable holder of two strings, id and url; each accessor stores or returns its field
 * unchanged, and both fields stay null until set.
 */
package com.ixbevan.teacher.entity;

import java.io.Serializable;

/**
 * One picture of a learning guide: {id, url}.
 */
public class PreviewResource implements Serializable {
    private String id;
    private String url;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
