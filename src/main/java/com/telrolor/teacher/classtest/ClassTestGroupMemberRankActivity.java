/*
 * Shows a paged ranking of one group's members within one class report in a pull-to-refresh list.
 * setMyContentView reads the group and report ids from the Intent, binds the views, wires
 * pull-down and pull-up paging and a refund-rule dialog, and fires the first request. getData
 * sends the paging cursor queryStartId. On success it stores the cursor the server returns,
 * appends the parsed rows to mData and notifies the adapter. Pull-down clears the list and cursor
 * first, so the next load starts over.
 */
package com.telrolor.teacher.classtest;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.zenmevan.BizInterface;
import com.zenmevan.base.BaseActionBarActivity;
import com.zenmevan.entity.TResult;
import com.zenmevan.net.HttpXUtilsManager;
import com.zenmevan.widgets.custom_dialog.DialogOneButton;
import com.zenmevan.widgets.pull_refresh.PullToRefreshBase;
import com.zenmevan.widgets.pull_refresh.PullToRefreshListView;
import com.telrolor.R;
import com.telrolor.common.classtest.adapter.ClassTestRankAdapter;
import com.telrolor.common.classtest.entity.RankBean;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;

public class ClassTestGroupMemberRankActivity extends BaseActionBarActivity {

    private ClassTestRankAdapter mAdapter;
    private PullToRefreshListView listview;
    private TextView textview_rank,textview_name,textview_refund_score,textview_no_data;
    private ImageView imageview_refund_score;
    /**
     * Paging cursor. It starts empty and is replaced by the server's value after every successful
     * load.
     */
    String queryStartId = "";
    String groupId = "";
    String classReportId = "";
    /**
     * Backing list handed to mAdapter. Rows are only appended in the success callback, and
     * pull-down is the only place it is cleared.
     */
    private List<RankBean> mData = new ArrayList<>();

    @Override
    protected View setMyContentView() {

        setMyActionBarTitle( getResources().getString(R.string.group_member_analysis));
        groupId = getIntent().getStringExtra("groupId");
        classReportId = getIntent().getStringExtra("classReportId");
        View mManagerView = getLayoutInflater().inflate(R.layout.activity_class_test_score_board, null);
        textview_rank = (TextView) mManagerView.findViewById(R.id.textview_rank);
        textview_name = (TextView) mManagerView.findViewById(R.id.textview_name);
        textview_name.setText( getResources().getString(R.string.name) );
        textview_refund_score = (TextView) mManagerView.findViewById(R.id.textview_refund_score);
        textview_no_data = (TextView) mManagerView.findViewById(R.id.textview_no_data);
        listview = (PullToRefreshListView) mManagerView.findViewById(R.id.listview);
        listview.setPullLoadEnabled(true);
        listview.setPullRefreshEnabled(true);
        listview.setHasMoreData(true);
        listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The list and cursor are reset only when rows are already shown. With an empty
                // list, the current cursor is kept and sent again.
                if (mData!=null && mData.size()>0){
                    mData.clear();
                    mAdapter.notifyDataSetChanged();
                    queryStartId = "";
                }
                getData();
            }
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                getData();
            }
        });
        imageview_refund_score = (ImageView) mManagerView.findViewById(R.id.imageview_refund_score);
        //退分规则
        imageview_refund_score.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This dialog shows the refund-score rules as its title text, with up to five
                // lines and no icon. Its single confirm button closes it.
                final DialogOneButton dialogOneButton = new DialogOneButton( ClassTestGroupMemberRankActivity.this);
                dialogOneButton.setIconVisible(View.GONE);
                dialogOneButton.setMaxLinesOfTitle(5);
                dialogOneButton.setOnPositiveListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogOneButton.dismiss();
                    }
                });
                dialogOneButton.setTitle( getResources().getString(R.string.refund_score_desc) );
                dialogOneButton.setPositiveButtonName( getResources().getString(R.string.confirm));
                dialogOneButton.show();
            }
        });
        // The adapter is built before the first getData call, so the response callback always has
        // an adapter to notify.
        mAdapter = new ClassTestRankAdapter(mData,ClassTestGroupMemberRankActivity.this);
        listview.getRefreshableView().setAdapter(mAdapter);
        getData();
        return mManagerView;
    }


    /**
     * 获取成员排行
     */
    private void getData(){

        RequestParams params = new RequestParams(BizInterface.CLASS_TEST_GET_GROUP_MEMBER_RANK);
        // A cursor of "-1" means no queryStartId parameter is sent. Any other value, including the
        // empty starting value, is sent as it is.
        if (!queryStartId.equals("-1")){
            params.addQueryStringParameter("queryStartId", queryStartId);
        }
        params.addQueryStringParameter("groupId",groupId);
        params.addQueryStringParameter("classReportId", classReportId);
        HttpXUtilsManager.postHttpRequest(ClassTestGroupMemberRankActivity.this, params , new HttpXUtilsManager.XUtils3Callback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String result) {
                RankBean rankBean = JSON.parseObject(result,RankBean.class);
                // The returned cursor replaces the old one even when no rows come back, so the
                // next pull-up continues from the server's position.
                queryStartId = rankBean.getQueryStartId();
                // rows arrives as a JSON array string and is parsed into RankBean items. An empty
                // or null string adds nothing.
                if (!TextUtils.isEmpty(rankBean.getRows())){
                    mData.addAll(JSONArray.parseArray(rankBean.getRows() , RankBean.class));
                }
                // The empty-state text checks the whole list, not just this page, so it shows only
                // when no member has been loaded at all.
                if (mData.size()<=0){
                    textview_no_data.setVisibility(View.VISIBLE);
                    textview_no_data.setText(getResources().getString(R.string.class_test_no_member));
                }else{
                    textview_no_data.setVisibility(View.GONE);
                }
                mAdapter.notifyDataSetChanged();

            }

            @Override
            public void onError(TResult mTResult, String errorCode_errorInfo) {

            }

            @Override
            public void onFinished() {
                // Both indicators are stopped when the request ends, because either pull direction
                // may have started it.
                listview.onPullDownRefreshComplete();
                listview.onPullUpRefreshComplete();
            }
        });
    }
}
