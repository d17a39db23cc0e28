/*
 * Shows the user's score comments as a paged list, 10 per request, and opens a detail screen for a
 * tapped item. getData posts the current pageNumber and appends the returned rows to listData,
 * which the adapter displays. pageNumber advances only when rows come back. Pull-down clears the
 * list and starts again from page 1, and pull-up requests whatever pageNumber now holds. The first
 * load is started from setMyContentView.
 */
package com.telrolor.common.querygrade;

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
import com.telrolor.R;
import com.telrolor.common.me.EvaluateDetailActivity;
import com.telrolor.teacher.evaluate.adapter.EvaluateAdapter;
import com.telrolor.teacher.evaluate.entity.ScoreRemarkBean;

import java.util.ArrayList;

import org.xutils.http.RequestParams;

public class GradeCommentListActivity extends BaseActionBarActivity {

    private PullToRefreshListView mListView;

    /**
     * Next page to request. Because it only moves forward after rows arrive, a failed page is
     * requested again on the next pull.
     */
    int pageNumber = 1;
    String pageSize = "10";
    ArrayList<ScoreRemarkBean> listData = new ArrayList<>();

    EvaluateAdapter adapter;

    @Override
    protected View setMyContentView() {
        View view = getLayoutInflater().inflate(R.layout.activity_list, null);
        setMyActionBarTitle(getString(R.string.my_score_comment));
        mListView = (PullToRefreshListView) view.findViewById(R.id.listview);

        mListView.getRefreshableView().setDivider(null);
        mListView.setPullLoadEnabled(true);
        mListView.setPullRefreshEnabled(true);
        mListView.setHasMoreData(true);

        adapter = new EvaluateAdapter(this, listData);
        mListView.getRefreshableView().setAdapter(adapter);

        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Clearing and resetting before the request makes the reloaded first page replace
                // the old rows instead of being added after them.
                if (listData.size() > 0) listData.clear();
                adapter.notifyDataSetChanged();
                pageNumber = 1;
                getData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-up has no remaining-count check. It always sends another request, and an
                // empty or null result simply adds nothing.
                getData();
            }
        });

        mListView.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes listData directly, and the whole bean is passed as the
                // Serializable "data" extra.
                ScoreRemarkBean scoreRemarkBean = listData.get(position);

                Intent intent = new Intent(GradeCommentListActivity.this, EvaluateDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("data", scoreRemarkBean);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        getData();

        return view;
    }

    private void getData() {
        RequestParams requestParams = new RequestParams(BizInterface.EVALUATE_COMMENT_LIST);
        requestParams.addQueryStringParameter("pageNumber", "" + pageNumber);
        requestParams.addQueryStringParameter("pageSize", "" + pageSize);
        HttpXUtilsManager.postHttpRequest(this, requestParams, new HttpXUtilsManager.XUtils3Callback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String result) {
                // If rows is null, nothing is appended and pageNumber is not advanced.
                ScoreRemarkBean  scoreRemarkBean = JSON.parseObject(result, ScoreRemarkBean.class);
                if (scoreRemarkBean.getRows() != null) {
                    listData.addAll(scoreRemarkBean.getRows());
                    adapter.notifyDataSetChanged();
                    pageNumber++;
                }
            }

            // Errors are not shown, and pageNumber stays the same.
            @Override
            public void onError(TResult mTResult, String message) {
            }

            // Ends both pull indicators after success or error.
            @Override
            public void onFinished() {
                mListView.onPullDownRefreshComplete();
                mListView.onPullUpRefreshComplete();
            }
        });
    }
}
