/*
 * Shows the about screen: it inflates the about layout, sets the action-bar title, and fills the
 * version label with "V" followed by the value StringUtil.getVersion returns for this context.
 */
package com.ixbevan.teacher.ui.me;

import android.view.View;
import android.widget.TextView;

import com.zenmevan.util.StringUtil;
import com.ixbevan.teacher.R;
import com.ixbevan.teacher.base.BaseActionBarActivity;

public class AboutActivity extends BaseActionBarActivity {

    private TextView tv_version;

    @Override
    protected View setMyContentView() {
        return getLayoutInflater().inflate(R.layout.activity_about, null);
    }

    @Override
    protected void initView() {
        super.initView();
        setMyActionBarTitle("关于");
        tv_version = (TextView) findViewById(R.id.tv_version);
        tv_version.setText("V" + StringUtil.getVersion(this));
    }



}
