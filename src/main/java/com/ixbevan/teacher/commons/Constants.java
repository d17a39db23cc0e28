/*
 * Gathers shared string constants: app and role type codes, subdirectory names, preference keys
 * and question type codes.
 */
package com.ixbevan.teacher.commons;

import java.io.File;

/**
 * @fuction 常量
 */
public final class Constants {
    public static final String APP_TYPE = "1";
    public static final String ROLE_TYPE = "2";

    /**
     * Each directory name starts with File.separator, so it is appended to a base path rather than
     * used alone.
     */
    public static final String APP_CACHE_CATALOG = File.separator + "cache";
    public static final String APP_THUMBNAIL_CATALOG = File.separator + "thumbnail";
    public static final String APP_TMP_CATALOG = File.separator + "tmp";
    public static final String APP_LOG = File.separator + "log";
    public static final String DCMI_CAMERA_PATH = "/Camera/";
    public static final String PARAM_APP_CATALOG = "";

    public static final String SETTING_IS_LOAD_PICTURE = "setting_is_load_picture";//是否开启加载图片模式
    public static final String IS_FIRST_GUIDE = "is_first_guide";//是否第一次引导

    /**
     * Same numbers as the int TYPE_ constants in SelectTopicEntity, but stored as Strings, so
     * compare them with equals.
     */
    public static final String QUESTION_TYPE_CHOICE = "1";
    public static final String QUESTION_TYPE_GAP = "2";
    public static final String QUESTION_TYPE_ANSWER = "3";
}
