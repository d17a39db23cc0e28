/*
 * Screen for creating or editing a learning guide draft: a name box, a subject spinner and a grid
 * of checkable classes. Loading is a chain of requests: the teacher's subjects load first and fill
 * the spinner, then the draft with preview_id is fetched, and its subject leads to loading that
 * subject's classes. The draft's class names, kept in choosedClasses, mark matching classes as
 * checked. Changing the spinner reloads the classes, and the back action opens a confirm dialog
 * that closes the screen.
 */
package com.ixbevan.teacher.ui.operations_management;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.zenmevan.BizInterface;
import com.zenmevan.base.AdapterBase;
import com.zenmevan.base.BaseActionBarActivity;
import com.zenmevan.entity.TResult;
import com.zenmevan.net.HttpXUtilsManager;
import com.zenmevan.widgets.nicespinner.NiceSpinnerBlack;
import com.ixbevan.teacher.R;
import com.ixbevan.teacher.entity.Classes;
import com.ixbevan.teacher.entity.ClassesResponse;
import com.ixbevan.teacher.entity.OnePreviewInfoResponse;
import com.ixbevan.teacher.entity.Subject;
import com.ixbevan.teacher.entity.SubjectsResponse;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;

public class LearningGuideDraftActivity extends BaseActionBarActivity {
    public static final String ARG_PREVIEW_ID = "preview_id";
    @Bind(R.id.gv_class)
    GridView gv_class;
    @Bind(R.id.et_name)
    EditText et_name;
    @Bind(R.id.csp_subject)
    NiceSpinnerBlack mSpinner;
    private View mRootView;
    private GridClassAdapter mGridClassAdapter;
    private Dialog mDialog;
    private View mDialogView;
    private TextView message, negativeButton, positiveButton;
    private List<Subject> mSubjects;
    private List<String> mSubjectShow;
    private List<com.ixbevan.teacher.entity.Class> mClasses;
    private List<String> mReqAddWorkResource;
    private String mReqSubjectId;
    private String mReqSubjectName;
    private String preview_id;
    private OnePreviewInfoResponse previewInfo;
    private List<String> choosedClasses = new ArrayList<String>();

    @Override
    protected View setMyContentView() {

        mRootView = getLayoutInflater().inflate(R.layout.activity_add_workbook_feedback, null);
        // Binding must happen before the view is returned, because later setup and the callbacks
        // use et_name, gv_class and mSpinner.
        ButterKnife.bind(this, mRootView);
        return mRootView;
    }

   @Override
    public void clickMyLeftView() {
        super.clickMyLeftView();
        // The left action bar view shows the exit dialog, which is built in initContentView; the
        // dialog cannot be cancelled, so one of its two buttons must be tapped.
        mDialog.show();
    }

    @Override
    public void clickMyRightImageView2() {
        super.clickMyRightImageView2();

        Intent intent = new Intent();
        // The right action bar image opens the recent-drafts screen on top of this one.
        intent.setClass(this, RecentDraftActivity.class);
        startActivity(intent);
    }

    @Override
    protected void initContentView() {
        super.initContentView();
        setMyActionBarTitle("创建导学指南");
        setMyRightTextView1("草稿");
        mDialog = new Dialog(this, R.style.loading_dialog);
        mDialog.setCancelable(false);
        mDialogView = LayoutInflater.from(this).inflate(R.layout.dialog_create_guide, null);
        mDialog.setContentView(mDialogView);
        message = (TextView) mDialogView.findViewById(R.id.tv_messgae);
        negativeButton = (TextView) mDialogView.findViewById(R.id.tv_wrong_message);
        positiveButton = (TextView) mDialogView.findViewById(R.id.tv_right_message);
        message.setText("确定要退出编辑？ \"存为草稿\"推出后将会在最近草稿中重新启用");
        // Both dialog buttons dismiss the dialog and finish the activity.
        negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
                finish();
            }
        });
        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
                finish();
            }
        });
        // Starts the load chain; the subjects must arrive before the draft can be matched to a
        // subject.
        netGetOneTeacherAllSubjects();
    }

    @Override
    protected void initParam() {
        super.initParam();
        // Without an Intent the id is an empty string; with an Intent that lacks the extra,
        // getStringExtra gives null.
        if (getIntent() != null) {
            preview_id = getIntent().getStringExtra(ARG_PREVIEW_ID);
        } else {
            preview_id = "";
        }
    }


    private void getOnePreviewInfo() {
        RequestParams requestParams = new RequestParams(BizInterface.GET_ONE_PREVIEW_INFO);

        // preview_id is sent as given, even when it is empty or null.
        requestParams.addQueryStringParameter("previewId", preview_id);

        HttpXUtilsManager.postHttpRequest(this, requestParams, new HttpXUtilsManager.XUtils3Callback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String result) {
                OnePreviewInfoResponse previewInfoResponse = JSON.parseObject(result, OnePreviewInfoResponse.class);
                if (previewInfoResponse != null) {
                    // The name and subject text are only overwritten when the server sends a
                    // non-empty value.
                    if (!TextUtils.isEmpty(previewInfoResponse.getName())) {
                        et_name.setText(previewInfoResponse.getName());
                    }
                    if (!TextUtils.isEmpty(previewInfoResponse.getBaseCourseName())) {
                        mSpinner.setText(previewInfoResponse.getBaseCourseName());
                    }
                    // Each class of the draft adds its base class name to choosedClasses, which
                    // netGetOneTeacherAllClasses then uses to pre-check the grid.
                    for (int k = 0; k < previewInfoResponse.getClasses().size(); k++) {
                        choosedClasses.add(previewInfoResponse.getClasses().get(k).getBaseClassName());
                    }
                    // mSubjectShow and mSubjects are in the same order, so index j finds the
                    // subject id. For example, with subjects [Math, English] and a draft course of
                    // English, j = 1 and classes for mSubjects.get(1) are loaded.
                    for (int j = 0; j < mSubjectShow.size(); j++) {
                        if (previewInfoResponse.getBaseCourseName() != null && previewInfoResponse.getBaseCourseName().equals(mSubjectShow.get(j))) {
                            netGetOneTeacherAllClasses(mSubjects.get(j).getId());
                        }
                    }
                }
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
     * Loads the classes for one subject and rebuilds the grid with them.
     */
    private void netGetOneTeacherAllClasses(final String subjectId) {
        RequestParams requestParams = new RequestParams(BizInterface.GET_ONE_TEACHER_ALL_CLASSES_URL);

        requestParams.addQueryStringParameter("subjectId", subjectId);

        HttpXUtilsManager.postHttpRequest(this, requestParams, new HttpXUtilsManager.XUtils3Callback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String result) {

                ClassesResponse classesResponse = JSON.parseObject(result, ClassesResponse.class);
                mClasses = classesResponse.getClasses();
                // Classes are matched to the draft by display name: each chosen name is checked
                // against every class name, and every match is marked checked.
                for (int k = 0; k < choosedClasses.size(); k++) {
                    for (int j = 0; j < mClasses.size(); j++) {
                        if (choosedClasses.get(k).equals(mClasses.get(j).getClassname())) {
                            mClasses.get(j).setChecked(true);
                        }
                    }
                }
                // A new adapter is built for each load, so the grid always shows only the latest
                // subject's classes.
                mGridClassAdapter = new GridClassAdapter(mClasses, LearningGuideDraftActivity.this);
                gv_class.setAdapter(mGridClassAdapter);
            }

            @Override
            public void onError(TResult mTResult, String isNetConnected) {

            }

            @Override
            public void onFinished() {
                // hideLoading runs in onFinished, so it runs on both success and failure.
                hideLoading();
            }
        });


    }

    private void netGetOneTeacherAllSubjects() {
        RequestParams requestParams = new RequestParams(BizInterface.GET_ONE_TEACHER_ALL_SUBJECTS_URL);


        HttpXUtilsManager.postHttpRequest(this, requestParams, new HttpXUtilsManager.XUtils3Callback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String result) {
                SubjectsResponse subjectsResponse = JSON.parseObject(result, SubjectsResponse.class);
                mSubjects = subjectsResponse.getSubjects();
                // A null or empty subject list shows the same toast and closes the screen, since
                // nothing can be edited without a subject.
                if (mSubjects == null) {
                    showToast("抱歉，未找到您所在班级或所教科目");
                    finish();
                } else if (mSubjects.size() < 1) {
                    showToast("抱歉，未找到您所在班级或所教科目");
                    finish();
                } else {
                    // The display names are built in the same order as mSubjects, so spinner
                    // positions map directly onto mSubjects.
                    mSubjectShow = new ArrayList<String>();
                    for (Subject subject : mSubjects) {
                        mSubjectShow.add(subject.getName());
                    }
                    // Until the user picks another item, the first subject is the default request
                    // subject.
                    mReqSubjectId = subjectsResponse.getSubjects().get(0).getId();
                    mReqSubjectName = subjectsResponse.getSubjects().get(0).getName();
                    mSpinner.setText(mSubjectShow.get(0));
                    mSpinner.setAdapter(new ArrayAdapter<>(LearningGuideDraftActivity.this, R.layout.spinnper_item, mSubjectShow));
                    mSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            // The spinner position indexes mSubjects, which works because the
                            // adapter is built from mSubjectShow in the same order.
                            mReqSubjectId = mSubjects.get(position).getId();
                            mReqSubjectName = mSubjects.get(position).getName();
                            // Each selection loads the classes of the chosen subject and replaces
                            // the grid.
                            netGetOneTeacherAllClasses(mSubjects.get(position).getId());
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {

                        }
                    });
                    // The draft is fetched only now because matching its subject needs
                    // mSubjectShow and mSubjects to be filled.
                    getOnePreviewInfo();
                }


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
     * Shows each class as a checkbox whose checked state is kept on the Class item, so it survives
     * row recycling.
     */
    private class GridClassAdapter extends AdapterBase<com.ixbevan.teacher.entity.Class> {

        protected GridClassAdapter(List<com.ixbevan.teacher.entity.Class> dataList, Context context) {
            super(dataList, context);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (convertView == null)
                convertView = getLayoutInflater().inflate(R.layout.item_grid_classes, parent, false);
            final CheckBox cb_class_name = obtainViewFromViewHolder(convertView, R.id.cb_class_name);
            final com.ixbevan.teacher.entity.Class item = getItem(position);
            cb_class_name.setText(item.getClassname());
            // The old listener is removed first; otherwise setChecked on a recycled row would fire
            // it and change the checked state of the item that row showed before.
            cb_class_name.setOnCheckedChangeListener(null);
            cb_class_name.setChecked(item.isChecked());
            // Checked classes use white text and unchecked ones black, matching the colours the
            // listener below applies.
            cb_class_name.setTextColor(item.isChecked() ? Color.WHITE : Color.BLACK);
            cb_class_name.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Each toggle writes the new state back to the item and updates the text
                    // colour so the two stay in step.
                    if (isChecked) {
                        cb_class_name.setTextColor(Color.WHITE);
                        item.setChecked(true);
                    } else {
                        cb_class_name.setTextColor(Color.BLACK);
                        item.setChecked(false);
                    }
                }
            });

            return convertView;
        }
    }
}
