/*
 * The home banner response, with TResult's status fields plus the banner list.
 */
package com.zenmevan.entity;

import java.util.List;

/**
 * The home banners and the base URL their image paths hang under.
 */
public class BannerResponse extends TResult implements IResponse {
    /**
     * null, not empty, when the response has no banners key.
     */
    private List<Banner> banners;
    private String bathUrl;

    public List<Banner> getBanners() {
        return banners;
    }

    public void setBanners(List<Banner> banners) {
        this.banners = banners;
    }

    public String getBathUrl() {
        return bathUrl;
    }

    public void setBathUrl(String bathUrl) {
        this.bathUrl = bathUrl;
    }
}
