/*
 * Fetches class comparison data for one report and type and plots each class's rank over a series
 * of reports as lines. Each response row is one report, placed at x = 1, 2, 3 and so on, and its
 * classes list gives that report's ranks. Classes are matched by index across rows, and the first
 * row supplies the legend names. Y-axis labels run from 0 to the largest rank rounded up past the
 * next multiple of ten. A loading indicator covers the request from start to finish.
 */
package com.telrolor.teacher.classtest;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.zenmevan.BizInterface;
import com.zenmevan.base.BaseActionBarActivity;
import com.zenmevan.entity.TResult;
import com.zenmevan.net.HttpXUtilsManager;
import com.zenmevan.widgets.chart.JainkLineChartView;
import com.zenmevan.widgets.chart.LineData;
import com.zenmevan.widgets.chart.LineDataSet;
import com.telrolor.R;
import com.telrolor.teacher.classtest.entity.ClassCompare;
import com.telrolor.teacher.classtest.entity.ClassCompareResponse;
import com.telrolor.teacher.classtest.entity.ClassRank;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;

/**
 * <p>Description: 班级对比页面<p>
 */

public class ClassTestCompareActivity extends BaseActionBarActivity {

    private JainkLineChartView mChart;

    @Override
    protected View setMyContentView() {
        return getLayoutInflater().inflate(R.layout.activity_compare_chart, null);
    }

    @Override
    protected void initContentView() {
        super.initContentView();
        setMyActionBarTitle(getString(R.string.report_class_compare_title));
        // Both values come from the report screen; reportType may be null if that screen had no
        // response yet.
        String reportId = getIntent().getStringExtra("reportId");
        String reportType = getIntent().getStringExtra("reportType");

        mChart = (JainkLineChartView) findViewById(R.id.compare_line_chart);
        getCompareData(reportId, reportType);
    }

    private void getCompareData(String reportId, String reportType) {
        RequestParams params = new RequestParams(BizInterface.CLASS_TEST_GET_CLASS_COMPARE);
        params.addQueryStringParameter("reportId", reportId);
        params.addQueryStringParameter("reportType", reportType);
        HttpXUtilsManager.postHttpRequest(this, params, new HttpXUtilsManager.XUtils3Callback() {
            @Override
            public void onStart() {
                showLoading();
            }

            @Override
            public void onSuccess(String result) {
                ClassCompareResponse classCompareResponse = JSON.parseObject(result, ClassCompareResponse.class);
                int reportCount = classCompareResponse.getRows().size();
                // The class count comes from the first row only. The loop below reads index i from
                // every row, so each row needs at least that many classes in the same order.
                int classCount = reportCount == 0 ? 0 : classCompareResponse.getRows().get(0).getClasses().size();

                // With no reports or no classes the method returns before touching the chart,
                // which keeps whatever it showed before.
                if (reportCount == 0 || classCount == 0) {
                     return;
                }

                List<LineDataSet> chartData = new ArrayList<>();

                // Builds one line per class; the outer loop is over classes and the inner loop
                // over reports.
                for (int i = 0; i < classCount; i++) {
                    LineDataSet dataSet = new LineDataSet();
                    for (int j = 0; j < reportCount; j++) {
                        LineData lineData = new LineData();
                        lineData.setxValue(j + 1);
                        // The rank string is parsed with Integer.valueOf, so a non-integer rank
                        // throws NumberFormatException.
                        lineData.setyValue(Integer.valueOf(classCompareResponse.getRows().get(j).getClasses().get(i).getRank()));
                        dataSet.addLineData(lineData);
                    }
                    // Legend names come from the first report's class list, paired by the same
                    // index used for the ranks.
                    dataSet.setLegendStr(classCompareResponse.getRows().get(0).getClasses().get(i).getClassName());
                    chartData.add(dataSet);
                }

                List<String> xLabelStrings = new ArrayList<>();
                for (int i = 0; i < reportCount; i++) {
                    // X labels are report names in row order, matching the x values 1 to
                    // reportCount.
                    xLabelStrings.add(classCompareResponse.getRows().get(i).getReportName());
                }

                List<String> yLabelStrings = new ArrayList<>();
                //y轴 最大值，间隔需自己计算，分解出label列表,只算了最大正整数
                int maxRank = 0;
                // Scans every point of every line to find the largest rank, starting from 0.
                for (LineDataSet lineDataSet : chartData) {
                    for (int i = 0; i < lineDataSet.getDataCount(); i++) {
                        if (lineDataSet.getLineData(i).getyValue() > maxRank) {
                            maxRank = (int) lineDataSet.getLineData(i).getyValue();
                        }
                    }
                }
                //向上取十
                maxRank = (maxRank / 10 + 1) * 10;
                //默认十个间隔
                int interval = maxRank / 10;
                // The max is always at least 10, so interval is at least 1 and the loop ends. A
                // max of 7 becomes 10 with labels 0 to 10 by 1, a max of 10 becomes 20 with labels
                // 0, 2 up to 20, and a max of 35 becomes 40 with steps of 4.
                for (int i = 0; i <= maxRank; i += interval) {
                    yLabelStrings.add(String.valueOf(i));
                }

                // The step is passed along with the labels built from it.
                mChart.setyLabelInterval(interval);
                mChart.setData(ClassTestCompareActivity.this, chartData, xLabelStrings, yLabelStrings);
            }

            @Override
            public void onError(TResult mTResult, String message) {

            }

            @Override
            public void onFinished() {
                hideLoading();
            }
        });
    }
}
