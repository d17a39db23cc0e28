/*
 * Shows a paged list of class tests with pull-down refresh and pull-up loading. getData posts a
 * request carrying the cursor queryStartId, appends the returned rows to mData and stores the next
 * cursor from the response; the value "-1" means start from the first page, and null means stop
 * loading. Pull-down resets the cursor and clears the list before fetching, while pull-up
 * continues from the stored cursor. A confirmed long-press delete and a local
 * "ACTION_SCAN_FINISHED" broadcast both start a pull refresh through the list widget. Each row
 * shows either a continue button to the preview screen or an analyse button to the analysis
 * screen, chosen by the item's status.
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
import com.telrolor.teacher.classtest.ClassTestAnalyseActivity;
import com.telrolor.teacher.classtest.ClassTestPreviewActivity;
import com.telrolor.teacher.classtest.entity.ClassTesItem;
import com.telrolor.teacher.classtest.entity.ClassTestItemResponse;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;

public class ClassTestListFragment extends BaseFragment {

    private View mRootView;
    /**
     * The adapter is built on this same list in onCreateView, and the paging code changes it in
     * place with clear and addAll and then notifies the adapter, so the list object is never
     * swapped while the view is live.
     */
    private List<ClassTesItem> mData = new ArrayList<>();
    private ClassTestListAdapter mAdapter;
    private PullToRefreshListView mListView;
    /**
     * Paging cursor with three states: "-1" fetches the first page and sends no cursor, any other
     * string is sent as queryStartId, and null means no more pages.
     */
    private String queryStartId = "-1";
    /**
     * Kept as a field so the two button listeners can dismiss the dialog; each long press replaces
     * it with the newly shown dialog.
     */
    Dialog dialogDeleteTest;

    public static ClassTestListFragment newInstance() {
        ClassTestListFragment fragment = new ClassTestListFragment();
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate and unregistered in onDestroy, so the receiver lives for the
        // whole fragment, including times when no view exists; onReceive guards against that by
        // checking mListView.
        scanFinishBroadcastReceiver = new ScanFinishBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter("ACTION_SCAN_FINISHED");
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(scanFinishBroadcastReceiver,intentFilter);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.activity_list, null);
        mListView = (PullToRefreshListView) mRootView.findViewById(R.id.listview);
        // Both pull directions start enabled and the list starts out marked as having more data.
        mListView.setPullLoadEnabled(true);
        mListView.setPullRefreshEnabled(true);
        mListView.setHasMoreData(true);
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Resets the cursor and empties the list before fetching, so the first page
                // replaces the old rows instead of being appended after them.
                queryStartId = "-1";
                mData.clear();
                mAdapter.notifyDataSetChanged();
                getData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Reuses the current cursor; once the cursor is null, getData only ends the
                // pull-up indicator and sends nothing.
                getData();
            }
        });
        // Each new view starts from a fresh list and the first-page cursor, and the adapter is
        // created after this reset so it is bound to the new list, not to one left from an earlier
        // view.
        queryStartId = "-1";
        mData = new ArrayList<>();
        mAdapter = new ClassTestListAdapter(mData, getActivity());
        mListView.getRefreshableView().setAdapter(mAdapter);
        getData();
        return mRootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (scanFinishBroadcastReceiver !=null){
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(scanFinishBroadcastReceiver);
        }
    }

    private void getData() {
        // A null cursor marks the last page, so the pull-up indicator is closed here because
        // onFinished will not run without a request.
        if (queryStartId == null) {
            mListView.onPullUpRefreshComplete();
            return;
        }
        RequestParams params = new RequestParams(BizInterface.CLASS_TEST_GET_LIST);
        // For the first page the cursor parameter is left out, so the request carries no
        // queryStartId.
        if(!queryStartId.equals("-1")){
            params.addQueryStringParameter("queryStartId",queryStartId);
        }
        HttpXUtilsManager.postHttpRequest(getActivity(), params, new HttpXUtilsManager.XUtils3Callback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String result) {
                ClassTestItemResponse classTestItemResponse = JSON.parseObject(result,ClassTestItemResponse.class);
                // When rows is null nothing is appended, but the cursor below is still replaced by
                // the response value.
                if (classTestItemResponse.getRows() != null) {
                    mData.addAll(classTestItemResponse.getRows());
                }
                // Whatever the server sends, including null, becomes the next cursor, and getData
                // loads nothing more while it is null.
                queryStartId = classTestItemResponse.getQueryStartId();
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(TResult mTResult, String message) {

            }

            @Override
            public void onFinished() {
                // Closes both indicators whichever pull started the request and whether it
                // succeeded or failed, so neither one stays spinning.
                mListView.onPullDownRefreshComplete();
                mListView.onPullUpRefreshComplete();
            }
        });
    }

    private void deleteTest(String ceId) {
        RequestParams requestParams = new RequestParams(BizInterface.CLASS_TEST_DEL_EVALUATION_BY_ID);
        requestParams.addQueryStringParameter("ceId",ceId);
        HttpXUtilsManager.postHttpRequest(getActivity(), requestParams, new HttpXUtilsManager.XUtils3Callback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String result) {
                // Starts the widget's pull refresh, with the arguments true and 100, instead of
                // removing the row locally, so the rows shown come from the server again.
                mListView.doPullRefreshing(true, 100);
            }
            @Override
            public void onError(TResult mTResult, String message) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    private class ClassTestListAdapter extends AdapterBase<ClassTesItem> {

        public ClassTestListAdapter(List<ClassTesItem> dataList, Context context) {
            super(dataList, context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses a recycled row view when the list supplies one and inflates a new row only
            // when it does not.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.item_classtest_list, parent, false);
            }
            RelativeLayout relativeLayoutRoot = obtainViewFromViewHolder(convertView, R.id.relativeLayout_root);
            TextView titleTv = obtainViewFromViewHolder(convertView, R.id.class_test_title_tv);
            Button continueBt = obtainViewFromViewHolder(convertView, R.id.class_test_continue_bt);
            TextView scannedNumTv = obtainViewFromViewHolder(convertView, R.id.class_test_scanned_num_bt);
            Button analyseBt = obtainViewFromViewHolder(convertView, R.id.class_test_analyse_bt);
            TextView timeTv = obtainViewFromViewHolder(convertView, R.id.class_test_time_tv);
            TextView classTv = obtainViewFromViewHolder(convertView, R.id.class_test_class_tv);
            final ClassTesItem item = getItem(position);
            // Listeners are set again on every bind, so a recycled row acts on the item now at
            // this position, not on the item it showed before.
            relativeLayoutRoot.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    dialogDeleteTest = DialogMananger.showCustomDialogWithTwoButtons(getActivity(), BaseApplication.getInstance().getResources().getString(R.string.delete_class_test_item), BaseApplication.getInstance().getResources().getString(R.string.confirm_to_delete), BaseApplication.getInstance().getResources().getString(R.string.delete), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The delete request runs asynchronously, so the dialog closes right
                            // away and the list refreshes only once the server reports success.
                            deleteTest(item.getCeId());
                            dialogDeleteTest.dismiss();
                        }
                    }, BaseApplication.getInstance().getResources().getString(R.string.cancel), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialogDeleteTest.dismiss();
                        }
                    });
                    // Returning false reports the long click as not consumed.
                    return false;
                }
            });
            titleTv.setText(item.getCeTitle());
            // Status "1" gives the in-progress layout with a continue button and scanned count;
            // any other status gives the finished layout with an analyse button and a date.
            if (item.getCeStatus().equals("1")) {
                // Every child's visibility is set in both branches, because a recycled row may
                // still show the other layout.
                continueBt.setVisibility(View.VISIBLE);
                scannedNumTv.setVisibility(View.VISIBLE);
                analyseBt.setVisibility(View.GONE);
                timeTv.setVisibility(View.GONE);
                classTv.setVisibility(View.VISIBLE);
                classTv.setText(item.getBaseClassName());
                // Puts the item's joined-student number into the formatted string resource
                // class_test_scanned_num.
                scannedNumTv.setText(String.format(getString(R.string.class_test_scanned_num), item.getJoinStudentNumber()));
                continueBt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity(), ClassTestPreviewActivity.class);
                        intent.putExtra("ceId", item.getCeId());
                        startActivity(intent);
                    }
                });

            } else {
                continueBt.setVisibility(View.GONE);
                scannedNumTv.setVisibility(View.GONE);
                analyseBt.setVisibility(View.VISIBLE);
                timeTv.setVisibility(View.VISIBLE);
                classTv.setVisibility(View.VISIBLE);
                // Shows only the first ten characters of the create time, the leading date part
                // when the value starts with a date.
                if(!TextUtils.isEmpty(item.getCreateTime())){
                    timeTv.setText(item.getCreateTime().substring(0,10));
                }
                classTv.setText(item.getBaseClassName());
                analyseBt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity(), ClassTestAnalyseActivity.class);
                        intent.putExtra("ceId", item.getCeId());
                        startActivity(intent);
                    }
                });

            }
            return convertView;
        }
    }

    /**
     * Created and registered in onCreate; onDestroy unregisters it only when it is non-null.
     */
    ScanFinishBroadcastReceiver scanFinishBroadcastReceiver;

    class ScanFinishBroadcastReceiver extends BroadcastReceiver {

        public ScanFinishBroadcastReceiver() {
            super();
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts can arrive before onCreateView has set mListView, so the refresh runs
            // only once the list view exists.
            if (mListView != null){
                mListView.doPullRefreshing(true,100);
            }
        }
    }
}
