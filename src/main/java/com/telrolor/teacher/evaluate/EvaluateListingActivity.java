/*
 * Shows a teacher's exams for one class at a time in a paged pull-to-refresh list, and opens the
 * evaluation screen for a chosen exam. Building the action bar starts the class request. Its
 * success fills the parallel ClassData and ClassDataName lists, selects the first class and loads
 * page 1 of its exams. Choosing another class from the dropdown, or pulling down, clears mData and
 * reloads page 1, while pulling up asks for the next page. Every exam response appends rows to
 * mData, and the adapter renders them, using the class at numberClass to decide which evaluation
 * buttons each row shows.
 */
package com.telrolor.teacher.evaluate;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.zenmevan.BizInterface;
import com.zenmevan.base.AdapterBase;
import com.zenmevan.base.BaseUIActivity;
import com.zenmevan.entity.TResult;
import com.zenmevan.net.HttpXUtilsManager;
import com.zenmevan.widgets.DropdownWindow;
import com.zenmevan.widgets.pull_refresh.PullToRefreshBase;
import com.zenmevan.widgets.pull_refresh.PullToRefreshListView;
import com.telrolor.R;
import com.telrolor.teacher.evaluate.entity.ClassListBean;
import com.telrolor.teacher.evaluate.entity.ClassNameBean;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;

/**
 * 名称：老师端点评列表
 */
public class EvaluateListingActivity extends BaseUIActivity{

    /**
     * Pull-to-refresh list whose inner ListView shows mAdapter; both pull directions are enabled
     * in initContentView.
     */
    private PullToRefreshListView mListView;
    private View mManagerView;

    @Override
    protected View setMyContentView() {
        // Inflated without a parent; ButterKnife binds this activity's annotated views against
        // this root, which then becomes the content view.
        mManagerView = getLayoutInflater().inflate(R.layout.activity_evaluate_list, null);
        ButterKnife.bind(this, mManagerView);
        return mManagerView;
    }

    private DropdownWindow dropdownTitle;
    private AdapterView.OnItemClickListener onItemClickListener;
    /**
     * Class names for the dropdown, kept index-aligned with ClassData: entry i is the name of
     * ClassData entry i, so one dropdown position indexes both lists.
     */
    private List<String> ClassDataName;
    private List<ClassNameBean.ClassNameID> ClassData;
    TextView typeVe;
    private String classId ;
    /**
     * Index into ClassData of the selected class. It is -1 until the first class loads or one is
     * picked, and the adapter reads ClassData at this index for every row.
     */
    private int numberClass = -1;
    /**
     * Last page number known to have returned rows, or 1 after a reset; pull-up requests the page
     * after it.
     */
    private int pageNumber = 1 ;

    @Override
    protected View setMyActionBarView() {
        View actionBarview = getLayoutInflater().inflate(R.layout.evaluate_select_actionbar, null);
        ImageView leftImg = (ImageView) actionBarview.findViewById(R.id.super_list_actionbar_left_img);
        typeVe = (TextView) actionBarview.findViewById(R.id.title_type_tv);

        //获取班级名称列表
        ClassDataName = new ArrayList<>();
        ClassData = new ArrayList<>();
        // Asynchronous request whose success handler fills the two lists created just above, so
        // they must exist before this call.
        getEvaluateClassData();

        leftImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        //班级弹窗
        typeVe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dropdown is built on a click only if the class response has not already
                // created it.
                if (dropdownTitle == null) {
                    dropdownTitle = new DropdownWindow(EvaluateListingActivity.this, ClassDataName, onItemClickListener);
                    dropdownTitle.showDropDown(typeVe);
                } else {
                    dropdownTitle.showDropDown(typeVe);
                }

            }
        });

        //班级弹窗ItemClick
        onItemClickListener = new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                typeVe.setText(ClassDataName.get(position));
                dropdownTitle.dismiss();
                // The same position indexes ClassData because the name list was built in
                // ClassData's order; numberClass switches the adapter's button rules to this
                // class.
                classId = ClassData.get(position).getId();
                numberClass = position;

                // Clearing and resetting to page 1 before the request makes the new class's exams
                // replace the previous class's rows instead of being appended after them.
                mData.clear();
                pageNumber = 1;
                getEvaluateData(classId,pageNumber);

            }
        };


        return actionBarview;
    }


    private List<ClassListBean.ClassListName> mData;
    private MyEvaluateAdapter mAdapter;

    @Override
    protected void initContentView() {
        super.initContentView();

        mListView = (PullToRefreshListView) findViewById(R.id.lv_evaluate);
        mListView.setPullLoadEnabled(true);
        mListView.setPullRefreshEnabled(true);
        // This is the list the adapter holds, so later clear and addAll calls on it change what is
        // shown once the adapter is notified.
        mData = new ArrayList<>();


        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // 最新的

                if (mData != null && mData.size() > 0) {
                    mData.clear();
                    mAdapter.notifyDataSetChanged();
                }
                pageNumber = 1;
                // Requests page 1 again for the currently selected classId.
                getEvaluateData(classId,pageNumber);


            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

                // Each pull-up asks for the next page of 10; the counter rises only once that
                // page returns rows.
                getEvaluateData(classId,pageNumber + 1);


            }
        });
        mAdapter = new MyEvaluateAdapter(mData,this);
        mListView.getRefreshableView().setAdapter(mAdapter);
    }


    /**
     * Adapter over mData; each row reads its exam from mData and its role flags from the currently
     * selected class.
     */
    class MyEvaluateAdapter extends AdapterBase<ClassListBean.ClassListName> {

        protected MyEvaluateAdapter(List<ClassListBean.ClassListName> data, Context context) {
            super(data, context);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            final ClassListBean.ClassListName classListName = mData.get(position);
            final View view;

            // Recycles the row view when one is given, so any view property not set below keeps
            // what the recycled row showed.
            if (convertView == null) {
                view = View.inflate(getApplicationContext(), R.layout.item_evalute_list, null);
            }else {
                view = convertView;
            }

            Button comment = (Button) view.findViewById(R.id.button_my_comment);
            Button all =(Button) view.findViewById(R.id.button_comment_all);
            Button singe = (Button) view.findViewById(R.id.button_comment_single);
            TextView mName = (TextView) view.findViewById(R.id.eval_list_name);
            TextView mTime = (TextView) view.findViewById(R.id.eval_list_time);
            TextView mType =(TextView) view.findViewById(R.id.eval_exam_type);

            // Both flags are compared to the string "true". Teaching and header shows the all and
            // single buttons, teaching alone shows the comment button, and header alone shows the
            // all button. With neither flag, visibility stays as the inflated or recycled view had
            // it.
            String isTeach = ClassData.get(numberClass).getIsTeaching();
            String isHeader = ClassData.get(numberClass).getIsHeader();
            if (isTeach.equals("true") ){
                if (isHeader.equals("true")){
                    comment.setVisibility(View.GONE);
                    all.setVisibility(View.VISIBLE);
                    singe.setVisibility(View.VISIBLE);
                }else {
                    comment.setVisibility(View.VISIBLE);
                    all.setVisibility(View.GONE);
                    singe.setVisibility(View.GONE);
                }
            }else {
                if (isHeader.equals("true")){
                    comment.setVisibility(View.GONE);
                    all.setVisibility(View.VISIBLE);
                    singe.setVisibility(View.GONE);
                }
            }

            mName.setText(classListName.getExamName());
            // Keeps only the text before the first space, so a time value such as "day clock" is
            // shown as "day".
            mTime.setText("考试时间：" + classListName.getExamTime().split(" ")[0]);
            // Level codes "0" to "3" map to the city, county, school and class labels; an empty or
            // other code leaves the label unchanged.
            if (!TextUtils.isEmpty(mData.get(position).getExamLevel())){
                if (classListName.getExamLevel().equals("0")){
                    mType.setText(getResources().getString(R.string.city));
                }else if (classListName.getExamLevel().equals("1")){
                    mType.setText(getResources().getString(R.string.county));
                }else if (classListName.getExamLevel().equals("2")){
                    mType.setText(getResources().getString(R.string.school_level));
                }else if (classListName.getExamLevel().equals("3")){
                    mType.setText(getResources().getString(R.string.class_level));
                }
            }

            comment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Type "1" request for the selected class's own subject, carrying the exam and
                    // class details the next screen reads.
                    Intent myComment = new Intent(EvaluateListingActivity.this,EvaluateSelectParActivity.class);
                    myComment.putExtra("type","1");
                    myComment.putExtra("classId",ClassData.get(numberClass).getId());
                    myComment.putExtra("examId",mData.get(position).getExamId());
                    myComment.putExtra("examLevel",mData.get(position).getExamLevel());
                    myComment.putExtra("examName",mData.get(position).getExamName());
                    myComment.putExtra("examTime",mData.get(position).getExamTime());
                    myComment.putExtra("className",ClassData.get(numberClass).getClassname());
                    myComment.putExtra("SubjectId",ClassData.get(numberClass).getSubjectId());
                    myComment.putExtra("subjectName",ClassData.get(numberClass).getSubjectName());
                    myComment.putExtra("classPhaseName",ClassData.get(numberClass).getPhaseName());
                    startActivity(myComment);
                }
            });
            all.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent allComment = new Intent(EvaluateListingActivity.this,EvaluateSelectParActivity.class);
                    // Type "2" covers every subject: SubjectId is "-1" and the subject name is the
                    // all-subject label instead of the class's subject.
                    allComment.putExtra("type","2");
                    allComment.putExtra("classId",ClassData.get(numberClass).getId());
                    allComment.putExtra("className",ClassData.get(numberClass).getClassname());
                    allComment.putExtra("classPhaseName",ClassData.get(numberClass).getPhaseName());
                    allComment.putExtra("examId",mData.get(position).getExamId());
                    allComment.putExtra("examName",mData.get(position).getExamName());
                    allComment.putExtra("examTime",mData.get(position).getExamTime());
                    allComment.putExtra("examLevel", mData.get(position).getExamLevel());
                    allComment.putExtra("SubjectId","-1");
                    allComment.putExtra("subjectName",getResources().getString(R.string.all_subject));
                    startActivity(allComment);
                }
            });
            singe.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sends the same type "1" extras as the comment button, only in a different
                    // order, so both buttons open the same single-subject view.
                    Intent myComment = new Intent(EvaluateListingActivity.this,EvaluateSelectParActivity.class);
                    myComment.putExtra("type","1");
                    myComment.putExtra("classId",ClassData.get(numberClass).getId());
                    myComment.putExtra("SubjectId",ClassData.get(numberClass).getSubjectId());
                    myComment.putExtra("examId",mData.get(position).getExamId());
                    myComment.putExtra("examLevel",mData.get(position).getExamLevel());
                    myComment.putExtra("examName",mData.get(position).getExamName());
                    myComment.putExtra("examTime",mData.get(position).getExamTime());
                    myComment.putExtra("className",ClassData.get(numberClass).getClassname());
                    myComment.putExtra("subjectName",ClassData.get(numberClass).getSubjectName());
                    myComment.putExtra("classPhaseName",ClassData.get(numberClass).getPhaseName());

                    startActivity(myComment);

                }
            });
            return view;
        }

    }


    /**
     * 查询老师班级列表
     */
    public void getEvaluateClassData(){
        // No query parameters are added to this request.
        RequestParams params = new RequestParams(BizInterface.EVALUATE_CLASS_ID);

        HttpXUtilsManager.postHttpRequest(this, params, new HttpXUtilsManager.XUtils3Callback() {


            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String result) {

                // fastjson maps the response body onto ClassNameBean.
                ClassNameBean classNameBean = JSON.parseObject(result, ClassNameBean.class);

                // A response without classes leaves the class lists empty.
                if (classNameBean.getClasses() != null){
                    // Classes are appended and the loop walks the whole ClassData list, so names
                    // stay aligned with classes only while ClassData starts empty, as it does
                    // after setMyActionBarView creates it.
                    ClassData.addAll(classNameBean.getClasses());
                    for (int x=0;x<ClassData.size();x++){
                        ClassDataName.add(ClassData.get(x).getClassname());
                    }

                    // Replaces any dropdown built by an earlier click, so the dropdown holds the
                    // filled name list and the current onItemClickListener.
                    dropdownTitle = new DropdownWindow(EvaluateListingActivity.this, ClassDataName, onItemClickListener);
                    dropdownTitle.notifyData();
                    if (ClassDataName.size() > 0 && ClassDataName.get(0) != null){
                        typeVe.setText(ClassDataName.get(0));
                    }
                    // Selects the first class and loads its exams with the current pageNumber
                    // field, which starts at 1.
                    if (ClassData.size() > 0 && ClassData.get(0) !=null){
                        classId = ClassData.get(0).getId();
                        numberClass = 0;
                        getEvaluateData(classId,pageNumber);
                    }

                }

            }

            @Override
            public void onError(TResult mTResult, String errStr) {
                // A failed request is reported as having no classes, and both class lists stay
                // empty.
                showToast(getResources().getString(R.string.evaluate_no_class));
            }

            @Override
            public void onFinished() {

            }
        });


    }


    /**
     * The parameter pageNumber shadows the field; the field is written only through
     * EvaluateListingActivity.this after a page returns rows.
     */
    public void getEvaluateData(String baseClassId , final int pageNumber){
        RequestParams params = new RequestParams(BizInterface.EVALUATE_EXAM_LIST);
        params.addQueryStringParameter("pageNumber", pageNumber+"");
        // Each request asks for a fixed page of 10 rows.
        params.addQueryStringParameter("pageSize", "10");
        params.addQueryStringParameter("baseClassId", baseClassId);

        HttpXUtilsManager.postHttpRequest(this, params, new HttpXUtilsManager.XUtils3Callback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String result) {
                ClassListBean classListData = JSON.parseObject(result, ClassListBean.class);

                // Rows are appended, so callers that want a fresh list clear mData first.
                mData.addAll(classListData.getRows());
                // For example, with the field at 2, a pull-up asks for page 3. If that page
                // returns 4 rows, the field becomes 3. If it returns none, the field stays 2 and
                // the next pull-up asks for page 3 again.
                if (classListData.getRows().size() > 0){
                    EvaluateListingActivity.this.pageNumber = pageNumber;
                }
                // The adapter is notified on every response, so a cleared list followed by an
                // empty page no longer shows the old rows.
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(TResult mTResult, String errStr) {

            }

            @Override
            public void onFinished() {
                // Both pull states are completed after success or failure, whichever direction
                // started the request.
                mListView.onPullDownRefreshComplete();
                mListView.onPullUpRefreshComplete();
            }
        });

    }


}
