/*
 * Shows the teacher's score remarks in a pull-to-refresh list, paged by page number.
 * setMyContentView inflates the layout, initView wires the list, adapter and listeners, and
 * getData loads the first page. pageNumber advances only after a response with rows, so a failed
 * request or one without rows means the next pull-up asks for the same page again. A tap opens
 * EvaluateDetailActivity with that row's ScoreRemarkBean.
 */
package com.telrolor.common.me;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.zenmevan.BizInterface;
import com.zenmevan.base.BaseActionBarActivity;
import com.zenmevan.entity.TResult;
import com.zenmevan.net.HttpXUtilsManager;
import com.zenmevan.widgets.pull_refresh.PullToRefreshBase;
import com.zenmevan.widgets.pull_refresh.PullToRefreshListView;
import com.sxw.common.R;
import com.telrolor.teacher.evaluate.adapter.EvaluateAdapter;
import com.telrolor.teacher.evaluate.entity.ScoreRemarkBean;

import java.util.ArrayList;

import org.xutils.http.RequestParams;

public class MyEvaluateActivity extends BaseActionBarActivity {
    private PullToRefreshListView listview;

    /**
     * Next page to request, starting at 1 and reset to 1 on pull-down.
     */
    int pageNumber = 1;
    String pageSize = "10";
    ArrayList<ScoreRemarkBean> listData = new ArrayList<>();

    EvaluateAdapter adapter;

    @Override
    protected View setMyContentView() {
        View view = getLayoutInflater().inflate(R.layout.activity_list, null);
        setMyActionBarTitle(getResources().getString(R.string.me_evaluate));
        initView(view);
        getData();
        return view;
    }

    private void initView(View view) {
        listview = (PullToRefreshListView) view.findViewById(R.id.listview);
        listview.getRefreshableView().setDivider(null);
        //上下拉刷新设置
        listview.setPullLoadEnabled(true);
        listview.setPullRefreshEnabled(true);
        listview.setHasMoreData(true);
        adapter = new EvaluateAdapter(this, listData);
        listview.getRefreshableView().setAdapter(adapter);
        listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Clearing before the refetch keeps page one from being appended after the old
                // rows.
                if (listData.size() > 0) {
                    listData.clear();
                    adapter.notifyDataSetChanged();
                }
                pageNumber = 1;
                getData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // pageNumber has already been advanced by the last response that had rows, so it
                // is used as is.
                getData();
            }
        });

        listview.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(MyEvaluateActivity.this, EvaluateDetailActivity.class);
                Bundle bundle = new Bundle();
                // The ScoreRemarkBean at the tapped position goes to the detail screen under the
                // key "data".
                bundle.putSerializable("data", listData.get(position));
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        adapter.notifyDataSetChanged();
    }

    private void getData() {
        RequestParams params = new RequestParams(BizInterface.SCORE_REMARK_FOR_TEACHER);
        params.addQueryStringParameter("pageNumber", "" + pageNumber);
        params.addQueryStringParameter("pageSize", pageSize);
        HttpXUtilsManager.postHttpRequest(this, params, new HttpXUtilsManager.XUtils3Callback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String result) {
                // The rows are appended and pageNumber is incremented only when rows is non-null.
                ScoreRemarkBean scoreRemarkBean = JSON.parseObject(result, ScoreRemarkBean.class);
                if (scoreRemarkBean.getRows() != null) {
                    listData.addAll(scoreRemarkBean.getRows());
                    adapter.notifyDataSetChanged();
                    pageNumber++;
                }
            }

            @Override
            public void onError(TResult mTResult, String message) {

            }

            @Override
            public void onFinished() {
                // The same request serves both gestures, so both indicators are closed.
                listview.onPullDownRefreshComplete();
                listview.onPullUpRefreshComplete();
            }
        });


    }
}
