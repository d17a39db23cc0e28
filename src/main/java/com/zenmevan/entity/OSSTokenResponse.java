/*
 * Holds an OSSToken in two places, directly and inside a nested attributes object. The two are set
 * independently, so callers must read whichever one was filled.
 */
package com.zenmevan.entity;

import com.zenmevan.base.BaseResponseParams;

public class OSSTokenResponse extends BaseResponseParams {
    private Inner attributes;
    private OSSToken token;

    public Inner getAttributes() {
        return attributes;
    }

    public void setAttributes(Inner attributes) {
        this.attributes = attributes;
    }

    public OSSToken getToken() {
        return token;
    }

    public void setToken(OSSToken token) {
        this.token = token;
    }

    /**
     * Inner is not static, so creating one with new needs an enclosing OSSTokenResponse instance.
     */
    public class Inner {
        private OSSToken token;

        public OSSToken getToken() {
            return token;
        }

        public void setToken(OSSToken token) {
            this.token = token;
        }
    }
}
