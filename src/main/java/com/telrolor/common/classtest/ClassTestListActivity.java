/*
 * Lists class tests with a subject picker in the action bar. setMyActionBarView wires the back
 * arrow, adds a default "all subjects" entry whose empty id matches the unfiltered courseId, shows
 * its name as the title, and requests the subject list. setMyContentView builds the
 * pull-to-refresh list over mData through ClassTestListAdapter and loads the first page. Pull-down
 * clears rows and the cursor, then reloads. Pull-up continues from the current queryStartId.
 */
package com.telrolor.common.classtest;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenmevan.base.BaseUIActivity;
import com.zenmevan.widgets.DropdownWindow;
import com.zenmevan.widgets.pull_refresh.PullToRefreshBase;
import com.zenmevan.widgets.pull_refresh.PullToRefreshListView;
import com.telrolor.R;
import com.telrolor.common.classtest.adapter.ClassTestListAdapter;
import com.telrolor.common.classtest.entity.ClassTestItemBean;
import com.telrolor.common.classtest.entity.Subjects;

import java.util.ArrayList;
import java.util.List;

/**
 * 课堂测验列表
 */

public class ClassTestListActivity extends BaseUIActivity {
    private ClassTestListAdapter mAdapter;
    PullToRefreshListView mListView;
    /**
     * Paging cursor, reset to empty on pull-down when rows exist.
     */
    String queryStartId = "";
    String courseId = "";//科目类型 id：为空 不限科目
    TextView typeVe;
    private List<ClassTestItemBean> mData = new ArrayList<>();
    DropdownWindow dropdownTitle;
    List<Subjects> subjectList = new ArrayList<Subjects>();
    List<String> subjectListName = new ArrayList<String>();
    List<Subjects> mSubjects = new ArrayList<>();

    @Override
    protected View setMyActionBarView() {
        View actionBarView = getLayoutInflater().inflate(R.layout.actionbar_with_spinner, null);
        ImageView leftImg = (ImageView) actionBarView.findViewById(R.id.super_list_actionbar_left_img);
        leftImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        typeVe = (TextView) actionBarView.findViewById(R.id.title_type_tv);

        // The default entry's empty id is the same value as the initial courseId, so the title and
        // the subject filter agree before any selection is made.
        Subjects subjects = new Subjects();
        subjects.setId("");
        subjects.setName(getResources().getString(R.string.all_subjects));
        mSubjects.add(subjects);
        // The title shows the default entry's name until another subject is chosen.
        typeVe.setText(subjects.getName());




        getSubjects();
        return actionBarView;
    }


    @Override
    protected View setMyContentView() {
        View mManagerView = getLayoutInflater().inflate(R.layout.activity_list, null);
        mListView = (PullToRefreshListView) mManagerView.findViewById(R.id.listview);
        mListView.setPullLoadEnabled(true);
        mListView.setPullRefreshEnabled(true);

        mListView
                .setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

                    @Override
                    public void onPullDownToRefresh(
                            PullToRefreshBase<ListView> refreshView) {
                        // The rows and cursor are reset only when the list is not empty. An empty
                        // list keeps its current cursor.
                        if (mData != null && mData.size() > 0) {
                            mData.clear();
                            queryStartId = "";
                        }

                        getData();
                    }

                    @Override
                    public void onPullUpToRefresh(
                            PullToRefreshBase<ListView> refreshView) {
                        // The cursor is kept, so this loads the page after the last one.
                        getData();
                    }

                });
        // The adapter holds mData itself, so clearing or filling mData changes the displayed rows
        // once the adapter is notified.
        mAdapter = new ClassTestListAdapter(mData, ClassTestListActivity.this);
        mListView.getRefreshableView().setAdapter(mAdapter);

        // The first page is requested as soon as the content view is built.
        getData();//首次进入需要加载
        return mManagerView;
    }

    private void getData() {
    }


    AdapterView.OnItemClickListener onItemClickListener;

    private void getSubjects() {
    }

}
