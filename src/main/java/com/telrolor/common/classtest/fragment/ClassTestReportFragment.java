/*
 * Shows the student's class test evaluation reports in a pull-to-refresh list that is paged by a
 * cursor. getData fetches a page and appends its rows to mData, which the inner adapter renders,
 * and then stores the next cursor. Each row can open its report in ClassTestReportActivity with
 * the current courseId. A long press on a row asks for confirmation and calls deleteTest, and a
 * successful delete triggers a refresh that reloads from the first page. A local broadcast,
 * registered in onCreate and unregistered in onDestroy, updates courseId and triggers the same
 * refresh.
 */
package com.telrolor.common.classtest.fragment;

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
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.zenmevan.BizInterface;
import com.zenmevan.base.AdapterBase;
import com.zenmevan.base.BaseApplication;
import com.zenmevan.base.BaseFragment;
import com.zenmevan.entity.TResult;
import com.zenmevan.manager.DialogMananger;
import com.zenmevan.net.HttpXUtilsManager;
import com.zenmevan.widgets.pull_refresh.PullToRefreshBase;
import com.zenmevan.widgets.pull_refresh.PullToRefreshListView;
import com.telrolor.R;
import com.telrolor.common.classtest.ClassTestReportActivity;
import com.telrolor.common.classtest.entity.ClassTestEvaluationReportBean;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;

public class ClassTestReportFragment extends BaseFragment {
    private PullToRefreshListView mListView;
    private View mRootView;
    private ClassTestReportListAdapter mAdapter;
    private List<ClassTestEvaluationReportBean> mData = new ArrayList<>();
    /**
     * "-1" means the first page and is never sent, null means no more pages, and any other value
     * is sent as queryStartId.
     */
    private String queryStartId = "-1";
    RefreshBroadcastReceiver refreshBroadcastReceiver;
    /**
     * Set only by the refresh broadcast and used only when opening a report; the list request does
     * not send it.
     */
    String courseId = "";
    /**
     * Holds the most recently shown confirmation dialog so its buttons can dismiss it, and each
     * long press replaces it.
     */
    Dialog dialogDeleteTest;

    public static ClassTestReportFragment newInstance() {
        ClassTestReportFragment testListFragment = new ClassTestReportFragment();

        return testListFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // This action differs from the one in the list fragment, so each screen refreshes only on
        // its own broadcast.
        IntentFilter intentFilter = new IntentFilter("ACTION_REFRESH_CLASSTEST_REPORT");
        refreshBroadcastReceiver = new RefreshBroadcastReceiver();
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(refreshBroadcastReceiver, intentFilter);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.activity_list, null);
        mListView = (PullToRefreshListView) mRootView.findViewById(R.id.listview);
        mListView.setPullLoadEnabled(true); // 允许上拉加载更多
        mListView.setPullRefreshEnabled(true); // 允许下拉刷新
        mListView.setHasMoreData(true);
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Resetting to "-1" before clearing restarts paging from the first page and makes
                // the cursor non-null, so loading is possible again after the end was reached.
                queryStartId = "-1";
                mData.clear();
                getData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Appends the next page, or only closes the indicator once the cursor is null.
                getData();
            }
        });

        // The adapter is built over this new list, so the later clear and addAll calls reach what
        // the list view shows.
        mData = new ArrayList<>();
        // Because the value is "-1", the first request sends no cursor parameter.
        queryStartId = "-1";
        mAdapter = new ClassTestReportListAdapter(mData, getActivity());
        mListView.getRefreshableView().setAdapter(mAdapter);

        getData();
        return mRootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(refreshBroadcastReceiver);
    }

    private void getData() {
        // A null cursor means the previous response had no further page, so no request is made.
        if (queryStartId == null) {
            mListView.onPullUpRefreshComplete();
            return;
        }
        RequestParams requestParams = new RequestParams(BizInterface.CLASS_TEST_EVALUATION_REPORTLIST);
        if (!queryStartId.equals("-1")) {
            requestParams.addQueryStringParameter("queryStartId", queryStartId);
        }

        HttpXUtilsManager.postHttpRequest(getActivity(), requestParams, new HttpXUtilsManager.XUtils3Callback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String result) {
                ClassTestEvaluationReportBean classTestEvaluationReportBean = JSON.parseObject(result, ClassTestEvaluationReportBean.class);
                if (classTestEvaluationReportBean.getRows() != null) {
                    mData.addAll(classTestEvaluationReportBean.getRows());
                }
                // The cursor is taken from every successful response; getData loads nothing more
                // while it is null.
                queryStartId = classTestEvaluationReportBean.getQueryStartId();
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(TResult mTResult, String errMessage) {

            }

            @Override
            public void onFinished() {
                // Both indicators are closed because one request serves both gestures.
                mListView.onPullDownRefreshComplete();
                mListView.onPullUpRefreshComplete();
            }
        });
    }

    /**
     * Posts the evaluation id as ceId, and on success refreshes the list from the first page so
     * the deleted row drops out. Errors are ignored and leave the list unchanged.
     */
    private void deleteTest(String ceId) {

        RequestParams requestParams = new RequestParams(BizInterface.CLASS_TEST_DEL_EVALUATION_BY_ID);
        requestParams.addQueryStringParameter("ceId", ceId);

        HttpXUtilsManager.postHttpRequest(getActivity(), requestParams, new HttpXUtilsManager.XUtils3Callback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String result) {
                // This goes through the list view's refresh rather than removing the row locally,
                // so the rows and cursor are rebuilt from the server.
                mListView.doPullRefreshing(true, 100);
            }

            @Override
            public void onError(TResult mTResult, String errMessage) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Declared as an inner class so rows can read courseId, set dialogDeleteTest and call
     * deleteTest on this fragment.
     */
    private class ClassTestReportListAdapter extends AdapterBase<ClassTestEvaluationReportBean> {
        public ClassTestReportListAdapter(List<ClassTestEvaluationReportBean> dataList, Context context) {
            super(dataList, context);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A row is inflated only when there is no recycled view; listeners and title are set
            // again below for whichever item now fills the row.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.item_classtest_report, parent, false);
            }

            final RelativeLayout relativeLayoutRoot = (RelativeLayout) obtainViewFromViewHolder(convertView, R.id.relativeLayout_root);
            TextView textview_classtest_title = (TextView) obtainViewFromViewHolder(convertView, R.id.textview_classtest_title);
            TextView textview_classtest_date = (TextView) obtainViewFromViewHolder(convertView, R.id.textview_classtest_date);
            Button button_class_view_report = (Button) obtainViewFromViewHolder(convertView, R.id.button_class_view_report);

            // Declared final so the click and long-press listeners created below capture this
            // row's item.
            final ClassTestEvaluationReportBean item = (ClassTestEvaluationReportBean) getItem(position);
            relativeLayoutRoot.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // The Delete button calls deleteTest with this row's id and then dismisses the
                    // dialog, and Cancel only dismisses it; both reach the dialog through the
                    // shared field.
                    dialogDeleteTest = DialogMananger.showCustomDialogWithTwoButtons(getActivity(),
                            BaseApplication.getInstance().getResources().getString(R.string.delete_class_test_item), BaseApplication.getInstance().getResources().getString(R.string.confirm_to_delete),
                            BaseApplication.getInstance().getResources().getString(R.string.delete), new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    deleteTest(item.getId());
                                    dialogDeleteTest.dismiss();
                                }
                            }, BaseApplication.getInstance().getResources().getString(R.string.cancel), new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    dialogDeleteTest.dismiss();
                                }
                            });
                    // Returning false reports the long press as not consumed.
                    return false;
                }
            });

            button_class_view_report.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), ClassTestReportActivity.class);
                    // This is the courseId from the last refresh broadcast, or empty if none has
                    // arrived.
                    intent.putExtra("courseId", courseId);
                    // This uses the item bound to this row, so a later clear or refresh of the
                    // list does not change which report is opened.
                    intent.putExtra("reportId", item.getReportId());
                    startActivity(intent);
                }
            });

            textview_classtest_title.setText(item.getReportName());
            if (!TextUtils.isEmpty(item.getCreateTime())) {
                // Takes the first ten characters, so a non-empty createTime must be at least ten
                // characters long.
                textview_classtest_date.setText(item.getCreateTime().substring(0, 10));
            }
            return convertView;
        }
    }

    class RefreshBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Stores the course for reports opened later, then asks the list view to refresh.
            courseId = intent.getStringExtra("courseId");
            mListView.doPullRefreshing(true, 100);
        }
    }
}
