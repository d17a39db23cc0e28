/*
 * Shows a class-test report: it reads a report id from the launching Intent, fetches per-course
 * report rows over HTTP, and renders them as a radar chart plus one inflated card per course.
 * initContentView first draws the chart with whatever data exists (none at startup, so only
 * placeholder subjects at zero), then starts the request. onSuccess appends the rows, updates the
 * test-count text and report type, redraws the chart and adds the cards. The subjects, scores and
 * lastScores lists are parallel by index and are shared by improveData, setRadarData and the
 * x-axis label formatter. Card taps open a score hint dialog, a class ranking screen (teacher or
 * student variant) or a group analysis screen.
 */
package com.telrolor.common.classtest;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.zenmevan.BizInterface;
import com.zenmevan.base.BaseActionBarActivity;
import com.zenmevan.entity.TResult;
import com.zenmevan.net.HttpXUtilsManager;
import com.zenmevan.util.PackageUtil;
import com.zenmevan.widgets.RankItem;
import com.zenmevan.widgets.custom_dialog.DialogOneButton;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.RadarChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.RadarData;
import com.github.mikephil.charting.data.RadarDataSet;
import com.github.mikephil.charting.data.RadarEntry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IRadarDataSet;
import com.telrolor.R;
import com.telrolor.common.classtest.entity.StuReportDetail;
import com.telrolor.common.classtest.entity.StuReportDetailResponse;
import com.telrolor.teacher.classtest.ClassTestRankForTeacherActivity;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;

/**
 * 测验报告
 */

public class ClassTestReportActivity extends BaseActionBarActivity {
    /**
     * Container that receives one card per report row in addListItem; cards are only appended,
     * never removed.
     */
    private LinearLayout mainView;

    private TextView weeklyTv;
    private RadarChart mRadarChart;

    /**
     * "0" selects the weekly legend labels in setRadarData and any other value selects monthly
     * ones; it is replaced by the server's report type on success.
     */
    private String reportType = "0";
    /**
     * Rows from the server; onSuccess uses addAll, so each successful response adds to what is
     * already here.
     */
    private List<StuReportDetail> reportDetails = new ArrayList<>();
    /**
     * Index i of subjects, scores and lastScores describes the same radar axis; all three must
     * stay the same length, because setRadarData reads scores and lastScores for every index of
     * subjects.
     */
    private List<String> subjects = new ArrayList<>();
    private List<Float> scores = new ArrayList<>();
    private List<Float> lastScores = new ArrayList<>();
    /**
     * reportId is sent with the request and forwarded to every screen opened from the cards.
     */
    private String  reportId,courseId;

    @Override
    protected View setMyContentView() {
        return getLayoutInflater().inflate(R.layout.activity_class_test_report, null);
    }

    @Override
    protected void initContentView() {
        super.initContentView();
        setMyActionBarTitle(getString(R.string.report_check_report));
        reportId=getIntent().getStringExtra("reportId");
        courseId=getIntent().getStringExtra("courseId");
        mainView = (LinearLayout) findViewById(R.id.report_main_ll);
        weeklyTv = (TextView) findViewById(R.id.report_weekly_times_tv);
        // Shows a count of "0" until the response supplies the real number.
        weeklyTv.setText(String.format(getString(R.string.report_test_times_in_week), "0"));

        mRadarChart = (RadarChart) findViewById(R.id.report_radar_chart);
        // Drawn before any data arrives, so with no rows the chart shows the three placeholder
        // subjects at zero instead of staying empty.
        initRadarChart();

        // Asynchronous; the chart is rebuilt and the cards added in onSuccess.
        getReportDetail();

    }

    /**
     * Rebuilds the parallel lists from reportDetails, then appends whichever of three fixed
     * subjects is missing so the radar always has at least three axes. With no rows the lists are
     * not cleared, so a repeat call keeps earlier entries, and the contains checks stop the fixed
     * subjects being added twice. Example: rows for one other course give four axes, that course
     * plus the three fixed ones at 0.
     */
    private void improveData() {
        if (reportDetails.size() > 0) {
            subjects.clear();
            scores.clear();
            lastScores.clear();

            for (StuReportDetail reportDetail : reportDetails) {
                subjects.add(reportDetail.getCourseName());

                // An empty or missing score counts as 0, so each list gains exactly one value per
                // row; a non-numeric string makes parseFloat throw NumberFormatException.
                if (!TextUtils.isEmpty(reportDetail.getAtPoints()))
                    scores.add(Float.parseFloat(reportDetail.getAtPoints()));
                else scores.add(0f);

                if (!TextUtils.isEmpty(reportDetail.getLastAtPoints()))
                    lastScores.add(Float.parseFloat(reportDetail.getLastAtPoints()));
                else lastScores.add(0f);
            }
        }

        // Each missing fixed subject adds one entry to all three lists, keeping them aligned.
        if (!subjects.contains("语文")) {
            subjects.add("语文");
            scores.add(0f);
            lastScores.add(0f);
        }
        if (!subjects.contains("数学")) {
            subjects.add("数学");
            scores.add(0f);
            lastScores.add(0f);
        }
        if (!subjects.contains("英语")) {
            subjects.add("英语");
            scores.add(0f);
            lastScores.add(0f);
        }
    }

    /**
     * Runs twice, at startup and after the response; each run re-derives the lists, replaces the
     * chart data and re-applies the same styling.
     */
    private void initRadarChart() {
        improveData();

        setDescription(mRadarChart.getDescription());

        mRadarChart.setWebLineWidth(0.5f);
        mRadarChart.setWebColor(Color.RED);
        mRadarChart.setWebLineWidthInner(0.5f);
        mRadarChart.setWebColorInner(Color.RED);
        mRadarChart.setWebAlpha(100);

        // Data is set before animateXY so the animation plays over the current entries.
        setRadarData();
        mRadarChart.animateXY(1400, 1400, Easing.EasingOption.EaseInOutQuad, Easing.EasingOption.EaseInOutQuad);

        XAxis xAxis = mRadarChart.getXAxis();
        xAxis.setTextSize(16f);
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // Maps the axis index to a subject name; the modulo wraps an out-of-range index,
                // e.g. value 4 with four subjects gives subjects.get(0). subjects is never empty
                // here because improveData guarantees three entries.
                return subjects.get((int) value % subjects.size());
            }
        });

        xAxis.setTextColor(Color.BLACK);

        YAxis yAxis = mRadarChart.getYAxis();
        // Five forced labels over a fixed 0 to 100 range put a label every 25 points whatever the
        // data.
        yAxis.setLabelCount(5, true);
        yAxis.setTextSize(12f);
        yAxis.setAxisMinimum(0f);
        yAxis.setAxisMaximum(100f);
        yAxis.setDrawLabels(true);

        Legend l = mRadarChart.getLegend();
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        l.setDrawInside(false);
        l.setTextSize(16f);
        l.setFormSize(12f);
        l.setXEntrySpace(15f);
        l.setTextColor(Color.BLACK);
    }

    /**
     * Positions the chart title from the screen size in pixels using integer division: on a
     * 1080x1920 display it sits at x=360, y=60.
     */
    private void setDescription(Description description) {
        DisplayMetrics metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);
        int width = metric.widthPixels;  // 屏幕宽度（像素）
        int height = metric.heightPixels;

        description.setText(getString(R.string.report_radar_chart_title));
        description.setPosition(width / 3, height / 32);
        description.setTextSize(16f);
    }

    private void setRadarData() {
        // Both datasets get one entry per subject in the same order, which is what lets the
        // formatter's index match each entry to its subject name.
        int cnt = subjects.size();
        ArrayList<RadarEntry> entries1 = new ArrayList<>();
        ArrayList<RadarEntry> entries2 = new ArrayList<>();

        for (int i = 0; i < cnt; i++) {
            float val1 = scores.get(i);
            entries1.add(new RadarEntry(val1));

            float val2 = lastScores.get(i);
            entries2.add(new RadarEntry(val2));
        }

        String label,lastLabel;
        // Chooses legend labels for the current and previous period from reportType.
        if (reportType.equals("0")) {
            label=getString(R.string.report_this_week);
            lastLabel=getString(R.string.report_last_week);
        } else {
            label=getString(R.string.report_this_month);
            lastLabel=getString(R.string.report_last_month);
        }

        // Current period in blue, previous in green; both are filled at alpha 135 of 255 so
        // overlapping areas stay visible.
        RadarDataSet set1 = new RadarDataSet(entries1, label);
        set1.setColor(Color.rgb(70, 169, 253));
        set1.setFillColor(Color.rgb(70, 169, 253));
        set1.setDrawFilled(true);
        set1.setFillAlpha(135);
        set1.setLineWidth(2f);
        set1.setDrawHighlightCircleEnabled(true);
        set1.setDrawHighlightIndicators(false);

        RadarDataSet set2 = new RadarDataSet(entries2, lastLabel);
        set2.setColor(Color.rgb(48, 255, 146));
        set2.setFillColor(Color.rgb(48, 255, 146));
        set2.setDrawFilled(true);
        set2.setFillAlpha(135);
        set2.setLineWidth(2f);
        set2.setDrawHighlightCircleEnabled(true);
        set2.setDrawHighlightIndicators(false);

        ArrayList<IRadarDataSet> sets = new ArrayList<>();
        sets.add(set1);
        sets.add(set2);

        RadarData data = new RadarData(sets);
        // Per-point value text is hidden; only the shapes and axis labels are drawn.
        data.setDrawValues(false);

        mRadarChart.setData(data);
        mRadarChart.invalidate();
    }

    /**
     * Posts the report id as a query parameter. Only onSuccess does any work, so on error the
     * placeholder chart and the zero count remain.
     */
    private void getReportDetail() {
        RequestParams params = new RequestParams(BizInterface.CLASS_TEST_GET_REPORT_DETAIL_STUDENT);
        params.addQueryStringParameter("reportId", reportId);
        HttpXUtilsManager.postHttpRequest(this, params, new HttpXUtilsManager.XUtils3Callback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String result) {
                StuReportDetailResponse stuReportDetailResponse = JSON.parseObject(result, StuReportDetailResponse.class);

                // A null rows list leaves the screen as first drawn.
                if (stuReportDetailResponse.getRows() != null) {
                    reportDetails.addAll(stuReportDetailResponse.getRows());
                    weeklyTv.setText(String.format(getString(R.string.report_test_times_in_week), stuReportDetailResponse.getAttributes().getCeNumber()));
                    reportType = stuReportDetailResponse.getAttributes().getReportType();
                    // Redrawn after reportType is set, so the legend labels follow the server's
                    // type.
                    initRadarChart();

                    // Cards are built after the chart, from the same reportDetails list.
                    addListItem();
                }
            }

            @Override
            public void onError(TResult mTResult, String message) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Inflates one card per row in list order; each listener captures its row through the final
     * item variable, so taps use that card's course and class ids.
     */
    private void addListItem() {
        int cnt = reportDetails.size();
        for (int i = 0; i < cnt; ++i) {
            final StuReportDetail item = reportDetails.get(i);

            LinearLayout itemView = (LinearLayout) getLayoutInflater().inflate(R.layout.item_check_report, null);

            TextView rakingTv = (TextView) itemView.findViewById(R.id.report_raking_img);
            TextView classNameTv = (TextView) itemView.findViewById(R.id.report_class_name_tv);
            TextView testTimesTv = (TextView) itemView.findViewById(R.id.report_test_times_tv);
            RankItem rakingCompare = (RankItem) itemView.findViewById(R.id.report_rating_compare_tv);
            TextView scoreTv = (TextView) itemView.findViewById(R.id.report_score_tv);
            TextView discountScoreTv = (TextView) itemView.findViewById(R.id.report_discount_score_tv);
            TextView optionA = (TextView) itemView.findViewById(R.id.report_option_a_tv);
            TextView optionB = (TextView) itemView.findViewById(R.id.report_option_b_tv);
            TextView optionC = (TextView) itemView.findViewById(R.id.report_option_c_tv);
            TextView optionD = (TextView) itemView.findViewById(R.id.report_option_d_tv);
            RankItem optionACompare = (RankItem) itemView.findViewById(R.id.report_option_a_compare);
            RankItem optionBCompare = (RankItem) itemView.findViewById(R.id.report_option_b_compare);
            RankItem optionCCompare = (RankItem) itemView.findViewById(R.id.report_option_c_compare);
            RankItem optionDCompare = (RankItem) itemView.findViewById(R.id.report_option_d_compare);

            RelativeLayout report_raking_in_class_rl= (RelativeLayout) itemView.findViewById(R.id.report_raking_in_class_rl);
            RelativeLayout report_analyses_in_group_rl= (RelativeLayout) itemView.findViewById(R.id.report_analyses_in_group_rl);

            // Ranks 1 to 3 show medal images with no text; any other rank shows its number in a
            // gray outlined box, e.g. rank 5 displays "5". A non-numeric rank makes parseInt throw
            // NumberFormatException.
            int rank = Integer.parseInt(item.getRank());
            if (rank == 1) {
                rakingTv.setBackgroundResource(R.mipmap.ic_raking_first);
            } else if (rank == 2) {
                rakingTv.setBackgroundResource(R.mipmap.ic_raking_second);
            } else if (rank == 3) {
                rakingTv.setBackgroundResource(R.mipmap.ic_raking_third);
            } else {
                rakingTv.setText(item.getRank());
                rakingTv.setBackgroundResource(R.drawable.rounded_rectangle_gray_hollow);
            }
            classNameTv.setText(item.getCourseName());
            testTimesTv.setText(String.format(getString(R.string.report_test_times), item.getCeNumber()));
            rakingCompare.setRankChangeCount(item.getRankCompare());
            // The score is truncated toward zero by the int cast, e.g. "87.9" displays 87; an
            // empty score shows 0.
            int score = TextUtils.isEmpty(item.getAtPoints()) ? 0 : (int) Float.parseFloat(item.getAtPoints());
            scoreTv.setText(String.valueOf(score));

            optionA.setText(String.format(getString(R.string.class_test_a_num), item.getOptionA()));
            optionB.setText(String.format(getString(R.string.class_test_b_num), item.getOptionB()));
            optionC.setText(String.format(getString(R.string.class_test_c_num), item.getOptionC()));
            optionD.setText(String.format(getString(R.string.class_test_d_num), item.getOptionD()));

            optionACompare.setRankChangeCount(item.getOptionCompareA());
            optionBCompare.setRankChangeCount(item.getOptionCompareB());
            optionCCompare.setRankChangeCount(item.getOptionCompareC());
            optionDCompare.setRankChangeCount(item.getOptionCompareD());

            // Opens a one-button dialog with a hint text of up to three lines; the button only
            // dismisses it.
            discountScoreTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final DialogOneButton dialog = new DialogOneButton(ClassTestReportActivity.this);
                    dialog.setIconVisible(View.GONE);
                    dialog.setMaxLinesOfTitle(3);
                    dialog.setTitle(getString(R.string.report_discount_score_hint));
                    dialog.setPositiveButtonName(getString(R.string.confirm));
                    dialog.setOnPositiveListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {//确定
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                }
            });

            report_raking_in_class_rl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The running process name decides which ranking screen opens; both receive
                    // the same report, course and class ids.
                    if (PackageUtil.getAppProcessName(ClassTestReportActivity.this).equals("com.ixbevan.teacher")){//教师端
                        Intent  intent=new Intent(ClassTestReportActivity.this, ClassTestRankForTeacherActivity.class);
                        intent.putExtra("reportId",reportId);
                        intent.putExtra("courseId",item.getCourseId());
                        intent.putExtra("classId",item.getClassId());
                        startActivity(intent);
                    }else {//学生端
                        Intent intent = new Intent(ClassTestReportActivity.this, ClassTestRankActivity.class);
                        intent.putExtra("reportId", reportId);
                        intent.putExtra("courseId", item.getCourseId());
                        intent.putExtra("classId",item.getClassId());
                        startActivity(intent);
                    }
                }
            });
            report_analyses_in_group_rl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent=new Intent(ClassTestReportActivity.this, ClassTestGroupAnalystActivity.class);
                    intent.putExtra("reportId",reportId);
                    // This screen always opens the group analysis with isFromTeacher false.
                    intent.putExtra("isFromTeacher",false);
                    intent.putExtra("courseId",item.getCourseId());
                    startActivity(intent);
                }
            });
            // Cards are added to mainView in the order of reportDetails.
            mainView.addView(itemView);
        }
    }
}
