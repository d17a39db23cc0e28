/*
 * Fetches completion percentages for two chosen teachers across a series of reports and draws them
 * as two lines on one chart. initContentView reads the report, school, grade, course and both
 * teacher ids from the launching intent and passes them to getCompareData. That method posts one
 * request with both teacher ids joined by a comma. The success callback builds one LineDataSet per
 * teacher, x-axis labels from each row's date range and fixed y-axis labels, then hands everything
 * to the chart.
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
import com.telrolor.teacher.classtest.entity.TeacherCompare;
import com.telrolor.teacher.classtest.entity.TeacherCompareResponse;
import com.telrolor.teacher.classtest.entity.TeacherRank;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;

public class ClassTestTeacherCompareActivity extends BaseActionBarActivity {

    private JainkLineChartView mChart;

    @Override
    protected View setMyContentView() {
        return getLayoutInflater().inflate(R.layout.activity_compare_chart, null);
    }

    @Override
    protected void initContentView() {
        super.initContentView();
        setMyActionBarTitle(getString(R.string.teacher_compare_title));
        Intent intent = getIntent();
        String reportId = intent.getStringExtra("reportId");
        String schoolId = intent.getStringExtra("schoolId");
        String gradeId = intent.getStringExtra("gradeId");
        String courseId = intent.getStringExtra("courseId");
        String teacherAId = intent.getStringExtra("teacherAId");
        String teacherBId = intent.getStringExtra("teacherBId");
        // The chart is looked up before the request starts, because the success callback writes to
        // mChart.
        mChart = (JainkLineChartView) findViewById(R.id.compare_line_chart);
        getCompareData(reportId, schoolId, gradeId, courseId, teacherAId, teacherBId);
    }

    /**
     * 获取对比数据
     */
    private void getCompareData(String reportId, String schoolId, String gradeId, String courseId, String teacherAId, String teacherBId) {
        RequestParams params = new RequestParams(BizInterface.CLASS_TEST_GET_TEACHER_COMPARE);
        params.addQueryStringParameter("reportId", reportId);
        params.addQueryStringParameter("schoolId", schoolId);
        params.addQueryStringParameter("gradeId", gradeId);
        params.addQueryStringParameter("courseId", courseId);
        // Both teachers go in a single parameter as "A,B". For example, ids 7 and 9 are sent as
        // "7,9".
        params.addQueryStringParameter("teacherId", teacherAId + "," + teacherBId);
        HttpXUtilsManager.postHttpRequest(this, params, new HttpXUtilsManager.XUtils3Callback() {

            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String result) {

                final TeacherCompareResponse teacherCompareResponse = JSON.parseObject(result, TeacherCompareResponse.class);
                int reportCount = teacherCompareResponse.getRows().size();
                // Without any reports there is nothing to plot, so the chart is left unset.
                if (reportCount == 0) {
                    return;
                }
                List<LineDataSet> dataSets = new ArrayList<>();

                // Every row's teacherPercents list is read at index 0 and 1, so each row must hold
                // at least two entries, in the same teacher order on every row.
                for (int i = 0; i < 2; i++) {//共两个老师，两条折线
                    LineDataSet lineDateSet = new LineDataSet();
                    for (int j = 0; j < reportCount; j++) {
                        LineData lineData = new LineData();
                        // X positions run from 1 to reportCount, one point per report row, in the
                        // order the rows arrive.
                        lineData.setxValue(j + 1);
                        float yValue = Float.valueOf(teacherCompareResponse.getRows().get(j).getTeacherPercents().get(i).getPercent());
                        // The plotted value is 100 minus the returned percent. A percent of "35.5"
                        // becomes 64.5, and "100" becomes 0. Float.valueOf throws on a non-numeric
                        // percent string.
                        lineData.setyValue(100.0f - yValue);
                        lineDateSet.addLineData(lineData);
                    }
                    // The legend name is taken from the first row, which the check above makes
                    // sure exists.
                    lineDateSet.setLegendStr(teacherCompareResponse.getRows().get(0).getTeacherPercents().get(i).getTeacherName());
                    dataSets.add(lineDateSet);
                }

                List<String> xValueList = new ArrayList<>();
                for (int i = 0; i < reportCount; i++) {
                    // One label per row, "start～end", so the labels match the x positions
                    // 1..reportCount.
                    xValueList.add(teacherCompareResponse.getRows().get(i).getStartDate() + "～" + teacherCompareResponse.getRows().get(i).getEndDate());
                }
                List<String> yValueList = new ArrayList<>();
                // Builds 11 labels, from "100%" down to "0%" in steps of 10.
                for (int i = 100; i >= 0; i -= 10) {
                    yValueList.add(i + "%");
                }

                // These layout settings are applied before setData hands over the data sets and
                // label lists.
                mChart.setXLabelCharCountInRow(11);
                mChart.setyLabelLeftSpace(100f);
                mChart.setyLabelInterval(10f);
                mChart.setData(ClassTestTeacherCompareActivity.this, dataSets, xValueList, yValueList);
            }

            @Override
            public void onError(TResult mTResult, String strException) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

}
