/*
 * Stand-in for the Umeng share SDK's UMShareAPI, to which screens forward the results of the
 * platform apps it starts. The stand-in starts none, so there is no result to take.
 */
package com.umeng.socialize;

import android.content.Context;
import android.content.Intent;

public class UMShareAPI {
    private static final UMShareAPI INSTANCE = new UMShareAPI();

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
