/*
 * Lists, per grade, the schools' accomplishment percentages fetched from the server, with filters
 * for date range and grade and a mode for picking two schools to compare. setMyContentView wires
 * the views and starts two requests: getData loads a page of rows into mData, and getGradeList
 * fills the grade filter. Every filter change and every pull-down resets queryStartId to "-1",
 * clears mData and calls getData again, while a pull-up calls getData alone so the next page is
 * appended. Each successful response builds a new ClassTestListAdapter over mData; that adapter
 * holds the selection mode and the chosen schools, which the compare button reads to start
 * ClassTestSchoolCompareActivity.
 */
package com.telrolor.teacher.classtest;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.zenmevan.BizInterface;
import com.zenmevan.base.AdapterBase;
import com.zenmevan.base.BaseActionBarActivity;
import com.zenmevan.entity.TResult;
import com.zenmevan.entity.classtest.GradeBean;
import com.zenmevan.entity.classtest.SchoolBean;
import com.zenmevan.entity.classtest.SchoolListBean;
import com.zenmevan.net.HttpXUtilsManager;
import com.zenmevan.util.PrefUtils;
import com.zenmevan.widgets.LineWrapLayout;
import com.zenmevan.widgets.pull_refresh.PullToRefreshBase;
import com.zenmevan.widgets.pull_refresh.PullToRefreshListView;
import com.telrolor.R;
import com.telrolor.teacher.classtest.widget.SubjectAccomplishedStatusView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

import org.xutils.http.RequestParams;

/**
 * Acts as the single click listener for the back arrow, the compare and cancel texts and the two
 * filter headers, which onClick tells apart by view id.
 */
public class ClassTestSchoolPercentDetailActivity extends BaseActionBarActivity implements View.OnClickListener {

    private TextView textview_compare;
    private TextView textview_cancel;

    private LinearLayout linearlayout_filter;

    private TextView textview_time;
    private TextView textview_grade;

    private LineWrapLayout linewraplayout_time;

    private FrameLayout framelayout_time;

    private LineWrapLayout linewraplayout_grade;

    private FrameLayout framelayout_grade;

    private PullToRefreshListView mListView;

    private ClassTestListAdapter mAdapter;

    private TextView textview_subject;
    private TextView textview_date;

    private ImageView imageview_back;

    /**
     * Rows shown by the adapter; filter changes and pull-down clear it, pages from getData are
     * appended to it, and each new adapter wraps this same list.
     */
    private List<SchoolBean> mData = new ArrayList<SchoolBean>();

    /**
     * Period sent as dateType: WEEK, MONTH or TERM after a matching label is tapped, otherwise an
     * empty string; null until the first tap.
     */
    private String dateType;
    /**
     * Set only when a tapped grade label matches a name in gradeBeanList; null until then.
     */
    private String gradeId;// 年级

    /**
     * Paging cursor sent with each request; it is reset to "-1" whenever mData is cleared, and
     * each successful response replaces it with the cursor the server returns.
     */
    private String queryStartId = "-1";

    /**
     * Grades from getGradeList, with the added 全部 entry at index 0; the grade filter maps a tapped
     * name back to its id through this list.
     */
    List<GradeBean> gradeBeanList = new ArrayList<GradeBean>();


    /**
     * Returns no custom action bar; the back, compare and cancel controls live in the content
     * layout instead.
     */
    @Override
    protected View setMyActionBarView() {
        return null;
    }

    @Override
    protected View setMyContentView() {
         View mView = getLayoutInflater().inflate(R.layout.activity_classtest_boss_school_compare, null);

        imageview_back = (ImageView) mView.findViewById(R.id.iv_left);
        imageview_back.setOnClickListener(this);
        textview_compare = (TextView) mView.findViewById(R.id.textview_compare);
        // Starts in browse mode: the compare text shows class_test_school_compare until the first
        // press switches it to class_test_compare.
        textview_compare.setText(getResources().getString(R.string.class_test_school_compare));
        textview_compare.setOnClickListener(this);
        textview_cancel = (TextView) mView.findViewById(R.id.textview_cancel);
        textview_cancel.setOnClickListener(this);

        linearlayout_filter = (LinearLayout) mView.findViewById(R.id.linearlayout_filter);

        textview_time = (TextView) mView.findViewById(R.id.textview_time);
        textview_time.setOnClickListener(this);
        textview_grade = (TextView) mView.findViewById(R.id.textview_grade);
        textview_grade.setOnClickListener(this);


        linewraplayout_time = (LineWrapLayout) mView.findViewById(R.id.linewraplayout_time);
        // Labels come from the class_test_date_list array; the listener below maps them back to a
        // dateType by comparing them with the week, month and semester strings.
        String[] time_item = getResources().getStringArray(R.array.class_test_date_list);
        linewraplayout_time.setData(Arrays.asList(time_item));
        linewraplayout_time.setOnItemClickListener(new LineWrapLayout.OnItemClickListener() {
            @Override
            public void onClick(View view) {
                String tempTime = ((TextView) view).getText().toString();
                if (tempTime.equals(getResources().getString(R.string.class_test_close_week))) {
                    dateType = "WEEK";// 按周，月，学期
                } else if (tempTime.equals(getResources().getString(R.string.class_test_close_month))) {
                    dateType = "MONTH";

                } else if (tempTime.equals(getResources().getString(R.string.class_test_close_semester))) {
                    dateType = "TERM";
                } else {
                    // Any other label leaves dateType empty.
                    dateType = "";
                }
                textview_time.setText(tempTime);


                // Restarts paging and empties the list before reloading, so rows of the old filter
                // are not mixed with the new ones.
                queryStartId = "-1";
                mData.clear();
                if (mAdapter != null) mAdapter.notifyDataSetChanged();
                getData();

            }
        });

        framelayout_time = (FrameLayout) mView.findViewById(R.id.framelayout_time);

        linewraplayout_grade = (LineWrapLayout) mView.findViewById(R.id.linewraplayout_grade);
        linewraplayout_grade.setOnItemClickListener(new LineWrapLayout.OnItemClickListener() {
            @Override
            public void onClick(View view) {
                String tempGrade = ((TextView) view).getText().toString();


                // Matching is by display name; when no grade in gradeBeanList has this name,
                // gradeId and the list stay as they were and no request is sent, yet the label
                // below still changes.
                int len = gradeBeanList.size();
                for (int i = 0; i < len; i++) {
                    if (gradeBeanList.get(i).getName().equals(tempGrade)) {
                        gradeId = gradeBeanList.get(i).getId();
                        queryStartId = "-1";
                        mData.clear();
                        if (mAdapter != null) mAdapter.notifyDataSetChanged();
                        getData();
                        break;
                    }
                }

                textview_grade.setText(tempGrade);

            }
        });
        framelayout_grade = (FrameLayout) mView.findViewById(R.id.framelayout_grade);

        textview_subject = (TextView) mView.findViewById(R.id.textview_subject);
        textview_date = (TextView) mView.findViewById(R.id.textview_date);


        mListView = (PullToRefreshListView) mView.findViewById(R.id.listview);
        mListView.setPullLoadEnabled(true);//上拉加载
        mListView.setPullRefreshEnabled(true);//下拉刷新
        mListView.setHasMoreData(true);//设置为false时将不会自动加载

        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down restarts from the first page, just like a filter change.
                queryStartId = "-1";
                mData.clear();
                if (mAdapter != null) mAdapter.notifyDataSetChanged();
                getData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-up keeps mData and queryStartId, so getData appends the page that follows
                // the last returned cursor.
                getData();
            }
        });

        // Replaces the initial list before the first load; every later adapter wraps this
        // instance.
        mData = new ArrayList<>();
        // Both requests run at once; the grade filter stays empty until getGradeList succeeds, and
        // the list until getData does.
        getData();
        getGradeList();


        return mView;
    }

    /**
     * Closes both drop-down panels; called after each successful load.
     */
    private void hideFilterView() {
        framelayout_grade.setVisibility(View.GONE);
        framelayout_time.setVisibility(View.GONE);

    }

    @Override
    public void onClick(View v) {
        // The two filter panels are exclusive: opening one closes the other, and tapping the
        // header of an open panel closes it. INVISIBLE counts as closed.
        if (v.getId() == R.id.textview_time) {
            framelayout_grade.setVisibility(View.GONE);
            if (framelayout_time.getVisibility() == View.VISIBLE) {
                framelayout_time.setVisibility(View.GONE);
            } else if (framelayout_time.getVisibility() == View.GONE || framelayout_time.getVisibility() == View.INVISIBLE) {
                framelayout_time.setVisibility(View.VISIBLE);
            }
        } else if (v.getId() == R.id.textview_grade) {
            framelayout_time.setVisibility(View.GONE);
            if (framelayout_grade.getVisibility() == View.VISIBLE) {
                framelayout_grade.setVisibility(View.GONE);
            } else if (framelayout_grade.getVisibility() == View.GONE || framelayout_grade.getVisibility() == View.INVISIBLE) {
                framelayout_grade.setVisibility(View.VISIBLE);

            }
        } else if (v.getId() == R.id.textview_compare) {
            // Nothing can be selected before the first successful load has created the adapter.
            if (mAdapter == null) return;

            // The button text holds the mode: when it reads class_test_compare the user is already
            // selecting, otherwise this press enters selection mode.
            if (textview_compare.getText().equals(getResources().getString(R.string.class_test_compare))) {
                // At least two schools must be ticked; the adapter caps the count at two, so this
                // means exactly two.
                if (mAdapter.getCountCheckedItem() >= 2) {

                    Intent intent = new Intent(this, ClassTestSchoolCompareActivity.class);
                    if (mAdapter.getSelectedSchoolBeanList() != null && mAdapter.getSelectedSchoolBeanList().size() > 0) {
                        // grade_id comes from the first pick; the adapter only lets picks share
                        // one grade, so both schools carry the same id.
                        intent.putExtra("grade_id", mAdapter.getSelectedSchoolBeanList().get(0).getGradeId());
                        if (mAdapter.getSelectedSchoolBeanList() != null && mAdapter.getSelectedSchoolBeanList().size() > 0) {
                            if (mAdapter.getSelectedSchoolBeanList().get(0) != null) {
                                // schoolIdA and schoolIdB follow the order in which the schools
                                // were ticked.
                                intent.putExtra("schoolIdA", mAdapter.getSelectedSchoolBeanList().get(0).getSchoolId());
                            }
                            if (mAdapter.getSelectedSchoolBeanList().size() > 1 && mAdapter.getSelectedSchoolBeanList().get(1) != null) {
                                intent.putExtra("schoolIdB", mAdapter.getSelectedSchoolBeanList().get(1).getSchoolId());
                            }
                        }
                    }
                    startActivity(intent);
                } else {
                    Toast.makeText(this, getResources().getString(R.string.class_test_compare_toast_school), Toast.LENGTH_SHORT).show();
                }

            } else {
                // Entering selection mode swaps the back arrow for the cancel text and rebinds the
                // rows with checkboxes shown.
                imageview_back.setVisibility(View.GONE);
                textview_cancel.setVisibility(View.VISIBLE);
                textview_compare.setText(getResources().getString(R.string.class_test_compare));
                mAdapter.setCheck(true);
                mAdapter.notifyDataSetChanged();
            }

        } else if (v.getId() == R.id.iv_left) {
            finish();
        } else if (v.getId() == R.id.textview_cancel) {
            // The browse-mode header is restored before the adapter check, so it is reset even
            // when no data has loaded.
            imageview_back.setVisibility(View.VISIBLE);
            textview_cancel.setVisibility(View.GONE);
            textview_compare.setText(getResources().getString(R.string.class_test_school_compare));

            if (mAdapter == null) return;
            // Leaving selection mode hides the checkboxes on rebind and drops the picks.
            mAdapter.setCheck(false);
            mAdapter.getSelectedSchoolBeanList().clear();
            // The count is reset along with the list, so the two-school cap counts from zero
            // again.
            mAdapter.countCheckedItem = 0;
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Posts the current grade, period and cursor; on success the page's rows are appended to
     * mData, the cursor advances, and a new adapter over mData is set on the list, so selection
     * starts over with checkboxes hidden and nothing picked.
     */
    private void getData() {
        RequestParams requestParams = new RequestParams(BizInterface.CLASS_TEST_GET_SCHOOL_PERCENT);
        requestParams.addQueryStringParameter("grade_id", gradeId);
        requestParams.addQueryStringParameter("dateType", dateType);
        requestParams.addQueryStringParameter("queryStartId", queryStartId);
        HttpXUtilsManager.postHttpRequest(this, requestParams, new HttpXUtilsManager.XUtils3Callback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String result) {
                SchoolBean schoolBean = JSON.parseObject(result, SchoolBean.class);

                // An empty or missing page adds nothing, but the cursor is still taken from the
                // response.
                if (schoolBean.getRows() != null && schoolBean.getRows().size() > 0) {
                    mData.addAll(schoolBean.getRows());
                }
                queryStartId = schoolBean.getQueryStartId();


                mAdapter = new ClassTestListAdapter(mData, ClassTestSchoolPercentDetailActivity.this);
                ((ListView) mListView.getRefreshableView()).setAdapter(mAdapter);

                // Closes the filter panels once the filtered data has arrived.
                hideFilterView();
            }

            @Override
            public void onError(TResult mTResult, String message) {
                // Errors are shown as a long toast; mData and the cursor stay unchanged.
                Toast.makeText(ClassTestSchoolPercentDetailActivity.this, message, Toast.LENGTH_LONG).show();
            }

            @Override
            public void onFinished() {
                // Both indicators are stopped here, after success or error, since the request may
                // come from either pull direction or from a filter.
                mListView.onPullDownRefreshComplete();
                mListView.onPullUpRefreshComplete();
            }
        });
    }


    /**
     * Loads the grades for the tenant and school ids stored in preferences and fills the grade
     * filter; on error nothing is shown and the filter stays empty.
     */
    private void getGradeList() {
        RequestParams requestParams = new RequestParams(BizInterface.CLASS_TEST_GET_SCHOOL_GRADE_LIST);
        requestParams.addQueryStringParameter("tenantId", PrefUtils.getString(this, "tenantId"));
        requestParams.addQueryStringParameter("schoolId", PrefUtils.getString(this, "school_id"));
        HttpXUtilsManager.postHttpRequest(this, requestParams, new HttpXUtilsManager.XUtils3Callback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String result) {
                GradeBean gradeBean = JSON.parseObject(result, GradeBean.class);

                if (gradeBean.getGrade() != null && gradeBean.getGrade().size() > 0) {
                    gradeBeanList = gradeBean.getGrade();

                    // A leading 全部 entry with the id " " is added, so tapping it sends that id as
                    // grade_id.
                    GradeBean gradeBeanAll = new GradeBean();
                    gradeBeanAll.setId(" ");
                    gradeBeanAll.setName("全部");
                    gradeBeanList.add(0, gradeBeanAll);

                    // The labels are the names of the fetched grades, in their order.
                    List<String> listGrade = new ArrayList<String>();
                    int len = gradeBean.getGrade().size();
                    for (int i = 0; i < len; i++) {
                        listGrade.add(gradeBean.getGrade().get(i).getName());
                    }
                    linewraplayout_grade.setData(listGrade);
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
     * Renders one row per SchoolBean, each a grade with a date range and a collapsible list of its
     * schools. It also holds the selection state: isChecked shows the checkboxes,
     * selectedSchoolBeanList keeps up to two picked schools in tick order, and countCheckedItem
     * counts them.
     */
    private class ClassTestListAdapter extends AdapterBase<SchoolBean> {
        boolean isChecked = false;
        int countCheckedItem = 0;
        List<SchoolListBean> selectedSchoolBeanList = new LinkedList<SchoolListBean>();

        public ClassTestListAdapter(List<SchoolBean> dataList, Context context) {
            super(dataList, context);
        }


        public int getCountCheckedItem() {
            return countCheckedItem;
        }

        public List<SchoolListBean> getSelectedSchoolBeanList() {
            return selectedSchoolBeanList;
        }

        public void setCheck(boolean isCheck) {
            isChecked = isCheck;
        }


        /**
         * Returns true when the list is empty or any element's gradeId equals the candidate's;
         * e.g. with one pick of grade 7, a grade-7 school passes and a grade-8 one fails. It
         * relies on the gradeId that getView copies onto each school.
         */
        public boolean isInSameGrade(List<SchoolListBean> list, SchoolListBean schoolListBean) {
            boolean isSameGrade = false;
            int len = list.size();
            if (len <= 0) {
                isSameGrade = true;
            } else {
                for (int i = 0; i < len; i++) {
                    if (list.get(i).getGradeId().equals(schoolListBean.getGradeId())) {
                        isSameGrade = true;
                    }
                }
            }
            return isSameGrade;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.item_classtest_report_boss, parent, false);
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            final SchoolBean schoolBean = getDataList().get(position);
            viewHolder.textview_subject.setText(schoolBean.getGradeName());
            viewHolder.textview_date.setText(schoolBean.getBeginTime() + "~" + schoolBean.getEndTime());

            // The expand label mirrors the container's current visibility, which stays with the
            // recycled row view.
            if (viewHolder.linearlayout_accomplishlist.getVisibility() == View.VISIBLE) {
                viewHolder.textview_show.setText(getResources().getString(R.string.class_test_retract));
            } else {
                viewHolder.textview_show.setText(getResources().getString(R.string.class_test_expand));
            }

            final ViewHolder holder = viewHolder;

            // Toggles this row's school list and its label together.
            viewHolder.textview_show.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (holder.linearlayout_accomplishlist.getVisibility() == View.VISIBLE) {
                        holder.linearlayout_accomplishlist.setVisibility(View.GONE);
                        holder.textview_show.setText(getResources().getString(R.string.class_test_expand));
                    } else {
                        holder.linearlayout_accomplishlist.setVisibility(View.VISIBLE);
                        holder.textview_show.setText(getResources().getString(R.string.class_test_retract));
                    }

                }
            });
            // Child views are rebuilt on every bind; each checkbox shows whether its school is in
            // selectedSchoolBeanList, set before the listener is attached.
            viewHolder.linearlayout_accomplishlist.removeAllViews();
            // Each school becomes one SubjectAccomplishedStatusView, added in server order.
            int len = schoolBean.getSchoolList().size();
            for (int i = 0; i < len; i++) {

                final SchoolListBean schoolListBean = schoolBean.getSchoolList().get(i);
                // Copies the row's grade onto the school so isInSameGrade can compare schools from
                // different rows.
                schoolListBean.setGradeId(schoolBean.getGradeId());
                final SubjectAccomplishedStatusView subjectAccomplishedStatusview = new SubjectAccomplishedStatusView(ClassTestSchoolPercentDetailActivity.this);
                // Checkboxes appear only in selection mode.
                subjectAccomplishedStatusview.showCheckbox(isChecked);
                subjectAccomplishedStatusview.setChecked(selectedSchoolBeanList.contains(schoolListBean));
                subjectAccomplishedStatusview.showArrow(false);
                subjectAccomplishedStatusview.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });

                subjectAccomplishedStatusview.setOnCheckedChangeExtendListener(new SubjectAccomplishedStatusView.OnCheckedChangeExtendListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // A tick is kept only while fewer than two schools are picked and this one
                        // shares their grade; otherwise it is unticked again and a toast names the
                        // reason.
                        if (isChecked) {
                            if (countCheckedItem < 2) {
                                // The view's bean is set below at bind time, before any user tick
                                // can arrive.
                                if (isInSameGrade(selectedSchoolBeanList, subjectAccomplishedStatusview.getSchoolListBean())) {
                                    selectedSchoolBeanList.add(schoolListBean);
                                    countCheckedItem++;

                                } else {
                                    subjectAccomplishedStatusview.setChecked(false);
                                    Toast.makeText(getContext(), getResources().getString(R.string.class_test_should_be_same_grade), Toast.LENGTH_SHORT).show();
                                }

                            } else {
                                subjectAccomplishedStatusview.setChecked(false);
                                Toast.makeText(getContext(), getResources().getString(R.string.class_test_most_is_two_school), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            // Unticking removes the school and lowers the count.
                            selectedSchoolBeanList.remove(schoolListBean);
                            countCheckedItem--;

                        }
                    }
                });
                subjectAccomplishedStatusview.setSchoolListBean(schoolListBean);
                subjectAccomplishedStatusview.setSubjectName(schoolListBean.getSchoolName());
                // The percent string is parsed as a double; a value that does not parse throws and
                // stops the bind.
                subjectAccomplishedStatusview.setAccomplishStatus(Double.parseDouble(schoolListBean.getPercent()));
                viewHolder.linearlayout_accomplishlist.addView(subjectAccomplishedStatusview);

            }

            return convertView;
        }


        /**
         * Caches the row's child views so recycled rows skip the lookups.
         */
        public class ViewHolder {
            public TextView textview_show;

            public LinearLayout linearlayout_accomplishlist;

            public TextView textview_subject;
            public TextView textview_date;

            public View rootView;

            public ViewHolder(View rootView) {
                this.rootView = rootView;
                this.textview_show = (TextView) rootView.findViewById(R.id.textview_show);
                this.textview_subject = (TextView) rootView.findViewById(R.id.textview_subject);
                this.textview_date = (TextView) rootView.findViewById(R.id.textview_date);

                this.linearlayout_accomplishlist = (LinearLayout) rootView.findViewById(R.id.linearlayout_accomplishlist);


            }
        }
    }

}
