/*
 * Runs the school leader's class-test screen: a bar with two tabs drives a two-page pager, and the
 * right page gets a filter strip with a time dropdown and a grade dropdown. The tab callbacks and
 * the pager's page listener keep the tabs, the scan icon and the filter strip in step, whichever
 * side starts the change. Choosing a time or a grade updates the shared fields dateType and
 * gradeId, then sends both current values in a local broadcast for whatever is listening. The
 * grade options come from a server request made once the views are bound, with an extra "all"
 * entry added in front whose id is empty.
 */
package com.telrolor.teacher.classtest;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.zenmevan.BizInterface;
import com.zenmevan.base.BaseActionBarActivity;
import com.zenmevan.entity.TResult;
import com.zenmevan.entity.classtest.GradeBean;
import com.zenmevan.net.HttpXUtilsManager;
import com.zenmevan.util.PrefUtils;
import com.zenmevan.widgets.ActionbarWithBiTabs;
import com.zenmevan.widgets.LineWrapLayout;
import com.zenmevan.widgets.LockViewPager;
import com.google.zxing.client.android.CaptureActivity;
import com.telrolor.R;
import com.telrolor.teacher.classtest.adapter.ClassTestMainPagerForBossAdapter;
import com.telrolor.teacher.classtest.entity.ClassTestBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.xutils.http.RequestParams;

public class ClassTestMainForBossActivity extends BaseActionBarActivity implements View.OnClickListener {
    /**
     * Tabbed bar taken from the content layout; its back, tab and custom-icon clicks are handled
     * in setMyContentView.
     */
    private ActionbarWithBiTabs actionbar_bitabs;
    private LinearLayout linearlayout_filter;
    private TextView textview_time;
    private TextView textview_grade;
    private LineWrapLayout linewraplayout_time;
    private FrameLayout framelayout_time;
    private LineWrapLayout linewraplayout_grade;
    private FrameLayout framelayout_grade;
    private LockViewPager id_viewpager;

    /**
     * Built only when still null, so one activity instance keeps a single pager adapter.
     */
    ClassTestMainPagerForBossAdapter mAdapter;

    /**
     * Null until a grade is tapped; the "all" entry sets it to the empty string.
     */
    private String gradeId;
    /**
     * One of WEEK, MONTH, TERM or empty once a time is chosen, and null before that.
     */
    private String dateType;

    /**
     * No separate bar view is supplied here; the tabbed bar lives inside the content layout
     * inflated below.
     */
    @Override
    protected View setMyActionBarView() {
        return null;
    }

    @Override
    protected View setMyContentView() {
        View view = getLayoutInflater().inflate(R.layout.activity_classtest_main_boss, null);

        actionbar_bitabs = (ActionbarWithBiTabs) view.findViewById(R.id.actionbar_bitabs);
        // Page 0 is shown first, so the scan icon starts out visible.
        actionbar_bitabs.setCustomIconVisible(View.VISIBLE);
        actionbar_bitabs.setOnClickExtendListener(new ActionbarWithBiTabs.OnClickExtendListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onLeftTabClick() {
                // Tab clicks move the pager; onPageSelected also sets the icon and filter, so
                // swipes and tab clicks give the same result.
                id_viewpager.setCurrentItem(0, true);
                actionbar_bitabs.setCustomIconVisible(View.VISIBLE);
                linearlayout_filter.setVisibility(View.GONE);
            }

            @Override
            public void onRightTabClick() {
                id_viewpager.setCurrentItem(1, true);
                actionbar_bitabs.setCustomIconVisible(View.GONE);
                linearlayout_filter.setVisibility(View.VISIBLE);
            }

            @Override
            public void onCustomClick() {
                // The scan launched from the bar carries a fresh, empty ClassTestBean.
                ClassTestBean classTestBean = new ClassTestBean();
                enterToScan(classTestBean);
            }
        });

        linearlayout_filter = (LinearLayout) view.findViewById(R.id.linearlayout_filter);
        textview_time = (TextView) view.findViewById(R.id.textview_time);
        textview_time.setOnClickListener(this);
        textview_grade = (TextView) view.findViewById(R.id.textview_grade);
        textview_grade.setOnClickListener(this);
        linewraplayout_time = (LineWrapLayout) view.findViewById(R.id.linewraplayout_time);
        linewraplayout_time.setOnItemClickListener(new LineWrapLayout.OnItemClickListener() {
            @Override
            public void onClick(View v) {
                String tempTime = ((TextView) v).getText().toString();
                // Matches the tapped label against string resources, so the mapping follows the
                // app's language; for example, tapping the "close month" label gives MONTH, and
                // any other label gives an empty dateType.
                if (tempTime.equals(getResources().getString(R.string.class_test_close_week))) {
                    dateType = "WEEK";
                } else if (tempTime.equals(getResources().getString(R.string.class_test_close_month))) {
                    dateType = "MONTH";
                } else if (tempTime.equals(getResources().getString(R.string.class_test_close_semester))) {
                    dateType = "TERM";
                } else {
                    dateType = "";
                }
                textview_time.setText(tempTime);
                hideFilterView();

                // Sends the current grade together with the new time, so listeners always receive
                // both filters even though only one changed.
                Intent intent = new Intent("ACTION_LEADER_CLASS_TEST_REPORET");
                intent.putExtra("gradeId", gradeId);
                intent.putExtra("dateType", dateType);
                LocalBroadcastManager.getInstance(ClassTestMainForBossActivity.this).sendBroadcast(intent);
            }
        });
        // The time options come from an array resource; only labels equal to the three strings
        // checked above produce a non-empty dateType.
        String[] time_item = getResources().getStringArray(R.array.class_test_date_list);
        linewraplayout_time.setData(Arrays.asList(time_item));
        framelayout_time = (FrameLayout) view.findViewById(R.id.framelayout_time);

        linewraplayout_grade = (LineWrapLayout) view.findViewById(R.id.linewraplayout_grade);
        linewraplayout_grade.setOnItemClickListener(new LineWrapLayout.OnItemClickListener() {
            @Override
            public void onClick(View v) {
                String tempGrade = ((TextView) v).getText().toString();
                // Looks the tapped name up in the server list to find its id. Each matching entry
                // sends its own broadcast, so duplicate names send more than one and the last id
                // wins; a name with no match sends nothing but still updates the label.
                int len = gradeBeanList.size();
                for (int i = 0; i < len; i++) {
                    if (gradeBeanList.get(i).getName().equals(tempGrade)) {
                        gradeId = gradeBeanList.get(i).getId();

                        Intent intent = new Intent("ACTION_LEADER_CLASS_TEST_REPORET");
                        intent.putExtra("gradeId", gradeId);
                        intent.putExtra("dateType", dateType);
                        LocalBroadcastManager.getInstance(ClassTestMainForBossActivity.this).sendBroadcast(intent);
                    }
                }
                textview_grade.setText(tempGrade);
                hideFilterView();
            }
        });
        framelayout_grade = (FrameLayout) view.findViewById(R.id.framelayout_grade);

        id_viewpager = (LockViewPager) view.findViewById(R.id.id_viewpager);
        id_viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Only positions 0 and 1 change the bar and filter; any other position leaves them
                // as they are.
                if (position == 0) {
                    actionbar_bitabs.selectedLeftTab();
                    actionbar_bitabs.setCustomIconVisible(View.VISIBLE);
                    linearlayout_filter.setVisibility(View.GONE);
                } else if (position == 1) {
                    actionbar_bitabs.selectRightTab();
                    actionbar_bitabs.setCustomIconVisible(View.GONE);
                    linearlayout_filter.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        if (mAdapter == null) {
            mAdapter = new ClassTestMainPagerForBossAdapter(getSupportFragmentManager());
            id_viewpager.setLocked(false);
            id_viewpager.setAdapter(mAdapter);
            // Keeps neighbouring page fragments alive while switching, so they are not rebuilt
            // each time.
            id_viewpager.setOffscreenPageLimit(2);
        }
        id_viewpager.setCurrentItem(0, false);

        // Called last because onSuccess fills linewraplayout_grade, which must already be bound.
        getGradeList();
        return view;
    }

    private void enterToScan(ClassTestBean classTestBean) {
        Intent intent = new Intent(ClassTestMainForBossActivity.this, CaptureActivity.class);
        Bundle bundle = new Bundle();
        // The bean travels as a Serializable extra under the key "data".
        bundle.putSerializable("data", classTestBean);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.textview_time) {
            // Hides the other dropdown first, so at most one panel is open; the tapped panel then
            // toggles between shown and hidden.
            framelayout_grade.setVisibility(View.GONE);
            if (framelayout_time.getVisibility() == View.VISIBLE) {
                framelayout_time.setVisibility(View.GONE);
            } else if (framelayout_time.getVisibility() == View.GONE ||
                    framelayout_time.getVisibility() == View.INVISIBLE) {
                framelayout_time.setVisibility(View.VISIBLE);
            }
        } else if (v.getId() == R.id.textview_grade) {
            framelayout_time.setVisibility(View.GONE);
            if (framelayout_grade.getVisibility() == View.VISIBLE) {
                framelayout_grade.setVisibility(View.GONE);
            } else if (framelayout_grade.getVisibility() == View.GONE ||
                    framelayout_grade.getVisibility() == View.INVISIBLE) {
                framelayout_grade.setVisibility(View.VISIBLE);
            }
        }
    }

    private void hideFilterView() {
        framelayout_grade.setVisibility(View.GONE);
        framelayout_time.setVisibility(View.GONE);
    }

    /**
     * Starts empty, so grade taps before the request succeeds find no match; on success it is
     * replaced by the server's list.
     */
    List<GradeBean> gradeBeanList = new ArrayList<>();

    private void getGradeList() {
        RequestParams params = new RequestParams(BizInterface.CLASS_TEST_GET_SCHOOL_GRADE_LIST);
        // Tenant and school ids are read from saved preferences under "tenantId" and "school_id".
        params.addQueryStringParameter("tenantId", PrefUtils.getString(this, "tenantId"));
        params.addQueryStringParameter("schoolId", PrefUtils.getString(this, "school_id"));
        // onStart, onFinished and onError do nothing, so a failed request leaves the grade
        // dropdown without options.
        HttpXUtilsManager.postHttpRequest(this, params, new HttpXUtilsManager.XUtils3Callback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFinished() {

            }

            @Override
            public void onSuccess(String result) {
                GradeBean gradeBean = JSON.parseObject(result, GradeBean.class);
                // A null or empty grade list leaves the previous options untouched.
                if (gradeBean.getGrade() != null && gradeBean.getGrade().size() > 0) {
                    // This is the same list object the parsed bean holds, so the insert below also
                    // shows up in gradeBean.getGrade().
                    gradeBeanList = gradeBean.getGrade();

                    // 在列表首位加入“全部”选项
                    GradeBean gradeBeanAll = new GradeBean();
                    gradeBeanAll.setId("");
                    gradeBeanAll.setName(getResources().getString(R.string.class_test_all));
                    // The "all" entry goes at index 0 with an empty id, so choosing it broadcasts
                    // gradeId "".
                    gradeBeanList.add(0, gradeBeanAll);

                    List<String> listGrade = new ArrayList<>();
                    // Counted after the insert, so the labels include "all" first; for example,
                    // two server grades give three options.
                    int len = gradeBean.getGrade().size();
                    for (int i = 0; i < len; i++) {
                        listGrade.add(gradeBean.getGrade().get(i).getName());
                    }
                    linewraplayout_grade.setData(listGrade);
                }
                List<GradeBean> grade = gradeBean.getGrade();
            }

            @Override
            public void onError(TResult mTResult, String message) {

            }


        });
    }
}
