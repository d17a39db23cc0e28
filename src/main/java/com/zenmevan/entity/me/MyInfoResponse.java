/*
 * Holds one MyInfo record as a response body marked by IResponse; MeFragment reads the account id,
 * name and school from it.
 */
package com.zenmevan.entity.me;

import com.zenmevan.entity.IResponse;

/**
 * function：个人信息类，实现接口Iresponse
 */
public class MyInfoResponse implements IResponse {
    private MyInfo myInfo;

    public MyInfo getMyInfo() {
        return myInfo;
    }

    public void setMyInfo(MyInfo myInfo) {
        this.myInfo = myInfo;
    }
}
