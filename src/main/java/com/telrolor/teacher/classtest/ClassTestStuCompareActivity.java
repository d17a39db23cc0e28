/*
 * Plots the rank history of two students across class test reports as two lines on one chart.
 * initContentView reads the two student ids and a course id from the launching intent and calls
 * getCompareData. On success, that request builds the chart series and axis labels and hands them
 * to mChart. Errors and empty responses leave the chart untouched.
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
import com.telrolor.teacher.classtest.entity.StudentCompare;
import com.telrolor.teacher.classtest.entity.StudentCompareResponse;
import com.telrolor.teacher.classtest.entity.StudentRank;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;

public class ClassTestStuCompareActivity extends BaseActionBarActivity {

    private JainkLineChartView mChart;

    @Override
    protected View setMyContentView() {
        return getLayoutInflater().inflate(R.layout.activity_compare_chart, null);
    }

    @Override
    protected void initContentView() {
        super.initContentView();
        setMyActionBarTitle(getString(R.string.student_compare_title));
        // The extras read here are sent as they are in the request below.
        String studentAId = getIntent().getStringExtra("studentAId");
        String studentBId = getIntent().getStringExtra("studentBId");
        String courseId = getIntent().getStringExtra("courseId");
        mChart = (JainkLineChartView) findViewById(R.id.compare_line_chart);
        getCompareData(studentAId, studentBId, courseId);
    }


    private void getCompareData(String studentAId, String studentBId, String courseId) {
        RequestParams params = new RequestParams(BizInterface.CLASS_TEST_GET_STUDENT_COMPARE);
        // Both ids go into one comma-joined stuIds parameter, A first.
        params.addQueryStringParameter("stuIds", studentAId + "," + studentBId);
        params.addQueryStringParameter("courseId", courseId);
        HttpXUtilsManager.postHttpRequest(this, params, new HttpXUtilsManager.XUtils3Callback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String result) {
                StudentCompareResponse studentCompareResponse = JSON.parseObject(result, StudentCompareResponse.class);
                // Each response row is one report; line i takes the student at index i of every
                // row, so each row must list at least two students in the same order.
                int reportCount = studentCompareResponse.getRows().size();//考试报表数量
                // Without any reports there is nothing to plot, so the chart is left unset.
                if (reportCount == 0) {
                    return;
                }
                List<LineDataSet> chartData = new ArrayList<LineDataSet>();
                //做两条线
                for (int i = 0; i < 2; i++) {
                    //每条线进行赋值
                    LineDataSet dataSet = new LineDataSet();
                    for (int j = 0; j < reportCount; j++) {
                        LineData lineData = new LineData();
                        // X runs from 1 to reportCount, one point per report; y is the rank parsed
                        // as an integer.
                        lineData.setxValue(j + 1);
                        lineData.setyValue(Integer.valueOf(studentCompareResponse.getRows().get(j).getStu().get(i).getRank()));
                        dataSet.addLineData(lineData);
                    }
                    // The legend is read from row 0, which the check above makes sure exists.
                    dataSet.setLegendStr(studentCompareResponse.getRows().get(0).getStu().get(i).getStudentName());
                    chartData.add(dataSet);
                }
                //设置X轴上的考试报表名
                List<String> xLabelStrings = new ArrayList<String>();
                // X labels are the report names, in row order.
                for (int i = 0; i < reportCount; i++) {
                    xLabelStrings.add(studentCompareResponse.getRows().get(i).getReportName());
                }
                //设置Y轴
                List<String> yLabelStrings = new ArrayList<String>();
                //设置Y轴坐标最大值和间隔值
                int maxRank = 0;
                // Finds the highest rank over both lines.
                for (LineDataSet lineDataSet : chartData) {
                    for (int i = 0; i < lineDataSet.getDataCount(); i++) {
                        if (lineDataSet.getLineData(i).getyValue() > maxRank) {
                            maxRank = (int) lineDataSet.getLineData(i).getyValue();
                        }
                    }
                }
                // Rounds up to the next multiple of ten above the maximum and splits it into ten
                // steps: a maximum of 23 gives 30 with interval 3 and labels 0, 3, …, 30; a
                // maximum of 30 gives 40 with interval 4; a maximum of 0 gives 10 with interval 1.
                maxRank = (maxRank / 10 + 1) * 10;
                int interval = maxRank / 10;
                for (int i = 0; i <= maxRank; i += interval) {
                    yLabelStrings.add(String.valueOf(i));
                }
                // The chart gets the same step used to build the y labels, so the gridlines match
                // the labels.
                mChart.setyLabelInterval(interval);
                mChart.setData(ClassTestStuCompareActivity.this, chartData, xLabelStrings, yLabelStrings);
            }

            @Override
            public void onError(TResult mTResult, String message) {

            }

            @Override
            public void onFinished() {

            }
        });

    }


}
