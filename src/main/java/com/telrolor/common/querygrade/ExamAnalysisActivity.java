/*
 * Shows a paged list of exam questions with their analysis status for one exam and course, and
 * lets the user open or edit each question's analysis. initParam reads the ids from the Intent.
 * initContentView then requests page 1 and wires the pull-to-refresh list: pull-down starts over,
 * and pull-up asks for the next page of 10. Each response is appended to mExamQuestions, which the
 * adapter reads. A local broadcast from elsewhere can force a refresh; its receiver is registered
 * in onCreate and removed in onDestroy.
 */
package com.telrolor.common.querygrade;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.zenmevan.BizInterface;
import com.zenmevan.Constants;
import com.zenmevan.activity.IParseActivity;
import com.zenmevan.base.AdapterBase;
import com.zenmevan.base.BaseActionBarActivity;
import com.zenmevan.entity.TResult;
import com.zenmevan.entity.wrongbook.ExamQuestionResponse;
import com.zenmevan.entity.wrongbook.ExamQuestions;
import com.zenmevan.net.HttpXUtilsManager;
import com.zenmevan.util.PrefUtils;
import com.zenmevan.widgets.pull_refresh.PullToRefreshBase;
import com.zenmevan.widgets.pull_refresh.PullToRefreshListView;
import com.telrolor.R;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;

/**
 * 试题解析列表
 */
public class ExamAnalysisActivity extends BaseActionBarActivity {
    private View mRootView;
    PullToRefreshListView mListView;

    /**
     * These are compared with the parsed question type in getView. Any type other than 1 or 2 goes
     * to the question-and-answer branch, so RESOURCE_ASK_TYPE is never read.
     */
    private static final Integer RESOURCE_CHOOSE_TYPE = 1;//选择题
    private static final Integer RESOURCE_FILL_TYPE = 2;//填空题
    private static final Integer RESOURCE_ASK_TYPE = 3;//问答题

    /**
     * Total item count as read from preferences after each successful first-page load. The pull-up handler
     * counts it down by one page of 10 each time it requests the next page.
     */
    private int mRequestTotal = 0;
    /**
     * This is the 1-based page sent as pageNumber. onSuccess treats page 1 as the cue to reread
     * the total count.
     */
    private int mCurrentPage = 1;
    /**
     * Set from preferences on every row bind; only getView reads it.
     */
    private int number = 0;

    private ExamQuestionsAdapter mAdapter;
    /**
     * Backing list shared with mAdapter. Requests append to it and pull-down clears it, so each
     * change is followed by notifyDataSetChanged.
     */
    private List<ExamQuestions> mExamQuestions;
    RefreshBroadcastReceiver refreshBroadcastReceiver;

    private String exam_id;
    private String course_id;
    private String exam_type;
    /**
     * Intent extra keys. EXAM_TYPE is read as an int, while the other two are read as strings.
     */
    public static final String EXAM_ID = "exam_id";
    public static final String COURSE_ID = "course_id";
    public static final String EXAM_TYPE = "exam_type";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("ACTION_REFRESH_EXAMTEST_LIST");
        refreshBroadcastReceiver = new RefreshBroadcastReceiver();
        LocalBroadcastManager.getInstance(this).registerReceiver(refreshBroadcastReceiver, intentFilter);
    }

    @Override
    protected View setMyContentView() {
        mRootView = getLayoutInflater().inflate(R.layout.activity_list, null);
        ButterKnife.bind(this, mRootView);


        return mRootView;
    }

    @Override
    protected void initParam() {
        super.initParam();
        if(getIntent() != null){
            exam_id = getIntent().getStringExtra(EXAM_ID);
            course_id =  getIntent().getStringExtra(COURSE_ID);
            // A missing int extra yields 0, which is sent to the server as the string "0".
            exam_type = String.valueOf(getIntent().getIntExtra(EXAM_TYPE,0));
        }else{
            showToast("无真题数据");
            finish();
        }

    }

    @Override
    protected void initContentView() {
        super.initContentView();
        setMyActionBarTitle("试题解析");
        mExamQuestions = new ArrayList<ExamQuestions>();

        // Both ids must be non-empty. Otherwise the activity shows a toast and finishes without
        // building the list.
        if(!TextUtils.isEmpty(exam_id) && !TextUtils.isEmpty(course_id)){
            // Loads the first page with a page size of "10".
            queryOneCourseRealQuestions(exam_id,course_id,mCurrentPage,"10",exam_type);

            mListView = (PullToRefreshListView) findViewById(R.id.listview);
            mListView.getRefreshableView().setDivider(null);
            mListView.setPullLoadEnabled(true);
            mListView.setPullRefreshEnabled(true);
            mListView.setHasMoreData(true);
            mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
                @Override
                public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                    // Going back to page 1 and emptying the list first matters for two reasons.
                    // onSuccess rereads the total, and the fresh first page replaces the old rows
                    // instead of being added after them.
                    mCurrentPage = 1;
                    if (mExamQuestions != null && mExamQuestions.size() > 0) {
                        mExamQuestions.clear();
                        mAdapter.notifyDataSetChanged();
                    }
                    queryOneCourseRealQuestions(exam_id,course_id,mCurrentPage,"10",exam_type);
                }

                @Override
                public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                    // Integer division allows one more page per full 10 items still counted. With
                    // a total of 25: the first pull-up leaves 15 and requests page 2, the second
                    // leaves 5 and requests page 3, and the third sees 5/10 = 0 and only ends the
                    // spinner.
                    if (mRequestTotal / 10 > 0) {
                        mRequestTotal = mRequestTotal - 10;
                        queryOneCourseRealQuestions(exam_id,course_id,++mCurrentPage,"10",exam_type);
                    } else {
                        mListView.onPullUpRefreshComplete();
                    }
                }
            });

            mAdapter = new ExamQuestionsAdapter(mExamQuestions, this);
            mListView.getRefreshableView().setAdapter(mAdapter);
        }else{
            showToast("无真题数据");
            finish();
        }


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(refreshBroadcastReceiver);
    }

    /**
     * Any local broadcast with action ACTION_REFRESH_EXAMTEST_LIST makes the list run
     * doPullRefreshing, so other screens can ask this list to reload.
     */
    class RefreshBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            mListView.doPullRefreshing(true, 100);
        }
    }

    /**
     * Sends the exam id, the course id under the key "courseid", the page, the page size and
     * examType. On success the returned questions are appended to mExamQuestions rather than
     * replacing it.
     */
    private void queryOneCourseRealQuestions(String exam_id, String course_id, int pageNumber, String pageSize,String exam_type) {
        RequestParams params = new RequestParams(BizInterface.QUERY_ONE_COURSE_REAL_QUESTIONS);
        params.addQueryStringParameter("exam_id", exam_id);
        params.addQueryStringParameter("courseid", course_id);
        params.addQueryStringParameter("pageNumber", pageNumber + "");
        params.addQueryStringParameter("pageSize", pageSize);
        params.addQueryStringParameter("examType", exam_type);

        HttpXUtilsManager.postHttpRequest(this, params, new HttpXUtilsManager.XUtils3Callback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String result) {
                ExamQuestionResponse examQuestionResponse = null;
                examQuestionResponse = JSON.parseObject(result, ExamQuestionResponse.class);
                // The total is read from the "total" preference only on page 1. Later pages leave
                // the count that pull-up decrements untouched.
                if (mCurrentPage == 1) {
                    mRequestTotal = Integer.parseInt(PrefUtils.getString(ExamAnalysisActivity.this, "total"));
                }


                // A null question list adds nothing. The "not published" toast appears whenever
                // the accumulated list is still empty, whichever page was requested.
                if (examQuestionResponse.getQuestions() != null) {
                    mExamQuestions.addAll(examQuestionResponse.getQuestions());
                    mAdapter.notifyDataSetChanged();
                }

                if (mExamQuestions.size() < 1) {
                    ExamAnalysisActivity.this.showToast(getResources().getString(R.string.not_pulish_exam_analysis_yet));
                }
            }

            @Override
            public void onError(TResult mTResult, String message) {
                ExamAnalysisActivity.this.showToast(message);
            }

            // Runs after both success and error, and ends both pull indicators, whichever pull
            // started the request.
            @Override
            public void onFinished() {
                mListView.onPullDownRefreshComplete();
                mListView.onPullUpRefreshComplete();
            }
        });
    }

    /**
     * Binds one ExamQuestions per row. Each bind is done in full: role visibility, WebView
     * settings, stem, knowledge points, ratio, count and click targets.
     */
    private class ExamQuestionsAdapter extends AdapterBase<ExamQuestions> {

        protected ExamQuestionsAdapter(List<ExamQuestions> dataList, Context context) {
            super(dataList, context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final ExamQuestions now = getItem(position);

            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.item_exam_analysis_list_content, parent, false);
            }

            TextView tvText = (TextView) obtainViewFromViewHolder(convertView, R.id.tv_messgae);
            WebView mWebView = (WebView) obtainViewFromViewHolder(convertView, R.id.tv_question);
            TextView noQuestion = (TextView) obtainViewFromViewHolder(convertView, R.id.tv_no_question);

            TextView knowledgePoint = (TextView) obtainViewFromViewHolder(convertView, R.id.tv_knowledge_point);
            TextView ratio = (TextView) obtainViewFromViewHolder(convertView, R.id.tv_ratio);
            TextView analysisTotalNum = (TextView) obtainViewFromViewHolder(convertView, R.id.tv_analysis_num);
            LinearLayout reform = (LinearLayout) obtainViewFromViewHolder(convertView, R.id.linearLayout_reform);
            LinearLayout check = (LinearLayout) obtainViewFromViewHolder(convertView, R.id.linearLayout_check);

            View view = obtainViewFromViewHolder(convertView, R.id.exam_view);

            // Two steps decide whether the edit control shows. First, role numbers 5, 8, 11, 12 or
            // 0 hide it. Then Constants.ROLE_TYPE overrides that: "1" or "2" show it and "3" hides
            // it. For any other ROLE_TYPE, a role number outside that list leaves visibility as
            // the view already had it.
            number = PrefUtils.getInt(getContext(), "roles_number");
            //这些角色隐藏修改解析
            if (number == 5 || number == 8 || number == 11 || number == 12 || number == 0) {
                reform.setVisibility(View.GONE);
                view.setVisibility(View.GONE);
            }

            if ("1".equals(Constants.ROLE_TYPE)) {
                reform.setVisibility(View.VISIBLE);
                view.setVisibility(View.VISIBLE);
            } else if ("2".equals(Constants.ROLE_TYPE)) {
                reform.setVisibility(View.VISIBLE);
                view.setVisibility(View.VISIBLE);
            } else if ("3".equals(Constants.ROLE_TYPE)) {
                reform.setVisibility(View.GONE);
                view.setVisibility(View.GONE);
            }


            // Applied on every bind, because convertView may be a reused row.
            WebSettings ws = mWebView.getSettings();
            ws.setCacheMode(WebSettings.LOAD_NO_CACHE);
            ws.setAppCacheEnabled(true);
            ws.setSupportMultipleWindows(true);
            ws.setBuiltInZoomControls(true);
            ws.setUseWideViewPort(true);
            ws.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            ws.setLoadWithOverviewMode(true);
            ws.setSupportZoom(false);

            // The type arrives as a string and is parsed to an int for the comparison.
            if (Integer.parseInt(now.getType()) == RESOURCE_CHOOSE_TYPE) {
                //选择题
                tvText.setText(getResources().getString(R.string.question_is) + now.getQuestion_no() + getResources().getString(R.string.select_question));

                // For a choice question the page is the stem plus one line per option. For
                // example, stem "Q" with options A "x" and B "y" becomes "Q<br>A: x<br>B: y<br>".
                if (!TextUtils.isEmpty(now.getTrunkName())) {
                    if(now.getQuestionOptions().size() > 0){
                        String html = now.getTrunkName()+"<br>";
                        int optionsTotal = now.getQuestionOptions().size();
                        for (int i =0;i<optionsTotal;i++){
                            html = html + now.getQuestionOptions().get(i).getAnswerOption() + ": "+now.getQuestionOptions().get(i).getContent() + "<br>";
                            // Each call replaces the page content, so the call made after the last
                            // option shows the complete text.
                            mWebView.loadDataWithBaseURL(null,html, "text/html", "utf-8", null);
                        }
                    }else{
                        mWebView.loadDataWithBaseURL(null, now.getTrunkName(), "text/html", "utf-8", null);
                    }
                } else {
                    mWebView.loadDataWithBaseURL(null, "题干为空", "text/html", "utf-8", null);
                }

                //关联的知识点
                if (now.getQuestionPoints() != null) {
                    if (now.getQuestionPoints().size() > 0) {
                        // Point names are joined with ";" between them. For example, "A" and "B"
                        // give "A;B", with no trailing separator.
                        String option = "";
                        int pointsTotal = now.getQuestionPoints().size();
                        for (int i = 0; i < pointsTotal; i++) {
                            option = option + now.getQuestionPoints().get(i).getPointName();
                            if(i < pointsTotal -1){
                                option = option+";";
                            }
                        }
                        knowledgePoint.setText(option);
                    } else {
                        knowledgePoint.setText(getResources().getString(R.string.no_linked));
                    }
                } else {
                    knowledgePoint.setText(getResources().getString(R.string.no_linked));
                }

                //解析的完成率
                if (TextUtils.isEmpty(now.getRatio())) {
                    ratio.setText(getResources().getString(R.string.no_publish));
                } else {
                    // The ratio is a fraction converted to a whole percent by truncation: "0.756"
                    // gives 75.6, then 75, shown as "75%".
                    ratio.setText((int)(Double.parseDouble(now.getRatio())*100) + "%");
                }

                //解析的同学数量
                if (TextUtils.isEmpty(now.getAnalysisTotalNum())) {
                    analysisTotalNum.setText("(0)");
                } else {
                    analysisTotalNum.setText("(" + now.getAnalysisTotalNum() + ")");
                }

            } else if (Integer.parseInt(now.getType()) == RESOURCE_FILL_TYPE) {
                //填空题
                tvText.setText(getResources().getString(R.string.question_is) + now.getQuestion_no() + getResources().getString(R.string.fill_question));

                // Only null counts as missing here, so an empty stem is still loaded as a blank
                // page.
                if (now.getTrunkName() != null) {
                    mWebView.loadDataWithBaseURL(null, now.getTrunkName(), "text/html", "utf-8", null);
                } else {
                    noQuestion.setVisibility(View.VISIBLE);
                    noQuestion.setText("题干为空！");
                }

                if (now.getQuestionPoints() != null) {
                    if (now.getQuestionPoints().size() > 0) {
                        String option = "";
                        int pointsTotal = now.getQuestionPoints().size();
                        for (int i = 0; i < pointsTotal; i++) {
                            // A full-width semicolon follows every name, including the last: "A"
                            // and "B" give "A；B；". An empty list leaves the text unset.
                            option = option + now.getQuestionPoints().get(i).getPointName() + "；";
                        }
                        knowledgePoint.setText(option);
                    }
                } else {
                    knowledgePoint.setText(getResources().getString(R.string.no_linked));
                }

                if (TextUtils.isEmpty(now.getRatio())) {
                    ratio.setText(getResources().getString(R.string.no_publish));
                } else {
                    // Uses the same truncating percent conversion as the choice branch.
                    ratio.setText((int)(Double.parseDouble(now.getRatio())*100) + "%");
                }

                if (TextUtils.isEmpty(now.getAnalysisTotalNum())) {
                    analysisTotalNum.setText("(0)");
                } else {
                    analysisTotalNum.setText("(" + now.getAnalysisTotalNum() + ")");
                }
            } else {
                //问答题
                tvText.setText(getResources().getString(R.string.question_is) + now.getQuestion_no() + getResources().getString(R.string.qa_question));
                // Same null-only check as the fill-in branch.
                if (now.getTrunkName() != null) {
                    mWebView.loadDataWithBaseURL(null, now.getTrunkName(), "text/html", "utf-8", null);
                } else {
                    noQuestion.setVisibility(View.VISIBLE);
                    noQuestion.setText("题干为空！");
                }

                if (now.getQuestionPoints() != null) {
                    if (now.getQuestionPoints().size() > 0) {
                        String option = "";
                        int pointsTotal = now.getQuestionPoints().size();
                        for (int i = 0; i < pointsTotal; i++) {
                            // Each name is followed by ">；", so "A" gives "A>；". An empty list
                            // leaves the text unset.
                            option = option + now.getQuestionPoints().get(i).getPointName() + ">；";
                        }
                        knowledgePoint.setText(option);
                    }
                } else {
                    knowledgePoint.setText("未关联 ");
                }

                if (TextUtils.isEmpty(now.getRatio())) {
                    ratio.setText(getResources().getString(R.string.no_publish));
                } else {
                    // Unlike the other two types, the ratio is shown as the raw string, not as a
                    // percent.
                    ratio.setText(now.getRatio());
                }

                if (TextUtils.isEmpty(now.getAnalysisTotalNum())) {
                    analysisTotalNum.setText("(0)");
                } else {
                    analysisTotalNum.setText("(" + now.getAnalysisTotalNum() + ")");
                }
            }

            // Listeners are rebound on each bind, so a click uses this row's question even when
            // the view is recycled.
            reform.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //修改解析
                    Intent intent = new Intent(ExamAnalysisActivity.this, IParseActivity.class);
                    intent.putExtra("arg_question_id", now.getId());
                    ExamAnalysisActivity.this.startActivity(intent);
                }
            });

            check.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //查看解析
                    Intent intent = new Intent(ExamAnalysisActivity.this, WatchAnalysisActivity.class);
                    // Tells the analysis screen that it was opened from this list.
                    intent.putExtra("isFromExamAnalysis", true);
                    intent.putExtra("arg_question_id", now.getId());
                    ExamAnalysisActivity.this.startActivity(intent);
                }
            });
            return convertView;
        }
    }
}
