/*
 * Lets the teacher search for another teacher to invite to explain a question, using the question
 * and subject ids passed in the Intent. On start one ListView shows saved search terms from
 * DbHelp, with a footer row that clears them. Tapping a saved term or pressing search runs
 * netSearch, which swaps in a result adapter and its own click listener. The field persons holds
 * the current result list and is shared with the network callback. Tapping a result posts the
 * invitation, and on success the screen closes.
 */
package com.ixbevan.teacher.ui.operations_management;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.zenmevan.BizInterface;
import com.zenmevan.base.AdapterBase;
import com.zenmevan.base.BaseActionBarActivity;
import com.zenmevan.entity.TResult;
import com.zenmevan.entity.wrongbook.Name;
import com.zenmevan.net.HttpXUtilsManager;
import com.zenmevan.util.DB.DbHelp;
import com.ixbevan.teacher.R;
import com.ixbevan.teacher.entity.Person;
import com.ixbevan.teacher.entity.PersonsResponse;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;

/**
 * 查找可邀请解析该题的老师
 */
public class InviteParsingActivity extends BaseActionBarActivity implements View.OnClickListener {
    public static final String QUESTION_ID = "question_id";
    public static final String SUBJECT_ID = "subject_id";
    private LinearLayout mHistoryList;
    private HistoryAdapter mHisHistoryAdapter;
    private ListView sListView;
    private SearchAdapter mSearchAdapter;
    private List<Name> mHistory;
    private TextView cancel;
    private TextView confirm;
    private EditText searchEdit;
    private TextView history;
    private DbHelp db;
    private String mQuestionId;
    private String mSubjectId;
    private List<Person> persons;
    private View searchView;

    @Override
    protected void initParam() {
        super.initParam();

        // Either value is null when the starter did not put that extra; both are sent to the
        // server as they are.
        mQuestionId = getIntent().getStringExtra(QUESTION_ID);
        mSubjectId = getIntent().getStringExtra(SUBJECT_ID);
    }


    @Override
    protected void initContentView() {
        super.initContentView();
        hideActionBar();
        sListView = (ListView) findViewById(R.id.lv_name_list);
        cancel = (TextView) findViewById(R.id.tv_cancel);
        confirm = (TextView) findViewById(R.id.tv_search);
        searchEdit = (EditText) findViewById(R.id.et_search);
        history = (TextView) findViewById(R.id.tv_history);
        // The footer is inflated with no parent and attached below the list items, so it scrolls
        // with them; it acts as the clear-history button.
        mHistoryList = (LinearLayout) LinearLayout.inflate(this, R.layout.list_foot, null);
        cancel.setOnClickListener(this);
        confirm.setOnClickListener(this);
        history.setText("历史记录");
        sListView.addFooterView(mHistoryList);
        db = new DbHelp(this);
        // The saved terms are loaded once here; later inserts from search() are not added to this
        // list.
        mHistory = db.query();
        // With no saved terms the footer and the history label are hidden, so an empty history
        // shows nothing.
        if (mHistory.size() != 0) {
        } else {
            mHistoryList.setVisibility(View.INVISIBLE);
            history.setText("");
        }
        mHisHistoryAdapter = new HistoryAdapter(mHistory, this);
        sListView.setAdapter(mHisHistoryAdapter);
        setNotesListener();
        // History taps start a search; footer taps clear the history.
        mHisHistoryAdapter.notifyDataSetChanged();
    }


    @Override
    protected View setMyContentView() {
        return getLayoutInflater().inflate(R.layout.activity_invite_parsing, null);
    }

    private void setNotesListener() {//设置监听事件
        sListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position is read from the history adapter, so this listener only fits while
                // that adapter is set; netSearch replaces it for the result list.
                Name item = mHisHistoryAdapter.getItem(position);

                mHistoryList.setVisibility(View.INVISIBLE);
                history.setText("");
                // The chosen term is put in the box first because netSearch reads its query from
                // searchEdit.
                searchEdit.setText(item.getName());
                netSearch();
            }
        });
        // Clearing empties both the database and the in-memory list that the adapter wraps, so the
        // adapter must then be told to redraw.
        mHistoryList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                /* 清空数据库 */
                db.clearSearchContext();
                /* 清空历史记录List */
                mHistory.clear();
                /* 手动刷新历史记录Adapter */
                mHisHistoryAdapter.notifyDataSetChanged();
                mHistoryList.setVisibility(View.INVISIBLE);
                history.setText("");
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_search:
                // An empty box only shows a toast, so blank terms are never stored or searched.
                if (searchEdit.getText().toString().equals("")) {
                    showToast(getResources().getString(R.string.plz_enter_search_content));
                } else {
                    mHistoryList.setVisibility(View.INVISIBLE);
                    history.setText("");
                    // The term is saved to history before the request, so it is kept even when the
                    // search fails.
                    search();
                    netSearch();
                }
                break;
            case R.id.tv_cancel:
                finish();
                break;
        }
    }

    private void netSearch() {

        // A fresh list each time lets getInviteesInfo tell this search apart from older ones still
        // in flight.
        persons=new ArrayList<>();
        // Always requests page 1 with a page size of 10; the adapter below is bound to the same
        // list that the callback fills later.
        getInviteesInfo(mSubjectId,searchEdit.getText().toString(),1,"10");
        mSearchAdapter = new SearchAdapter(persons, this);
        sListView.setAdapter(mSearchAdapter);
        sListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list position indexes persons directly, since the search adapter wraps that
                // same list.
                saveInviteeInfo(mQuestionId,persons.get(position).getId(),persons.get(position).getName());
            }
        });
    }

    private void search() {
        Name name=new Name();
        name.setName(searchEdit.getText().toString());
        db.insert(name.getName());
    }

    /**
     * Posts the subject, name filter and paging values as query parameters and adds the decoded
     * people to the current result list.
     */
    private void getInviteesInfo(final String subject_id, final String name, int pageNumber, String pageSize) {
        RequestParams requestParams = new RequestParams(BizInterface.GET_INVITEES_INFO);

        requestParams.addQueryStringParameter("subject_id", subject_id);
        requestParams.addQueryStringParameter("name", name);
        requestParams.addQueryStringParameter("pageNumber", "" + pageNumber);
        requestParams.addQueryStringParameter("pageSize", pageSize);
        // This captures the list that was current when the request was sent.
        final List<Person> requestPersons = persons;
        HttpXUtilsManager.postHttpRequest(this, requestParams, new HttpXUtilsManager.XUtils3Callback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String result) {

                // A reply to an older search is dropped. For example, if search "A" then "B" are
                // sent and A's reply arrives last, requestPersons is A's list while persons is now
                // B's, so A's results never mix into B's.
                if (requestPersons != persons) {
                    return;
                }
                PersonsResponse personsResponse= JSON.parseObject(result,PersonsResponse.class);
                // Adding to the shared list and notifying updates the list already on screen, with
                // no new adapter.
                persons.addAll(personsResponse.getPersons());
                mSearchAdapter.notifyDataSetChanged();

            }

            // Errors are left empty here, so a failed search leaves the list empty.
            @Override
            public void onError(TResult mTResult, String isNetConnected) {

            }

            @Override
            public void onFinished() {

            }
        });

    }

    /**
     * Posts the question id and the chosen teacher's id and name to record the invitation.
     */
    private void saveInviteeInfo(final String question_id, final String invitee_id,final String invitee_name) {
        RequestParams requestParams = new RequestParams(BizInterface.SAVE_INVITEE_INFO);

        requestParams.addQueryStringParameter("question_id", question_id);
        requestParams.addQueryStringParameter("invitee_id", invitee_id);
        requestParams.addQueryStringParameter("invitee_name", invitee_name);

        HttpXUtilsManager.postHttpRequest(this, requestParams, new HttpXUtilsManager.XUtils3Callback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String result) {


                // The toast and close only happen on a success reply; onError does nothing, so the
                // screen stays open after a failed request.
                showToast(getResources().getString(R.string.invited_successfully));
                InviteParsingActivity.this.finish();
            }

            @Override
            public void onError(TResult mTResult, String isNetConnected) {

            }

            @Override
            public void onFinished() {

            }
        });

    }

    /**
     * Shows each saved term's name, using the same row layout as the search results.
     */
    private class HistoryAdapter extends AdapterBase<Name> {
        protected HistoryAdapter(List<Name> dataList, Context context) {
            super(dataList, context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are inflated only when there is no recycled view to reuse.
            if (convertView == null)
                convertView = getLayoutInflater().inflate(R.layout.item_listview_content, parent, false);
            TextView name = obtainViewFromViewHolder(convertView, R.id.tv_show);
            Name item = getItem(position);
            name.setText(item.getName());
            return convertView;
        }
    }

    /**
     * Shows each found person by name; it wraps the live persons list, so it redraws as results
     * arrive.
     */
    private class SearchAdapter extends AdapterBase<Person> {

        protected SearchAdapter(List<Person> dataList, Context context) {
            super(dataList, context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null)
                convertView = getLayoutInflater().inflate(R.layout.item_listview_content, parent, false);
            TextView name = obtainViewFromViewHolder(convertView, R.id.tv_show);
            Person item = getItem(position);
            name.setText(item.getName());
            return convertView;
        }
    }

}
