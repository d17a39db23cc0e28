/*
 * A single banner record for the login screen, with every field as text.
 */
package com.zenmevan.entity;

/**
 * The login screen's banner: shown when isShow is "1", its image at path, its page at url.
 */
public class LoginBannerBean {
    /**
     * isShow is a String, not a flag, so a missing value is null and does not equal "1".
     */
    private String isShow;
    private String path;
    private String url;

    public String getIsShow() {
        return isShow;
    }

    public void setIsShow(String isShow) {
        this.isShow = isShow;
    }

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
