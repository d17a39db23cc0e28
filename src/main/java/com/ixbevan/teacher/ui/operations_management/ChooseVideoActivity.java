/*
 * Lets the user browse and search a paged list of micro-course sections for the course and class
 * passed in the intent. From a row, the user can play a section's video, or pick the section and
 * return its id and name to the caller. initParam reads the two ids, and initContentView sets up
 * pull-up paging and loads page 1 with an empty search term. The search button restarts at page 1
 * with the typed text. getMicroCourses posts each query, appends results to the shared
 * mCourseSections list behind the adapter, and shows a non-cancellable loading dialog from start
 * to finish.
 */
package com.ixbevan.teacher.ui.operations_management;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.zenmevan.BizInterface;
import com.zenmevan.activity.PlayVideoActivity;
import com.zenmevan.base.AdapterBase;
import com.zenmevan.base.BaseActionBarActivity;
import com.zenmevan.entity.TResult;
import com.zenmevan.net.HttpXUtilsManager;
import com.zenmevan.util.PrefUtils;
import com.zenmevan.widgets.pull_refresh.PullToRefreshBase;
import com.zenmevan.widgets.pull_refresh.PullToRefreshListView;
import com.ixbevan.teacher.R;
import com.ixbevan.teacher.entity.CourseSections;
import com.ixbevan.teacher.entity.CourseSectionsResponse;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;

/**
 * describe:选择视频<br/>
 */

public class ChooseVideoActivity extends BaseActionBarActivity {

    /**
     * Filled by ButterKnife.bind in setMyContentView, which runs before initContentView uses these
     * views.
     */
    @Bind(R.id.choose_video_list)
    PullToRefreshListView mListView;
    @Bind(R.id.et_search)
    EditText search;
    private ChooseVideoAdapter mAdapter;
    private List<CourseSections> mCourseSections;
    private View mRootView;
    /**
     * Same paging budget as elsewhere: set from the stored total on page 1 and lowered by 10 per
     * pull-up request.
     */
    private int mRequestTotal = 0;
    private int mCurrentPage = 1;
    /**
     * Intent extra keys that callers use to pass the course and class ids read in initParam.
     */
    public static final String COURSE_ID = "course_id";
    public static final String CLASS_ID = "class_id";
    private String course_id;
    private String class_id;
    private Dialog mLoadingDialog;

    @OnClick(R.id.tv_back)
    void clickBack() {

        finish();
    }

    @OnClick(R.id.tv_search)
    void clickSearch() {

        // The search starts from page 1 with a cleared list and a reset page counter.
        mCurrentPage = 1;
        if (mCourseSections.size() > 0) {
            mCourseSections.clear();
        }
        // The typed text is sent as the likeName filter.
        getMicroCourses(course_id, class_id, search.getText().toString(), 1, "10");
    }

    @Override
    protected View setMyContentView() {
        mRootView = getLayoutInflater().inflate(R.layout.activity_choose_video, null);
        ButterKnife.bind(this, mRootView);


        return mRootView;
    }

    @Override
    protected void initContentView() {
        super.initContentView();
        hideActionBar();

        mCourseSections = new ArrayList<CourseSections>();
        mListView.getRefreshableView().setDivider(null);
        mListView.setPullLoadEnabled(true);
        // Pull-down is disabled here, so a fresh page 1 only comes from the initial load or the
        // search button.
        mListView.setPullRefreshEnabled(false);
        mListView.setHasMoreData(true);
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> plRefreshView) {
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> plRefreshView) {
                // A next page is requested only while at least ten items remain in the budget (for
                // example 12/10 = 1, but 8/10 = 0).
                if (mRequestTotal / 10 > 0) {


                    //requestTotal跟据每页获取到的信息进行相减看是否大于0就可以来动态的加载View
                    mRequestTotal = mRequestTotal - 10;
                    // Later pages use the field's current text, so the filter is whatever is typed
                    // when the user pulls up.
                    getMicroCourses(course_id, class_id, search.getText().toString(), ++mCurrentPage, "10");
                } else {
                    //没有更多数据了
                    mListView.onPullUpRefreshComplete();
                }

            }

        });
        mListView.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A row with a non-empty URL opens the player with that URL under "video_url"; a
                // row without one shows a toast instead.
                if (!TextUtils.isEmpty(mCourseSections.get(position).getUrl())) {

                    Intent intent = new Intent();
                    intent.putExtra("video_url", mCourseSections.get(position).getUrl());
                    intent.setClass(ChooseVideoActivity.this, PlayVideoActivity.class);
                    startActivity(intent);
                } else {
                    //如果URL为空(即没有章节视频）
                    showToast(getResources().getString(R.string.chapter_no_video));
                }
            }
        });
        // First load: page 1 of ten sections with an empty name filter.
        getMicroCourses(course_id, class_id, "", 1, "10");
        mAdapter = new ChooseVideoAdapter(mCourseSections, ChooseVideoActivity.this);
        mListView.getRefreshableView().setAdapter(mAdapter);

    }

    @Override
    protected void initParam() {
        super.initParam();
        // If an extra is absent, its id stays null and is passed to the request as is.
        if (getIntent() != null) {
            course_id = getIntent().getStringExtra(COURSE_ID);
            class_id = getIntent().getStringExtra(CLASS_ID);
        }

    }

    private void join(String chooseId, String chooseName) {
        //加入按钮
        Intent intent = new Intent();
        intent.putExtra("arg_video_id", chooseId);
        intent.putExtra("arg_video_name", chooseName);
        // Hands the chosen section back to the starting activity under "arg_video_id" and
        // "arg_video_name", then closes this screen.
        setResult(RESULT_OK, intent);
        finish();

    }


    /**
     * 分页获取微课章节列表
     */
    private void getMicroCourses(String baseCourseId, String classId, String likeName, int pageNumber, String pageSize) {
        RequestParams params = new RequestParams(BizInterface.GET_MICROCOURSES);
        params.addQueryStringParameter("baseCourseId", baseCourseId);
        params.addQueryStringParameter("classId", classId);
        params.addQueryStringParameter("likeName", likeName);
        params.addQueryStringParameter("pageNumber", "" + pageNumber);
        params.addQueryStringParameter("pageSize", pageSize);
        HttpXUtilsManager.postHttpRequest(ChooseVideoActivity.this, params, new HttpXUtilsManager.XUtils3Callback() {
            @Override
            public void onStart() {
                showLoading();
            }

            @Override
            public void onSuccess(String result) {
                CourseSectionsResponse mCourseSectionsResponse = JSON.parseObject(result, CourseSectionsResponse.class);

                // The "total" preference is read on every success but applied only on page 1.
                // Integer.parseInt throws if the stored string is not numeric.
                String requestTotalString = PrefUtils.getString(getApplicationContext(), "total");
                if (mCurrentPage == 1) {
                    mRequestTotal = Integer.parseInt(requestTotalString);
                }
                // A null section list leaves the rows unchanged; an empty one adds nothing.
                if (mCourseSectionsResponse.getCourseSections() != null) {
                    mCourseSections.addAll(mCourseSectionsResponse.getCourseSections());
                    mAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(TResult mTResult, String message) {
                // Any failed page after the first is rolled back. Example: page 2 fails, so
                // mCurrentPage goes 2→1 and ten items return to the budget, and the next pull-up
                // asks for page 2 again.
                if (mCurrentPage > 1) {
                    mCurrentPage--;
                    mRequestTotal = mRequestTotal + 10;
                }
                if (!TextUtils.isEmpty(message)) {
                    showToast(message);
                }
            }

            @Override
            public void onFinished() {
                // Closes the dialog opened in onStart and stops both refresh indicators, whether
                // the request succeeded or failed.
                hideLoading();
                mListView.onPullDownRefreshComplete();
                mListView.onPullUpRefreshComplete();

            }
        });
    }


    private class ChooseVideoAdapter extends AdapterBase<CourseSections> {

        protected ChooseVideoAdapter(List<CourseSections> dataList, Context context) {
            super(dataList, context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final CourseSections now = getItem(position);
            if (convertView == null) {

                convertView = getLayoutInflater().inflate(R.layout.item_choose_video_content, parent, false);

            }
            // Views are looked up on each bind, because a recycled row must have its text,
            // visibility and listener rewritten.
            LinearLayout linearLayout = (LinearLayout) convertView.findViewById(R.id.linearLayout_join);
            TextView content = (TextView) convertView.findViewById(R.id.tv_choose_content);
            content.setText(now.getName());
            // The join button is hidden for sections without a URL, so only sections with a video
            // can be returned. Visibility is set in both branches because rows are recycled.
            if (TextUtils.isEmpty(now.getUrl())) {
                linearLayout.setVisibility(View.GONE);
            } else {
                linearLayout.setVisibility(View.VISIBLE);
            }
            linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Returns this row's section id and name to the caller and finishes the
                    // activity.
                    join(now.getId(), now.getName());
                }
            });
            return convertView;
        }
    }


    @Override
    public void showLoading() {
        // A dialog that is already showing is kept, so a single hideLoading call dismisses it.
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            return;
        }
        View v = LayoutInflater.from(this).inflate(R.layout.view_loading, null);//得到加载view
        // Uses the custom loading_dialog style with the loading layout stretched to match the
        // dialog.
        mLoadingDialog = new Dialog(this, R.style.loading_dialog);//创建自定义样式dialog
        mLoadingDialog.setCancelable(false);// 不可以用“返回键”取消
        mLoadingDialog.setContentView(v, new LinearLayout.LayoutParams(//设置布局
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        mLoadingDialog.show();
    }

    @Override
    public void hideLoading() {
        // Dismisses only a showing dialog, so a call when nothing is showing does nothing.
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }
}
