/*
 * Sets up process-wide services at launch: Sophix hot-fix patching, xUtils, the image loader,
 * Logger with output off, and the share platforms. Lifecycle callbacks push each created activity
 * onto the ActivityStackManager singleton and pop it when it is destroyed. A static reference
 * makes the instance reachable through getInstance once onCreate has run. It also holds an
 * exam-published check flag and implements two BaseApplication hooks: one opens MainActivity and
 * one queries for a new patch.
 */
package com.ixbevan.teacher;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.zenmevan.ActivityStackManager;
import com.zenmevan.base.BaseApplication;
import com.zenmevan.util.DeviceUtil;
import com.zenmevan.util.ImageLoaderUtil;
import com.ixbevan.teacher.ui.MainActivity;
import com.orhanobut.logger.LogLevel;
import com.orhanobut.logger.Logger;
import com.taobao.sophix.SophixManager;
import com.taobao.sophix.listener.PatchLoadStatusListener;
import com.umeng.socialize.PlatformConfig;

import org.xutils.x;

public class MyApplication extends BaseApplication {
    /**
     * Assigned in onCreate only after initHotFix returns, so getInstance returns null before that
     * point.
     */
    private static MyApplication myApplication;
    /**
     * Keeps the activity stack in step with the system by pushing on create and popping on
     * destroy; the other callbacks do nothing.
     */
    private ActivityLifecycleCallbacks activityLifecycleCallbacks = new ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            mActivityStackManager.pushActivity(activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {

        }

        @Override
        public void onActivityResumed(Activity activity) {

        }

        @Override
        public void onActivityPaused(Activity activity) {

        }

        @Override
        public void onActivityStopped(Activity activity) {

        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            mActivityStackManager.popActivity(activity);
        }
    };
    /**
     * Stays null until onCreate fetches the singleton, which happens before the callbacks are
     * registered.
     */
    private ActivityStackManager mActivityStackManager = null;
    private boolean isCheckExamPublished = false;

    public boolean isCheckExamPublished() {
        return isCheckExamPublished;
    }

    public void setCheckExamPublished(boolean checkExamPublished) {
        isCheckExamPublished = checkExamPublished;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Hot-fix setup runs right after super.onCreate, so patch loading starts before the other
        // libraries are initialised.
        initHotFix();
        myApplication = this;

        x.Ext.init(this);//注册XUtils
        ImageLoaderUtil.initImageLoaderConfig(this);//初始化ImageLoader
        Logger.init().logLevel(LogLevel.NONE);
        mActivityStackManager = ActivityStackManager.getInstance();

        initSharedData();//初始化分享平台
        // Registered last, after mActivityStackManager is assigned, because both active callbacks
        // call it.
        registerActivityLifecycleCallbacks(activityLifecycleCallbacks);
    }

    @Override
    public void onTerminate() {
        unregisterActivityLifecycleCallbacks(activityLifecycleCallbacks);
        super.onTerminate();
    }

    /**
     * 初始化热修复的方法
     */
    private void initHotFix() {
        // Builds the Sophix manager from this context and the app's version name, installs a
        // load-status listener, and then lets initialize() apply those settings.
        SophixManager.getInstance().setContext(this)
                .setAppVersion(DeviceUtil.getVersionName(this))
                .setAesKey(null)
                .setEnableDebug(true)
                .setPatchLoadStatusStub(new PatchLoadStatusListener() {
                    @Override
                    public void onLoad(int mode, int code, String info, int handlePatchVersion) {
                        // Only status code 13 triggers an action, which cleans the loaded patches;
                        // every other code is ignored.
                        switch (code) {
                            case 13:
                                SophixManager.getInstance().cleanPatches();
                                break;
                            default:
                                break;
                        }
                    }
                }).initialize();

    }

    public static MyApplication getInstance() {
        return myApplication;
    }

    public ActivityStackManager getActivityStackManager() {
        return mActivityStackManager;
    }

    public void initSharedData() {
        {
            PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
            PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
            PlatformConfig.setSinaWeibo("YOUR_WEIBO_APP_KEY", "YOUR_WEIBO_APP_SECRET");
        }
    }

    /**
     * Reuses the caller's intent, so its extras and flags reach MainActivity, and setClass
     * replaces any target component set earlier.
     */
    @Override
    public void startMainActivity(Activity activity, Intent intent) {
        intent.setClass(activity, MainActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Delegates to Sophix, which initHotFix has already initialised during onCreate.
     */
    @Override
    public void initQueryAndLoadNewPatch() {
        SophixManager.getInstance().queryAndLoadNewPatch();
    }

}
