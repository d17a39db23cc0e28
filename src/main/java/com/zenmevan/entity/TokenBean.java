/*
 * Holds the access token and its refresh token as opaque strings; neither is parsed or checked
 * here.
 */
package com.zenmevan.entity;

/**
 * The pair of tokens the gateway hands out at login and on refresh.
 */
public class TokenBean {
    private String token;
    /**
     * refreshToken is a credential too, so keep it out of logs.
     */
    private String refreshToken;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }
}
