/*
 * Shows a teacher a paged list of per-class results for one test report, loaded from the
 * report-detail endpoint into a pull-to-refresh list. Paging runs on queryStartId: the value "-1"
 * asks for the first page, sends no cursor and clears the list when the response arrives, while
 * any other value is the cursor the previous response returned. Each response also refreshes the
 * weekly test count and stores reportType, which the right-bar action forwards with reportId to
 * the class comparison screen. Each row shows rank, score, option counts and change indicators,
 * and opens the rank or group analysis screen for that class report.
 */
package com.telrolor.teacher.classtest;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.zenmevan.BizInterface;
import com.zenmevan.base.AdapterBase;
import com.zenmevan.base.BaseActionBarActivity;
import com.zenmevan.entity.TResult;
import com.zenmevan.net.HttpXUtilsManager;
import com.zenmevan.widgets.RankItem;
import com.zenmevan.widgets.custom_dialog.DialogOneButton;
import com.zenmevan.widgets.pull_refresh.PullToRefreshBase;
import com.zenmevan.widgets.pull_refresh.PullToRefreshListView;
import com.telrolor.R;
import com.telrolor.teacher.classtest.entity.ReportDetail;
import com.telrolor.teacher.classtest.entity.ReportDetailResponse;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;

/**
 * <p>Description: 在线测试->查看报告页面<p>
 */

public class ClassTestCheckReportActivity extends BaseActionBarActivity {
    private PullToRefreshListView mListView;
    private ReportDetailAdapter mAdapter;
    private TextView weeklyTimesTv;
    /**
     * Paging cursor where "-1" means first page; reset by pull-down and replaced by the cursor
     * from each successful response.
     */
    private String queryStartId = "-1";
    /**
     * The adapter is built on this same list instance, so clear() and addAll() followed by
     * notifyDataSetChanged() are how rows reach the screen.
     */
    private List<ReportDetail> reportDetails = new ArrayList<>();
    private String reportId;
    /**
     * Filled only by a successful response; until then the comparison screen is opened with a null
     * reportType extra.
     */
    private String reportType;

    @Override
    protected View setMyContentView() {
        return getLayoutInflater().inflate(R.layout.activity_class_test_check_report, null);
    }

    @Override
    protected void initContentView() {
        super.initContentView();
        setMyActionBarTitle(getString(R.string.report_check_report));
        setMyRightTextView(getString(R.string.report_class_compare));

        // Kept so every page request and the comparison screen use the same report.
        reportId = getIntent().getStringExtra("reportId");

        weeklyTimesTv = (TextView) findViewById(R.id.report_test_times_in_week_tv);
        // Shows a count of "0" until the first response replaces it with the server's count.
        weeklyTimesTv.setText(String.format(getString(R.string.report_test_times_in_week), "0"));

        mListView = (PullToRefreshListView) findViewById(R.id.report_test_list_view);
        mListView.setPullLoadEnabled(true);
        mListView.setPullRefreshEnabled(true);
        // This is the only call that sets this flag, so pull-up paging stays available whatever
        // the server returns.
        mListView.setHasMoreData(true);

        mAdapter = new ReportDetailAdapter(reportDetails, this);
        mListView.getRefreshableView().setAdapter(mAdapter);
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Resetting the cursor makes the next request omit queryStartId and makes
                // onSuccess clear the old rows. The old rows stay visible until that response
                // arrives.
                queryStartId = "-1";
                getReportDetail();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Sends the current cursor; if no page has loaded yet it is still "-1", so this
                // fetches the first page.
                getReportDetail();
            }
        });

        // First load, with queryStartId still at its initial "-1".
        getReportDetail();

    }

    @Override
    public void clickMyRightTextView() {
        Intent intent = new Intent(ClassTestCheckReportActivity.this, ClassTestCompareActivity.class);
        intent.putExtra("reportId", reportId);
        intent.putExtra("reportType", reportType);
        startActivity(intent);
    }

    private void getReportDetail() {
        RequestParams params = new RequestParams(BizInterface.CLASS_TEST_GET_REPORT_DETAIL_CLASS);
        params.addQueryStringParameter("reportId", reportId);
        // The cursor is sent only after a page has loaded, so the first request carries reportId
        // alone.
        if (!queryStartId.equals("-1")) {
            params.addQueryStringParameter("queryStartId", queryStartId);
        }
        HttpXUtilsManager.postHttpRequest(this, params, new HttpXUtilsManager.XUtils3Callback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String result) {
                ReportDetailResponse reportDetailResponse = JSON.parseObject(result, ReportDetailResponse.class);

                // This must run before queryStartId is overwritten below. Otherwise it would test
                // the new cursor, and a refresh would append a duplicate first page instead of
                // replacing the list.
                if (queryStartId.equals("-1")) {
                    reportDetails.clear();
                }
                reportType = reportDetailResponse.getAttributes().getReportType();
                weeklyTimesTv.setText(String.format(getString(R.string.report_test_times_in_week), reportDetailResponse.getAttributes().getCeNumber()));
                // Stores the server's cursor for the next pull-up request; the adapter list is
                // appended to, never replaced, on those pages.
                queryStartId = reportDetailResponse.getQueryStartId();
                reportDetails.addAll(reportDetailResponse.getRows());
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(TResult mTResult, String message) {

            }

            @Override
            public void onFinished() {
                // Both completion calls are made because the callback cannot tell whether a
                // pull-down or a pull-up started the request.
                mListView.onPullDownRefreshComplete();
                mListView.onPullUpRefreshComplete();
            }
        });

    }

    /**
     * Binds ReportDetail rows from the shared list to item_check_report views. A new view is
     * inflated only when no recycled view is offered.
     */
    private class ReportDetailAdapter extends AdapterBase<ReportDetail> {


        protected ReportDetailAdapter(List<ReportDetail> dataList, Context context) {
            super(dataList, context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.item_check_report, parent, false);
            }
            final TextView rakingTv = (TextView) obtainViewFromViewHolder(convertView, R.id.report_raking_img);
            final TextView classNameTv = (TextView) obtainViewFromViewHolder(convertView, R.id.report_class_name_tv);
            TextView testTimesTv = (TextView) obtainViewFromViewHolder(convertView, R.id.report_test_times_tv);
            RankItem rakingCompare = (RankItem) obtainViewFromViewHolder(convertView, R.id.report_rating_compare_tv);
            TextView scoreTv = (TextView) obtainViewFromViewHolder(convertView, R.id.report_score_tv);
            TextView discountScoreTv = (TextView) obtainViewFromViewHolder(convertView, R.id.report_discount_score_tv);
            TextView optionA = (TextView) obtainViewFromViewHolder(convertView, R.id.report_option_a_tv);
            TextView optionB = (TextView) obtainViewFromViewHolder(convertView, R.id.report_option_b_tv);
            TextView optionC = (TextView) obtainViewFromViewHolder(convertView, R.id.report_option_c_tv);
            TextView optionD = (TextView) obtainViewFromViewHolder(convertView, R.id.report_option_d_tv);
            RankItem optionACompare = (RankItem) obtainViewFromViewHolder(convertView, R.id.report_option_a_compare);
            RankItem optionBCompare = (RankItem) obtainViewFromViewHolder(convertView, R.id.report_option_b_compare);
            RankItem optionCCompare = (RankItem) obtainViewFromViewHolder(convertView, R.id.report_option_c_compare);
            RankItem optionDCompare = (RankItem) obtainViewFromViewHolder(convertView, R.id.report_option_d_compare);
            RelativeLayout rakingInClass = (RelativeLayout) obtainViewFromViewHolder(convertView, R.id.report_raking_in_class_rl);
            RelativeLayout analysesInGroup = (RelativeLayout) obtainViewFromViewHolder(convertView, R.id.report_analyses_in_group_rl);

            final ReportDetail item = getItem(position);


            String raking = item.getRank();
            // Clears text left by a recycled view. Ranks "1" to "3" show only a medal background,
            // so a reused row would otherwise keep an old rank number on top of it.
            rakingTv.setText("");

            // Ranks are compared as strings: "2" shows the second-place image with no text, while
            // "7" shows the text "7" on the gray hollow rectangle.
            if (raking.equals("1")) {
                rakingTv.setBackgroundResource(R.mipmap.ic_raking_first);
            } else if (raking.equals("2")) {
                rakingTv.setBackgroundResource(R.mipmap.ic_raking_second);
            } else if (raking.equals("3")) {
                rakingTv.setBackgroundResource(R.mipmap.ic_raking_third);
            } else {
                rakingTv.setText(raking);
                rakingTv.setBackgroundResource(R.drawable.rounded_rectangle_gray_hollow);
            }

            classNameTv.setText(item.getClassName());
            testTimesTv.setText(String.format(getString(R.string.report_test_times), item.getCeNumber()));

            rakingCompare.setRankChangeCount(item.getRankCompare());

            // The points string is parsed as a float and cast to int, which drops the fraction:
            // "87.9" shows as 87, "-0.5" as 0. Non-numeric text throws NumberFormatException.
            int score = (int) Float.parseFloat(item.getAtPoints());
            scoreTv.setText((String.valueOf(score)));
            // The dialog text is a fixed string resource, so every row shows the same explanation.
            // The listener is replaced on each bind.
            discountScoreTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final DialogOneButton dialog = new DialogOneButton(ClassTestCheckReportActivity.this);
                    dialog.setTitle(getString(R.string.report_discount_score_hint));
                    dialog.setIconVisible(View.GONE);
                    dialog.setMaxLinesOfTitle(5);
                    dialog.setPositiveButtonName(getString(R.string.confirm));
                    dialog.setOnPositiveListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                }
            });

            optionA.setText(String.format(getString(R.string.class_test_a_num), item.getOptionA()));
            optionB.setText(String.format(getString(R.string.class_test_b_num), item.getOptionB()));
            optionC.setText(String.format(getString(R.string.class_test_c_num), item.getOptionC()));
            optionD.setText(String.format(getString(R.string.class_test_d_num), item.getOptionD()));

            optionACompare.setRankChangeCount(item.getOptionCompareA());
            optionBCompare.setRankChangeCount(item.getOptionCompareB());
            optionCCompare.setRankChangeCount(item.getOptionCompareC());
            optionDCompare.setRankChangeCount(item.getOptionCompareD());

            // The listener captures this bind's final item, so a tap on a recycled view opens the
            // class report now shown, not the one shown earlier.
            rakingInClass.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(ClassTestCheckReportActivity.this, ClassTestRankForTeacherActivity.class);
                    intent.putExtra("reportId", item.getClassReportId());
                    startActivity(intent);
                }
            });


            analysesInGroup.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(ClassTestCheckReportActivity.this, ClassTestGroupAnalystForTeachActivity.class);
                    // The rank screen receives only the class report id, while the group analysis
                    // screen also needs classId.
                    intent.putExtra("reportId", item.getClassReportId());
                    intent.putExtra("classId", item.getClassId());
                    startActivity(intent);
                }
            });
            return convertView;
        }
    }

}
