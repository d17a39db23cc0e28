/*
 * Stand-in for the Umeng share SDK's WXCallbackActivity, the screen WeChat returns to after a
 * share or sign-in. The stand-in reaches no WeChat app, so there is nothing to take: it closes.
 */
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;

public class WXCallbackActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
