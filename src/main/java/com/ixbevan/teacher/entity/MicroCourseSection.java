/*
 * Holds the video attached to a learning guide: its id, name, video url and the url of its first
 * frame, which can serve as a still preview. It implements Serializable, and all its fields are
 * Strings, so it can be put into an Intent or Bundle as a Serializable extra.
 */
package com.ixbevan.teacher.entity;

import java.io.Serializable;

/**
 * The micro-course video of a learning guide.
 */
public class MicroCourseSection implements Serializable {
    private String id;
    private String name;
    private String url;
    private String firstFrameUrl;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getFirstFrameUrl() {
        return firstFrameUrl;
    }

    public void setFirstFrameUrl(String firstFrameUrl) {
        this.firstFrameUrl = firstFrameUrl;
    }
}
