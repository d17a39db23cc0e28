/*
 * Shows a paged list that supports pull-to-refresh. setMyContentView builds the list, seeds five
 * empty CheckMainItem entries, sets up both pull handlers and sends the first request. getData
 * posts queryStartId and pageSize. When a successful response carries rows, getData replaces the
 * list if the cursor is empty or null and appends otherwise, then stores the returned queryStartId
 * as the cursor for the next page. onFinished ends both refresh indicators after every request,
 * whatever its outcome.
 */
package com.dalnovex.check;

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
import com.dalnovex.R;
import com.dalnovex.check.adapter.CheckDetailAdapter;
import com.dalnovex.check.entity.CheckMainItem;

import java.util.ArrayList;

import org.xutils.http.RequestParams;

public class CheckDetailActivity extends BaseActionBarActivity {

    /**
     * Page size, sent as a query string value.
     */
    String pageSize = "10";
    /**
     * Paging cursor. It is null before the first response, and an empty or null value makes the
     * next success replace the list instead of adding to it.
     */
    String queryStartId;
    private PullToRefreshListView mListView;
    ArrayList<CheckMainItem> listData = new ArrayList<>();
    CheckDetailAdapter adapter;
    @Override
    protected View setMyContentView(){
        View view = getLayoutInflater().inflate(R.layout.activity_list,null);
        setMyActionBarTitle(getString(R.string.check_detail_title));
        mListView = (PullToRefreshListView) view.findViewById(R.id.listview);
        mListView.getRefreshableView().setDivider(null);
        mListView.setPullLoadEnabled(true);//设置是否上拉
        mListView.setPullRefreshEnabled(true);//设置是否下拉

        mListView.setHasMoreData(true);
        // These five placeholders stay on screen until the first successful response, which clears
        // them because the cursor is still null then.
        for(int i=0;i<5;i++){
            CheckMainItem ch = new CheckMainItem();
            listData.add(ch);
        }
        adapter = new CheckDetailAdapter(listData,this);
        mListView.getRefreshableView().setAdapter(adapter);
        //设置上拉下拉
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (listData.size() > 0) {
                    listData.clear();
                    adapter.notifyDataSetChanged();
                }
                // Resetting the cursor starts paging again from the first page.
                queryStartId = "";
                getData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                getData();
            }
        });
        mListView.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });
        getData();
        return view;
    }

    private void getData() {
        RequestParams params = new RequestParams(BizInterface.SUPER_ONE_ACCOUNT_SPEAK_COMMENTS);
        params.addQueryStringParameter("queryStartId",queryStartId);
        params.addQueryStringParameter("pageSize",pageSize);
        HttpXUtilsManager.postHttpRequest(this, params, new HttpXUtilsManager.XUtils3Callback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String result) {
                CheckMainItem checkMainItem = JSON.parseObject(result,CheckMainItem.class);
                // A response without rows leaves both the list and the cursor unchanged.
                if(checkMainItem.getRows() !=null) {
                    if (queryStartId == null || queryStartId.isEmpty()) {
                        listData.clear();
                    }
                    listData.addAll(checkMainItem.getRows());
                    queryStartId = checkMainItem.getQueryStartId();
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(TResult mTResult, String message) {

            }

            @Override
            public void onFinished() {
                // Both completion calls are made because either pull direction may have started
                // this request.
                mListView.onPullDownRefreshComplete();
                mListView.onPullUpRefreshComplete();
            }
        });
    }
}
