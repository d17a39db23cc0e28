/*
 * A short-lived credential for object storage together with where it may be used. Every field is a
 * String as the server sends it, and nothing here checks the expiry.
 */
package com.zenmevan.entity;

/**
 * A temporary storage credential: keys, security token, its expiry, and the bucket, endpoint and
 * object-name prefix it is good for.
 */
public class OSSToken {
    private String accessKeyId;
    /**
     * accessKeySecret and securityToken are credentials, so keep them out of logs and stored
     * state.
     */
    private String accessKeySecret;
    private String securityToken;
    private String expiration;
    /**
     * Two expiry fields are kept side by side, and neither format is parsed here.
     */
    private String expirationOriginal;
    private String bucketName;
    private String endpoint;
    private String startWith;

    public String getAccessKeyId() {
        return accessKeyId;
    }

    public void setAccessKeyId(String accessKeyId) {
        this.accessKeyId = accessKeyId;
    }

    public String getAccessKeySecret() {
        return accessKeySecret;
    }

    public void setAccessKeySecret(String accessKeySecret) {
        this.accessKeySecret = accessKeySecret;
    }

    public String getSecurityToken() {
        return securityToken;
    }

    public void setSecurityToken(String securityToken) {
        this.securityToken = securityToken;
    }

    public String getExpiration() {
        return expiration;
    }

    public void setExpiration(String expiration) {
        this.expiration = expiration;
    }

    public String getExpirationOriginal() {
        return expirationOriginal;
    }

    public void setExpirationOriginal(String expirationOriginal) {
        this.expirationOriginal = expirationOriginal;
    }

    public String getBucketName() {
        return bucketName;
    }

    public void setBucketName(String bucketName) {
        this.bucketName = bucketName;
    }

    public String getEndpoint() {
        return endpoint;
    }

    public void setEndpoint(String endpoint) {
        this.endpoint = endpoint;
    }

    public String getStartWith() {
        return startWith;
    }

    public void setStartWith(String startWith) {
        this.startWith = startWith;
    }
}
