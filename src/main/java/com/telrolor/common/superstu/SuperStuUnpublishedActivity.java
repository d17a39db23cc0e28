/*
 * Activity that shows a static layout for the super-student section, returning the inflated view
 * to its base class and setting the action-bar title once content is initialised.
 */
package com.telrolor.common.superstu;

import android.view.View;

import com.zenmevan.base.BaseActionBarActivity;
import com.telrolor.R;

public class SuperStuUnpublishedActivity extends BaseActionBarActivity {
    private View mContentView;

    protected View setMyContentView() {
        mContentView = getLayoutInflater().inflate(
                R.layout.activity_super_unpulished, null);
        return mContentView;
    }

    protected void initContentView() {
        super.initContentView();
        setMyActionBarTitle(getString(R.string.super_stu));
    }
}
