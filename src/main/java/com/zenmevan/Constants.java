/*
 * Holds registration screen codes, account and app type codes, extra key names, and two values
 * loaded from string resources. Reading ROLE_TYPE or DUAN_TYPE initialises the class, which runs
 * the resource lookup. The literal constants are inlined by the compiler, so reading them never
 * triggers that lookup.
 */
package com.zenmevan;

import com.zenmevan.base.BaseApplication;
import com.sxw.common.R;

public final class Constants {
    public static final String IS_FIRST_GUIDE = "is_first_guide";
    public static final String PORTRAIT_URL = "portrait_url";

    public static final int TeacherRegisteredFragment = 1; // 教师注册
    public static final int TeacherBindRegisterFragment = 2;// 教师绑定
    public static final int TeacherChangeInfoFragment = 3;// 教师修改信息
    public static final int RgAuditFragment = 4;// 注册审核
    public static final int RgSucceedFragment = 5;//注册成功

    public static final int StudentBindRegisterFragment = 6;
    public static final int StudentRegisterFragment = 7;
    public static final int ParentRegisterFragment = 8;
    public static final int ParentBindRegisterFragment = 9;
    public static final int WAIT_MESSAGE = 90;

    /**
     * The text account_id is also CommonConstants.SP_ACCOUNT_ID, so both names refer to the same
     * key.
     */
    public static final String STUDENT_ID = "account_id";
    public static final String STUDENT_NAME = "account_name";
    public static final String STUDENT_SCHOOLID = "school_id";
    public static final String STUDENT_TENANTID = "tenantId";

    // 账号类型
    public static final String STUDENT = "1";
    public static final String TEACHER = "2";
    public static final String PARENT = "3";

    //应用标识
    public static final String APP_TYPE = "1";

    public static final String SXT = "1";
    public static final String EXT = "2";
    public static final String JYJ = "4";

    /**
     * These are blank finals: the static block must assign each exactly once, and their values
     * depend on the string resources bundled with the app.
     */
    public static final String ROLE_TYPE ;
    public static final String DUAN_TYPE ;



    static {
        // BaseApplication.getInstance() must already be usable when this class first initialises,
        // because the lookup runs only at that moment.
        ROLE_TYPE  = BaseApplication.getInstance().getResources().getString(R.string.role_type);
        DUAN_TYPE  = BaseApplication.getInstance().getResources().getString(R.string.duan_type);
    }
}
