/*
 * Stand-in for the Umeng share SDK's PlatformConfig, where the app sets each platform's keys. The
 * stand-in reaches no platform app, so it needs no keys and keeps none.
 */
package com.umeng.socialize;

public class PlatformConfig {

    public static void setWeixin(String appId, String appSecret) {
    }

    public static void setQQZone(String appId, String appKey) {
    }

    public static void setSinaWeibo(String appKey, String appSecret) {
    }
}
