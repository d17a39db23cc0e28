/*
 * Names the keys under which CacheUtils stores each screen's raw JSON response in BCache; each
 * numbered key is used by exactly one save and get pair there.
 */
package com.zenmevan.util.content_cache;

/**
 * Each value must stay distinct, because two constants with the same string would overwrite one
 * another's cached JSON.
 */
public class CacheConstants {

    public static final String KEY_TOKEN_INIT_TIMESTAMP = "TOKEN_INIT_TIMESTAMP";
    public static final String KEY_TOKEN_CHECK_TIMESTAMP = "TOKEN_CHECK_TIMESTAMP";

    // 1、租户
    public static final String KEY_ROLES = "key_roles";
    // 2、首页banner
    public static final String KEY_HOME_BANNER = "key_banner";
    // 3、首页最新发布
    public static final String KEY_HOME_NEW_PUBLISH_LIST = "key_new_publish_list";
    // 4、首页组长最新发布
    public static final String KEY_HOME_NEW_PUBLISH_LIST_FOR_LEADER
            = "key_new_publish_list_for_leader";
    // 5、我的信息
    public static final String KEY_ME_MY_INFO = "key_my_info";
    // 6、校本课程
    public static final String KEY_ME_MY_TOPIC_LIST = "key_my_topic_list";
    // 7、试做
    public static final String KEY_PREVIEW_LIST = "key_preview";
    // 8、作业本
    public static final String KEY_ASSIGNMENT_LIST = "key_assignment";
    // 9、错题本
    public static final String KEY_WRONG_LIST = "key_wrong";

}
