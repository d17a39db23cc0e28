/*
 * Fetches a percentage series for two schools in one grade and draws it as a line chart with one
 * line per school. initContentView reads the grade and both school ids from the intent and calls
 * getCompareData, which posts them with the school ids joined by a comma. On success the rows are
 * pivoted: each row is a period on the x axis, and each school in that row adds a point to that
 * school's line, plotted as 100 minus the reported percent. The y axis is labelled from 100% down
 * to 0% in steps of 10.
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
import com.telrolor.teacher.classtest.entity.SchoolCompareResponse;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;

public class ClassTestSchoolCompareActivity extends BaseActionBarActivity {

    private JainkLineChartView mChart;

    @Override
    protected View setMyContentView() {
        View mManagerView = getLayoutInflater().inflate(R.layout.activity_compare_chart, null);
        return mManagerView;
    }

    @Override
    protected void initContentView() {
        super.initContentView();
        setMyActionBarTitle(getString(R.string.school_compare_title));
        Intent intent = getIntent();
        String grade_id = intent.getStringExtra("grade_id");
        String schoolIdA = intent.getStringExtra("schoolIdA");
        String schoolIdB = intent.getStringExtra("schoolIdB");

        mChart = (JainkLineChartView) findViewById(R.id.compare_line_chart);
        getCompareData(grade_id, schoolIdA, schoolIdB);
    }

    private void getCompareData(String gradeId, String schoolAId, String schoolBId) {
        RequestParams params = new RequestParams(BizInterface.CLASS_TEST_GET_SCHOOL_COMPARE);
        params.addQueryStringParameter("grade_id", gradeId);
        // Both schools go in one school_id parameter; for example, ids 12 and 34 give "12,34".
        params.addQueryStringParameter("school_id", schoolAId + "," + schoolBId);
        HttpXUtilsManager.postHttpRequest(this, params, new HttpXUtilsManager.XUtils3Callback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String s) {
                SchoolCompareResponse schoolCompareResponse = JSON.parseObject(s, SchoolCompareResponse.class);

                // one row per report period, one column per school
                int rows = schoolCompareResponse.getRows().size();
                // The column count comes from the first row, so every row is expected to list the
                // schools in the same order and number; an empty rows list gives no columns.
                int columns = rows == 0 ? 0 : schoolCompareResponse.getRows().get(0).getSchoolList().size();

                List<LineDataSet> chartData = new ArrayList<>();
                // The outer loop builds one data set per school column, and the inner loop adds
                // that school's point for every period.
                for (int i = 0; i < columns; i++) {
                    LineDataSet dataSet = new LineDataSet();
                    for (int j = 0; j < rows; j++) {
                        LineData lineData = new LineData();
                        // X positions are 1-based period indices, so the first row plots at x = 1.
                        lineData.setxValue(j + 1);
                        // The percent string is parsed and inverted, so "35" plots at 65. A
                        // non-numeric percent makes Float.valueOf throw NumberFormatException.
                        lineData.setyValue(100.0f - Float.valueOf(schoolCompareResponse.getRows().get(j).getSchoolList().get(i).getPercent()));
                        dataSet.addLineData(lineData);
                    }
                    // The legend name for each line is read from the first row only.
                    dataSet.setLegendStr(schoolCompareResponse.getRows().get(0).getSchoolList().get(i).getSchoolName());
                    chartData.add(dataSet);
                }

                List<String> xLabelStrings = new ArrayList<String>();
                for (int i = 0; i < rows; i++) {
                    // Each x label is the period's begin and end time joined by a fullwidth tilde.
                    xLabelStrings.add(schoolCompareResponse.getRows().get(i).getBeginTime() + "\uff5e" + schoolCompareResponse.getRows().get(i).getEndTime());
                }

                List<String> yLabelStrings = new ArrayList<String>();
                // Builds eleven labels in descending order: 100%, 90%, and so on down to 0%.
                for (int i = 100; i >= 0; i -= 10) {
                    yLabelStrings.add(i + "%");
                }

                mChart.setXLabelCharCountInRow(11);
                mChart.setyLabelLeftSpace(100);
                mChart.setyLabelInterval(10);
                mChart.setData(ClassTestSchoolCompareActivity.this, chartData, xLabelStrings, yLabelStrings);
            }

            @Override
            public void onError(TResult mTResult, String s) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

}
