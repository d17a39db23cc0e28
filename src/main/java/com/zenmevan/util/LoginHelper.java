/*
 * Keeps login state in preferences: the phone number and password saved by AddLoginInfo decide
 * isLogin, and the clear methods blank them along with account, avatar and role entries. A
 * separate user-info object is held both on the BaseApplication instance and in PreferencesUtils
 * storage. setWebUserInfo writes it, and the two getters read it back from storage and place it on
 * the application again.
 */
package com.zenmevan.util;

import android.text.TextUtils;

import com.zenmevan.base.BaseApplication;
import com.zenmevan.entity.UserInfoToWeb;

/**
 * 登录帮助类
 */
public class LoginHelper {

    public static boolean isLogin() {
        String phoneNumber = PrefUtils.getString(BaseApplication.getInstance(), "phone_num");
        String password = PrefUtils.getString(BaseApplication.getInstance(), "password");
        // The user counts as logged in only when both the stored phone number and the password are
        // non-empty; blanking either makes this false.
        return !(TextUtils.isEmpty(phoneNumber) || TextUtils.isEmpty(password));
    }

    /**
     * 封装用户信息
     *
     * @param myapp
     * @param connectUserEntity
     */
    public static void setWebUserInfo(BaseApplication myapp, UserInfoToWeb connectUserEntity) {
        // A null app or entity makes this a no-op, so neither the in-memory copy nor the stored
        // copy changes.
        if (connectUserEntity == null || myapp == null) {
            return;
        }
        myapp.setUserInfoToWeb(connectUserEntity);
        PreferencesUtils.saveObject(connectUserEntity);
    }

    /**
     * 获取用户信息
     *
     * @param myapp
     * @return
     */
    public static UserInfoToWeb getWebUserInfoFromApplication(BaseApplication myapp) {
        if (myapp == null) {
            return null;
        }
        UserInfoToWeb entity = null;
        // The entity is loaded from storage by class and placed on the application, replacing
        // whatever the application held before.
        entity = PreferencesUtils.initFromSharePreference(UserInfoToWeb.class);
        myapp.setUserInfoToWeb(entity);
        return entity;
    }

    /**
     * 获取用户信息
     *
     * @param myapp
     * @return
     */
    public static UserInfoToWeb getWebUserInfo(BaseApplication myapp) {
        if (myapp == null) {
            return null;
        }
        // Unlike getWebUserInfoFromApplication, this creates a fresh instance first and fills it
        // from storage; that instance is then set on the application and returned.
        UserInfoToWeb connectUserEntity = new UserInfoToWeb();
        PreferencesUtils.initFromSharePreference(connectUserEntity);
        myapp.setUserInfoToWeb(connectUserEntity);
        return connectUserEntity;
    }

    /**
     * 清空登录信息
     */
    public static void clearLoginInfo() {
        // Every login-related key is blanked and the role count reset to 0, which makes isLogin
        // return false.
        PrefUtils.putString(BaseApplication.getInstance(), "phone_num", "");
        PrefUtils.putString(BaseApplication.getInstance(), "password", "");
        PrefUtils.putString(BaseApplication.getInstance(), "account_id", "");
        PrefUtils.putString(BaseApplication.getInstance(), "portrait_path", "");
        PrefUtils.putInt(BaseApplication.getInstance(), "roles_number", 0);
        PrefUtils.putString(BaseApplication.getInstance(), "roles_classid", "");
        PrefUtils.putString(BaseApplication.getInstance(), "stu_account_id", "");
    }

    /**
     * 清空密码的信息
     */
    public static void clearLoginPasswordInfo() {
        // Does the same as clearLoginInfo but keeps the phone number; isLogin still becomes false
        // because the password is empty.
        PrefUtils.putString(BaseApplication.getInstance(), "password", "");
        PrefUtils.putString(BaseApplication.getInstance(), "account_id", "");
        PrefUtils.putString(BaseApplication.getInstance(), "portrait_path", "");
        PrefUtils.putInt(BaseApplication.getInstance(), "roles_number", 0);
        PrefUtils.putString(BaseApplication.getInstance(), "roles_classid", "");
        PrefUtils.putString(BaseApplication.getInstance(), "stu_account_id", "");
    }

    /**
     * 添加登录信息
     */
    public static void AddLoginInfo(String phonenum, String password, String accountId) {
        // The student account id is not touched here, so a value from an earlier login stays until
        // a clear method or the four-argument variant overwrites it.
        PrefUtils.putString(BaseApplication.getInstance(), "phone_num", phonenum);
        PrefUtils.putString(BaseApplication.getInstance(), "password", password);
        PrefUtils.putString(BaseApplication.getInstance(), "account_id", accountId);
    }
    /**
     * 添加登录信息
     */
    public static void AddLoginInfo(String phonenum, String password, String accountId,String accountStuAccountId) {
        PrefUtils.putString(BaseApplication.getInstance(), "phone_num", phonenum);
        PrefUtils.putString(BaseApplication.getInstance(), "password", password);
        PrefUtils.putString(BaseApplication.getInstance(), "account_id", accountId);
        PrefUtils.putString(BaseApplication.getInstance(), "stu_account_id", accountStuAccountId);
    }

    /**
     * 保存用户头像路径
     *
     * @param Url 头像地址
     */
    public static void addPortraitPath(String Url) {
        PrefUtils.putString(BaseApplication.getInstance(), "portrait_path", Url);
    }

}
