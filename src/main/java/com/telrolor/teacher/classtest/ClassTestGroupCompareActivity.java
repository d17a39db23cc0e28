/*
 * Fetches ranking data for two groups of one class and course, then draws it as two lines with one
 * point per report. initContentView reads the group, class and course ids from the Intent, binds
 * the chart and starts the request. The success callback builds both series, the x labels from
 * report names and a y axis sized from the largest rank, then hands all of them to the chart in
 * one setData call.
 */
package com.telrolor.teacher.classtest;

import android.content.Intent;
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
import com.telrolor.teacher.classtest.entity.GroupCompare;
import com.telrolor.teacher.classtest.entity.GroupCompareResponse;
import com.telrolor.teacher.classtest.entity.GroupRank;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;

/**
 * 小组对比
 */
public class ClassTestGroupCompareActivity extends BaseActionBarActivity {

    private JainkLineChartView mChart;

    @Override
    protected View setMyContentView() {
        return getLayoutInflater().inflate(R.layout.activity_compare_chart, null);
    }

    @Override
    protected void initContentView() {
        super.initContentView();
        setMyActionBarTitle(getString(R.string.group_compare_title));
        Intent intent = getIntent();
        String groupAId = intent.getStringExtra("groupAId");
        String groupBId = intent.getStringExtra("groupBId");
        String classId = intent.getStringExtra("classId");
        String courseId = intent.getStringExtra("courseId");
        // The chart must be bound before the request starts, because the success callback writes
        // to mChart.
        mChart = (JainkLineChartView) findViewById(R.id.compare_line_chart);
        getCompareData(groupAId, groupBId, classId, courseId);
    }


    /**
     * 获取 小组 对比数据
     */
    private void getCompareData(String groupAId, String groupBId, String classId, String courseId) {
        org.xutils.http.RequestParams params = new org.xutils.http.RequestParams(BizInterface.CLASS_TEST_GET_GROUP_COMPARE);
        // Both groups go in one comma-joined parameter, such as "A1,B2", so a single response
        // carries data for both.
        params.addQueryStringParameter("groupId", groupAId + "," + groupBId);
        params.addQueryStringParameter("classId", classId);
        params.addQueryStringParameter("courseId", courseId);
        HttpXUtilsManager.postHttpRequest(this, params, new HttpXUtilsManager.XUtils3Callback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String result) {
                GroupCompareResponse groupCompareResponse = JSON.parseObject(result, GroupCompareResponse.class);
                // One chart point per report row.
                int reportCount = groupCompareResponse.getRows().size();
                // Without any reports there is nothing to plot, so the chart is left unset.
                if (reportCount == 0) {
                    return;
                }
                List<LineDataSet> chartData = new ArrayList<>();
                LineDataSet lineDataSet;
                /**一次循环，为一组数据; 一次小循环，为 一个X 坐标的数据*/
                for (int groupCompareIndex = 0; groupCompareIndex < 2; groupCompareIndex++) {
                    lineDataSet = new LineDataSet();
                    for (int j = 0; j < reportCount; j++) {
                        LineData lineData = new LineData();
                        // X values are 1-based, so report row 0 is plotted at x = 1, which lines
                        // up with the first x label.
                        lineData.setxValue((j + 1));
                        //小组 中，单次对比数据
                        lineData.setyValue(Integer.valueOf(groupCompareResponse.getRows().get(j).getGroupReportVOs()
                                .get(groupCompareIndex).getRank()));
                        lineDataSet.addLineData(lineData);
                    }
                    //每一组数据的Legend
                    lineDataSet.setLegendStr(groupCompareResponse.getRows().get(0).getGroupReportVOs().get(groupCompareIndex).getGroupName());
                    chartData.add(lineDataSet);

                }

                /**
                 *构建 X 轴名称
                 */
                List<String> xLabelStrings = new ArrayList<>();
                for (int i = 0; i < reportCount; i++) {
                    xLabelStrings.add(groupCompareResponse.getRows().get(i).getReportName());
                }

                /**
                 *构建 Y 轴名称
                 */
                List<String> yLabelStrings = new ArrayList<>();
                int yMax = 0;
                for (LineDataSet lineData : chartData) {
                    for (int i = 0; i < lineData.getDataCount(); i++) {
                        if (lineData.getLineData(i).getyValue() > yMax) {
                            yMax = (int) lineData.getLineData(i).getyValue();
                        }

                    }
                }
                // Rounds up to the next multiple of ten above the maximum: a maximum of 23 gives
                // 30, an exact 20 also gives 30, and 0 gives 10.
                yMax = (yMax / 10 + 1) * 10;//最后一个坐标刻度
                // yMax is (k+1)*10, so the step is k+1 and is never zero. The loop below always
                // makes eleven labels: yMax 30 gives a step of 3 and labels 0, 3, ..., 30.
                int interval = yMax / 10;//坐标刻度间隔
                for (int i = 0; i <= yMax; i += interval) {
                    yLabelStrings.add(String.valueOf(i));
                }
                mChart.setyLabelInterval(interval);

                mChart.setData(ClassTestGroupCompareActivity.this, chartData, xLabelStrings, yLabelStrings);
            }

            @Override
            public void onError(TResult mTResult, String errorCode_errorInfo) {

            }

            @Override
            public void onFinished() {

            }
        });
    }
}
