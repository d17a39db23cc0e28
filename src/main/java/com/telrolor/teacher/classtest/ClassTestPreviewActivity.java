/*
 * Shows which students have been scanned for one class test, with counts for options A to D, and
 * leads on to publishing the results. The test id arrives in the intent. Each time the screen
 * resumes it starts a pull-down refresh, and getData posts ceId and classId, then replaces the
 * rows and the counts. The response fills previewAttr, ceId and classId, which the publish action,
 * later requests and the scan buttons all read. A local broadcast sent on publishing closes this
 * screen; the receiver is registered in onCreate and removed in onDestroy.
 */
package com.telrolor.teacher.classtest;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.zenmevan.BizInterface;
import com.zenmevan.base.AdapterBase;
import com.zenmevan.base.BaseActionBarActivity;
import com.zenmevan.entity.TResult;
import com.zenmevan.net.HttpXUtilsManager;
import com.zenmevan.widgets.pull_refresh.PullToRefreshBase;
import com.zenmevan.widgets.pull_refresh.PullToRefreshListView;
import com.google.zxing.client.android.CaptureActivity;
import com.telrolor.R;
import com.telrolor.teacher.classtest.entity.CTPreviewAttr;
import com.telrolor.teacher.classtest.entity.CTPreviewResponse;
import com.telrolor.teacher.classtest.entity.CTPreviewStuInfo;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;

public class ClassTestPreviewActivity extends BaseActionBarActivity {
    private PullToRefreshListView mListView;
    /**
     * Backing list owned by the activity and shared with mAdapter, so changes need
     * notifyDataSetChanged to appear.
     */
    private List<CTPreviewStuInfo> stuInfos;
    private CTPreviewAdapter mAdapter;
    /**
     * First read from the intent, then replaced by the value in each successful response.
     */
    private String ceId;
    /**
     * Stays null until a response arrives; the publish action does nothing while it is null.
     */
    private CTPreviewAttr previewAttr;
    /**
     * Null on the first request; it is filled in from the response's attributes.
     */
    private String classId;
    private TextView aNumTv;
    private TextView bNumTv;
    private TextView cNumTv;
    private TextView dNumTv;
    //收到发布完成的广播后关闭预览页面
    PublishedBroadcastReceiver publishedBroadcastReceiver;
    private Button scanBt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered with the local manager, so only broadcasts sent inside this app close the
        // screen.
        IntentFilter intentFilter = new IntentFilter("ACTION_CLASS_TEST_PUBLISHED");
        publishedBroadcastReceiver = new PublishedBroadcastReceiver();
        LocalBroadcastManager.getInstance(this).registerReceiver(publishedBroadcastReceiver, intentFilter);
    }

    @Override
    protected View setMyContentView() {
        return getLayoutInflater().inflate(R.layout.activity_class_test_preview, null);
    }

    @Override
    protected void initParam() {
        super.initParam();
        ceId = getIntent().getStringExtra("ceId");
    }

    @Override
    protected void initContentView() {
        super.initContentView();
        setMyActionBarTitle(getString(R.string.grade_preview_title));
        setMyRightTextView(getString(R.string.publish));
        mListView = (PullToRefreshListView) findViewById(R.id.class_preview_list_view);
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Empties the visible list right away so stale rows are not shown while the new
                // request runs.
                stuInfos.clear();
                mAdapter.notifyDataSetChanged();
                ClassTestPreviewActivity.this.getData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            }
        });
        stuInfos = new ArrayList<>();
        mAdapter = new CTPreviewAdapter(stuInfos, this);
        mListView.getRefreshableView().setAdapter(mAdapter);
        aNumTv = (TextView) findViewById(R.id.ct_preview_a_num_tv);
        bNumTv = (TextView) findViewById(R.id.ct_preview_b_num_tv);
        cNumTv = (TextView) findViewById(R.id.ct_preview_c_num_tv);
        dNumTv = (TextView) findViewById(R.id.ct_preview_d_num_tv);

        scanBt = (Button)findViewById(R.id.class_preview_bt);
        scanBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                enterToScan(ceId);

            }
        });
    }

    @Override
    public void clickMyRightTextView() {
        // Publishing is ignored until at least one load has succeeded.
        if (previewAttr == null) {
            return;
        }
        // Passes the test id, title, class id and class name to the publish screen, all taken from
        // the latest response.
        Intent intent = new Intent(ClassTestPreviewActivity.this,ClassTestPublishActivity.class);
        intent.putExtra("ceId",previewAttr.getCeId());
        intent.putExtra("ceTitle",previewAttr.getCeTitle());
        intent.putExtra("classId",previewAttr.getClassId());
        intent.putExtra("className",previewAttr.getClassName());
        startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads every time the screen comes back to the front, for example after returning from
        // a scan.
        mListView.doPullRefreshing(true, 100L);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver added in onCreate so it does not outlive the activity.
        if (publishedBroadcastReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(publishedBroadcastReceiver);
        }
    }

    private void getData() {
        RequestParams params = new RequestParams(BizInterface.CLASS_TEST_GET_SCANNED_STU);
        params.addQueryStringParameter("ceId", ceId);
        // Sent as null on the first call, before any response has filled it in.
        params.addQueryStringParameter("classId", classId);
        HttpXUtilsManager.postHttpRequest(this, params, new HttpXUtilsManager.XUtils3Callback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFinished() {
                // Runs whether the request succeeded or failed, and ends both refresh indicators
                // so neither keeps spinning.
                mListView.onPullUpRefreshComplete();
                mListView.onPullDownRefreshComplete();

            }

            @Override
            public void onSuccess(String result) {
                CTPreviewResponse ctPreviewResponse = JSON.parseObject(result, CTPreviewResponse.class);
                stuInfos.clear();
                // The body may wrap the counts under attributes together with student rows, or
                // hold the counts at its top level; this branch handles the wrapped form.
                previewAttr = ctPreviewResponse.getAttributes();
                if (previewAttr != null) {
                    ceId = previewAttr.getCeId();
                    classId = previewAttr.getClassId();
                    // Each count is put into its localized format string, for example the A count
                    // shown on the A label.
                    aNumTv.setText(String.format(getString(R.string.class_test_a_num), previewAttr.getA()));
                    bNumTv.setText(String.format(getString(R.string.class_test_b_num), previewAttr.getB()));
                    cNumTv.setText(String.format(getString(R.string.class_test_c_num), previewAttr.getC()));
                    dNumTv.setText(String.format(getString(R.string.class_test_d_num), previewAttr.getD()));
                    stuInfos.addAll(ctPreviewResponse.getRows());
                    mAdapter.notifyDataSetChanged();
                } else {
                    // Flat fallback: the whole body is read as the counts, and the list stays
                    // empty because it was cleared above.
                    previewAttr = JSON.parseObject(result, CTPreviewAttr.class);
                    ceId = previewAttr.getCeId();
                    classId = previewAttr.getClassId();
                    aNumTv.setText(String.format(getString(R.string.class_test_a_num), previewAttr.getA()));
                    bNumTv.setText(String.format(getString(R.string.class_test_b_num), previewAttr.getB()));
                    cNumTv.setText(String.format(getString(R.string.class_test_c_num), previewAttr.getC()));
                    dNumTv.setText(String.format(getString(R.string.class_test_d_num), previewAttr.getD()));
                    mAdapter.notifyDataSetChanged();
                }


            }

            @Override
            public void onError(TResult mTResult, String message) {

            }
        });
    }


    class PublishedBroadcastReceiver extends BroadcastReceiver {
        public PublishedBroadcastReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // Closes the preview once publishing is reported, so the user does not return to it.
            finish();
        }
    }


    private class CTPreviewAdapter extends AdapterBase<CTPreviewStuInfo> {

        public CTPreviewAdapter(List<CTPreviewStuInfo> dataList, Context context) {
            super(dataList, context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflates a row only when there is no recycled view to reuse.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.item_classtest_preview_list, parent, false);
            }
            TextView stuNameTv = (TextView) obtainViewFromViewHolder(convertView, R.id.ct_preview_stu_name_tv);
            TextView optionTv = (TextView) obtainViewFromViewHolder(convertView, R.id.ct_preview_option_tv);
            ImageView rescanImg = (ImageView) obtainViewFromViewHolder(convertView, R.id.ct_preview_rescan_img);
            CTPreviewStuInfo item = getItem(position);
            stuNameTv.setText(item.getStudentName());
            optionTv.setText(item.getOption());
            // Every row's rescan icon scans for the activity's current ceId, not for that
            // student's own data.
            rescanImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    enterToScan(ceId);
                }
            });
            return convertView;
        }
    }

    /**
     * The parameter shadows the field; callers pass the field's current value, which goes out as
     * the "ceId" extra.
     */
    private void enterToScan(String ceId) {
        Intent intent = new Intent(ClassTestPreviewActivity.this, CaptureActivity.class);
        intent.putExtra("ceId",ceId);
        startActivity(intent);
    }
}
