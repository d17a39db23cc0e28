/*
 * Collects the action strings passed between broadcast senders and receivers; each value is
 * ACTION_ plus the field name, except REFRESH_LEADER_CLASS_TEST_REPORET, whose value omits the
 * REFRESH_ part.
 */
package com.zenmevan;

/**
 * Matching is by exact string, so a sender and its receiver must reference the same constant;
 * editing one value silently breaks any receiver still listening for the old text.
 */
public class BroadcastConstants {

    /**
     * 重新登录
     */
    public static final String RELOGIN = "ACTION_RELOGIN";
    /**
     * 刷新评语列表
     */
    public static final String REFRESH_CLASSTEST_LIST = "ACTION_REFRESH_CLASSTEST_LIST";
    /**
     * 更新评语列表
     */
    public static final String REFRESH_EXAMTEST_LIST = "ACTION_REFRESH_EXAMTEST_LIST";
    /**
     * 刷新评语列表
     */
    public static final String REFRESH_CLASSTEST_REPORT = "ACTION_REFRESH_CLASSTEST_REPORT";
    /**
     * 通知班主任刷新评语列表
     */
    public static final String CLASS_TEST_PUBLISHED = "ACTION_CLASS_TEST_PUBLISHED";
    /**
     * 通知领导群体分析刷新评语列表
     */
    public static final String REFRESH_LEADER_CLASS_TEST_REPORET = "ACTION_LEADER_CLASS_TEST_REPORET";

    /**
     * 超级学生端发布成功
     */
    public static final String SUPERSTU_PUBLISH_SUCCESSFULLY = "ACTION_SUPERSTU_PUBLISH_SUCCESSFULLY";

    /**
     *阅卷结束
     */
    public static final String SCAN_FINISHED = "ACTION_SCAN_FINISHED";

    // 更新未读消息状态
    public static final String ME_NEW_MSG = "ACTION_ME_NEW_MSG";
}
