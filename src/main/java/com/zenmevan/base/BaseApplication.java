/*
 * Publishes the Application object through a static getter once onCreate has run, and holds the
 * web identity in memory.
 */
package com.zenmevan.base;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.zenmevan.entity.UserInfoToWeb;
import com.zenmevan.util.LoginHelper;

/**
 * Base of the app's Application: keeps the static instance that the code reaches everywhere and
 * the signed-in user's identity for the H5 pages. The app's own Application decides which screen
 * is the main one and how hot-fix patches are queried.
 */
public class BaseApplication extends Application {
    private static BaseApplication instance;
    private UserInfoToWeb userInfoToWeb;

    @Override
    public void onCreate() {
        super.onCreate();
        // getInstance returns null until this runs, so code that runs before Application.onCreate
        // must not rely on it.
        instance = this;
    }

    public static BaseApplication getInstance() {
        return instance;
    }

    /**
     * The identity set at login; after a restart of the process it is read back from the stored
     * login.
     */
    public UserInfoToWeb getUserInfoToWeb() {
        // The field is private and written only by setUserInfoToWeb, so the value returned is
        // whatever the LoginHelper call or an earlier login stored through it; if none did, it is
        // null.
        if (userInfoToWeb == null) {
            LoginHelper.getWebUserInfo(this);
        }
        return userInfoToWeb;
    }

    public void setUserInfoToWeb(UserInfoToWeb userInfoToWeb) {
        this.userInfoToWeb = userInfoToWeb;
    }

    /**
     * Opens the main screen with the given extras.
     */
    public void startMainActivity(Activity activity, Intent intent) {
    }

    /**
     * Asks for and loads a new hot-fix patch.
     */
    public void initQueryAndLoadNewPatch() {
    }
}
