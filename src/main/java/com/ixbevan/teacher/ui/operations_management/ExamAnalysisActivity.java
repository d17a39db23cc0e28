/*
 * Shows a paged list of the questions from one exam and course, with pull-down to reload and
 * pull-up to load more. The exam and course ids come from the launching intent; without both, the
 * screen shows a toast and closes. Each page request posts the ids with a page number and size,
 * and a successful response appends its questions to mExamQuestions and refreshes the adapter.
 * Only the page 1 response sets mRequestTotal, which pull-up counts down to decide when to stop.
 * The adapter renders each question by its type and links each row to two follow-up screens keyed
 * by the question id.
 */
package com.ixbevan.teacher.ui.operations_management;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zenmevan.base.AdapterBase;
import com.zenmevan.base.RequestCallBack;
import com.zenmevan.entity.BaseResponse;
import com.zenmevan.util.PrefUtils;
import com.zenmevan.widgets.pull_refresh.PullToRefreshBase;
import com.zenmevan.widgets.pull_refresh.PullToRefreshListView;
import com.ixbevan.teacher.R;
import com.ixbevan.teacher.base.BaseActionBarActivity;
import com.ixbevan.teacher.commons.BizInterface;
import com.ixbevan.teacher.entity.ExamQuestionResponse;
import com.ixbevan.teacher.entity.ExamQuestions;
import com.ixbevan.teacher.ui.querygrade.WatchAnalysisActivity;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class ExamAnalysisActivity extends BaseActionBarActivity {

    /**
     * Type codes compared against the parsed type string; comparing an int with an Integer unboxes
     * it, so these are numeric comparisons.
     */
    private static final Integer RESOURCE_CHOOSE_TYPE = 1;
    private static final Integer RESOURCE_FILL_TYPE = 2;
    private static final Integer RESOURCE_ASK_TYPE = 3;
    public static final String EXAM_ID = "exam_id";
    public static final String COURSE_ID = "course_id";
    private String exam_id;
    private String course_id;
    /**
     * Row total from the page 1 response, lowered by 10 for each further page requested.
     */
    private int mRequestTotal = 0;
    /**
     * Last page requested; pull-down resets it to 1.
     */
    private int mCurrentPage = 1;
    @Bind(R.id.lv_work_analysis)
    PullToRefreshListView mListView;
    private List<ExamQuestions> mExamQuestions;
    private ExamQuestionsAdapter mAdapter;
    private View mRootView;
    /**
     * Role number read from preferences again on each getView call.
     */
    private int number = 0;

    @Override
    protected View setMyContentView() {
        // Inflated with no parent; binding right after sets mListView, which initView uses.
        mRootView = getLayoutInflater().inflate(R.layout.activity_exam_analysis, null);
        ButterKnife.bind(this, mRootView);
        return mRootView;
    }

    @Override
    protected void initParam() {
        super.initParam();
        // With no intent there are no ids, so the screen toasts and finishes instead of loading.
        if (getIntent() != null) {
            exam_id = getIntent().getStringExtra(EXAM_ID);
            course_id = getIntent().getStringExtra(COURSE_ID);
        } else {
            showToast("无真题数据");
            finish();
        }
    }

    @Override
    protected void initView() {
        super.initView();
        setMyActionBarTitle("试题查询");
        mExamQuestions = new ArrayList<>();
        // Both ids must be non-empty; if only exam_id is set, for example, the screen toasts and
        // finishes without querying.
        if (!TextUtils.isEmpty(exam_id) && !TextUtils.isEmpty(course_id)) {
            // Page 1 with 10 rows, the same fixed page size the pull-up countdown assumes.
            queryOneCourseRealQuestions(exam_id, course_id, 1, 10);
            mListView.getRefreshableView().setDivider(null);
            mListView.setPullLoadEnabled(true);
            mListView.setPullRefreshEnabled(true);
            mListView.setHasMoreData(true);
            mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
                @Override
                public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                    mCurrentPage = 1;
                    // Rows are cleared and the adapter notified before the reload, so stale rows
                    // are not shown while page 1 is fetched.
                    if (mExamQuestions != null && mExamQuestions.size() > 0) {
                        mExamQuestions.clear();
                        mAdapter.notifyDataSetChanged();
                    }
                    // Asking for page 1 again makes the response reset mRequestTotal.
                    queryOneCourseRealQuestions(exam_id, course_id, 1, 10);
                }

                @Override
                public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                    // Pages are fixed at 10 rows, and mRequestTotal is lowered by 10 for each page
                    // asked for. With a total of 25, two pull-ups fetch pages 2 and 3, after which
                    // 5 / 10 == 0 ends paging. The total is taken only from the page 1 response.
                    if (mRequestTotal / 10 > 0) {
                        mRequestTotal = mRequestTotal - 10;
                        queryOneCourseRealQuestions(exam_id, course_id, ++mCurrentPage, 10);
                    } else {
                        mListView.onPullUpRefreshComplete();
                    }
                }
            });
            mAdapter = new ExamQuestionsAdapter(mExamQuestions, this);
            mListView.getRefreshableView().setAdapter(mAdapter);
        } else {
            showToast("无真题数据");
            finish();
        }

    }

    /**
     * pageNumber is final so the callback can tell a page 1 response, the only one that sets the
     * total.
     */
    private void queryOneCourseRealQuestions(String exam_id, String course_id, final int pageNumber, int pageSize) {
        RequestParams params = new RequestParams();
        params.put("exam_id", exam_id);
        params.put("courseid", course_id);
        params.put("pageNumber", pageNumber);
        params.put("pageSize", pageSize);
        httpPost(BizInterface.QUERY_ONE_COURSE_REAL_QUESTIONS, params,
                new RequestCallBack<ExamQuestionResponse>(this,
                        new TypeToken<BaseResponse<ExamQuestionResponse>>() {
                        }.getType()) {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
                        super.onSuccess(statusCode, headers, bytes);
                        // Only a success field equal to the string "true" counts; any other value
                        // leaves the list unchanged, while onFinish still runs.
                        if ("true".equals(getResponse().getSuccess())) {
                            if (pageNumber == 1) {
                                // The total arrives as a string; Integer.parseInt throws
                                // NumberFormatException if it is not a plain integer.
                                mRequestTotal = Integer.parseInt(getResponse().getTotal());
                            }
                            // A null question list in the attributes adds nothing and skips the
                            // refresh.
                            if (((ExamQuestionResponse) getResponse().getAttributes()).getQuestions() != null) {
                                mExamQuestions.addAll(((ExamQuestionResponse) getResponse().getAttributes()).getQuestions());
                                if (mExamQuestions.size() < 1) {
                                }
                                mAdapter.notifyDataSetChanged();
                            }
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        mListView.onPullDownRefreshComplete();
                        mListView.onPullUpRefreshComplete();
                    }
                });
    }

    /**
     * Adapter over mExamQuestions; what each row shows depends on the question's type field.
     */
    private class ExamQuestionsAdapter extends AdapterBase<ExamQuestions> {

        protected ExamQuestionsAdapter(List<ExamQuestions> dataList, Context context) {
            super(dataList, context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final ExamQuestions now = (ExamQuestions) getItem(position);
            // A row is inflated only when no recycled view is given; either way the same lookups
            // below fill it.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.item_exam_analysis_list_content, parent, false);
            }
            TextView tvText, noQuestion, knowledgePoint, ratio, analysisTotalNum;
            WebView mWebView;
            LinearLayout reform, check;
            View examView;

            tvText = obtainViewFromViewHolder(convertView, R.id.tv_messgae);
            mWebView = obtainViewFromViewHolder(convertView, R.id.tv_question);
            noQuestion = obtainViewFromViewHolder(convertView, R.id.tv_no_question);
            knowledgePoint = obtainViewFromViewHolder(convertView, R.id.tv_knowledge_point);
            ratio = obtainViewFromViewHolder(convertView, R.id.tv_ratio);
            analysisTotalNum = obtainViewFromViewHolder(convertView, R.id.tv_analysis_num);
            reform = obtainViewFromViewHolder(convertView, R.id.linearLayout_reform);
            check = obtainViewFromViewHolder(convertView, R.id.linearLayout_check);
            examView = obtainViewFromViewHolder(convertView, R.id.exam_view);

            // For roles 5, 8, 11 and 12 the reform button and the exam view are hidden.
            number = PrefUtils.getInt(getContext(), "roles_number");

            if (number == 5 || number == 8 || number == 11 || number == 12) {
                reform.setVisibility(View.GONE);
                examView.setVisibility(View.GONE);
            }

            // Question HTML loads without cache, in a single column fitted to the view width, with
            // zoom turned off.
            WebSettings ws = mWebView.getSettings();
            ws.setCacheMode(WebSettings.LOAD_NO_CACHE);
            ws.setAppCacheEnabled(true);
            ws.setSupportMultipleWindows(true);
            ws.setBuiltInZoomControls(true);
            ws.setUseWideViewPort(true);
            ws.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            ws.setLoadWithOverviewMode(true);
            ws.setSupportZoom(false);

            // Integer.parseInt throws on a non-numeric type; any type other than 1 or 2 goes to
            // the final branch.
            if (Integer.parseInt(now.getType()) == RESOURCE_CHOOSE_TYPE) {

                tvText.setText("下题图号为" + now.getQuestion_no() + "的选择题");


                // Trunk and options are joined into one HTML string; trunk "x=?" with options A
                // "1" and B "2" gives "x=?<br>A: 1<br>B: 2<br>".
                if (!TextUtils.isEmpty(now.getTrunkName())) {
                    if (now.getQuestionOptions().size() > 0) {
                        String html = now.getTrunkName() + "<br>";
                        int optionsTotal = now.getQuestionOptions().size();
                        for (int i = 0; i < optionsTotal; i++) {
                            html += now.getQuestionOptions().get(i).getAnswerOption() + ": " + now.getQuestionOptions().get(i).getContent() + "<br>";
                            mWebView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
                        }

                    } else {
                        mWebView.loadDataWithBaseURL(null, now.getTrunkName(), "text/html", "utf-8", null);
                    }
                } else {
                    // Shown when the trunk is null or empty.
                    mWebView.loadDataWithBaseURL(null, "题干为空", "text/html", "utf-8", null);
                }

                // Point names are joined with ";" and no trailing separator, so "Sets" and "Logic"
                // give "Sets;Logic"; a null or empty list shows the placeholder.
                if (now.getQuestionPoints() != null) {
                    if (now.getQuestionPoints().size() > 0) {
                        String option = "";
                        int pointsTotal = now.getQuestionPoints().size();
                        for (int i = 0; i < pointsTotal; i++) {
                            option += now.getQuestionPoints().get(i).getPointName();

                            if (i < pointsTotal - 1) {
                                option += ";";
                            }
                        }
                        knowledgePoint.setText(option);
                    } else {
                        knowledgePoint.setText("未关联");
                    }
                } else {
                    knowledgePoint.setText("未关联");
                }

                if (TextUtils.isEmpty(now.getRatio())) {
                    ratio.setText("未公布");
                } else {
                    // The ratio is a fraction string turned into a truncated percent: "0.756"
                    // gives 75%. Double.parseDouble throws on text that is not a number.
                    ratio.setText((int) (Double.parseDouble(now.getRatio()) * 100.0) + "%");
                }

                // The count is shown in parentheses, with "(0)" when absent.
                if (TextUtils.isEmpty(now.getAnalysisTotalNum())) {
                    analysisTotalNum.setText("(0)");
                } else {
                    analysisTotalNum.setText("(" + now.getAnalysisTotalNum() + ")");
                }

            } else if (Integer.parseInt(now.getType()) == RESOURCE_FILL_TYPE) {
                tvText.setText("下题图号为" + now.getQuestion_no() + "的填空题");

                // Unlike the choice branch, only null counts as missing here; an empty trunk is
                // loaded as empty HTML and the no-question label is left as it was.
                if (now.getTrunkName() != null) {
                    mWebView.loadDataWithBaseURL(null, now.getTrunkName(), "text/html", "utf-8", null);
                } else {
                    noQuestion.setVisibility(View.VISIBLE);
                    noQuestion.setText("题干为空！");
                }

                if (now.getQuestionOptions() != null) {
                    // The outer test checks question options, but the loop walks question points.
                    // The loop is skipped when points is null.
                    if (now.getQuestionOptions().size() > 0 && now.getQuestionPoints() != null) {
                        String option = "";
                        int pointsTotal = now.getQuestionPoints().size();
                        for (int i = 0; i < pointsTotal; i++) {
                            // Every name gets the suffix, the last one too: "Sets" and "Logic"
                            // give "Sets>；Logic>；".
                            option += now.getQuestionPoints().get(i).getPointName() + ">；";
                        }
                        knowledgePoint.setText(option);
                    }
                } else {
                    // The placeholder is set only when options are null; with an empty options
                    // list the knowledge-point text is not set at all.
                    knowledgePoint.setText("未关联");
                }

                if (TextUtils.isEmpty(now.getRatio())) {
                    ratio.setText("未公布");
                } else {
                    ratio.setText((int) (Double.parseDouble(now.getRatio()) * 100.0) + "%");
                }

                if (TextUtils.isEmpty(now.getAnalysisTotalNum())) {
                    analysisTotalNum.setText("(0)");
                } else {
                    analysisTotalNum.setText("(" + now.getAnalysisTotalNum() + ")");
                }
            } else {
                // Reached by type 3 and by any other value besides 1 and 2.
                tvText.setText("下题图号为" + now.getQuestion_no() + "的问答题");

                if (now.getTrunkName() != null) {
                    mWebView.loadDataWithBaseURL(null, now.getTrunkName(), "text/html", "utf-8", null);
                } else {
                    noQuestion.setVisibility(View.VISIBLE);
                    noQuestion.setText("题干为空！");
                }

                if (now.getQuestionOptions() != null) {
                    if (now.getQuestionOptions().size() > 0 && now.getQuestionPoints() != null) {
                        String option = "";
                        int pointsTotal = now.getQuestionPoints().size();
                        for (int i = 0; i < pointsTotal; i++) {
                            option += now.getQuestionPoints().get(i).getPointName() + ">；";
                        }
                        knowledgePoint.setText(option);
                    }
                } else {
                    knowledgePoint.setText("未关联 ");
                }

                if (TextUtils.isEmpty(now.getRatio())) {
                    ratio.setText("未公布");
                } else {
                    // Shown as the raw string, without the percent scaling used in the other two
                    // branches.
                    ratio.setText(now.getRatio());
                }

                if (TextUtils.isEmpty(now.getAnalysisTotalNum())) {
                    analysisTotalNum.setText("(0)");
                } else {
                    analysisTotalNum.setText("(" + now.getAnalysisTotalNum() + ")");
                }
            }

            // Listeners are set on every call so a reused row opens the question it now shows;
            // both screens get that question's id under "arg_question_id".
            reform.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(ExamAnalysisActivity.this, IParseActivity.class);
                    intent.putExtra("arg_question_id", now.getId());
                    startActivity(intent);
                }
            });

            check.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(ExamAnalysisActivity.this, WatchAnalysisActivity.class);
                    intent.putExtra("arg_question_id", now.getId());
                    startActivity(intent);
                }
            });
            return convertView;
        }
    }

}
