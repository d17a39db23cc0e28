/*
 * Stores server responses in BCache, one entry per key from CacheConstants. Each save method
 * stores the raw JSON text as received, and each matching get method reads that text back and
 * parses it with fastjson into its response class. The save methods and clearCache pass the
 * context straight to BCache.get, while every get method returns null at once for a null context.
 */
package com.zenmevan.util.content_cache;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.zenmevan.entity.BannerResponse;
import com.zenmevan.entity.TResult;
import com.zenmevan.entity.assignment.AssignmentsResponse;
import com.zenmevan.entity.home.NewPublishResponse;
import com.zenmevan.entity.me.MyInfoResponse;
import com.zenmevan.entity.preview.PreviewsResponse;
import com.zenmevan.entity.topic.ParentTopicResponse;
import com.zenmevan.entity.wrongbook.QuestionsResponse;

public class CacheUtils {

    /**
     * 租户
     */
    public static void saveRoles(Context context, String jsonResult) {
        // The string is stored unparsed, so any text is accepted here; a mismatch only shows up
        // when getRoles parses it.
        BCache bCache = BCache.get(context);
        bCache.put(CacheConstants.KEY_ROLES, jsonResult);
    }

    public static TResult getRoles(Context context) {
        // Callers must handle null, both from this guard and from whatever parseObject returns for
        // the cached text.
        if (context == null) return null;
        BCache bCache = BCache.get(context);
        String jsonResult = bCache.getAsString(CacheConstants.KEY_ROLES);
        // fastjson maps the JSON onto TResult, so the saved text must match that class's fields
        // for them to be filled.
        return JSONObject.parseObject(jsonResult, TResult.class);
    }

    /**
     * 首页banner
     */
    public static void saveHomeBanner(Context context, String jsonResult) {
        BCache bCache = BCache.get(context);
        bCache.put(CacheConstants.KEY_HOME_BANNER, jsonResult);
    }

    public static BannerResponse getHomeBanner(Context context) {
        if (context == null) return null;
        BCache bCache = BCache.get(context);
        String jsonResult = bCache.getAsString(CacheConstants.KEY_HOME_BANNER);
        return JSONObject.parseObject(jsonResult, BannerResponse.class);
    }

    /**
     * 首页最新发布
     */
    public static void saveHomeNewPublish(Context context, String jsonResult) {
        BCache bCache = BCache.get(context);
        bCache.put(CacheConstants.KEY_HOME_NEW_PUBLISH_LIST, jsonResult);
    }

    /**
     * Reads the general new-publish key; getNewPublishForLeader parses into the same
     * NewPublishResponse type but reads a separate key, so the two lists never overwrite each
     * other.
     */
    public static NewPublishResponse getNewPublish(Context context) {
        if (context == null) return null;
        BCache bCache = BCache.get(context);
        String jsonResult = bCache.getAsString(CacheConstants.KEY_HOME_NEW_PUBLISH_LIST);
        return JSONObject.parseObject(jsonResult, NewPublishResponse.class);
    }

    /**
     * 首页最新发布（组长）
     */
    public static void saveHomeNewPublishForLeader(Context context, String jsonResult) {
        BCache bCache = BCache.get(context);
        bCache.put(CacheConstants.KEY_HOME_NEW_PUBLISH_LIST_FOR_LEADER, jsonResult);
    }

    public static NewPublishResponse getNewPublishForLeader(Context context) {
        if (context == null) return null;
        BCache bCache = BCache.get(context);
        String jsonResult = bCache.getAsString(CacheConstants.KEY_HOME_NEW_PUBLISH_LIST_FOR_LEADER);
        return JSONObject.parseObject(jsonResult, NewPublishResponse.class);
    }

    /**
     * 我的信息
     */
    public static void saveHomeMyInfo(Context context, String jsonResult) {
        BCache bCache = BCache.get(context);
        bCache.put(CacheConstants.KEY_ME_MY_INFO, jsonResult);
    }

    public static MyInfoResponse getHomeMyInfo(Context context) {
        if (context == null) return null;
        BCache bCache = BCache.get(context);
        String jsonResult = bCache.getAsString(CacheConstants.KEY_ME_MY_INFO);
        return JSONObject.parseObject(jsonResult, MyInfoResponse.class);
    }

    /**
     * 校本课程列表
     */
    public static void saveTopicList(Context context, String jsonResult) {
        BCache bCache = BCache.get(context);
        bCache.put(CacheConstants.KEY_ME_MY_TOPIC_LIST, jsonResult);
    }

    public static ParentTopicResponse getTopicList(Context context) {
        if (context == null) return null;
        BCache bCache = BCache.get(context);
        String jsonResult = bCache.getAsString(CacheConstants.KEY_ME_MY_TOPIC_LIST);
        return JSONObject.parseObject(jsonResult, ParentTopicResponse.class);
    }

    /**
     * 试做列表
     */
    public static void savePreviewList(Context context, String jsonResult) {
        BCache bCache = BCache.get(context);
        bCache.put(CacheConstants.KEY_PREVIEW_LIST, jsonResult);
    }

    /**
     * Preview list JSON is read back from KEY_PREVIEW_LIST into PreviewsResponse.
     */
    public static PreviewsResponse getPreviewList(Context context) {
        if (context == null) return null;
        BCache bCache = BCache.get(context);
        String jsonResult = bCache.getAsString(CacheConstants.KEY_PREVIEW_LIST);
        return JSONObject.parseObject(jsonResult, PreviewsResponse.class);
    }

    /**
     * 作业本列表
     */
    public static void saveWorkbookList(Context context, String jsonResult) {
        // The workbook methods use KEY_ASSIGNMENT_LIST and AssignmentsResponse, so the method
        // names differ from the key but the save and get pair stays matched.
        BCache bCache = BCache.get(context);
        bCache.put(CacheConstants.KEY_ASSIGNMENT_LIST, jsonResult);
    }

    public static AssignmentsResponse getWorkbookList(Context context) {
        if (context == null) return null;
        BCache bCache = BCache.get(context);
        String jsonResult = bCache.getAsString(CacheConstants.KEY_ASSIGNMENT_LIST);
        return JSONObject.parseObject(jsonResult, AssignmentsResponse.class);
    }

    /**
     * 错题本列表
     */
    public static void saveWrongbookList(Context context, String jsonResult) {
        // Wrong-book list JSON goes under KEY_WRONG_LIST and is read back as QuestionsResponse.
        BCache bCache = BCache.get(context);
        bCache.put(CacheConstants.KEY_WRONG_LIST, jsonResult);
    }

    public static QuestionsResponse getWrongbookList(Context context) {
        if (context == null) return null;
        BCache bCache = BCache.get(context);
        String jsonResult = bCache.getAsString(CacheConstants.KEY_WRONG_LIST);
        return JSONObject.parseObject(jsonResult, QuestionsResponse.class);
    }

    /**
     * 清除缓存
     */
    public static void clearCache(Context context) {
        BCache bCache = BCache.get(context);
        // Rather than removing single keys, this calls clear on the BCache instance that every
        // save method above writes to.
        bCache.clear();
    }

}
