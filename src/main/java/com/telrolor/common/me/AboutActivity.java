/*
 * Shows the about screen: the layout is inflated without a parent. After the base setup runs, the
 * action-bar title is set and the version label is filled with "V" followed by the version string
 * from StringUtil.
 */
package com.telrolor.common.me;

import android.view.View;
import android.widget.TextView;

import com.zenmevan.base.BaseActionBarActivity;
import com.zenmevan.util.StringUtil;
import com.sxw.common.R;

public class AboutActivity extends BaseActionBarActivity {
    private TextView tv_version;

    @Override
    protected View setMyContentView() {
        View mRootView = getLayoutInflater().inflate(R.layout.activity_about, null);
        return mRootView;
    }

    @Override
    protected void initContentView() {
        super.initContentView();
        setMyActionBarTitle(getResources().getString(R.string.about_title));
        tv_version = (TextView) findViewById(R.id.tv_version);
        tv_version.setText("V" + StringUtil.getVersion(this));
    }

}
