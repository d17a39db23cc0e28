package com.ixbevan.teacher;

import android.app.Activity;
import android.content.Intent;

import com.zenmevan.base.BaseApplication;
import com.zenmevan.util.ImageLoaderUtil;

import org.xutils.x;

import java.util.ArrayList;
import java.util.List;

/**
 * The Application of the tests until MyApplication compiles: it sets up xUtils and the image
 * loader as MyApplication does, and records each hand-over to the main screen.
 */
public class TestApplication extends BaseApplication {
    public final List<Intent> mainActivityStarts = new ArrayList<Intent>();

    @Override
    public void onCreate() {
        super.onCreate();
        x.Ext.init(this);
        ImageLoaderUtil.initImageLoaderConfig(this);
    }

    @Override
    public void startMainActivity(Activity activity, Intent intent) {
        mainActivityStarts.add(intent);
    }
}
