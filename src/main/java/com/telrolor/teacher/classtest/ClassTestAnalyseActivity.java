/*
 * Shows the analysis of one class test: its title, time, question count and book chapter, a pie
 * chart of how answers split across options, and per-option counts with expandable student name
 * lists. The test id arrives in the launching intent, and getAnalyseResult posts it to the server.
 * The success callback then fills the text views, rebuilds mChartData and redraws the chart. The
 * edit icon opens ClassTestPublishActivity with the loaded test attributes. A local broadcast
 * receiver, registered for the activity's lifetime, triggers a fresh fetch.
 */
package com.telrolor.teacher.classtest;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.zenmevan.BizInterface;
import com.zenmevan.base.BaseActionBarActivity;
import com.zenmevan.entity.TResult;
import com.zenmevan.net.HttpXUtilsManager;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.telrolor.R;
import com.telrolor.teacher.classtest.entity.CTAnalyseAttr;
import com.telrolor.teacher.classtest.entity.CTAnalyseOptionInfo;
import com.telrolor.teacher.classtest.entity.CTAnalyseResponse;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;

/**
 * @Description: 随堂测试-随堂测试分析
 */
public class ClassTestAnalyseActivity extends BaseActionBarActivity {

    private PieChart mPieChart;
    /**
     * Pie entries rebuilt on each successful response; initPieChart wraps this same list, so it
     * must be filled before that call.
     */
    private List<PieEntry> mChartData;
    private String testId;
    /**
     * A single animation object shared by all four arrow images.
     */
    private Animation arrowAnim;
    private TextView titleTv, timeTv, chapterTv,
            aNumTv, bNumTv, cNumTv, dNumTv, testNumTv,
            aNamesTv, bNamesTv, cNamesTv, dNamesTv;
    private ImageView editImg, aNumImg, bNumImg, cNumImg, dNumImg;
    /**
     * Null until the first successful response, so the edit icon does nothing until then.
     */
    private CTAnalyseAttr analyseAttr;

    PublishedBroadcastReceiver publishedBroadcastReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registered here and removed in onDestroy, so the receiver only reacts while the activity
        // exists.
        IntentFilter intentFilter = new IntentFilter("ACTION_CLASS_TEST_PUBLISHED");
        publishedBroadcastReceiver = new PublishedBroadcastReceiver();
        LocalBroadcastManager.getInstance(this).registerReceiver(publishedBroadcastReceiver, intentFilter);
    }

    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(publishedBroadcastReceiver);
        super.onDestroy();
    }

    @Override
    protected View setMyContentView() {
        return getLayoutInflater().inflate(R.layout.activity_class_test_analyse, null);
    }

    @Override
    protected void initParam() {
        super.initParam();
        Intent i = getIntent();
        // The test id is read from the "ceId" extra and sent with every analysis request; it stays
        // null if the extra is absent.
        testId = i.getStringExtra("ceId");
    }

    @Override
    protected void initContentView() {
        super.initContentView();

        setMyActionBarTitle(getString(R.string.class_test_analyze));

        // Created before any request so the response handler can clear and refill it.
        mChartData = new ArrayList<PieEntry>();

        mPieChart = (PieChart) findViewById(R.id.analyse_pie_chart);

        titleTv = (TextView) findViewById(R.id.analyse_exam_title_tv);
        timeTv = (TextView) findViewById(R.id.analyse_exam_time_tv);
        chapterTv = (TextView) findViewById(R.id.analyse_exam_chapter_tv);
        testNumTv = (TextView) findViewById(R.id.analyse_exam_num_tv);
        editImg = (ImageView) findViewById(R.id.ct_analyse_edit_img);
        editImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Ignores taps before data has loaded; after that, every test attribute is passed
                // on, with isEdit set to true.
                if (analyseAttr != null) {
                    Intent intent = new Intent(ClassTestAnalyseActivity.this, ClassTestPublishActivity.class);
                    intent.putExtra("questionNumber", analyseAttr.getQuestionNumber());
                    intent.putExtra("baseBookId", analyseAttr.getBaseBookId());
                    intent.putExtra("baseBookName", analyseAttr.getBaseBookName());
                    intent.putExtra("baseBookChapterId", analyseAttr.getBaseBookChapterId());
                    intent.putExtra("baseBookChapterName", analyseAttr.getBaseBookChapterName());
                    intent.putExtra("baseBookSectionId", analyseAttr.getBaseBookSectionId());
                    intent.putExtra("baseBookSectionName", analyseAttr.getBaseBookSectionName());
                    intent.putExtra("ceId", analyseAttr.getCeId());
                    intent.putExtra("ceTitle", analyseAttr.getCeTitle());
                    intent.putExtra("classId", analyseAttr.getBaseClassId());
                    intent.putExtra("className", analyseAttr.getBaseClassName());
                    intent.putExtra("isEdit", true);
                    startActivity(intent);
                }
            }
        });
        // Views and listeners are set up before the request is sent, since the response handler
        // writes into them.
        initStuStatistics();

        getAnalyseResult();
    }

    private void initTestInfo(CTAnalyseAttr attr) {
        titleTv.setText(attr.getCeTitle());
        timeTv.setText(attr.getCreateTime());
        // Appends the question number to a label; concat throws if getQuestionNumber returns null.
        testNumTv.setText(getString(R.string.class_test_num).concat(attr.getQuestionNumber()));
        // The chapter line appears only when a book name exists. Chapter and section are added in
        // order, and a section is shown only if a chapter is present, giving book --> chapter -->
        // section.
        if (!TextUtils.isEmpty(attr.getBaseBookName())) {
            chapterTv.setVisibility(View.VISIBLE);
            StringBuffer stringBuffer = new StringBuffer();
            stringBuffer.append(getString(R.string.class_test_chapter));
            stringBuffer.append(attr.getBaseBookName());
            if (!TextUtils.isEmpty(attr.getBaseBookChapterName())) {
                stringBuffer.append(" --> ");
                stringBuffer.append(attr.getBaseBookChapterName());

                if (!TextUtils.isEmpty(attr.getBaseBookSectionName())) {
                    stringBuffer.append(" --> ");
                    stringBuffer.append(attr.getBaseBookSectionName());
                }
            }
            chapterTv.setText(stringBuffer.toString());
        } else {
            chapterTv.setVisibility(View.GONE);
        }

    }

    /**
     * 初始化pieChart
     */
    private void initPieChart() {
        // Clears any earlier chart before setting new data, so repeated loads replace rather than
        // stack.
        mPieChart.clear();
        mPieChart.setDrawHoleEnabled(false);

        //new PieDataSet(mChartData,"") 中第一个参数是关键数据，第2个参数是个String，会在图标的旁边显示。
        PieDataSet set = new PieDataSet(mChartData, "");
        set.setValueTextSize(14f);

        // Four colours applied to slices in entry order; since zero-valued options are left out of
        // mChartData, a skipped option shifts later slices onto earlier colours.
        List<Integer> colors = new ArrayList<Integer>();
        colors.add(0xFF2A8EDC);
        colors.add(0xFF32DFB4);
        colors.add(0xFFFDFF3A);
        colors.add(0xFFFF3A77);

        set.setColors(colors);

        // Slice values are already scaled to 0–100 in the response handler, so the formatter only
        // adds a percent sign to them.
        set.setValueFormatter(new PercentFormatter());

        //通过dataSet实例化PieData对象。dataSet 中包含关键数据。
        PieData data = new PieData(set);
        //为画饼图对象设置合适的数据。
        mPieChart.setData(data);
        //设置扇区标签颜色
        mPieChart.setEntryLabelColor(Color.BLACK);
        //隐藏右下角描述字符串。
        mPieChart.getDescription().setEnabled(false);
        //设置动画
        mPieChart.animateX(1000);
        mPieChart.invalidate();
    }

    private void initStuStatistics() {
        //箭头动画
        arrowAnim = AnimationUtils.loadAnimation(this, R.anim.arrow_ratate);
        // Keeps the arrow at its end rotation after the animation finishes, until clearAnimation
        // resets it.
        arrowAnim.setFillAfter(true);
        aNumTv = (TextView) findViewById(R.id.analyse_a_num_tv);
        bNumTv = (TextView) findViewById(R.id.analyse_b_num_tv);
        cNumTv = (TextView) findViewById(R.id.analyse_c_num_tv);
        dNumTv = (TextView) findViewById(R.id.analyse_d_num_tv);
        aNamesTv = (TextView) findViewById(R.id.analyse_a_names_tv);
        bNamesTv = (TextView) findViewById(R.id.analyse_b_names_tv);
        cNamesTv = (TextView) findViewById(R.id.analyse_c_names_tv);
        dNamesTv = (TextView) findViewById(R.id.analyse_d_names_tv);

        aNumImg = (ImageView) findViewById(R.id.analyse_a_arrow_img);
        bNumImg = (ImageView) findViewById(R.id.analyse_b_arrow_img);
        cNumImg = (ImageView) findViewById(R.id.analyse_c_arrow_img);
        dNumImg = (ImageView) findViewById(R.id.analyse_d_arrow_img);
        // Each count label toggles its own name list. Hiding clears the arrow's animation back to
        // rest; showing starts the shared rotation on that arrow. The b, c and d listeners below
        // repeat the same pattern.
        aNumTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (aNamesTv.getVisibility() == View.VISIBLE) {
                    aNumImg.clearAnimation();
                    aNamesTv.setVisibility(View.GONE);
                } else {
                    aNumImg.setAnimation(arrowAnim);
                    arrowAnim.start();
                    aNamesTv.setVisibility(View.VISIBLE);
                }
            }
        });
        bNumTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (bNamesTv.getVisibility() == View.VISIBLE) {
                    bNumImg.clearAnimation();
                    bNamesTv.setVisibility(View.GONE);
                } else {
                    bNumImg.setAnimation(arrowAnim);
                    arrowAnim.start();
                    bNamesTv.setVisibility(View.VISIBLE);
                }
            }
        });
        cNumTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (cNamesTv.getVisibility() == View.VISIBLE) {
                    cNumImg.clearAnimation();
                    cNamesTv.setVisibility(View.GONE);
                } else {
                    cNumImg.setAnimation(arrowAnim);
                    arrowAnim.start();
                    cNamesTv.setVisibility(View.VISIBLE);
                }
            }
        });
        dNumTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dNamesTv.getVisibility() == View.VISIBLE) {
                    dNumImg.clearAnimation();
                    dNamesTv.setVisibility(View.GONE);
                } else {
                    dNumImg.setAnimation(arrowAnim);
                    arrowAnim.start();
                    dNamesTv.setVisibility(View.VISIBLE);
                }

            }
        });
    }

    private void getAnalyseResult() {
        // Sends the test id as a query parameter, so testId must already be set by initParam.
        RequestParams params = new RequestParams(BizInterface.CLASS_TEST_GET_ANALYSE_RESULT);
        params.addQueryStringParameter("ceId", testId);
        HttpXUtilsManager.postHttpRequest(ClassTestAnalyseActivity.this, params, new HttpXUtilsManager.XUtils3Callback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String result) {
                // Parses the whole body with fastjson; attributes and rows are handled
                // independently, so either may be missing.
                CTAnalyseResponse ctAnalyseResponse = JSON.parseObject(result, CTAnalyseResponse.class);
                analyseAttr = ctAnalyseResponse.getAttributes();
                //基本信息
                if (analyseAttr != null) {
                    initTestInfo(analyseAttr);
                }
                //图表
                List<CTAnalyseOptionInfo> optionInfos = ctAnalyseResponse.getRows();
                // The summary below reads rows 0 to 3 by index for options A to D, so a non-empty
                // response needs at least four rows in that order. An empty or null list leaves
                // the previous chart and counts in place.
                if (optionInfos != null && optionInfos.size() > 0) {
                    if (mChartData != null) {
                        mChartData.clear();
                    }
                    for (CTAnalyseOptionInfo optionInfo : optionInfos) {
                        String option = optionInfo.getOption();
                        if (!TextUtils.isEmpty(optionInfo.getOptionRatio())) {
                            // Turns a fraction into a percentage: "0.5" gives 50.0, and the
                            // cleanup below turns "50.0" into "50", while "0.125" gives "12.5"
                            // unchanged.
                            float optionRatio = Float.parseFloat(optionInfo.getOptionRatio()) * 100;
                            String s = String.valueOf(optionRatio);
                            // Zeros are stripped only after a decimal point, so the integer part
                            // of a value such as 50.0 keeps its zeros.
                            if (s.indexOf(".") > 0) {
                                s = s.replaceAll("0+?$", "");//去掉后面无用的零
                                s = s.replaceAll("[.]$", "");//如小数点后面全是零则去掉小数点

                            }
                            // The cleaned string is parsed back to a float for the entry, labelled
                            // with the option name.
                            PieEntry pieEntry = new PieEntry(Float.parseFloat(s), option);
                            // Options with a zero share get no slice.
                            if (pieEntry.getValue() != 0)
                                mChartData.add(pieEntry);
                        }
                    }
                    //统计
                    aNumTv.setText(String.format(getString(R.string.class_test_a_num2), optionInfos.get(0).getOptionNumber()));
                    aNamesTv.setText(optionInfos.get(0).getStudentNames());
                    bNumTv.setText(String.format(getString(R.string.class_test_b_num2), optionInfos.get(1).getOptionNumber()));
                    bNamesTv.setText(optionInfos.get(1).getStudentNames());
                    cNumTv.setText(String.format(getString(R.string.class_test_c_num2), optionInfos.get(2).getOptionNumber()));
                    cNamesTv.setText(optionInfos.get(2).getStudentNames());
                    dNumTv.setText(String.format(getString(R.string.class_test_d_num2), optionInfos.get(3).getOptionNumber()));
                    dNamesTv.setText(optionInfos.get(3).getStudentNames());
                    // Drawn last, after mChartData holds this response's entries.
                    initPieChart();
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
     * Re-requests the analysis whenever the "ACTION_CLASS_TEST_PUBLISHED" local broadcast arrives.
     */
    class PublishedBroadcastReceiver extends BroadcastReceiver {

        public PublishedBroadcastReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // Runs the fetch 100 ms later through a Handler on the main thread, where
            // LocalBroadcastManager delivers broadcasts.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    getAnalyseResult();
                }
            }, 100);
        }
    }
}
