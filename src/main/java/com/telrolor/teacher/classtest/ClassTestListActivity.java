/*
 * Lists class tests page by page in a pull-to-refresh list and sends each one to its next screen.
 * getData posts the paging cursor queryStartId, appends the returned rows to mData and stores the
 * server's next cursor. Pull-down resets the cursor to "-1" and clears the list before loading
 * again. Each row shows either a running test with a continue button and scanned count, or a
 * finished test with an analyse button and date, and a long press offers deletion. A successful
 * delete, or a local "ACTION_SCAN_FINISHED" broadcast, refreshes the list, and the add icon opens
 * the scanner with an empty ClassTestBean.
 */
package com.telrolor.teacher.classtest;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.zenmevan.BizInterface;
import com.zenmevan.base.AdapterBase;
import com.zenmevan.base.BaseActionBarActivity;
import com.zenmevan.entity.TResult;
import com.zenmevan.manager.DialogMananger;
import com.zenmevan.net.HttpXUtilsManager;
import com.zenmevan.widgets.SlideView;
import com.zenmevan.widgets.pull_refresh.PullToRefreshBase;
import com.zenmevan.widgets.pull_refresh.PullToRefreshListView;
import com.google.zxing.client.android.CaptureActivity;
import com.telrolor.R;
import com.telrolor.teacher.classtest.entity.ClassTesItem;
import com.telrolor.teacher.classtest.entity.ClassTestBean;
import com.telrolor.teacher.classtest.entity.ClassTestItemResponse;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;

/**
 * 课堂测验列表
 */
public class ClassTestListActivity extends BaseActionBarActivity {

    private PullToRefreshListView mListView;
    private List<ClassTesItem> mData = new ArrayList<>();
    private ClassTestListAdapter mAdapter;
    /**
     * "-1" marks the first page and is not sent to the server. After each load this holds the
     * value the server returned.
     */
    private String queryStartId = "-1";
    private SlideView mLastSlideViewWithStatusOn;
    /**
     * Holds the current delete dialog so its own button listeners can dismiss it. Each long press
     * replaces it.
     */
    Dialog dialogDeleteTest;

    ScanFinishBroadcastReceiver scanFinishBroadcastReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The receiver is registered here and unregistered in onDestroy, so a finished scan
        // refreshes the list for the whole life of the activity, even while it is not in front.
        scanFinishBroadcastReceiver = new ScanFinishBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter("ACTION_SCAN_FINISHED");
        LocalBroadcastManager.getInstance(ClassTestListActivity.this).registerReceiver(scanFinishBroadcastReceiver, intentFilter);
    }

    @Override
    protected View setMyContentView() {
        return getLayoutInflater().inflate(R.layout.activity_list, null);
    }

    @Override
    protected void initContentView() {
        super.initContentView();

        this.setMyActionBarTitle(getString(R.string.class_test));
        this.setMyRightImageView2(R.mipmap.ic_add_white);
        mListView = (PullToRefreshListView) findViewById(R.id.listview);
        mListView.setPullLoadEnabled(true);
        mListView.setPullRefreshEnabled(true);
        mListView.setHasMoreData(true);
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The cursor is reset and the list cleared before the request, so the reload
                // starts at the first page without duplicate rows.
                queryStartId = "-1";
                mData.clear();
                getData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                getData();
            }
        });
        // mData is replaced with a fresh list before the adapter is built. The adapter and the
        // paging code use this list, not the one from the field initializer.
        mData = new ArrayList<>();
        mAdapter = new ClassTestListAdapter(mData, this);
        mListView.getRefreshableView().setAdapter(mAdapter);

        getData();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (scanFinishBroadcastReceiver != null) {
            LocalBroadcastManager.getInstance(ClassTestListActivity.this).unregisterReceiver(scanFinishBroadcastReceiver);
        }
    }

    @Override
    public void clickMyRightImageView2() {
        enterToScan(new ClassTestBean());
    }

    private void enterToScan(ClassTestBean bean) {
        Intent intent = new Intent(this, CaptureActivity.class);
        Bundle bundle = new Bundle();
        // The bean is passed to the scanner as a Serializable extra under the key "data".
        bundle.putSerializable("data",bean);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    private void getData(){
        RequestParams params = new RequestParams(BizInterface.CLASS_TEST_GET_LIST);
        if (!queryStartId.equals("-1")){
            params.addQueryStringParameter("queryStartId", queryStartId);
        }
        HttpXUtilsManager.postHttpRequest(ClassTestListActivity.this, params, new HttpXUtilsManager.XUtils3Callback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String result) {

                ClassTestItemResponse classTestItemResponse = JSON.parseObject(result, ClassTestItemResponse.class);
                // Rows are appended, so pages build up until a pull-down clears the list. The new
                // cursor is kept for the next pull-up.
                mData.addAll(classTestItemResponse.getRows());
                queryStartId = classTestItemResponse.getQueryStartId();
                mAdapter.notifyDataSetChanged();

            }

            @Override
            public void onError(TResult mTResult, String errorCode_errorInfo) {

            }

            @Override
            public void onFinished() {
                mListView.onPullDownRefreshComplete();
                mListView.onPullUpRefreshComplete();
            }
        });
    }

    private class ClassTestListAdapter extends AdapterBase<ClassTesItem>{

        /**
         * 构造方法
         *
         * @param datalist 数据列表
         * @param context  上下文
         */
        public ClassTestListAdapter(List<ClassTesItem> datalist, Context context) {
            super(datalist, context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A row layout is inflated only when no recycled view is passed in. Reused rows get
            // their visibility, text and listeners set again below.
            if (convertView==null){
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

            // The listener is attached again each time a row is bound, so the dialog deletes the
            // ceId of the item the row shows now.
            relativeLayoutRoot.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    dialogDeleteTest = DialogMananger.showCustomDialogWithTwoButtons(ClassTestListActivity.this,
                            getResources().getString(R.string.delete_class_test_item),
                            getResources().getString(R.string.confirm_to_delete),
                            getResources().getString(R.string.delete),
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    deleteTest(item.getCeId());
                                    dialogDeleteTest.dismiss();
                                }
                            }, getResources().getString(R.string.cancel),
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialogDeleteTest.dismiss();
                                }
                            });


                    // Returning false leaves the long press unconsumed, per the Android listener
                    // contract.
                    return false;
                }
            });

            titleTv.setText(item.getCeTitle());
            // Status "1" is shown as a running test: continue button and scanned count, with no
            // analyse button or date. Any other status gets the analyse layout.
            if (item.getCeStatus().equals("1")) {
                continueBt.setVisibility(View.VISIBLE);
                scannedNumTv.setVisibility(View.VISIBLE);

                analyseBt.setVisibility(View.GONE);
                timeTv.setVisibility(View.GONE);
                classTv.setVisibility(View.VISIBLE);
                classTv.setText(item.getBaseClassName());
                // The string resource is a format with one argument, which gets the number of
                // students who joined.
                scannedNumTv.setText(String.format(getString(R.string.class_test_scanned_num), item.getJoinStudentNumber()));
                continueBt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(ClassTestListActivity.this, ClassTestPreviewActivity.class);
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
                // The date is set only when createTime is non-empty, and substring(0, 10) needs at
                // least ten characters.
                if (!TextUtils.isEmpty(item.getCreateTime()))
                    timeTv.setText(item.getCreateTime().substring(0, 10));
                classTv.setText(item.getBaseClassName());
                analyseBt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(ClassTestListActivity.this, ClassTestAnalyseActivity.class);
                        intent.putExtra("ceId", item.getCeId());
                        startActivity(intent);
                    }
                });
            }
            return convertView;
        }
    }

    private void deleteTest(String ceId) {
        org.xutils.http.RequestParams params = new org.xutils.http.RequestParams(BizInterface.CLASS_TEST_DEL_EVALUATION_BY_ID);
        params.addQueryStringParameter("ceId", ceId);
        HttpXUtilsManager.postHttpRequest(ClassTestListActivity.this, params ,new HttpXUtilsManager.XUtils3Callback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String result) {
                // After a successful delete the list is refreshed through the pull-to-refresh
                // view, so the deleted test no longer shows.
                mListView.doPullRefreshing(true,100);
            }

            @Override
            public void onError(TResult mTResult, String errorCode_errorInfo) {

            }

            @Override
            public void onFinished() {

            }
        });
    }


    /**
     * 扫描完成广播接收者
     */
    class ScanFinishBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Guards against a broadcast that arrives while mListView is still unbound.
            if (mListView!=null){
                mListView.doPullRefreshing(true, 100);
            }
        }
    }

}
