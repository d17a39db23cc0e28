/*
 * Shows three statistics pages for one assignment in a ViewPager under a styled tab strip: score
 * rate, answer distribution and per-student statistics. The assignment id is read from the
 * launching intent and exposed through getmAssignmentId. The adapter builds each page's fragment
 * by position and takes both the page count and the tab titles from one array.
 */
package com.ixbevan.teacher.ui.operations_management;

import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;

import com.zenmevan.base.BaseActionBarActivity;
import com.ixbevan.teacher.R;
import com.ixbevan.teacher.ui.fragment.AnswerRateFragment;
import com.ixbevan.teacher.ui.fragment.ScoreRateFragment;
import com.ixbevan.teacher.ui.fragment.StudentRateFragment;
import com.ixbevan.teacher.widgets.PagerSlidingTabStrip;

/**
 * 运营账号
 * 得分率统计-答案分布统计-学生个体统计
 */
public class OperationsAccountActivity extends BaseActionBarActivity {
    private View mRootView;
    public static final String ARG_ASSIGNMENT_ID = "arg_assignment_id";
    private String mAssignmentId;
    private ViewPager viewPager;
    private PagerSlidingTabStrip tabs;
    private DisplayMetrics dm;
    private ClinicPagerAdapter pagerAdapter;

    @Override
    protected View setMyContentView() {
        mRootView = getLayoutInflater().inflate(R.layout.activity_oprtations_account, null);
        return mRootView;
    }

    @Override
    protected void initContentView() {
        super.initContentView();
        // getStringExtra gives null when the caller omits ARG_ASSIGNMENT_ID, and getmAssignmentId
        // then returns that null.
        mAssignmentId = getIntent().getStringExtra(ARG_ASSIGNMENT_ID);
        setMyActionBarTitle(this.getResources().getString(R.string.homework_tongji_title));
        viewPager = (ViewPager) mRootView.findViewById(R.id.pager_home);
        tabs = (PagerSlidingTabStrip) mRootView.findViewById(R.id.tabs_home);
        // dm supplies the density that setTabsValue uses to turn dp and sp into pixels. At density
        // 2, for example, the 3dp indicator becomes 6 pixels, and the int cast drops any fraction.
        dm = getResources().getDisplayMetrics();
        pagerAdapter = new ClinicPagerAdapter(getSupportFragmentManager());
        // A limit of two pages on each side of the current one keeps all three pages alive, so
        // switching tabs does not recreate their fragments.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(pagerAdapter);
        tabs.setViewPager(viewPager);
        setTabsValue();
    }

    /*对PagerSlidingTabStrip的各项属性进行赋值*/
    private void setTabsValue() {
        // 设置Tab是自动填充满屏幕的
        tabs.setShouldExpand(true);
        // 设置Tab的左右内边距
        tabs.setTabPaddingLeftRight(18);
        // 设置Tab的分割线是透明的
        tabs.setDividerColor(Color.TRANSPARENT);
        // 设置Tab栏的背景色
        tabs.setBackgroundColor(Color.parseColor("#f0eff4"));
        // 设置Tab底部线的高度
        tabs.setUnderlineHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, dm));
        // 设置Tab Indicator的高度
        tabs.setIndicatorHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, dm));
        // 设置Tab标题文字的大小
        tabs.setTextSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 13, dm));
        // 设置Tab Indicator的颜色
        tabs.setIndicatorColor(Color.parseColor("#278fe3"));
        // 设置选中Tab文字的颜色
        tabs.setSelectedTextColor(Color.parseColor("#278fe3"));
        // 设置Tab文字的颜色
        tabs.setTextColor(Color.parseColor("#ff999999"));
    }

    public String getmAssignmentId() {
        return mAssignmentId;
    }

    private class ClinicPagerAdapter extends FragmentStatePagerAdapter {
        /**
         * The order of these titles must match the cases in getItem, because getPageTitle and
         * getItem are called with the same position.
         */
        private final String[] TITLES = {"得分率统计", "答案分布统计", "学生个体统计"};

        public ClinicPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Positions above 2 fall back to the score page, though getCount keeps the pager from
            // asking for them.
            switch (position) {
                case 0:
                    return ScoreRateFragment.newInstance();
                case 1:
                    return AnswerRateFragment.newInstance();
                case 2:
                    return StudentRateFragment.newInstance();
                default:
                    return ScoreRateFragment.newInstance();
            }
        }

        // 这两个用于Tab标题的显示
        @Override
        public int getCount() {
            return TITLES.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // A position outside 0–2 would throw ArrayIndexOutOfBoundsException; the pager only
            // asks for positions below getCount.
            return TITLES[position];
        }
    }

}
