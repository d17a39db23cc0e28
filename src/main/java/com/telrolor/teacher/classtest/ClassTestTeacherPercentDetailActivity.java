/*
 * Shows a paged list of teachers with their completion percentage for one report, grade and
 * course, and lets the user pick two teachers to compare. A pull-to-refresh list loads pages into
 * the shared mData list. The server-supplied queryStartId cursor ties each page request to the
 * next. The compare button works in two modes, chosen by its current label. The first tap switches
 * the adapter into checkbox mode. A second tap with two teachers ticked starts
 * ClassTestTeacherCompareActivity with their ids. The adapter keeps the selection, which is capped
 * at two by its checkbox listener.
 */
package com.telrolor.teacher.classtest;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.zenmevan.BizInterface;
import com.zenmevan.base.AdapterBase;
import com.zenmevan.base.BaseActionBarActivity;
import com.zenmevan.entity.TResult;
import com.zenmevan.entity.classtest.SchoolGradePercentVosBean;
import com.zenmevan.entity.classtest.TeacherPercentBean;
import com.zenmevan.net.HttpXUtilsManager;
import com.zenmevan.util.PrefUtils;
import com.zenmevan.widgets.pull_refresh.PullToRefreshBase;
import com.zenmevan.widgets.pull_refresh.PullToRefreshListView;
import com.telrolor.R;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.xutils.http.RequestParams;

//
// 班学情（老板）按老师查看完成率页
// 点击横向对比后显示选框，可勾选两位老师进行对比
//
public class ClassTestTeacherPercentDetailActivity extends BaseActionBarActivity implements View.OnClickListener {

    private ImageView imageview_back;
    private TextView textview_cancel, textview_compare;
    private TextView textview_subject, textview_date;
    private PullToRefreshListView mListView;
    private ClassTestListAdapter mAdapter;

    SchoolGradePercentVosBean schoolGradePercentVosBean;
    String teacherAId;
    String teacherBId;
    String queryStartId = "-1";
    List<TeacherPercentBean> mData = new ArrayList<>();

    /**
     * Returns no separate action-bar view. The back, cancel and compare controls come from the
     * content layout inflated below.
     */
    @Override
    protected View setMyActionBarView() {
        return null;
    }

    @Override
    protected View setMyContentView() {
        // The "data" extra must be present, because its course name, period, report, grade and
        // course ids are read right away here and in getData.
        schoolGradePercentVosBean = (SchoolGradePercentVosBean) getIntent().getSerializableExtra("data");
        View view = getLayoutInflater().inflate(R.layout.activity_classtest_boss_teacher_compare, null);
        imageview_back = (ImageView) view.findViewById(R.id.iv_left);
        imageview_back.setOnClickListener(this);

        textview_compare = (TextView) view.findViewById(R.id.textview_compare);// 横向对比
        textview_compare.setText(getResources().getString(R.string.class_test_teacher_compare));
        textview_compare.setOnClickListener(this);
        textview_cancel = (TextView) view.findViewById(R.id.textview_cancel);// 取消
        textview_cancel.setOnClickListener(this);
        textview_subject = (TextView) view.findViewById(R.id.textview_subject);// 科目
        textview_subject.setText(schoolGradePercentVosBean.getCourseName());
        textview_date = (TextView) view.findViewById(R.id.textview_date);// 考试日期
        textview_date.setText(schoolGradePercentVosBean.getPeriodTime());


        // The same listener handles both gestures. Pull-down restarts from the first page, and
        // pull-up fetches the page after the current cursor.
        mListView = (PullToRefreshListView) view.findViewById(R.id.listview);
        mListView.setPullLoadEnabled(true);
        mListView.setPullRefreshEnabled(true);
        mListView.setHasMoreData(true);
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // "-1" asks for the first page. mData is cleared and the adapter notified before
                // the request, so old rows disappear while the new first page loads.
                queryStartId = "-1";
                mData.clear();
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }
                getData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The cursor is left as the last response set it, so this appends the following
                // page.
                getData();
            }

        });

        // The first page is requested while the content view is being built, before it is
        // returned.
        getData();
        return view;
    }

    private void getData() {
        RequestParams requestParams = new RequestParams(BizInterface.CLASS_TEST_GET_SCHOOL_TEACHER_PERCENT);
        requestParams.addQueryStringParameter("reportId", schoolGradePercentVosBean.getReportId());
        // The school id comes from saved preferences rather than the intent. The compare intent
        // uses the same source.
        requestParams.addQueryStringParameter("schoolId", PrefUtils.getString(ClassTestTeacherPercentDetailActivity.this, "school_id"));
        requestParams.addQueryStringParameter("gradeId", schoolGradePercentVosBean.getGradeId());
        requestParams.addQueryStringParameter("courseId", schoolGradePercentVosBean.getCourseId());
        requestParams.addQueryStringParameter("queryStartId", queryStartId);
        // Pages hold 10 rows.
        requestParams.addQueryStringParameter("pageSize", "10");
        HttpXUtilsManager.postHttpRequest(ClassTestTeacherPercentDetailActivity.this, requestParams, new HttpXUtilsManager.XUtils3Callback() {

            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String result) {
                // Each successful response appends its page to mData and builds a fresh adapter,
                // which also drops any checked selections and the checkbox mode.
                TeacherPercentBean teacherPercentBean = JSON.parseObject(result, TeacherPercentBean.class);
                // When rows is null, mData and the cursor stay unchanged, so the next pull-up
                // repeats the same request.
                if (teacherPercentBean.getRows() != null) {
                    mData.addAll(teacherPercentBean.getRows());
                    // The next request continues from the cursor the server returns here.
                    queryStartId = teacherPercentBean.getQueryStartId();
                    mAdapter = new ClassTestListAdapter(mData, ClassTestTeacherPercentDetailActivity.this);
                    mListView.getRefreshableView().setAdapter(mAdapter);
                    mAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(TResult mTResult, String strException) {
                // The exception text from the request layer is shown directly as a toast.
                showToast(strException);
            }

            @Override
            public void onFinished() {
                // Both completion calls run no matter which gesture started the load, so whichever
                // indicator is showing is stopped, on success or error.
                mListView.onPullDownRefreshComplete();
                mListView.onPullUpRefreshComplete();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The label tells the modes apart. The class_test_teacher_compare label means "enter
        // selection mode", and the class_test_compare label means "launch the comparison".
        if (v.getId() == R.id.textview_compare) {
            if (mAdapter == null) {
                return;
            }
            if (textview_compare.getText().equals(getResources().getString(R.string.class_test_compare))) {
                // mAdapter is only set after the first successful load; taps before data
                // arrives are ignored above.
                if (mAdapter.getCountCheckedItem() >= 2) {
                    Intent intent = new Intent(ClassTestTeacherPercentDetailActivity.this, ClassTestTeacherCompareActivity.class);
                    intent.putExtra("reportId", schoolGradePercentVosBean.getReportId());
                    intent.putExtra("schoolId", PrefUtils.getString(this, "school_id"));
                    intent.putExtra("gradeId", schoolGradePercentVosBean.getGradeId());
                    intent.putExtra("courseId", schoolGradePercentVosBean.getCourseId());
                    // selectedListData keeps tick order, so the first teacher ticked becomes
                    // teacherAId and the second becomes teacherBId. If the user unticks A and
                    // ticks C, C becomes the second entry.
                    if (mAdapter.getSelectedListData() != null && mAdapter.getSelectedListData().size() > 0) {
                        if (mAdapter.getSelectedListData().get(0) != null) {
                            intent.putExtra("teacherAId", mAdapter.getSelectedListData().get(0).getTeacherId());
                        }
                        if (mAdapter.getSelectedListData().size() > 1) {
                            if (mAdapter.getSelectedListData().get(1) != null) {
                                intent.putExtra("teacherBId", mAdapter.getSelectedListData().get(1).getTeacherId());
                            }
                        }
                    }
                    startActivity(intent);
                } else {
                    Toast.makeText(ClassTestTeacherPercentDetailActivity.this, getResources().getString(R.string.class_test_compare_toast_teacher), Toast.LENGTH_SHORT).show();
                }
            } else {
                // Entering selection mode swaps the back arrow for the cancel control and relabels
                // the button, so the next tap takes the launch branch.
                imageview_back.setVisibility(View.GONE);
                textview_cancel.setVisibility(View.VISIBLE);
                textview_compare.setText(getResources().getString(R.string.class_test_compare));
                mAdapter.setCheck(true); // 将适配器置为选框状态
                mAdapter.notifyDataSetChanged();
            }
        } else if (v.getId() == R.id.iv_left) {
            finish();
        } else if (v.getId() == R.id.textview_cancel) {
            // Leaving selection mode restores the back arrow and label. The adapter's
            // selectedListData and count are not cleared, so ticks made earlier show again on
            // re-entry, unless a later page load has rebuilt the adapter.
            imageview_back.setVisibility(View.VISIBLE);
            textview_cancel.setVisibility(View.GONE);
            textview_compare.setText(getResources().getString(R.string.class_test_teacher_compare));
            if (mAdapter != null) {
                mAdapter.setCheck(false);
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Binds teacher rows over the activity's mData list. It holds the checkbox-mode flag and the
     * ordered selection for the current adapter instance only.
     */
    private class ClassTestListAdapter extends AdapterBase<TeacherPercentBean> {
        boolean isCheckboxVisible = false;
        boolean isCanCheck = true;
        /**
         * Tracks the size of selectedListData and stays between 0 and 2, because it is changed
         * only together with a successful add or remove.
         */
        int countCheckedItem = 0;

        List<TeacherPercentBean> listData = new ArrayList<>();

        public int getCountCheckedItem() {
            return countCheckedItem;
        }

        public List<TeacherPercentBean> getSelectedListData() {
            return selectedListData;
        }

        /**
         * A LinkedList keeps insertion order, which decides which teacher is A and which is B in
         * the compare intent.
         */
        List<TeacherPercentBean> selectedListData = new LinkedList<>();

        public void setCheck(boolean isCheck) {
            this.isCheckboxVisible = isCheck;
        }

        public ClassTestListAdapter(List<TeacherPercentBean> dataList, Context context) {
            super(dataList, context);
            listData = dataList;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final ViewHolder viewHolder;
            // listData is the same list object as mData, so rows appended by later pages are
            // reachable at their positions.
            final TeacherPercentBean gradeBean = listData.get(position);
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.view_subject_accomplished_status_detail_for_teacher, parent, false);
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            if (isCheckboxVisible) {
                viewHolder.checkBox.setVisibility(View.VISIBLE);
                if (isCanCheck) {
                    viewHolder.checkBox.setEnabled(true);
                } else {
                    viewHolder.checkBox.setEnabled(false);
                }
                // The checked state is taken from selectedListData before the listener is set, so
                // a reused row shows only its own teacher's tick.
                viewHolder.checkBox.setOnCheckedChangeListener(null);
                viewHolder.checkBox.setChecked(selectedListData.contains(gradeBean));
                viewHolder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // A third tick is rejected by unticking the box. That re-enters this
                        // listener with isChecked false, and there remove finds nothing, so the
                        // count stays at 2.
                        if (isChecked) {
                            if (countCheckedItem < 2)  //如果勾选的老师少于2个，则加入已选列表，否则提示至多勾选2个。
                            {
                                selectedListData.add(gradeBean);
                                countCheckedItem++;
                            } else {
                                viewHolder.checkBox.setChecked(false);
                                Toast.makeText(ClassTestTeacherPercentDetailActivity.this, ClassTestTeacherPercentDetailActivity.this.getResources().getString(R.string.class_test_most_is_two), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            // remove returns true only when the teacher was in the list, so the
                            // count drops only for a real untick.
                            if (selectedListData.remove(gradeBean)) {
                                countCheckedItem--;
                            }
                        }
                    }
                });
            } else {
                // Outside selection mode the box is hidden and its checked state and listener are
                // not refreshed.
                viewHolder.checkBox.setVisibility(View.GONE);
            }

            viewHolder.textview_name.setText(gradeBean.getTeacherName());
            // An empty percent skips the parsing and colouring. A non-numeric string would make
            // Double.parseDouble throw.
            if (!TextUtils.isEmpty(gradeBean.getPercent())) {
                Double accomplishStatus = Double.parseDouble(gradeBean.getPercent());
                viewHolder.textview_accomplish.setText(gradeBean.getPercent() + "%");
                // The builder starts from the text just set, including the "%", so the span covers
                // the whole displayed string. For example, "72.5" becomes "72.5%" over 5
                // characters.
                SpannableStringBuilder builder = new SpannableStringBuilder(viewHolder.textview_accomplish.getText().toString());
                // Values above 60 get opaque red (0xffff0000). Exactly 60 or below gets opaque
                // blue (0xff0000ff). For example, "60" is blue and "60.1" is red.
                if (accomplishStatus > 60) {
                    ForegroundColorSpan redSpan = new ForegroundColorSpan(0xffff0000);
                    builder.setSpan(redSpan, 0, viewHolder.textview_accomplish.getText().toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                    ForegroundColorSpan redSpan = new ForegroundColorSpan(0xff0000ff);
                    builder.setSpan(redSpan, 0, viewHolder.textview_accomplish.getText().toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                viewHolder.textview_accomplish.setText(builder);
            }

            viewHolder.textview_teached_classes.setText(gradeBean.getClassName());

            return convertView;
        }

        /**
         * Holds the row's view lookups so a recycled row, fetched through its tag, skips repeated
         * findViewById calls.
         */
        public class ViewHolder {
            public View rootView;
            public CheckBox checkBox;
            public TextView textview_name, textview_teached_classes, textview_accomplish;

            public ViewHolder(View rootView) {
                this.rootView = rootView;
                this.checkBox = (CheckBox) rootView.findViewById(R.id.checkbox);
                this.textview_name = (TextView) rootView.findViewById(R.id.textview_name);
                this.textview_teached_classes = (TextView) rootView.findViewById(R.id.textview_teached_classes);
                this.textview_accomplish = (TextView) rootView.findViewById(R.id.textview_accomplish);
            }
        }
    }
}
