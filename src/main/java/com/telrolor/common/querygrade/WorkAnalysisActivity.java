/*
 * Lists the questions of one assignment in a pull-to-refresh list, ten per page, and opens a
 * question's analysis page when its check area is tapped. initParam reads the assignment id, and
 * initContentView requests page 1 and wires up the refresh listener and the adapter. getQuestions
 * posts the paged request and appends the parsed questions to the shared mWorkAnalysis list that
 * the adapter displays. mCurrentPage and mRequestTotal, the count still to page through, decide
 * whether a pull-up fetches another page.
 */
package com.telrolor.common.querygrade;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.zenmevan.BizInterface;
import com.zenmevan.base.AdapterBase;
import com.zenmevan.base.BaseActionBarActivity;
import com.zenmevan.entity.TResult;
import com.zenmevan.entity.wrongbook.WorkAnalysisQuestion;
import com.zenmevan.entity.wrongbook.WorkAnalysisResponse;
import com.zenmevan.net.HttpXUtilsManager;
import com.zenmevan.util.ImageLoaderUtil;
import com.zenmevan.util.PrefUtils;
import com.zenmevan.widgets.pull_refresh.PullToRefreshBase;
import com.zenmevan.widgets.pull_refresh.PullToRefreshListView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.telrolor.R;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;

/*
   作业解析 展示详情
 */
public class WorkAnalysisActivity extends BaseActionBarActivity {

    /**
     * Intent extra key under which callers pass the assignment id that initParam reads.
     */
    public static final String ARG_ASSIGNMENT_ID = "arg_assignment_id";

    PullToRefreshListView mListView;

    private View mRootView;

    private WorkAnalysisAdapter mAdapter;
    private String mAssignmentId;

    /**
     * The number of questions still to page through; it is reset from the stored "total"
     * preference each time page 1 succeeds, and cut by 10 for each pull-up request.
     */
    private int mRequestTotal = 0;
    private int mCurrentPage = 1;
    private List<WorkAnalysisQuestion> mWorkAnalysis;

    @Override
    protected View setMyContentView() {
        mRootView = this.getLayoutInflater().inflate(
                R.layout.activity_work_analysis, null);
        mListView = (PullToRefreshListView) mRootView.findViewById(R.id.lv_work_analysis);
        return mRootView;

    }

    @Override
    protected void initParam() {
        super.initParam();
        // The image loader is configured here, before the adapter's getView calls
        // ImageLoader.getInstance().
        ImageLoaderUtil.initImageLoaderConfig(this);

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
        mWorkAnalysis = new ArrayList<>();
        // The first page is requested before the list is configured; its results arrive through
        // the callback, which appends to the mWorkAnalysis list created just above.
        getQuestions(mAssignmentId, false, 1, "10");


        mListView.getRefreshableView().setDivider(null);
        // 设置下拉刷新模式 (both)
        mListView.setPullLoadEnabled(true);
        mListView.setPullRefreshEnabled(true);
        mListView.setHasMoreData(true);
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down empties the list before refetching, so page 1 replaces the rows
                // instead of duplicating them; resetting mCurrentPage to 1 makes onSuccess reload
                // mRequestTotal.
                if (mWorkAnalysis != null && mWorkAnalysis.size() > 0) {
                    mWorkAnalysis.clear();
                    mAdapter.notifyDataSetChanged();
                }
                mCurrentPage = 1;
                getQuestions(mAssignmentId, false, 1, "10");


            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

                // Uses integer division. With a total of 25, the first pull-up sees 2, leaves 15
                // and asks for page 2; the next sees 1, leaves 5 and asks for page 3; the third
                // sees 0 and only ends the pull-up spinner.
                if (mRequestTotal / 10 > 0) {
                    mRequestTotal = mRequestTotal - 10;


                    // The pre-increment makes the request carry the new page number and keeps
                    // mCurrentPage above 1, so onSuccess does not reload the total.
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
     * Rows are bound from the list shared with the activity, so new pages appear by appending to
     * mWorkAnalysis and calling notifyDataSetChanged.
     */
    private class WorkAnalysisAdapter extends AdapterBase<WorkAnalysisQuestion> {


        protected WorkAnalysisAdapter(List<WorkAnalysisQuestion> dataList, Context context) {
            super(dataList, context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            final WorkAnalysisQuestion now = getItem(position);
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.item_work_analysis_list_content,
                        parent, false);
            }
            // The row view is reused whenever convertView is non-null, and its child views are
            // fetched through the base adapter's holder helper.
            TextView tvText = obtainViewFromViewHolder(convertView,
                    R.id.tv_messgae);
            ImageView imResource = obtainViewFromViewHolder(convertView,
                    R.id.iv_wrong);
            TextView analysisTotalNum = obtainViewFromViewHolder(convertView,
                    R.id.tv_analysis_num);
            LinearLayout check = obtainViewFromViewHolder(convertView, R.id.linearLayout_check);

            // Type "1" and type "2" select their own question-type labels; any other type value
            // gets the Q&A label.
            if (now.getType().equals("1")) {
                tvText.setText(getResources().getString(R.string.question_is) + now.getQuestion_no() + getResources().getString(R.string.select_question));
            } else if (now.getType().equals("2")) {
                tvText.setText(getResources().getString(R.string.question_is) + now.getQuestion_no() + getResources().getString(R.string.fill_question));
            } else {
                tvText.setText(getResources().getString(R.string.question_is) + now.getQuestion_no() + getResources().getString(R.string.qa_question));
            }

            // Images are loaded only when the picture setting allows; otherwise the image view is
            // left untouched.
            if (ImageLoaderUtil.getIsLoadPicture()) {
                ImageLoader.getInstance().displayImage(ImageLoaderUtil.getServerImagePath(now.getResource_url()),
                        imResource, ImageLoaderUtil.getDefaultImageOptions());
            }

            // An empty or null count is shown as (0); a count of "7" is shown as (7).
            if (TextUtils.isEmpty(now.getAnalysisTotalNum())) {
                analysisTotalNum.setText("(" + 0 + ")");
            } else {
                analysisTotalNum.setText("(" + now.getAnalysisTotalNum() + ")");
            }

            // A new listener is attached on every bind, so a click always uses the question bound
            // to this row.
            check.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent toWatchAnalysis = new Intent(WorkAnalysisActivity.this, WatchAnalysisActivity.class);
                    toWatchAnalysis.putExtra(WatchAnalysisActivity.ARG_QUESTION_ID, now.getId());
                    startActivity(toWatchAnalysis);
                }
            });
            return convertView;
        }
    }

    /**
     * The page size is passed as a string, and is_need_answer is sent as the text "true" or
     * "false"; all parameters go as query-string parameters on a POST.
     */
    private void getQuestions(String assignment_id, Boolean is_need_answer, int pageNumer, String pageSize) {
        RequestParams requestParams = new RequestParams(BizInterface.GET_QUESTIONS_BY_ASSIGNMENT_ID);
        requestParams.addQueryStringParameter("assignment_id", assignment_id);
        requestParams.addQueryStringParameter("is_need_answer", is_need_answer + "");
        requestParams.addQueryStringParameter("pageNumber", pageNumer + "");
        requestParams.addQueryStringParameter("pageSize", pageSize);

        HttpXUtilsManager.postHttpRequest(this, requestParams, new HttpXUtilsManager.XUtils3Callback() {
            @Override
            public void onSuccess(String result) {


                WorkAnalysisResponse workAnalysisResponse = JSON.parseObject(result, WorkAnalysisResponse.class);
                if (mCurrentPage == 1) {
                    // The total comes from the stored "total" preference, not from this response,
                    // and it is read only for page 1.
                    mRequestTotal = Integer.parseInt(PrefUtils.getString(getApplicationContext(), "total"));
                }
                mWorkAnalysis.addAll(workAnalysisResponse.getWorkAnalysisQuestions());
                mAdapter.notifyDataSetChanged();

            }

            // An error adds nothing to the list; onFinished still clears the refresh indicators.
            @Override
            public void onError(TResult mTResult, String result) {

            }

            @Override
            public void onStart() {

            }

            @Override
            public void onFinished() {
                // Both indicators are completed whichever pull triggered the request, and also
                // after the initial load.
                mListView.onPullDownRefreshComplete();
                mListView.onPullUpRefreshComplete();
            }

        });


    }

}
