/*
 * One banner of the home carousel, held in BannerResponse's list.
 */
package com.zenmevan.entity;

/**
 * One home banner: its image path under the response's base URL, and the page it links to.
 */
public class Banner {
    /**
     * path is relative and is combined with BannerResponse's bathUrl to load the image.
     */
    private String path;
    private String url;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
