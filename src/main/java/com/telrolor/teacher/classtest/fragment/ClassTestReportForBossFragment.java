/*
 * Lists class test reports for a school leader in a pull-to-refresh ListView, filling one shared
 * row list from two paged endpoints. Each load first posts the school, grade and date type to the
 * leader percent-report endpoint and appends its rows, then chains a request to the teacher
 * report-list endpoint, whose rows are appended after them. Each endpoint keeps its own paging
 * cursor, where "-1" means start from the first page. A pull-down, or a local broadcast carrying
 * new gradeId and dateType, resets both cursors and empties the list before reloading, while a
 * pull-up continues from the stored cursors. The adapter picks a row layout by whether a row has
 * per-subject percentages: such rows expand to show subject status views that open a detail
 * screen, and the other rows offer a view-report button and a long-press delete.
 */
package com.telrolor.teacher.classtest.fragment;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.zenmevan.BizInterface;
import com.zenmevan.base.AdapterBase;
import com.zenmevan.base.BaseApplication;
import com.zenmevan.base.BaseFragment;
import com.zenmevan.entity.TResult;
import com.zenmevan.entity.classtest.SchoolGradePercentVosBean;
import com.zenmevan.manager.DialogMananger;
import com.zenmevan.net.HttpXUtilsManager;
import com.zenmevan.util.PrefUtils;
import com.zenmevan.widgets.pull_refresh.PullToRefreshBase;
import com.zenmevan.widgets.pull_refresh.PullToRefreshListView;
import com.telrolor.R;
import com.telrolor.common.classtest.entity.ClassTestEvaluationReportBean;
import com.telrolor.teacher.classtest.ClassTestCheckReportActivity;
import com.telrolor.teacher.classtest.ClassTestTeacherPercentDetailActivity;
import com.telrolor.teacher.classtest.widget.SubjectAccomplishedStatusView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;

/**
 * The fragment owns the row list and both paging cursors; the adapter reads mData and queryStartId
 * directly, while the request callbacks and the broadcast receiver write them.
 */
public class ClassTestReportForBossFragment extends BaseFragment {
    private View mRootView;
    private PullToRefreshListView mListView;
    private ClassTestReportListForBossAdapter mAdapter;
    /**
     * Shared row list that both request callbacks append to. onCreateView replaces it with a new
     * list, and that new list is the one handed to the adapter.
     */
    private List<ClassTestEvaluationReportBean> mData = new ArrayList<>();
    //注册的广播接收器
    ClassTestForBossBroadcastReceiver classTestForBossBroadcastReceiver;
    /**
     * Paging cursor for the leader endpoint. The value "-1" means no cursor, so getData omits
     * queryStartId and the first page is requested. The adapter also reads it to decide whether
     * row 0 is opened.
     */
    private String queryStartId = "-1";
    /**
     * Separate cursor for the teacher report-list endpoint. It is always reset together with
     * queryStartId, so both sources restart from their first page.
     */
    private String queryStartIdCommon = "-1";
    /**
     * Filter values sent to the leader endpoint. They stay null until the first broadcast sets
     * them, and every later reload reuses them.
     */
    private String dateType;
    private String gradeId;
    /**
     * Kept in a field so the dialog's own button listeners can dismiss it after they run.
     */
    Dialog dialogDeleteTest;

    /**
     * Takes no arguments; the grade and date filters arrive later by broadcast.
     */
    public static ClassTestReportForBossFragment newInstance() {
        ClassTestReportForBossFragment classTestReportForBossFragment = new ClassTestReportForBossFragment();
        return classTestReportForBossFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers on the local broadcast bus for the action the receiver class below handles.
        // Doing this in onCreate rather than onCreateView keeps the receiver alive across view
        // recreation until onDestroy.
        IntentFilter intentFilter = new IntentFilter("ACTION_LEADER_CLASS_TEST_REPORET");
        classTestForBossBroadcastReceiver = new ClassTestForBossBroadcastReceiver();
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(classTestForBossBroadcastReceiver, intentFilter);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.activity_list, null);
        mListView = (PullToRefreshListView) mRootView.findViewById(R.id.listview);
        mListView.setPullLoadEnabled(true);
        mListView.setPullRefreshEnabled(true);
        // No code in this fragment sets this back to false.
        mListView.setHasMoreData(true);
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // A pull-down restarts both sources: both cursors go back to "-1", the list is
                // emptied and redrawn at once, then a fresh first-page load begins.
                queryStartId = "-1";
                queryStartIdCommon = "-1";
                mData.clear();
                mAdapter.notifyDataSetChanged();
                getData(gradeId, dateType);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // A pull-up reuses the cursors stored by the last successful responses to fetch
                // the next page of each source.
                getData(gradeId, dateType);
            }
        });
        // The adapter must exist before getData runs, because the response callbacks call
        // mAdapter.notifyDataSetChanged.
        mData = new ArrayList<>();
        mAdapter = new ClassTestReportListForBossAdapter(mData, getActivity());
        mListView.getRefreshableView().setAdapter(mAdapter);
        // The first load uses whatever gradeId and dateType hold; before any broadcast arrives,
        // both are still null.
        getData(gradeId, dateType);
        return mRootView;
    }

    /**
     * 请求校长权限专用班测报告（按学校、年级、时间类型查询）接口
     *
     * @param gradeId 年级id
     * @param dateType 时间类型
     */
    private void getData(String gradeId, String dateType) {
        //班测的报告接口
        RequestParams params = new RequestParams(BizInterface.CLASS_TEST_GET_SCHOOL_LEADER_PERCENT_REPORT);
        // Sending no queryStartId asks for the first page. After a response, the cursor the server
        // returned is sent back instead.
        if (!queryStartId.equals("-1")) {
            params.addQueryStringParameter("queryStartId", queryStartId);
        }
        // The school id is read from stored preferences under "school_id", so it must have been
        // saved earlier.
        params.addQueryStringParameter("schoolId", PrefUtils.getString(getActivity(), "school_id"));
        params.addQueryStringParameter("gradeId", gradeId);
        params.addQueryStringParameter("dateType", dateType);
        HttpXUtilsManager.postHttpRequest(getActivity(), params, new HttpXUtilsManager.XUtils3Callback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String result) {
                ClassTestEvaluationReportBean classTestEvaluationReportBean = JSON.parseObject(result, ClassTestEvaluationReportBean.class);
                // Rows are appended only if the page has any, so a null or empty row list adds
                // nothing.
                if (classTestEvaluationReportBean.getRows() != null && classTestEvaluationReportBean.getRows().size() > 0) {
                    mData.addAll(classTestEvaluationReportBean.getRows());
                }
                //获取班测的下面的接口
                getDataCommon();
                // The teacher request started just above, so its rows land after this page's
                // leader rows. The leader cursor taken from the response drives the next pull-up,
                // and this redraw shows the leader rows before the teacher callback redraws again.
                queryStartId = classTestEvaluationReportBean.getQueryStartId();
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(TResult mTResult, String message) {
                // Only the leader request reports failures to the user. A failure here also skips
                // the teacher request, since that request is chained from onSuccess.
                Toast.makeText(ClassTestReportForBossFragment.this.getActivity(), message, Toast.LENGTH_LONG).show();
            }

            @Override
            public void onFinished() {
                // Both completion calls run whichever direction started the load, so the indicator
                // stops either way; getDataCommon repeats them when its own request ends.
                mListView.onPullDownRefreshComplete();
                mListView.onPullUpRefreshComplete();
            }
        });

    }

    /**
     * 获取任课老师的班测报告列表
     */
    private void getDataCommon() {
        //班测的报告接口
        RequestParams params = new RequestParams(BizInterface.CLASS_TEST_EVALUATION_REPORTLIST);
        // Uses the same "-1" sentinel as getData, but with the teacher endpoint's own cursor.
        if (!queryStartIdCommon.equals("-1")) {
            params.addQueryStringParameter("queryStartId", queryStartIdCommon);
        }
        // This request sends only the cursor, with no school, grade or date filter.
        HttpXUtilsManager.postHttpRequest(getActivity(), params, new HttpXUtilsManager.XUtils3Callback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String result) {
                ClassTestEvaluationReportBean classTestEvaluationReportBean = JSON.parseObject(result, ClassTestEvaluationReportBean.class);
                // Appends this page after everything already in the list, then stores the cursor
                // for the next pull-up.
                mData.addAll(classTestEvaluationReportBean.getRows());
                queryStartIdCommon = classTestEvaluationReportBean.getQueryStartId();
                mAdapter.notifyDataSetChanged();
            }

            // Failures are ignored: the list keeps its rows and the teacher cursor is unchanged,
            // so the next pull-up asks for the same page again.
            @Override
            public void onError(TResult mTResult, String message) {
            }

            @Override
            public void onFinished() {
                mListView.onPullDownRefreshComplete();
                mListView.onPullUpRefreshComplete();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate, so the receiver stops receiving before the
        // fragment goes away.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(classTestForBossBroadcastReceiver);
    }

    /**
     * Applies filters sent by broadcast. It resets both cursors, clears the list and reloads from
     * page one using the intent's gradeId and dateType. A missing extra makes getStringExtra
     * return null, which sets that field to null.
     */
    class ClassTestForBossBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            queryStartId = "-1";
            queryStartIdCommon = "-1";
            mData.clear();
            mAdapter.notifyDataSetChanged();
            gradeId = intent.getStringExtra("gradeId");
            dateType = intent.getStringExtra("dateType");
            getData(gradeId, dateType);
        }
    }

    /**
     * Binds rows in one of two layouts, chosen per position by getItemViewType.
     */
    private class ClassTestReportListForBossAdapter extends AdapterBase<ClassTestEvaluationReportBean> {
        private String periodTime;
        Context context;
        /**
         * Type ids must lie between 0 and getViewTypeCount() minus 1, as ListView requires; here
         * they are 0 and 1, with a count of 2.
         */
        private int VIEW_ACCOMPLISH_REPORET = 0;
        private int VIEW_REPORT = 1;
        int viewType = VIEW_ACCOMPLISH_REPORET;

        public ClassTestReportListForBossAdapter(List<ClassTestEvaluationReportBean> dataList, Context context) {
            super(dataList, context);
            this.context = context;
        }

        @Override
        public int getItemViewType(int position) {
            // A row with a non-null percentage list gets the expandable layout. A null list gives
            // the plain report layout.
            if (getDataList().get(position).getSchoolGradePercentVos() != null) {
                viewType = VIEW_ACCOMPLISH_REPORET;
            } else {
                viewType = VIEW_REPORT;
            }
            return viewType;
        }

        @Override
        public int getViewTypeCount() {
            // ListView keeps a separate recycle pool for each type, so a recycled convertView
            // always carries the holder class that matches its type, and the casts in getView
            // hold.
            return 2;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            int type = getItemViewType(position);
            if(type == VIEW_ACCOMPLISH_REPORET) {
                ViewHolder viewHolder;
                if (convertView == null) {
                    convertView = getLayoutInflater().inflate(R.layout.item_classtest_report_boss, parent, false);
                    viewHolder = new ViewHolder(convertView);
                    convertView.setTag(viewHolder);
                } else {
                    viewHolder = (ViewHolder) convertView.getTag();
                }
                // Row 0 is opened only while the leader cursor is still "-1". Otherwise the row
                // keeps whatever open or closed state its recycled view last had.
                if (position == 0 && queryStartId.equals("-1")) {
                    viewHolder.linearlayout_accomplishlist.setVisibility(View.VISIBLE);
                    viewHolder.textview_subject.setTextColor(BaseApplication.getInstance().getResources().getColor(R.color.theme_color));
                    viewHolder.textview_show.setText(BaseApplication.getInstance().getResources().getString(R.string.class_test_retract));
                }
                final ViewHolder holder = viewHolder;
                // The listener is replaced on every bind and captures this row's holder, so a
                // recycled view toggles its own children.
                viewHolder.relativeLayout_root.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (holder.linearlayout_accomplishlist.getVisibility() == View.VISIBLE) {
                            holder.linearlayout_accomplishlist.setVisibility(View.GONE);
                            holder.textview_subject.setTextColor(BaseApplication.getInstance().getResources().getColor(R.color.black));
                            holder.textview_show.setText(BaseApplication.getInstance().getResources().getString(R.string.class_test_expand));
                        } else {
                            holder.linearlayout_accomplishlist.setVisibility(View.VISIBLE);
                            holder.textview_subject.setTextColor(BaseApplication.getInstance().getResources().getColor(R.color.theme_color));
                            holder.textview_show.setText(BaseApplication.getInstance().getResources().getString(R.string.class_test_retract));
                        }
                    }
                });
                final ClassTestEvaluationReportBean classTestEvaluationReportBean = mData.get(position);
                viewHolder.textview_subject.setText(classTestEvaluationReportBean.getReportName());
                viewHolder.textview_date.setText(classTestEvaluationReportBean.getCreateDate());
                //每一次加item的时候，先移除之前加的视图
                viewHolder.linearlayout_accomplishlist.removeAllViews();
                // Adds one status view per subject entry, in list order; for example, three
                // entries add three views.
                int len = classTestEvaluationReportBean.getSchoolGradePercentVos().size();
                for (int i = 0; i < len; i++) {
                    final SchoolGradePercentVosBean schoolGradePercentVosBean = classTestEvaluationReportBean.getSchoolGradePercentVos().get(i);
                    SubjectAccomplishedStatusView subjectAccomplishedStatusview = new SubjectAccomplishedStatusView(context);
                    subjectAccomplishedStatusview.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Builds the period as startDate~endDate (start "A" and end "B" give
                            // "A~B") and writes it onto the subject bean just before the bean is
                            // sent as the serializable "data" extra.
                            schoolGradePercentVosBean.setPeriodTime(classTestEvaluationReportBean.getStartDate() + "~" + classTestEvaluationReportBean.getEndDate());
                            Intent intent = new Intent(getActivity(), ClassTestTeacherPercentDetailActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("data", schoolGradePercentVosBean);
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }
                    });
                    periodTime = classTestEvaluationReportBean.getStartDate() + "~" + classTestEvaluationReportBean.getEndDate();
                    subjectAccomplishedStatusview.setSubjectName(classTestEvaluationReportBean.getSchoolGradePercentVos().get(i).getCourseName());
                    // The percent arrives as a string and is parsed to a double, so "87.5" becomes
                    // 87.5. A non-numeric string makes parseDouble throw NumberFormatException.
                    subjectAccomplishedStatusview.setAccomplishStatus(Double.parseDouble(classTestEvaluationReportBean.getSchoolGradePercentVos().get(i).getPercent()));
                    subjectAccomplishedStatusview.setDate(periodTime);
                    viewHolder.linearlayout_accomplishlist.addView(subjectAccomplishedStatusview);
                }
            }else if(type == VIEW_REPORT){
                ViewHolderCommon viewHolderCommon = null;
                if (convertView == null) {
                    convertView = getLayoutInflater().inflate(R.layout.item_classtest_report, parent, false);
                    viewHolderCommon = new ViewHolderCommon(convertView);
                    convertView.setTag(viewHolderCommon);
                } else {
                    viewHolderCommon = (ViewHolderCommon) convertView.getTag();
                }

                final ClassTestEvaluationReportBean item = getItem(position);
                // Long-pressing a plain row asks for confirmation before deleting it by this row's
                // id.
                viewHolderCommon.relativeLayout_root.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        dialogDeleteTest = DialogMananger.showCustomDialogWithTwoButtons(getActivity(), BaseApplication
                                .getInstance().getResources().getString(R.string.delete_class_test_item), BaseApplication
                                .getInstance().getResources().getString(R.string.confirm_to_delete), BaseApplication
                                .getInstance().getResources().getString(R.string.delete), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Deletes by getId, while the view button below opens the report
                                // by getReportId.
                                deleteTest(item.getId());
                                dialogDeleteTest.dismiss();
                            }
                        }, BaseApplication.getInstance().getResources().getString(R.string.cancel), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialogDeleteTest.dismiss();
                            }
                        });
                        // Returning false leaves the long press unconsumed.
                        return false;
                    }
                });
                viewHolderCommon.button_class_view_report.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(ClassTestReportForBossFragment.this.getActivity(), ClassTestCheckReportActivity.class);
                        // The item bound to this row is read, so a later clear or reload of the
                        // list does not change which report is opened.
                        intent.putExtra("reportId", item.getReportId());
                        startActivity(intent);
                    }
                });
                viewHolderCommon.textview_classtest_title.setText(item.getReportName());
                if (!TextUtils.isEmpty(item.getCreateTime())) {
                    // Shows only the first ten characters, for example the date part of a
                    // "yyyy-MM-dd HH:mm:ss" time. An empty or null time leaves the date text as it
                    // was.
                    viewHolderCommon.textview_classtest_date.setText(item.getCreateTime().substring(0, 10));
                }

            }
            return convertView;
        }

        /**
         * Caches the four child views of a plain report row so that binding skips findViewById.
         */
        public class ViewHolderCommon {
            public View rootView;
            public TextView textview_classtest_title;
            public TextView textview_classtest_date;
            public Button button_class_view_report;
            public RelativeLayout relativeLayout_root;

            public ViewHolderCommon(View rootView) {
                this.rootView = rootView;
                this.textview_classtest_title = (TextView) rootView.findViewById(R.id.textview_classtest_title);
                this.textview_classtest_date = (TextView) rootView.findViewById(R.id.textview_classtest_date);
                this.button_class_view_report = (Button) rootView.findViewById(R.id.button_class_view_report);
                this.relativeLayout_root = (RelativeLayout) rootView.findViewById(R.id.relativeLayout_root);
            }
        }
        /**
         * Caches the expandable row's header views, its toggle text and the container that holds
         * the per-subject views.
         */
        public class ViewHolder {
            public View rootView;
            public TextView textview_show;
            public RelativeLayout relativeLayout_root;
            public TextView textview_subject;
            public TextView textview_date;
            public LinearLayout linearlayout_accomplishlist;

            public ViewHolder(View rootView) {
                this.rootView = rootView;
                this.relativeLayout_root = (RelativeLayout) rootView.findViewById(R.id.relativeLayout_root);
                this.textview_show = (TextView) rootView.findViewById(R.id.textview_show);
                this.textview_subject = (TextView) rootView.findViewById(R.id.textview_subject);
                this.textview_date = (TextView) rootView.findViewById(R.id.textview_date);
                this.linearlayout_accomplishlist = (LinearLayout) rootView.findViewById(R.id.linearlayout_accomplishlist);
            }

        }
    }

    /**
     * 删除班测
     *
     * @param ceId 班测id
     */
    private void deleteTest(String ceId) {
        RequestParams requestParams = new RequestParams(BizInterface.CLASS_TEST_DEL_EVALUATION_BY_ID);
        // The row's id is sent as the ceId parameter.
        requestParams.addQueryStringParameter("ceId", ceId);
        HttpXUtilsManager.postHttpRequest(getActivity(), requestParams, new HttpXUtilsManager.XUtils3Callback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String result) {
                // On success, asks the list widget to perform a pull-down refresh instead of
                // removing the row from mData locally.
                mListView.doPullRefreshing(true, 100L);
            }

            // Delete failures are silent, and the row stays in the list.
            @Override
            public void onError(TResult mTResult, String message) {

            }

            @Override
            public void onFinished() {

            }
        });
    }
}
