/*
 * Hosts the class-test module's two pages in a pager under a custom action bar with two tabs. Tab
 * clicks move the pager, and page changes select the matching tab, so the two stay in step either
 * way. The scan icon is shown only on the first page and opens the scanner with an empty
 * ClassTestBean.
 */
package com.telrolor.teacher.classtest;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.zenmevan.base.BaseUIActivity;
import com.zenmevan.widgets.ActionbarWithBiTabs;
import com.zenmevan.widgets.LockViewPager;
import com.google.zxing.client.android.CaptureActivity;
import com.telrolor.R;
import com.telrolor.teacher.classtest.adapter.ClassTestMainPagerAdapter;
import com.telrolor.teacher.classtest.entity.ClassTestBean;

/**
 * 课堂测验模块，主界面
 */
public class ClassTestMainActivity extends BaseUIActivity {

    private ActionbarWithBiTabs actionbar_bitabs;
    private LockViewPager id_viewpager;
    ClassTestMainPagerAdapter mAdapter;

    @Override
    protected View setMyActionBarView() {
        // No separate action bar view is supplied, because the two-tab bar is inflated as part of
        // the content layout below.
        return null;
    }

    @Override
    protected View setMyContentView() {
        View view = getLayoutInflater().inflate(R.layout.activity_classtest_main, null);
        actionbar_bitabs = (ActionbarWithBiTabs) view.findViewById(R.id.actionbar_bitabs);
        actionbar_bitabs.setCustomIconVisible(View.VISIBLE);
        actionbar_bitabs.setOnClickExtendListener(new ActionbarWithBiTabs.OnClickExtendListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onLeftTabClick() {
                // The icon is set here as well, so it updates at once on a tab tap instead of
                // waiting for onPageSelected.
                id_viewpager.setCurrentItem(0, true);
                actionbar_bitabs.setCustomIconVisible(View.VISIBLE);
            }

            @Override
            public void onRightTabClick() {
                id_viewpager.setCurrentItem(1, true);
                actionbar_bitabs.setCustomIconVisible(View.GONE);
            }

            @Override
            public void onCustomClick() {
                enterToScan(new ClassTestBean());
            }
        });
        id_viewpager = (LockViewPager) view.findViewById(R.id.id_viewpager);

        id_viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the tabs and the scan icon in step when the user swipes instead of tapping
                // a tab.
                if (position == 0) {
                    actionbar_bitabs.selectedLeftTab();
                    actionbar_bitabs.setCustomIconVisible(View.VISIBLE);
                } else if (position == 1) {
                    actionbar_bitabs.selectRightTab();
                    actionbar_bitabs.setCustomIconVisible(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // The adapter is created and attached only once for each activity instance.
        if (mAdapter == null) {
            mAdapter = new ClassTestMainPagerAdapter(getSupportFragmentManager());
            id_viewpager.setLocked(false);
            id_viewpager.setAdapter(mAdapter);
            // A limit of 2 keeps both pages alive while the other one is shown.
            id_viewpager.setOffscreenPageLimit(2);
        }
        // Opens on the first page without animation, which matches the visible scan icon set
        // above.
        id_viewpager.setCurrentItem(0, false);
        return view;
    }

    private void enterToScan(ClassTestBean bean) {
        Intent intent = new Intent(this, CaptureActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", bean);
        intent.putExtras(bundle);
        startActivity(intent);
    }
}
