/*
 * Shows a two-page pager for one preview, with two tab headers kept in step with it. One page
 * shows prepare materials built from the passed resource response, and the other shows related
 * micro-courses built from the preview id. Callers start it through goPreviewDetailActivity, whose
 * extras initParam reads back and checks before initContentView sets the title, the first tab
 * highlight and the adapter. Tapping a header selects its page, and every page selection, by tap
 * or swipe, passes through onPageSelected to changeTabView.
 */
package com.ixbevan.teacher.ui.operations_management;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenmevan.base.BaseActionBarActivity;
import com.zenmevan.base.BaseFragment;
import com.zenmevan.widgets.image.HackyViewPager;
import com.ixbevan.teacher.R;
import com.ixbevan.teacher.entity.ResourcesAndMicroCourseResponse;
import com.ixbevan.teacher.ui.fragment.StuParticipateDetailFirstFragment;
import com.ixbevan.teacher.ui.fragment.StuParticipateDetailSecondFragment;

/**
 * 参与->学生学习环节详情
 */
public class StuParticipateDetailActivity extends BaseActionBarActivity implements ViewPager.OnPageChangeListener {

    @Bind(R.id.viewpager)
    HackyViewPager viewpager;
    @Bind(R.id.ic_guide_prepare)
    ImageView ic_guide_prepare;
    @Bind(R.id.tv_guide_prepare)
    TextView tv_guide_prepare;
    @Bind(R.id.ic_guide_question)
    ImageView ic_guide_question;
    @Bind(R.id.tv_guide_question)
    TextView tv_guide_question;

    private View mRootView;

    private ViewPagerAdapter mViewPagerAdapter;
    private ResourcesAndMicroCourseResponse mResourcesAndMicroCourseResponse;
    private String mPreviewId;
    private String mPreviewName;

    /**
     * Extra keys shared by goPreviewDetailActivity and initParam; both sides must use these same
     * constants.
     */
    public static final String ARG_PREVIEW_RESOURCES_AND_MICRO_COURSE = "arg_preview_resources_and_micro_course";
    public static final String ARG_PREVIEW_ID = "arg_preview_id";
    public static final String ARG_PREVIEW_NAME = "arg_preview_name";


    @Override
    protected View setMyContentView() {
        mRootView = getLayoutInflater().inflate(R.layout.activity_stu_participate_detail, null);
        ButterKnife.bind(this, mRootView);

        return mRootView;
    }

    public static void goPreviewDetailActivity(Context mContext, ResourcesAndMicroCourseResponse resourcesAndMicroCourseResponse, String previewId, String name) {
        Intent intent = new Intent(mContext, StuParticipateDetailActivity.class);
        // The response is put as a serializable extra, which matches getSerializableExtra in
        // initParam.
        intent.putExtra(ARG_PREVIEW_RESOURCES_AND_MICRO_COURSE, resourcesAndMicroCourseResponse);
        intent.putExtra(ARG_PREVIEW_ID, previewId);
        intent.putExtra(ARG_PREVIEW_NAME, name);
        mContext.startActivity(intent);
    }

    @Override
    protected void initParam() {
        super.initParam();
        mViewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());
        mResourcesAndMicroCourseResponse = (ResourcesAndMicroCourseResponse) getIntent().getSerializableExtra(ARG_PREVIEW_RESOURCES_AND_MICRO_COURSE);
        mPreviewId = getIntent().getStringExtra(ARG_PREVIEW_ID);
        mPreviewName = getIntent().getStringExtra(ARG_PREVIEW_NAME);

        // An empty id or a missing response ends the activity with a toast. The name is not
        // checked, so a missing name shows as "null" in the title.
        if (TextUtils.isEmpty(mPreviewId) || mResourcesAndMicroCourseResponse == null) {
            showToast("资源为空，请重试");
            finish();
        }
    }

    @Override
    protected void initContentView() {
        super.initContentView();

        setMyActionBarTitle("《" + mPreviewName + "》导学指南");

        // Highlights the first header before the adapter is set, because the pager starts on page
        // 0 and onPageSelected is not called for that start.
        changeTabView(0);
        viewpager.setAdapter(mViewPagerAdapter);
        viewpager.setOnPageChangeListener(this);
    }

    /**
     * Selecting a different page triggers onPageSelected, which updates the headers; tapping the
     * header already shown changes nothing.
     */
    @OnClick(R.id.ll_guide_prepare)
    void click_ll_guide_prepare() {
        viewpager.setCurrentItem(0);

    }

    @OnClick(R.id.ll_ll_guide_question)
    void click_ll_guide_question() {
        viewpager.setCurrentItem(1);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        changeTabView(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * FragmentPagerAdapter calls getItem only when the fragment manager holds no fragment for that
     * position.
     */
    private class ViewPagerAdapter extends FragmentPagerAdapter {
        /**
         * Its length sets the page count, which is two, and its entries are the page titles. A
         * title added without a matching getItem case falls through to the default page.
         */
        private final String[] TITLES = {
                "预习资料",
                "相关微课",
        };

        public ViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            BaseFragment mBaseFragment;

            switch (position) {
                case 0:
                    mBaseFragment = StuParticipateDetailFirstFragment.newInstance(mResourcesAndMicroCourseResponse);
                    break;
                case 1:
                    mBaseFragment = StuParticipateDetailSecondFragment.newInstance(mPreviewId);
                    break;
                // Any other position gets the first page again.
                default:
                    mBaseFragment = StuParticipateDetailFirstFragment.newInstance(mResourcesAndMicroCourseResponse);
            }
            return mBaseFragment;
        }

        @Override
        public int getCount() {
            return TITLES.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return TITLES[position];
        }
    }

    /**
     * Position 0 highlights the prepare header and greys the question header; any other position
     * does the reverse, which matches a two-page pager.
     */
    private void changeTabView(int position) {
        if (position == 0) {
            ic_guide_prepare.setImageResource(R.mipmap.ic_tab_guide_prepare_highlight);
            tv_guide_prepare.setTextColor(getResources().getColor(R.color.theme_color));

            ic_guide_question.setImageResource(R.mipmap.ic_tab_guide_question_normal);
            tv_guide_question.setTextColor(getResources().getColor(R.color.text_gray));
        } else {
            ic_guide_question.setImageResource(R.mipmap.ic_tab_guide_question_highlight);
            tv_guide_question.setTextColor(getResources().getColor(R.color.theme_color));

            ic_guide_prepare.setImageResource(R.mipmap.ic_tab_guide_prepare_normal);
            tv_guide_prepare.setTextColor(getResources().getColor(R.color.text_gray));
        }
    }
}
