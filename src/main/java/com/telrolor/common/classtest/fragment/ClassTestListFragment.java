/*
 * Shows a paged list of class test items for one course in a pull-to-refresh list and loads the
 * pages from the server using a cursor. onCreateView and both pull gestures call getData. getData
 * posts a request and, on success, appends the rows to mData, which is the list the adapter was
 * built over, then stores the server's next cursor in queryStartId. A local broadcast sets
 * courseId and asks the list view to refresh, so the requests that follow carry the new course.
 * The receiver is registered in onCreate and unregistered in onDestroy.
 */
package com.telrolor.common.classtest.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.zenmevan.BizInterface;
import com.zenmevan.base.BaseFragment;
import com.zenmevan.entity.TResult;
import com.zenmevan.net.HttpXUtilsManager;
import com.zenmevan.widgets.pull_refresh.PullToRefreshBase;
import com.zenmevan.widgets.pull_refresh.PullToRefreshListView;
import com.telrolor.R;
import com.telrolor.common.classtest.adapter.ClassTestListAdapter;
import com.telrolor.common.classtest.entity.ClassTestItemBean;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;

public class ClassTestListFragment extends BaseFragment {
    PullToRefreshListView mListView;
    /**
     * This is the paging cursor. "-1" means start at the first page and is not sent, a null value
     * means no more pages, and any other value is sent as queryStartId. The starting value "" is
     * not "-1", so the first load sends it as an empty parameter.
     */
    String queryStartId = "";
    /**
     * Sent with every list request, and stays empty until a refresh broadcast sets it.
     */
    String courseId = "";
    private View mRootView;
    private ClassTestListAdapter mAdapter;
    /**
     * The adapter reads this list directly, so rows are added to or cleared from it and then
     * announced with notifyDataSetChanged.
     */
    private List<ClassTestItemBean> mData = new ArrayList<>();
    RefreshBroadcastReceiver refreshBroadcastReceiver;

    public static ClassTestListFragment newInstance() {
        ClassTestListFragment testListFragment = new ClassTestListFragment();

        return testListFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        IntentFilter intentFilter = new IntentFilter("ACTION_REFRESH_CLASSTEST_LIST");
        refreshBroadcastReceiver = new RefreshBroadcastReceiver();
        // Only broadcasts sent through LocalBroadcastManager with this action reach the receiver,
        // and the registration lasts until onDestroy.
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
                // The cursor is reset before the clear so the reload starts from the first page,
                // and because it is non-null again, paging also resumes after the end had been
                // reached.
                queryStartId = "-1";
                mData.clear();
                getData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Loads the page after the stored cursor; once the cursor is null, getData only
                // closes the pull-up indicator.
                getData();
            }
        });

        // A fresh list is created before the adapter, so a recreated view starts empty and the
        // adapter and the pull listeners share this one instance.
        mData = new ArrayList<>();
        queryStartId = "";
        mAdapter = new ClassTestListAdapter(mData, getActivity());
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
        // A null cursor means the last response had no further page, so no request is sent.
        if (queryStartId == null) {
            mListView.onPullUpRefreshComplete();
            return;
        }
        RequestParams requestParams = new RequestParams(BizInterface.CLASS_TEST_GET_EVALUATIONLIST_OF_STUDENT);
        if (!queryStartId.equals("-1")) {
            requestParams.addQueryStringParameter("queryStartId", queryStartId);
        }
        // courseId is sent even when it is still empty.
        requestParams.addQueryStringParameter("courseId", courseId);

        HttpXUtilsManager.postHttpRequest(getActivity(), requestParams, new HttpXUtilsManager.XUtils3Callback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String result) {
                ClassTestItemBean classTestListBean = JSON.parseObject(result, ClassTestItemBean.class);
                // Whatever cursor the server returns is stored, even null, and getData loads
                // nothing more while it is null.
                queryStartId = classTestListBean.getQueryStartId();
                if (classTestListBean.getRows() != null) {
                    mData.addAll(classTestListBean.getRows());
                }
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(TResult mTResult, String errMessage) {

            }

            @Override
            public void onFinished() {
                // Both indicators are closed because the same request serves pull-down and
                // pull-up, whichever one started it.
                mListView.onPullDownRefreshComplete();
                mListView.onPullUpRefreshComplete();
            }
        });
    }

    class RefreshBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // getStringExtra gives null when the sender put no courseId, and that null is kept for
            // later requests.
            courseId = intent.getStringExtra("courseId");
            mListView.doPullRefreshing(true, 100);
        }
    }
}
