/*
 * Shows a pull-to-refresh list of CheckMainItem rows through CheckStuDetailAdapter, starting with
 * three default items. Pulling down clears the rows and resets queryStartId before calling
 * getData. Pulling up calls getData without a reset. Tapping any row opens CheckStuDetailActivity.
 * The initial load and both pull directions all go through getData.
 */
package com.dalnovex.check;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.zenmevan.base.BaseActionBarActivity;
import com.zenmevan.widgets.pull_refresh.PullToRefreshBase;
import com.zenmevan.widgets.pull_refresh.PullToRefreshListView;
import com.telrolor.common.check.CheckStuDetailActivity;
import com.dalnovex.R;
import com.dalnovex.check.adapter.CheckStuDetailAdapter;
import com.dalnovex.check.entity.CheckMainItem;

import java.util.ArrayList;

public class CheckStuDetailListActivity extends BaseActionBarActivity {

    private PullToRefreshListView mListView;

    /**
     * Paging cursor; a pull-down sets it to an empty string so loading starts over.
     */
    String queryStartId;
    /**
     * Page size is kept as a string.
     */
    String pageSize = "10";

    CheckStuDetailAdapter adapter;

    ArrayList<CheckMainItem> listData = new ArrayList<CheckMainItem>();


    @Override
    protected View setMyContentView() {

        View view = getLayoutInflater().inflate(R.layout.activity_list, null);


        setMyActionBarTitle(getString(R.string.check_stu_detail));

        mListView =  (PullToRefreshListView) view.findViewById(R.id.listview);
        mListView.getRefreshableView().setDivider(null);

        // Both pull directions are enabled and more data is assumed, so pull-up loading stays
        // available.
        mListView.setPullLoadEnabled(true);
        mListView.setPullRefreshEnabled(true);
        mListView.setHasMoreData(true);


        for(int i = 0 ; i < 3 ; i++){
            CheckMainItem checkMainItem = new CheckMainItem();
            listData.add(checkMainItem);
        }




        adapter = new CheckStuDetailAdapter(listData,this);
        mListView.getRefreshableView().setAdapter(adapter);



        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The list is cleared and the adapter notified before reloading, so the adapter
                // never shows rows that are no longer in the list.
                if (listData.size() > 0) {
                    listData.clear();
                    adapter.notifyDataSetChanged();
                }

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
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                // Every row opens the same detail screen; the tapped position is not passed along.
                Intent intent = new Intent(CheckStuDetailListActivity.this, CheckStuDetailActivity.class);
                startActivity(intent);
            }
        });


        adapter.notifyDataSetChanged();
        getData();

        return view;
    }


    private void getData(){

    }
}
