/*
 * Maps the environment code stored under the preference key Environment to a base address for each
 * backend family. When the stored code matches none of TEST through VPC, every getter falls back
 * to its ALI_API entry. Every getter reads the preference again on each comparison, so a changed
 * Environment value takes effect on the next call. By contrast, CommonConstants builds its page
 * addresses only once from getH5Prefix and getLeaderH5Prefix, when that class is first
 * initialised.
 */
package com.zenmevan;

import static com.zenmevan.CommonConstants.*;

import com.zenmevan.base.BaseApplication;
import com.zenmevan.util.PrefUtils;

public class CommonConfig {
    public static final String SETTING_IS_LOAD_PICTURE = "setting_is_load_picture";
    /**
     * Environment codes are compared as exact strings: a stored "3" selects the ALI_API entries,
     * while any other text, such as "6", falls through to the ALI_API default at the end of each
     * getter.
     */
    public static final String TEST = "1";
    public static final String PREVIEW = "2";
    public static final String ALI_API = "3";
    public static final String ALI = "4";
    public static final String VPC = "5";

    /**
     * Each branch calls PrefUtils.getString afresh, so one call can read the preference up to five
     * times; the final return serves both as the ALI_API branch and as the fallback for unknown
     * codes.
     */
    public static String getServerBaseUrl() {
        if(PrefUtils.getString(BaseApplication.getInstance(), "Environment").equals(TEST)){
            return SXT_URL_TEST;
        }else if(PrefUtils.getString(BaseApplication.getInstance(), "Environment").equals(PREVIEW)){
            return SXT_URL_PREVIEW;
        }else  if(PrefUtils.getString(BaseApplication.getInstance(), "Environment").equals(ALI_API)){
            return SXT_URL_ALI_API;
        }else if(PrefUtils.getString(BaseApplication.getInstance(), "Environment").equals(ALI)){
            return SXT_URL_ALI;
        }else if(PrefUtils.getString(BaseApplication.getInstance(), "Environment").equals(VPC)){
            return SXT_URL_ALI_VPC_API;
        }
        return SXT_URL_ALI_API;
    }
    /**
     * Uses the same code order and fallback as getServerBaseUrl but draws from the GATEWAY_
     * family; for example, a stored "5" returns GATEWAY_URL_ALI_VPC_API.
     */
    public static String getServerBaseUrlNew() {
        if(PrefUtils.getString(BaseApplication.getInstance(), "Environment").equals(TEST)){
            return GATEWAY_URL_TEST;
        }else if(PrefUtils.getString(BaseApplication.getInstance(), "Environment").equals(PREVIEW)){
            return GATEWAY_URL_PREVIEW;
        }else  if(PrefUtils.getString(BaseApplication.getInstance(), "Environment").equals(ALI_API)){
            return GATEWAY_URL_ALI_API;
        }else if(PrefUtils.getString(BaseApplication.getInstance(), "Environment").equals(ALI)){
            return GATEWAY_URL_ALI;
        }else if(PrefUtils.getString(BaseApplication.getInstance(), "Environment").equals(VPC)){
            return GATEWAY_URL_ALI_VPC_API;
        }
        return GATEWAY_URL_ALI_API;
    }
    /**
     * Appends mobile/ to the chosen SXT base; those bases already end with a slash, so a stored
     * "2" yields SXT_URL_PREVIEW followed directly by mobile/ with no doubled separator.
     */
    public static String getServerBaseMobileUrl() {
        if(PrefUtils.getString(BaseApplication.getInstance(), "Environment").equals(TEST)){
            return SXT_URL_TEST+"mobile/";
        }else if(PrefUtils.getString(BaseApplication.getInstance(), "Environment").equals(PREVIEW)){
            return SXT_URL_PREVIEW+"mobile/";
        }else  if(PrefUtils.getString(BaseApplication.getInstance(), "Environment").equals(ALI_API)){
            return SXT_URL_ALI_API+"mobile/";
        }else if(PrefUtils.getString(BaseApplication.getInstance(), "Environment").equals(ALI)){
            return SXT_URL_ALI+"mobile/";
        }else if(PrefUtils.getString(BaseApplication.getInstance(), "Environment").equals(VPC)){
            return SXT_URL_ALI_VPC_API+"mobile/";
        }
        return SXT_URL_ALI_API+"mobile/";
    }
    /**
     * Selects from the SERVER_ANALYSIS_ family with the same code order and the same ALI_API
     * fallback.
     */
    public static String getServerAnalysisUrl() {
        if(PrefUtils.getString(BaseApplication.getInstance(), "Environment").equals(TEST)){
            return SERVER_ANALYSIS_URL_TEST;
        }else if(PrefUtils.getString(BaseApplication.getInstance(), "Environment").equals(PREVIEW)){
            return SERVER_ANALYSIS_URL_PREVIEW;
        }else  if(PrefUtils.getString(BaseApplication.getInstance(), "Environment").equals(ALI_API)){
            return SERVER_ANALYSIS_URL_ALI_API;
        }else if(PrefUtils.getString(BaseApplication.getInstance(), "Environment").equals(ALI)){
            return SERVER_ANALYSIS_URL_ALI;
        }else if(PrefUtils.getString(BaseApplication.getInstance(), "Environment").equals(VPC)){
            return SERVER_ANALYSIS_URL_ALI_VPC_API;
        }
        return SERVER_ANALYSIS_URL_ALI_API;
    }
    /**
     * CommonConstants concatenates page paths such as pages/index.html onto this result, but only
     * once, while CommonConstants is being initialised.
     */
    public static String getH5Prefix() {
        if(PrefUtils.getString(BaseApplication.getInstance(), "Environment").equals(TEST)){
            return SXTWAP_URL_TEST;
        }else if(PrefUtils.getString(BaseApplication.getInstance(), "Environment").equals(PREVIEW)){
            return SXTWAP_URL_PREVIEW;
        }else  if(PrefUtils.getString(BaseApplication.getInstance(), "Environment").equals(ALI_API)){
            return SXTWAP_URL_ALI_API;
        }else if(PrefUtils.getString(BaseApplication.getInstance(), "Environment").equals(ALI)){
            return SXTWAP_URL_ALI;
        }else if(PrefUtils.getString(BaseApplication.getInstance(), "Environment").equals(VPC)){
            return SXTWAP_URL_ALI_VPC_API;
        }
        return SXTWAP_URL_ALI_API;
    }
    /**
     * Gives no one-to-one mapping: TEST and PREVIEW share CHECK_VERSION_TEST, ALI_API, ALI and the
     * fallback share CHECK_VERSION, and only VPC gets VPC_CHECK_VERSION.
     */
    public static String getUpdateUrl() {
        if(PrefUtils.getString(BaseApplication.getInstance(), "Environment").equals(TEST)){
            return CHECK_VERSION_TEST;
        }else if(PrefUtils.getString(BaseApplication.getInstance(), "Environment").equals(PREVIEW)){
            return CHECK_VERSION_TEST;
        }else  if(PrefUtils.getString(BaseApplication.getInstance(), "Environment").equals(ALI_API)){
            return CHECK_VERSION;
        }else if(PrefUtils.getString(BaseApplication.getInstance(), "Environment").equals(ALI)){
            return CHECK_VERSION;
        }else if(PrefUtils.getString(BaseApplication.getInstance(), "Environment").equals(VPC)){
            return VPC_CHECK_VERSION;
        }
        return CHECK_VERSION;
    }
    /**
     * TEST reuses SXTWAP_NEW_URL_TEST, and ALI returns the ALI_API entry rather than one of its
     * own. These prefixes end without a slash because CommonConstants appends paths that start
     * with one. For example, the ALI_API prefix plus /schools_list gives the group-analysis page.
     */
    public static String getLeaderH5Prefix() {
        if(PrefUtils.getString(BaseApplication.getInstance(), "Environment").equals(TEST)){
            return SXTWAP_NEW_URL_TEST;
        }else if(PrefUtils.getString(BaseApplication.getInstance(), "Environment").equals(PREVIEW)){
            return SXT_LEADER_WAP_URL_PREVIEW;
        }else  if(PrefUtils.getString(BaseApplication.getInstance(), "Environment").equals(ALI_API)){
            return SXT_LEADER_WAP_URL_ALI_API;
        }else if(PrefUtils.getString(BaseApplication.getInstance(), "Environment").equals(ALI)){
            return SXT_LEADER_WAP_URL_ALI_API;
        }else if(PrefUtils.getString(BaseApplication.getInstance(), "Environment").equals(VPC)){
            return SXT_LEADER_WAP_URL_ALI_VPC_API;
        }
        return SXT_LEADER_WAP_URL_ALI_API;
    }

    /**
     * 意见反馈接口地址：与业务接口同一服务器
     */
    public static String getServerFeedBackUrl() {
        // Delegating means feedback automatically follows any later change to getServerBaseUrl's
        // environment selection.
        return getServerBaseUrl();
    }
}
