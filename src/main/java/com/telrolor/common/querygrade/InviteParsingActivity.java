/*
 * Lets the user search for people to invite for a question and then sends the chosen invitation.
 * The one ListView first shows saved search keywords loaded from DbHelp, with a footer row that
 * clears them. A search, started from the button or by tapping a keyword, swaps in a SearchAdapter
 * and a new item-click listener, so the same list and listener slot serve both modes. Results
 * arrive asynchronously from getInviteesInfo into the persons list, and tapping a result posts
 * saveInviteeInfo, which closes the screen on success. initParam must run before any click, since
 * both requests read the ids it copies from the Intent.
 */
package com.telrolor.common.querygrade;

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
import com.zenmevan.entity.wrongbook.Person;
import com.zenmevan.entity.wrongbook.PersonsResponse;
import com.zenmevan.net.HttpXUtilsManager;
import com.telrolor.R;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;

/**
 * 邀请老师面辅
 */

public class InviteParsingActivity extends BaseActionBarActivity implements View.OnClickListener {

    /**
     * Holds the history adapter at first and the search adapter after any search.
     */
    private ListView sListView;
    private TextView history, cancel, confirm;
    private EditText searchEdit;
    private HistoryAdapter mHisHistoryAdapter;
    /**
     * Footer row inflated from list_foot; tapping it clears the saved keywords. It is hidden,
     * never removed, when there is nothing to show.
     */
    private LinearLayout mHistoryList;
    /**
     * Keywords read from db.query(); emptied in place when the history is cleared.
     */
    private List<Name> mHistory;
    private DbHelp db;
    private View searchView;
    private SearchAdapter mSearchAdapter;

    public final static String SUBJECT_ID = "subject_id" ;
    public final static String QUESTION_ID = "question_id" ;
    private String mQuestionId; //试题id
    private String mSubjectId; //科目id

    /**
     * Replaced with a new list on every netSearch; getInviteesInfo compares against it to discard
     * replies to older searches.
     */
    private List<Person> persons;

    @Override
    protected void initParam() {
        super.initParam();
        // Read once here; both network requests later send these values.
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
        mHistoryList = (LinearLayout) LinearLayout.inflate(this, R.layout.list_foot, null);

        cancel.setOnClickListener(this);
        confirm.setOnClickListener(this);

        history.setText("历史记录");
        // The footer is added before setAdapter so that it shows along with the history rows.
        sListView.addFooterView(mHistoryList);
        db = new DbHelp(this);
        mHistory = db.query();
        // With no saved keywords the footer and the heading text are hidden, so an empty history
        // shows nothing at all.
        if (mHistory.size() == 0) {
            mHistoryList.setVisibility(View.INVISIBLE);
            history.setText("");
        }
        mHisHistoryAdapter = new HistoryAdapter(mHistory, this);
        sListView.setAdapter(mHisHistoryAdapter);
        setNotesListener();
        mHisHistoryAdapter.notifyDataSetChanged();
    }

    @Override
    protected View setMyContentView() {
        return getLayoutInflater().inflate(R.layout.activity_invite_parsing, null);
    }

    private void setNotesListener() {

        // This listener serves history mode only; netSearch replaces it once the results adapter
        // is installed.
        sListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped keyword is put into the box and searched directly, without going
                // through search(), so it is not inserted into the history again.
                Name mName = (Name) mHisHistoryAdapter.getItem(position);
                mHistoryList.setVisibility(View.INVISIBLE);
                history.setText("");
                searchEdit.setText(mName.getName());
                netSearch();

            }
        });

        // Clears the database copy and the in-memory list passed to the adapter, notifies the
        // adapter, then hides the footer and heading.
        mHistoryList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                db.clearSearchContext();
                mHistory.clear();
                mHisHistoryAdapter.notifyDataSetChanged();
                mHistoryList.setVisibility(View.INVISIBLE);
                history.setText("");
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_cancel) {
            finish();
        } else if (id == R.id.tv_search) {
            // An empty box only shows a hint; otherwise the keyword is stored through search()
            // before netSearch sends it.
            if (searchEdit.getText().toString().equals("")) {
                showToast(getResources().getString(R.string.plz_enter_search_content));
            } else {
                mHistoryList.setVisibility(View.INVISIBLE);
                history.setText("");
                search();
                netSearch();
            }
        }

    }

    /**
     * 搜索匹配的各种关键字
     */
    private void netSearch() {
        // A fresh list for each search: the adapter below wraps it, and the callback started by
        // getInviteesInfo fills it when the reply comes back.
        persons = new ArrayList<>();

        // Always requests the first page with 10 per page; no later pages are requested here.
        getInviteesInfo(mSubjectId, searchEdit.getText().toString(), 1, "10");

        // The adapter is set right after the request is sent, so the list stays empty until
        // onSuccess adds the people and notifies it.
        mSearchAdapter = new SearchAdapter(persons, this);
        sListView.setAdapter(mSearchAdapter);

        sListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes persons directly, matching the SearchAdapter rows.
                saveInviteeInfo(mQuestionId, persons.get(position).getId(), persons.get(position).getName(), persons.get(position).getType()) ;
            }
        });
    }

    /**
     * 将搜索的关键字存入数据库
     */
    private void search() {

        // The text is wrapped in a Name only to be read back; the plain string is what reaches
        // db.insert.
        Name mName = new Name();
        mName.setName(searchEdit.getText().toString());
        db.insert(mName.getName());

    }

    /**
     * 用于显示搜索过的历史记录
     */
    private class HistoryAdapter extends AdapterBase<Name> {
        protected HistoryAdapter(List<Name> dataList, Context context) {
            super(dataList, context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses convertView when one is given and finds tv_show through
            // obtainViewFromViewHolder; each row shows only the keyword.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.item_listview_content, parent, false);
            }

            TextView mTextView = obtainViewFromViewHolder(convertView, R.id.tv_show);

            Name mName = getItem(position);
            mTextView.setText(mName.getName());

            return convertView;
        }
    }

    /**
     * 显示邀请面辅老师列表
     */
    private class SearchAdapter extends AdapterBase<Person> {
        protected SearchAdapter(List<Person> dataList, Context context) {
            super(dataList, context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.item_listview_content, parent, false);
            }

            TextView mTextView = obtainViewFromViewHolder(convertView, R.id.tv_show);
            Person mName = getItem(position);
            mTextView.setText(mName.getName());
            return convertView;
        }
    }

    private void getInviteesInfo(String subject_id, String name, int pageNumber, String pageSize) {

        RequestParams params = new RequestParams(BizInterface.GET_INVITEES_INFO);
        params.addQueryStringParameter("subject_id", subject_id);
        params.addQueryStringParameter("name", name);
        params.addQueryStringParameter("pageNumber", String.valueOf(pageNumber));
        params.addQueryStringParameter("pageSize", pageSize);
        // Captures the list that is current when the request starts; a later netSearch replaces
        // persons and leaves this capture stale.
        final List<Person> requestPersons = persons;
        HttpXUtilsManager.postHttpRequest(this, params, new HttpXUtilsManager.XUtils3Callback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String result) {

                // Example: search one name, then quickly another, and two requests are running. If
                // the first answers last, its captured list no longer equals persons and its
                // result is dropped rather than mixed into the second search's rows.
                if (requestPersons != persons) {
                    return;
                }
                // A null parse result leaves the list unchanged, and errors are ignored, so on
                // failure the list simply stays empty.
                PersonsResponse personsResponse = JSON.parseObject(result, PersonsResponse.class) ;
                if (personsResponse != null) {
                    persons.addAll(personsResponse.getPersons()) ;
                    mSearchAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(TResult mTResult, String message) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Sends the chosen person's id, name and type along with the question id. Only a successful
     * reply shows the toast and closes the screen; an error leaves it open with no message.
     */
    private void saveInviteeInfo(String question_id, String invitee_id, String invitee_name, String type) {

        RequestParams params = new RequestParams(BizInterface.SAVE_INVITEE_INFO);
        params.addQueryStringParameter("question_id", question_id);
        params.addQueryStringParameter("invitee_id", invitee_id);
        params.addQueryStringParameter("invitee_name", invitee_name);
        params.addQueryStringParameter("type", type);
        HttpXUtilsManager.postHttpRequest(this, params, new HttpXUtilsManager.XUtils3Callback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String result) {
                showToast(getString(R.string.invited_successfully)) ;
                finish();
            }

            @Override
            public void onError(TResult mTResult, String message) {

            }

            @Override
            public void onFinished() {

            }
        });
    }
}
