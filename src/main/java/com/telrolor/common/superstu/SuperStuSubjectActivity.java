/*
 * Lets the user choose a subject and, when that subject has categories, one of its categories,
 * then passes the choice on to SuperStuSayActivity. On setup it asks the server for the subject
 * column of the exam id taken from the intent, then fills the upper grid with subjects. Tapping a
 * subject points the second grid at that subject's category list and shows or hides that row. The
 * selected positions (SubjectInt, FicationInt) drive the highlighting in both adapters. The ids
 * subjectId and programaId use "-1" to mean "not chosen", and the confirm button checks them
 * before it starts the next screen and finishes this one.
 */
package com.telrolor.common.superstu;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.zenmevan.BizInterface;
import com.zenmevan.base.BaseActionBarActivity;
import com.zenmevan.entity.TResult;
import com.zenmevan.net.HttpXUtilsManager;
import com.telrolor.R;
import com.telrolor.common.superstu.entity.SuperProgramsaName;
import com.telrolor.common.superstu.entity.SuperSubjectBean;
import com.telrolor.common.superstu.entity.SuperSubjectName;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;

/*
 * 设置科目
 */
public class SuperStuSubjectActivity extends BaseActionBarActivity {

    TextView mExamination;//考试
    LinearLayout mLinFication; //第三栏布局
    GridView mFication; // 大类
    GridView mSubject; // 科目
    FicationAdpter mFicationAfapter;
    SubjectAdpter mSubjectAdpter;
    /**
     * Filled once from the server response and indexed by grid position.
     */
    List<SuperSubjectName> sbjectData;   // 科目数据
    /**
     * Reassigned to the tapped subject's own list, not copied; FicationAdpter reads this field on
     * every call, so it always shows the current subject's categories.
     */
    List<SuperProgramsaName> ficaData;   // 科目大类型
    private View mContentView;
    /**
     * exam is the id sent in the request. examId is replaced by the id in the response and is what
     * gets forwarded. programaId stays null until a subject is tapped, which sets it to "-1".
     */
    private String examId = "-1",subjectId="-1", programaId,subjectName,exam;
    /**
     * Grid positions of the highlighted subject and category, where -1 means none is highlighted.
     */
    private int FicationInt = -1, SubjectInt = -1;

    @Override
    protected View setMyContentView() {
        mContentView = getLayoutInflater().inflate(R.layout.activity_subject_select,null);
        mExamination = (TextView) mContentView.findViewById(R.id.super_subject_examination);
        mLinFication = (LinearLayout) mContentView.findViewById(R.id.super_subject_line3);
        mFication = (GridView) mContentView.findViewById(R.id.super_classification_select);
        mSubject = (GridView) mContentView.findViewById(R.id.super_subjet_select);
        return mContentView;
    }

    @Override
    protected void initContentView() {
        super.initContentView();
        setMyActionBarTitle(getString(R.string.select_subject));
        setMyRightTextView(getString(R.string.confirm));
        sbjectData = new ArrayList<>();
        // An empty starting list makes the category grid show nothing until a subject is tapped.
        ficaData = new ArrayList<>();
        // Sends exam, which initParam sets.
        sendValideCode();
        mFicationAfapter = new FicationAdpter();
        mSubjectAdpter = new SubjectAdpter();
        mFication.setAdapter(mFicationAfapter);
        mSubject.setAdapter(mSubjectAdpter);
        mFication.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Stores the position for highlighting and the category id for the confirm step.
                FicationInt = position;
                programaId = ficaData.get(position).getProgramaId();
                // 刷新数据
                mFicationAfapter.notifyDataSetChanged();
            }
        });
        mSubject.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                SubjectInt = position;
                // The category list is about to change, so the old highlighted position no longer
                // applies.
                FicationInt = -1;
                ficaData = sbjectData.get(position).getProgramas();
                // When the list is empty the category row is hidden, and the confirm check skips
                // the category rule for that subject.
                if (ficaData.size() > 0) {
                    mLinFication.setVisibility(View.VISIBLE);
                } else {
                    mLinFication.setVisibility(View.GONE);
                }
                subjectName = sbjectData.get(position).getSubjectName();
                subjectId = sbjectData.get(position).getSubjectId();
                // Resetting to "-1" forces the user to pick a category again before confirming,
                // when the subject has categories.
                programaId = "-1";
                // 刷新数据
                mSubjectAdpter.notifyDataSetChanged();
                // Redraws the category grid so it shows the new list with no item highlighted.
                mFicationAfapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void initParam() {
        super.initParam();
        // Falls back to "2" when the extra is missing or empty.
        exam = getIntent().getStringExtra("examId");
        if(TextUtils.isEmpty(exam)){
            exam="2";
        }

    }

    @Override
    public void clickMyRightTextView() {
        super.clickMyRightTextView();
                // The checks run in order. Example: a subject with 3 categories and none tapped
                // has programaId "-1" and ficaData size 3, so the category toast shows. A subject
                // with 0 categories passes with programaId "-1". programaId cannot be null here,
                // because subjectId leaves "-1" only through a subject tap, and that tap also sets
                // programaId.
                if(subjectId.equals("-1")){
                    showToast(getResources().getString(R.string.plz_choose_subject));
                }else if (programaId.equals("-1") && ficaData.size() > 0){
                    showToast(getResources().getString(R.string.plz_choose_item));
                }else {
                    // examId sent here is the value from the server response, not the requested
                    // exam.
                    Intent intent = new Intent(this, SuperStuSayActivity.class);
                    intent.putExtra("subjectName",subjectName);
                    intent.putExtra("examId",examId);
                    intent.putExtra("subjectId",subjectId);
                    intent.putExtra("programaId",programaId);
                    // Finishing this screen first keeps it out of the back stack; startActivity
                    // still works on an activity that is finishing.
                    finish();
                    startActivity(intent);
                }


    }


    private void sendValideCode() {
        RequestParams params = new RequestParams(BizInterface.SUPER_SUBJECT_COLUMN);
        params.addQueryStringParameter("examId",exam);
        HttpXUtilsManager.postHttpRequest(SuperStuSubjectActivity.this, params, new HttpXUtilsManager.XUtils3Callback() {

            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String result) {
                // The exam name is shown, and the returned exam id replaces the "-1" placeholder.
                SuperSubjectBean superSubject = JSON.parseObject(result, SuperSubjectBean.class);
                mExamination.setText(superSubject.getExamName());
                examId = superSubject.getExamId();
                // A null subject list leaves the grid empty, so confirm keeps showing the
                // choose-subject toast.
                if(superSubject.getSubjects() !=null) {
                    sbjectData.addAll(superSubject.getSubjects());
                    mSubjectAdpter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(TResult mTResult, String errMsg) {
                // Server or network errors are shown to the user as a toast.
                showToast(errMsg);
            }

            @Override
            public void onFinished() {
            }
        });
    }


    public class SubjectAdpter extends BaseAdapter {

        @Override
        public int getCount() {
            // Both branches give the list size; an empty list gives 0.
            return sbjectData.size() != 0 ? sbjectData.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            // Returns no item; the click handlers index the lists directly instead.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled views keep their old background and text, so both are set again on every
            // call.
            View vi = convertView;
            if (convertView == null) {
                vi = View
                        .inflate(SuperStuSubjectActivity.this, R.layout.activity_superstu_select_item, null);
            }
            TextView tv = vi.findViewById(R.id.super_select_item_tv);
            // Only the stored selected position gets the filled background and white text.
            if (position == SubjectInt) {
                tv.setBackground(getResources().getDrawable(R.drawable.login_button_bg));
               tv.setTextColor(getResources().getColor(R.color.white));
            } else {
                tv.setBackground(getResources().getDrawable(R.drawable.login_button_mormal_grid));
                tv.setTextColor(getResources().getColor(R.color.black));
            }
            tv.setText(sbjectData.get(position).getSubjectName());

            return vi;
        }
    }


    public class FicationAdpter extends BaseAdapter {

        @Override
        public int getCount() {
            // Reads the current ficaData field, which changes whenever a different subject is
            // tapped.
            return ficaData.size() != 0 ? ficaData.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View vi = convertView;
            if (convertView == null) {
                vi = View
                        .inflate(SuperStuSubjectActivity.this, R.layout.activity_superstu_select_item, null);

            }
            TextView tv = vi.findViewById(R.id.super_select_item_tv);
            // Highlights the category at FicationInt, which is -1 right after a subject change, so
            // no item is highlighted then.
            if (position == FicationInt) {
                tv.setBackground(getResources().getDrawable(R.drawable.login_button_bg));
                tv.setTextColor(getResources().getColor(R.color.white));
            } else {
                tv.setBackground(getResources().getDrawable(R.drawable.login_button_mormal_grid));
                tv.setTextColor(getResources().getColor(R.color.black));
            }
            tv.setText(ficaData.get(position).getProgramaName());
            return vi;
        }
    }

}
