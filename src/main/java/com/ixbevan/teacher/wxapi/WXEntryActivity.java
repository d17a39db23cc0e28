/*
 * Activity whose behaviour comes entirely from WXCallbackActivity; it adds no members of its own.
 */
package com.ixbevan.teacher.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {

}
