/*
 * Stand-in for the Umeng share SDK's WBShareCallBackActivity, the screen Sina Weibo returns to
 * after a share. The stand-in shares to no Weibo app, so there is nothing to take: it closes.
 */
package com.umeng.socialize.media;

import android.app.Activity;
import android.os.Bundle;

public class WBShareCallBackActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
