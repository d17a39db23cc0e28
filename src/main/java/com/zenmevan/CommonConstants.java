/*
 * Holds address constants grouped by backend family, one entry per deployment environment, plus
 * intent extra keys, preference key names and a few fixed settings. CommonConfig picks one entry
 * from each family using the stored Environment code. This class in turn calls
 * CommonConfig.getH5Prefix and getLeaderH5Prefix to build its page addresses. Because the two
 * classes use each other, those page addresses reflect the environment selected when this class is
 * first initialised, not any later change.
 */
package com.zenmevan;

/**
 * The page-address fields are static finals computed from method calls, so the static initialiser
 * evaluates them once. This needs BaseApplication.getInstance() to be usable at that moment,
 * because the prefix getters read preferences through it. For example, with code "1" the student
 * home page becomes SXTWAP_URL_TEST followed by stuindex.html. Two pairs of fields point to the
 * same page: the XXLD and NJZR entries, and WEB_WATCH_ANALYSIS_URL and WEB_ANALYSIS_URL.
 */
public class CommonConstants {

    /**
     * 测试环境地址
     */
    public static String SXT_URL_TEST = "http://192.168.2.42:8016/xwcz-sxt/";

    /**
     * GATEWAY_ family used by getServerBaseUrlNew: code "1" selects this entry, code "2" the
     * preview entry, and so on through "5".
     */
    public static String GATEWAY_URL_TEST = "http://192.168.2.85:82/gateway/";
    /**
     * 线上测试环境地址
     */
    public static String SXT_URL_PREVIEW = "http://api.pre.school-platform.example/sxt/";

    public static String GATEWAY_URL_PREVIEW = "http://api.pre.school-platform.example/gateway/";
    /**
     * 线上API环境地址
     */
    public static String SXT_URL_ALI_API = "http://api.school-platform.example/sxtnew/";

    /**
     * getServerBaseUrlNew returns this for code "3" and also for any unmatched code, so it doubles
     * as the default gateway.
     */
    public static String GATEWAY_URL_ALI_API = "http://api.school-platform.example/gateway/";

    /**
     * 线上VPC+API环境地址
     */
    public static String SXT_URL_ALI_VPC_API = "http://api2.school-platform.example/sxtnew/";

    /**
     * Only the VPC branch of getUpdateUrl returns this; every other environment gets CHECK_VERSION
     * or CHECK_VERSION_TEST.
     */
    public static final String VPC_CHECK_VERSION = "http://api2.school-platform.example/update/autoupdate/update/check" ;
    /**
     * Selected when the stored Environment code is "5".
     */
    public static String GATEWAY_URL_ALI_VPC_API = "http://api2.school-platform.example/gateway/";
    /**
     * 线上环境地址
     */
    public static String SXT_URL_ALI = "http://exam.edu-online.example:9082/sxt/";

    /**
     * Selected for code "4"; unlike the other gateway bases, it carries a port and has no gateway
     * path segment.
     */
    public static String GATEWAY_URL_ALI = "http://api.school-platform.example:99/";
    /**
     * 检测升级地址
     */
    public static final String CHECK_VERSION = "http://api.school-platform.example/update/autoupdate/update/check";
    /**
     * getUpdateUrl returns this for both the TEST and PREVIEW codes.
     */
    public static final String CHECK_VERSION_TEST = "http://192.168.2.85:8080/autoupdate/update/check";

    /**
     * 查询学生第二学期入学时间以及客观题数量 数量地址
     */
    public static final String IS_SHOW_SCORE = "http://log.school-platform.example/xwcz/sxt/ngconfig/index_show_score";

    // index跳转网页地址
    public static final String INTENT_EXTRAL_WEB_URL = "extral_web_url";
    public static final String INTENT_EXTRAL_TITLE = "extral_title";
    /**
     * Extras are looked up by exact key, so the sending and receiving screens must both use these
     * constants.
     */
    public static final String INTENT_INT_INDEX = "index";

    /**
     * Holds the same key text as CommonConfig.SETTING_IS_LOAD_PICTURE, which Config writes; the
     * two must stay equal, or code reading through this one would address a different preference
     * entry.
     */
    public static final String SETTING_IS_LOAD_PICTURE = "setting_is_load_picture";
    /***
     * H5请求接口地址计算规则:请求源地址+接口地址
     * 如:SXTWAP_URL_TEST接口前缀 +studentBean.js =(学生登录接口>>http://192.168.2.85:82/sxtwap/studentBean.js)
     */

    /**
     * SXTWAP 线上测试环境地址
     */
    public static final String SXTWAP_URL_PREVIEW = "http://api.pre.school-platform.example/sxtwap/";
    /**
     * SXTWAP 线上API环境地址
     */
    public static final String SXTWAP_URL_ALI_API = "http://api.school-platform.example/sxtwap/";

    /**
     * getLeaderH5Prefix returns this for the TEST code; like the other leader prefixes it has no
     * trailing slash, because the leader page addresses append paths that begin with a slash.
     */
    public static final String SXTWAP_NEW_URL_TEST = "http://192.168.2.84:3301/app";
    /**
     * SXTWAP 线上VPC+API环境地址
     */
    public static final String SXTWAP_URL_ALI_VPC_API = "http://api2.school-platform.example/sxtwap/";
    /**
     * 阿里线上环境地址
     */
    public static final String SXTWAP_URL_ALI = "http://api.school-platform.example:88/";

    /**
     * 测试环境地址
     */
    public static final String SXTWAP_URL_TEST = "http://192.168.2.85:82/sxtwap/";

    /**
     * 获取分析页面H5服务器地址
     */
    public static final String SERVER_ANALYSIS_URL_ALI = "http://schools.edu-online.example/Score/school/";

    /**
     * 获取分析页面H5服务器测试地址
     */
    public static final String SERVER_ANALYSIS_URL_TEST = "http://192.168.2.85:82/school/school/";

    /**
     * 获取分析页面H5服务器预览地址
     */
    public static final String SERVER_ANALYSIS_URL_PREVIEW = "http://api.pre.school-platform.example/score/school";

    /**
     * 获取分析页面H5服务器API地址
     */
    public static final String SERVER_ANALYSIS_URL_ALI_API = "http://api.school-platform.example/score/school/";

    /**
     * 获取分析页面H5服务器VPC+API地址
     */
    public static final String SERVER_ANALYSIS_URL_ALI_VPC_API = "http://api2.school-platform.example/score/school";

    /**
     * 获取集约化H5服务器地址预览地址
     */
    public static final String SXT_LEADER_WAP_URL_PREVIEW = "http://api.pre.school-platform.example/app";


    /**
     * 获取集约化H5服务器地址
     */
    public static final String SXT_LEADER_WAP_URL_ALI_API = "http://api.school-platform.example/app";

    /**
     * 获取集约化H5服务器地址VPC+API
     */
    public static final String SXT_LEADER_WAP_URL_ALI_VPC_API = "http://api2.school-platform.example/app";
    /**
     * 班级阶梯List 每页数量
     */
    public static final String PAGE_SIZE = "10";
    /**
     * 超级学生 学科答案图片下载OSS BUCKET
     */
    public static final String OSS_DEFAULT_BUCKET_NAME = "example-resources-bucket";
    /**
     * 超级学生 下载OSS 服务器
     */
    public static final String OSS_DEFAULT_END_POINT = "http://oss-cn-hangzhou.aliyuncs.com";

    public static final String OSS_BATH_URL = "http://resources.edu-online.example/";

    public static final String SP_IS_SHOW_SCORE = "false";
    /**
     * 超级学生是否集成到课屏和个人中心
     */
    public static final boolean isMutilChannel = false;

    // sharedPreference 存值
    public static final String SP_ACCOUNT_ID = "account_id";
    /**
     * Each value is the storage key itself, so renaming a value leaves data saved under the old
     * key unreachable; SP_ACCOUNT_ID shares its text with Constants.STUDENT_ID.
     */
    public static final String SP_STU_ACCOUNT_ID = "stu_account_id";
    public static final String SP_PASSWORD = "password";
    public static final String SP_ROLES = "roles_number";
    public static final String SP_PORTRAIT_PATH = "portrait_path";
    public static final String SP_PHONE_NUM = "phone_num";
    public static final String SP_CLASSID = "roles_classid";
    public static final String SP_SCHOOL_ROLS = "schoolRols";
    public static final String SP_TOKEN_USE_TIME = "token_use_time";
    public static final String SP_TOKEN_INITIAL_TIME = "token_init_time";
    public static final String SP_APP_TYPE = "sp_app_type";
    public static final String SP_GETUI_DEVICE_TOKEN = "getui_device_token";
    // 常用web_url
    //学生个人中心
    public static final String WEB_STUDENT_HOME_URL = CommonConfig.getH5Prefix().concat("stuindex.html");
    //老师个人中心
    public static final String WEB_TEACHER_HOME_URL = CommonConfig.getH5Prefix().concat("teaindex.html");
    //观看分析
    public static final String WEB_WATCH_ANALYSIS_URL = CommonConfig.getH5Prefix().concat("pages/analysis.html");
    //我的分析详情
    public static final String WEB_MY_ANALYSIS_DETAIL_URL = CommonConfig.getH5Prefix().concat("pages/mineanalydetail.html");
    //我的分享
    public static final String WEB_MY_SHARE_ANALYSIS_URL = CommonConfig.getH5Prefix().concat("pages/shareanalysis.html");
    //考试入口
    public static final String TEST_RESULT_OUT_URL = CommonConfig.getH5Prefix().concat("pages/testindex.html");
    //测验
    public static final String TEST_RESULT_URL = CommonConfig.getH5Prefix().concat("pages/testResult.html");
    //注册协议
    public static final String AGREE__END_URL = CommonConfig.getH5Prefix().concat("pages/register.html");
    //使用协议
    public static final String AGREE_URL = CommonConfig.getH5Prefix().concat("pages/protocol.html");
    //进入教务
    public static final String WEB_GO_TO_END_MANAGER_URL = CommonConfig.getH5Prefix().concat("pages/index.html");
    //进入校领导
    public static final String WEB_GO_TO_XXLD_MANAGER_URL = CommonConfig.getH5Prefix().concat("pages/leaderindex.html");
    //进入年级主任
    public static final String WEB_GO_TO_NJZR_MANAGER_URL = CommonConfig.getH5Prefix().concat("pages/leaderindex.html");
    //进入班主任
    public static final String WEB_GO_TO_BZR_MANAGER_URL = CommonConfig.getH5Prefix().concat("pages/headteacher.html");
    //班主任页面进入管理手记
    public static final String WEB_GO_TO_MANAGER_URL = CommonConfig.getH5Prefix().concat("pages/managenotes.html");
    //进入试卷统计
    public static final String WEB_GO_TO_EXAM_ANALYSIS_URL = CommonConfig.getH5Prefix().concat("pages/paperanalysis.html");
    //我的绩效反馈
    public static final String WEB_GO_TO_PERFORMANCE_REVIEW_URL = CommonConfig.getH5Prefix().concat("pages/my_scorecomment.html");
    //进入老师分析，i分析
    public static final String WEB_GO_TO_IPARSE_ACTIVITY_URL = CommonConfig.getH5Prefix().concat("pages/myselfanalysis.html");
    //邀请专家
    public static final String WEB_GO_TO_INVITE_ACTIVITY_URL = CommonConfig.getH5Prefix().concat("pages/inviteanalysis.html");
    //(领导群体分析)点击老师进入老师个人详情
    public static final String WEB_EXAM_TEA_DETAIL_URL = CommonConfig.getH5Prefix().concat("modules/headmaster/headteacata.html");
    //点击学生，进入学生个人+科目画像
    public static final String WEB_EXAM_STU_DETAIL_URL = CommonConfig.getH5Prefix().concat("pages/studetail.html");
    //(诊断评语搜索)结果展示页
    public static final String WEB_COMMENT_URL = CommonConfig.getH5Prefix().concat("pages/comment.html");

    //(成绩分析)结果展示页
    public static final String WEB_ANALYSIS_URL = CommonConfig.getH5Prefix().concat("pages/analysis.html");

    //(成绩分析)进入播放界面
    public static final String WEB_PLAY_VIDEO__URL = CommonConfig.getH5Prefix().concat("pages/fullplay.html");

    //进入集约化平台
    public static final String WEB_TEACHQUALITY_URL = CommonConfig.getLeaderH5Prefix();

    //试卷统计
    public static final String WEB_TRUE_QUERY_WEBVIEW_URL = CommonConfig.getLeaderH5Prefix() + "/analysis/analysis";

    //领导群体分析
    public static final String WEB_NEW_EXAM_TEA_DETAIL_URL = CommonConfig.getLeaderH5Prefix() + "/schools_list";
}
