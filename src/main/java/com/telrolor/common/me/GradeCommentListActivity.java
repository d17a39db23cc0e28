/*
 * Lists the user's score remarks page by page. Tapping a row opens EvaluateDetailActivity with
 * that row's ScoreRemarkBean as the "data" extra. Paging goes by page number, which starts at 1
 * and increases after each response that has rows. Pull-down clears the list and sets the page
 * back to 1, and pull-up requests the current page and appends it.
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
import com.telrolor.R;
import com.telrolor.teacher.evaluate.adapter.EvaluateAdapter;
import com.telrolor.teacher.evaluate.entity.ScoreRemarkBean;

import java.util.ArrayList;

import org.xutils.http.RequestParams;

public class GradeCommentListActivity extends BaseActionBarActivity {
    private PullToRefreshListView mListView;
    EvaluateAdapter adapter;
    @Override
    protected View setMyContentView() {
        View view= getLayoutInflater().inflate(R.layout.activity_list,null);
        setMyActionBarTitle(getString(R.string.my_score_comment));
        mListView= (PullToRefreshListView) view.findViewById(R.id.listview);
        // A null divider removes the separator lines between rows.
        mListView.getRefreshableView().setDivider(null);
        mListView.setPullLoadEnabled(true);
        mListView.setPullRefreshEnabled(true);
        mListView.setHasMoreData(true);
        adapter=new EvaluateAdapter(GradeCommentListActivity.this,listData);
        mListView.getRefreshableView().setAdapter(adapter);
        //下拉刷新
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

            /**
             * 下拉刷新
             * @param refreshView
             */
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The list is cleared before the page number is reset. Otherwise page 1 would be
                // appended after the rows already shown.
                if (listData.size() > 0) {
                    listData.clear();
                    adapter.notifyDataSetChanged();
                }
                pageNumber=1;
                getData();
            }

            /**
             * 上拉加载更多
             * @param refreshView
             */
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                getData();
            }

        });
        mListView.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped position is used directly as an index into listData. The bean goes
                // under "data", the key EvaluateDetailActivity reads.
                ScoreRemarkBean remark=listData.get(position);
                Intent intent = new Intent(GradeCommentListActivity.this, EvaluateDetailActivity.class);
                Bundle bd = new Bundle();
                bd.putSerializable("data", remark);
                intent.putExtras(bd);

                startActivity(intent);
            }
        });
        getData();
        return view;
    }

    /**
     * Next page to request. It is 1-based and is advanced only in onSuccess.
     */
    int pageNumber=1;
    String pageSize="10";
    ArrayList<ScoreRemarkBean> listData=new ArrayList<ScoreRemarkBean>();
    private void getData(){
        final RequestParams params = new RequestParams(BizInterface.EVALUATE_COMMENT_LIST);
        params.addQueryStringParameter("pageNumber",""+pageNumber);
        // The page size is held as text because query parameters are strings; each request asks
        // for 10 rows.
        params.addQueryStringParameter("pageSize", "" + pageSize);
        HttpXUtilsManager.postHttpRequest(GradeCommentListActivity.this, params, new HttpXUtilsManager.XUtils3Callback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String result) {
                ScoreRemarkBean scoreRemarkBean = JSON.parseObject(result,ScoreRemarkBean.class);
                // pageNumber advances only when rows is non-null. After pages 1 and 2 it is 3, so
                // a null response makes the next pull-up retry the same page. An empty non-null
                // list still advances the number.
                if(scoreRemarkBean.getRows()!=null){
                    listData.addAll(scoreRemarkBean.getRows());
                    adapter.notifyDataSetChanged();
                    pageNumber++;
                }
            }

            @Override
            public void onError(TResult mTResult, String msg) {

            }

            @Override
            public void onFinished() {
                // Both refresh indicators stop after success and after error.
                mListView.onPullDownRefreshComplete();
                mListView.onPullUpRefreshComplete();
            }
        });

    }
}
