/*
 * Shows a paged list of one assignment's questions with their statistics, loaded from the server
 * ten at a time. initParam reads the assignment id from the intent. initContentView then requests
 * the first page and wires pull-down to restart from page 1 and pull-up to fetch the next page.
 * Each successful response appends its questions to mWorkAnalysis, which the adapter renders, and
 * the request's finish callback ends both pull animations. How far pull-up may go is bounded by
 * mRequestTotal, read from a stored preference when page 1 arrives and lowered by ten for each
 * further page requested.
 */
package com.ixbevan.teacher.ui.operations_management;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.zenmevan.BizInterface;
import com.zenmevan.activity.IParseActivity;
import com.zenmevan.base.AdapterBase;
import com.zenmevan.base.BaseActionBarActivity;
import com.zenmevan.entity.TResult;
import com.zenmevan.net.HttpXUtilsManager;
import com.zenmevan.util.ImageLoaderUtil;
import com.zenmevan.util.PrefUtils;
import com.zenmevan.widgets.pull_refresh.PullToRefreshBase;
import com.zenmevan.widgets.pull_refresh.PullToRefreshListView;
import com.ixbevan.teacher.R;
import com.ixbevan.teacher.entity.WorkAnalysisQuestion;
import com.ixbevan.teacher.entity.WorkAnalysisResponse;
import com.ixbevan.teacher.ui.querygrade.WatchAnalysisActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;

/**
 * 作业分析
 */
public class WorkAnalysisActivity extends BaseActionBarActivity {

    /**
     * Intent extra key under which callers pass the assignment id; CustomWebViewClient fills it
     * from a web link.
     */
    public static final String ARG_ASSIGNMENT_ID = "arg_assignment_id";//作业id

    @Bind(R.id.lv_work_analysis)
    PullToRefreshListView mListView;

    private String mAssignmentId; //作业id
    private WorkAnalysisAdapter mAdapter;

    private View mRootView;

    private List<WorkAnalysisQuestion> mWorkAnalysis;

    /**
     * Items not yet covered by the pages after the first; set from the "total" preference on each
     * page 1 success and lowered by ten on each pull-up that sends a request.
     */
    private int mRequestTotal = 0;
    private int mCurrentPage = 1;//当前页码

    /**
     * Role code read from preferences on each getView call; certain codes hide the correction
     * entry in every row.
     */
    private int number = 0;

    @Override
    protected View setMyContentView() {
        // ButterKnife fills mListView from this root through the generated binder.
        mRootView = getLayoutInflater().inflate(R.layout.activity_work_analysis, null);
        ButterKnife.bind(this, mRootView);
        return mRootView;
    }

    @Override
    protected void initParam() {
        super.initParam();
        // Reads the assignment id that every getQuestions call sends; without an intent the screen
        // reports the blank id and finishes.
        if (getIntent() != null) {
            mAssignmentId = getIntent().getStringExtra(ARG_ASSIGNMENT_ID);
        } else {
            showToast(getResources().getString(R.string.analysis_id_is_blank));
            finish();
        }
    }

    @Override
    protected void initContentView() {
        super.initContentView();
        setMyActionBarTitle(getResources().getString(R.string.homework_analysis_title));

        // The list must exist before the first response appends to it and before the adapter is
        // built from it below.
        mWorkAnalysis = new ArrayList<WorkAnalysisQuestion>();

        //    is_need_answer 是否需要答案
        getQuestions(mAssignmentId, false, 1, "10");

        mListView.getRefreshableView().setDivider(null);
        mListView.setPullLoadEnabled(true);
        mListView.setPullRefreshEnabled(true);
        // Paging starts as if more data exists; pull-up then checks mRequestTotal before actually
        // requesting.
        mListView.setHasMoreData(true);
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Emptying the list and notifying first keeps the fresh page 1 results from being
                // appended after stale rows.
                if (mWorkAnalysis != null && mWorkAnalysis.size() > 0) {
                    mWorkAnalysis.clear();
                    mAdapter.notifyDataSetChanged();
                }
                // Later pull-ups count from page 2 again; mRequestTotal is reset when the page 1
                // response arrives.
                mCurrentPage = 1;
                getQuestions(mAssignmentId, false, 1, "10");
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

                // Integer division decides. With a total of 25, the first pull-up sees 2, leaves
                // 15 and requests page 2. The second sees 1, leaves 5 and requests page 3. The
                // third sees 0 and only ends the pull animation.
                if (mRequestTotal / 10 > 0) {
                    mRequestTotal = mRequestTotal - 10;
                    // Pre-increment advances the stored page before it is sent, so the value sent
                    // is the page after the last one requested.
                    getQuestions(mAssignmentId, false, ++mCurrentPage, "10");
                } else {
                    mListView.onPullUpRefreshComplete();
                }

            }
        });
        mAdapter = new WorkAnalysisAdapter(mWorkAnalysis, this);
        mListView.getRefreshableView().setAdapter(mAdapter);

    }

    /**
     * Sends the assignment id, answer flag, page number and page size as query parameters on a
     * POST; the flag and page become strings such as "false" and "2". pageNumber is final so the
     * callback can tell the first page from later ones.
     */
    private void getQuestions(String assignment_id, Boolean is_need_answer, final int pageNumber, String pageSize) {
        RequestParams params = new RequestParams(BizInterface.GET_QUESTIONS_BY_ASSIGNMENT_ID);
        params.addQueryStringParameter("assignment_id", assignment_id);
        params.addQueryStringParameter("is_need_answer", is_need_answer + "");
        params.addQueryStringParameter("pageNumber", pageNumber + "");
        params.addQueryStringParameter("pageSize", pageSize);

        HttpXUtilsManager.postHttpRequest(this, params, new HttpXUtilsManager.XUtils3Callback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(final String result) {
                // Parses the body with fastjson; the questions are read from the response's
                // attributes.
                WorkAnalysisResponse workAnalysisResponse = JSON.parseObject(result, WorkAnalysisResponse.class);
                // The total comes from the "total" preference rather than from the response, with
                // the first page only; an empty or non-numeric value makes parseInt throw here.
                if (pageNumber == 1) {
                    mRequestTotal = Integer.parseInt(PrefUtils.getString(getApplicationContext(), "total"));
                }
                // A null question list adds nothing, and the view is not notified.
                if (workAnalysisResponse.getAttributes().getWorkAnalysisQuestions() != null) {
                    mWorkAnalysis.addAll(workAnalysisResponse.getAttributes().getWorkAnalysisQuestions());
                    mAdapter.notifyDataSetChanged();
                }
            }

            // Failures leave the list unchanged.
            @Override
            public void onError(TResult mTResult, String message) {
            }

            @Override
            public void onFinished() {
                // Both directions are completed because this one callback serves the initial load,
                // pull-down and pull-up alike.
                mListView.onPullDownRefreshComplete();
                mListView.onPullUpRefreshComplete();
            }
        });
    }

    //作业分析内容适配器
    private class WorkAnalysisAdapter extends AdapterBase<WorkAnalysisQuestion> {

        /**
         * Wraps the activity's question list; getView builds each row from the item at its
         * position.
         */
        protected WorkAnalysisAdapter(List<WorkAnalysisQuestion> dataList, Context context) {
            super(dataList, context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Kept final so the click listeners below act on this row's question.
            final WorkAnalysisQuestion now = (WorkAnalysisQuestion) getItem(position);
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.item_work_analysis_list_content, parent, false);
            }
            TextView tvText = (TextView) obtainViewFromViewHolder(convertView, R.id.tv_messgae);
            ImageView imResource = (ImageView) obtainViewFromViewHolder(convertView, R.id.iv_wrong);
            TextView tvRatio = (TextView) obtainViewFromViewHolder(convertView, R.id.tv_ratio);
            TextView analysisTotalNum = (TextView) obtainViewFromViewHolder(convertView, R.id.tv_analysis_num);
            LinearLayout reform = (LinearLayout) obtainViewFromViewHolder(convertView, R.id.linearLayout_reform);
            LinearLayout check = (LinearLayout) obtainViewFromViewHolder(convertView, R.id.linearLayout_check);
            View view = (View) obtainViewFromViewHolder(convertView,R.id.exam_view);

            //   这些角色不显示改正入口
            number = PrefUtils.getInt(getContext(), "roles_number");
            // Role codes 5, 8, 11 and 12 hide the correction entry and the exam_view divider; with
            // a stored code of 8, only the view-analysis entry remains.
            if (number == 5 || number == 8 || number == 11 || number == 12) {
                reform.setVisibility(View.GONE);
                view.setVisibility(View.GONE);
            }

            //   type 1选择 2填空 其他问答
            if (now.getType().equals("1")) {
                // Row text is the question prefix, the question number and a type label: type "1"
                // gets the choice label, "2" the fill-in label, and any other value the
                // question-and-answer label.
                tvText.setText(getResources().getString(R.string.question_is) + now.getQuestion_no() + getResources().getString(R.string.select_question));
            } else if (now.getType().equals("2")) {
                tvText.setText(getResources().getString(R.string.question_is) + now.getQuestion_no() + getResources().getString(R.string.fill_question));
            } else {
                tvText.setText(getResources().getString(R.string.question_is) + now.getQuestion_no() + getResources().getString(R.string.qa_question));
            }
            // The picture is fetched only when the loader setting allows it, using the server path
            // built from the resource url.
            if (ImageLoaderUtil.getIsLoadPicture()) {
                ImageLoader.getInstance().displayImage(ImageLoaderUtil.getServerImagePath(now.getResource_url()), imResource, ImageLoaderUtil.getDefaultImageOptions());
            }
            // An empty or null ratio shows the not-published text instead.
            if (!TextUtils.isEmpty(now.getRatio())) {
                tvRatio.setText(now.getRatio());
            } else {
                tvRatio.setText(getResources().getString(R.string.no_publish));
            }

            // The count is shown in parentheses, so "12" becomes "(12)", and empty or null shows
            // "(0)".
            if (TextUtils.isEmpty(now.getAnalysisTotalNum())) {
                analysisTotalNum.setText("(0)");
            } else {
                analysisTotalNum.setText("(" + now.getAnalysisTotalNum() + ")");
            }

            //        我要改正，跳转到解析页面
            reform.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The correction entry opens IParseActivity with this question's id under
                    // arg_question_id.
                    Intent intent = new Intent(WorkAnalysisActivity.this, IParseActivity.class);
                    intent.putExtra("arg_question_id", now.getId());
                    startActivity(intent);
                }
            });

            //        查看解析
            check.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The view-analysis entry opens WatchAnalysisActivity with the same key and
                    // question id.
                    Intent intent = new Intent(WorkAnalysisActivity.this, WatchAnalysisActivity.class);
                    intent.putExtra("arg_question_id", now.getId());
                    startActivity(intent);
                }
            });
            return convertView;
        }
    }
}
