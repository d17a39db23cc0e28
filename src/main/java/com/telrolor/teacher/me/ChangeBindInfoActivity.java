/*
 * Lets a teacher change the class and subject they are bound to, then submits the change and asks
 * them to log in again. On start it reads the school id from preferences and fires two
 * asynchronous requests: one for the current term id and one for the teacher's class ids. Picking
 * classes opens a selection screen for a result, which supplies new class ids and a phase, clears
 * the subject, and reloads the subject list for that school and phase. The subject dialog shows
 * that list and records the chosen subject id. The action bar's right text asks for confirmation,
 * then posts the term, classes and subject. termId, classIds, mSubjextId and mSubjectDatas are the
 * state shared across these steps.
 */
package com.telrolor.teacher.me;

import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.zenmevan.BizInterface;
import com.zenmevan.base.BaseActionBarActivity;
import com.zenmevan.entity.TResult;
import com.zenmevan.net.HttpXUtilsManager;
import com.zenmevan.ui.register.SelectActivity;
import com.zenmevan.util.LoginHelper;
import com.zenmevan.util.PrefUtils;
import com.zenmevan.widgets.custom_dialog.NewDialogOneButtons;
import com.zenmevan.widgets.custom_dialog.NewDialogTwoButtons;
import com.telrolor.R;
import com.telrolor.teacher.evaluate.entity.ClassNameBean;
import com.telrolor.teacher.me.adapter.SubjectAdatper;
import com.telrolor.teacher.me.entity.SubjectName;
import com.telrolor.teacher.me.entity.SubjectResponse;
import com.telrolor.teacher.me.entity.TermResponse;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;

public class ChangeBindInfoActivity extends BaseActionBarActivity implements View.OnClickListener {

    private EditText et_password;
    public String mPhase;
    private TextView change_class, change_subject;
    /**
     * Static, so the value is shared across instances and survives between launches of this
     * screen. It is only overwritten when the stored school id is non-empty.
     */
    public static String mSchoolId;
    /**
     * Stays 0 until a subject is chosen, and is set to -1 whenever the class selection changes, so
     * the submitted value may be either of these placeholders.
     */
    public int mSubjextId;
    private Dialog mSubjectDialog;
    private View mSubjectDialogView;
    private TextView alterSubjectButton;
    private TextView sureSubjectButton;
    private GridView mSubjectGv;
    private List<SubjectName> mSubjectDatas = new ArrayList<>();

    /**
     * Request code passed to the class selection screen. onActivityResult switches on the result
     * code, not on this value.
     */
    private final int GRADE = 100;
    private final int SCHOOL = 120;
    private String school;
    private View mRootView;
    private String grades[] = null;
    public String mGreadids;
    Integer[] Subjectints;
    /**
     * Built with the same list object as mSubjectDatas, so clearing and refilling that list in
     * getSubjectData changes what the adapter shows.
     */
    SubjectAdatper subjectAdatper = new SubjectAdatper(this, mSubjectDatas);
    ;
    /**
     * Both start null and are filled only by async responses or by the class selection result, and
     * they are sent as they are in updateBindInfo.
     */
    String termId, classIds;
    //获取班级结构
    private List<ClassNameBean.ClassNameID> ClassData = new ArrayList<>();


    @Override
    protected View setMyContentView() {
        mRootView = getLayoutInflater().inflate(R.layout.activity_change_bind_info,null);
        initView(mRootView);
        return mRootView;
    }

    private void initView(View view) {
        et_password = view.findViewById(R.id.et_password);
        change_class = view.findViewById(R.id.change_class);
        change_class.setOnClickListener(this);
        change_subject = view.findViewById(R.id.change_subject);
        change_subject.setOnClickListener(this);
    }

    /**
     * 获取当前学期
     */
    private void searchThisTerm() {
        // termId is only set when the response has a terms object, otherwise it keeps its previous
        // value, which may still be null.
        RequestParams params = new RequestParams(BizInterface.SEARCH_THIS_TERM);
        HttpXUtilsManager.postHttpRequest(this, params, new HttpXUtilsManager.XUtils3Callback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String result) {
                TermResponse termResponse = JSON.parseObject(result, TermResponse.class);
                if (termResponse.getTerms() != null) {
                    termId = String.valueOf(termResponse.getTerms().getId());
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
     * A new dialog and view are built on every call, so each tap on the subject field creates a
     * fresh dialog showing the current mSubjectDatas.
     */
    private void initSubjectDialog() {
        mSubjectDialog = new Dialog(this, R.style.loading_dialog);
        mSubjectDialog.setCancelable(false);
        mSubjectDialog.setCanceledOnTouchOutside(true);
        mSubjectDialogView = LayoutInflater.from(this).inflate(R.layout.dialog_classinfo, null);
        mSubjectDialog.setContentView(mSubjectDialogView);

        alterSubjectButton = mSubjectDialogView.findViewById(R.id.classinfo_alter);
        sureSubjectButton = mSubjectDialogView.findViewById(R.id.classinfo_sure);
        mSubjectGv = mSubjectDialogView.findViewById(R.id.classinfo_gv);

        alterSubjectButton.setOnClickListener(this);
        sureSubjectButton.setOnClickListener(this);
        //创建类型数组
        Subjectints = new Integer[mSubjectDatas.size()];
        subjectAdatper.setOnClickExtendListener(new SubjectAdatper.OnClickExtendListener() {
            @Override
            public void click(int pos) {
                // pos indexes mSubjectDatas. The chosen name is shown and its id stored, which is
                // then sent as schoolSubjectId.
                change_subject.setText(mSubjectDatas.get(pos).name);
                mSubjectDialog.dismiss();
                mSubjextId = mSubjectDatas.get(pos).id;
            }
        });
        mSubjectGv.setAdapter(subjectAdatper);
        mSubjectDialog.show();
    }

    @Override
    protected void initContentView() {
        super.initContentView();

        setMyActionBarTitle(getResources().getString(R.string.modify_info));
        setMyRightTextView(getResources().getString(R.string.accomplish));
        // The stored value is only used when it is non-empty, so an empty preference leaves the
        // static value from an earlier screen in place.
        if (!TextUtils.isEmpty(PrefUtils.getString(this, "school_id"))) {
            mSchoolId = PrefUtils.getString(this, "school_id");
        }
        // Both requests run asynchronously. Confirming before they finish sends whatever termId
        // and classIds hold at that moment.
        searchThisTerm();
        getEvaluateClassData();
    }

    @Override
    public void clickMyRightTextView() {
        final NewDialogTwoButtons dialog = new NewDialogTwoButtons(this);
        dialog.setContent(getString(R.string.sure_to_modify_info));
        dialog.setTitle(getString(R.string.prompt));
        dialog.setPositiveButtonName(getString(R.string.confirm));
        dialog.setOnPositiveListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request starts before the dialog closes, and its result is handled later in
                // the callbacks.
                updateBindInfo();
                dialog.dismiss();
            }
        });

        dialog.setNegativeButtonName(getString(R.string.cancel));
        dialog.setOnNegativeListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * 退出登录的对话框
     */
    public void showQuitDialog() {
        final NewDialogOneButtons dialogOneButton = new NewDialogOneButtons(this);
        //设置相关监听
        dialogOneButton.setOnPositiveListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogOneButton.dismiss();
                // The saved password is cleared first. The broadcast then uses setPackage so that
                // only receivers inside this app get the re-login action.
                LoginHelper.clearLoginPasswordInfo();
                sendBroadcast(new Intent("com.sxt.action.LOGIN_AGAIN").setPackage(getPackageName()));
            }
        });

        dialogOneButton.setTitle(getResources().getString(R.string.sure_to_quit_login));
        dialogOneButton.setPositiveButtonName(getResources().getString(R.string.confirm));
        dialogOneButton.setCanceledOnTouchOutside(false);
        dialogOneButton.show();
    }

    /**
     * 修改绑定的信息
     */
    private void updateBindInfo() {
        RequestParams requestParams = new RequestParams(BizInterface.COURSE_CHANGE_APPLY);
        // mSubjextId + "" turns the int into text, so an unchosen subject is sent as "0", or as
        // "-1" after a class change.
        requestParams.addQueryStringParameter("accountId", PrefUtils.getString(this, "account_id"));
        requestParams.addQueryStringParameter("termId", termId);
        requestParams.addQueryStringParameter("classesIds", classIds);
        requestParams.addQueryStringParameter("schoolSubjectId", mSubjextId + "");
        HttpXUtilsManager.postHttpRequest(this, requestParams, new HttpXUtilsManager.XUtils3Callback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String result) {
                // A successful change always leads to the logout prompt rather than staying on
                // this screen.
                showQuitDialog();
            }

            @Override
            public void onError(TResult mTResult, String message) {
                if (!TextUtils.isEmpty(message)) {
                    showToast(message);
                } else {
                    showToast(getResources().getString(R.string.modified_bind_info_failed));
                }
                // The screen closes after any error, so the user loses the selections made here.
                finish();
            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * 网络请求获取班级的ID
     */
    public void getEvaluateClassData() {
        RequestParams requestParams = new RequestParams(BizInterface.EVALUATE_CLASS_ID);
        HttpXUtilsManager.postHttpRequest(this, requestParams, new HttpXUtilsManager.XUtils3Callback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String result) {
                ClassNameBean classNameBean = JSON.parseObject(result, ClassNameBean.class);
                // Classes are added only when the response carries a class list; otherwise classIds
                // keeps its previous value.
                if (classNameBean.getClasses() != null) {
                    // Appends to ClassData, so a second successful response repeats earlier
                    // classes in classIds.
                    ClassData.addAll(classNameBean.getClasses());
                    StringBuffer stringBuffer = new StringBuffer();
                    for (int x = 0; x < ClassData.size(); x++) {
                        // Every id gets a trailing comma, so ids 3 and 7 become "3,7,".
                        stringBuffer.append(ClassData.get(x).getClassId() + ",");
                    }
                    classIds = stringBuffer.toString();
                }
            }

            @Override
            public void onError(TResult mTResult, String message) {
                showToast(getResources().getString(R.string.evaluate_no_class));
            }

            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * 获取回调
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 2000 is handled. Any other result, including a cancel, leaves the
        // fields unchanged.
        switch (resultCode) {
            case 2000:
                // Expects data to be non-null and to carry a "grades" array, because grades.length
                // is read right after.
                grades = data.getStringArrayExtra("grades");
                mGreadids = data.getStringExtra("gradesids");
                mPhase = data.getStringExtra("phase");
                // Replaces the classIds built from the class request with the ones from the
                // selection screen.
                classIds = data.getStringExtra("classids");
                 /*拿到回调 并解析*/
                StringBuffer sb = new StringBuffer();
                for (int x = 0; x < grades.length; x++) {
                    // Joins the names with a full-width comma and no trailing separator, so
                    // ["A","B"] becomes "A，B".
                    if (x == grades.length - 1) {
                        sb.append(grades[x]);
                    } else {
                        sb.append(grades[x] + "，");
                    }
                }
                change_class.setText(sb);
                // The subject list depends on the new phase, so the earlier subject name and id
                // are cleared before the reload.
                change_subject.setText("");
                change_subject.setHint(getResources().getString(R.string.choose_your_subject));
                mSubjextId = -1;
                getSubjectData();
                break;
        }
    }

    public void getSubjectData() {
        RequestParams requestParams = new RequestParams(BizInterface.QUERY_SUBJECT_URL);
        // String concatenation turns a null mSchoolId or mPhase into the text "null".
        requestParams.addQueryStringParameter("schoolId", mSchoolId + "");
        requestParams.addQueryStringParameter("phase", mPhase + "");
        HttpXUtilsManager.postHttpRequest(this, requestParams, new HttpXUtilsManager.XUtils3Callback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String result) {
                SubjectResponse subjectResponse = JSON.parseObject(result, SubjectResponse.class);
                // The list is cleared and refilled in place, so the adapter built on this same
                // list sees the new subjects the next time the dialog opens.
                mSubjectDatas.clear();
                mSubjectDatas.addAll(subjectResponse.getRows());
            }

            @Override
            public void onError(TResult mTResult, String message) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Views are matched by id, and any view that is not the class field or the subject field
        // does nothing here.
        if (R.id.change_class == v.getId()) {
            selectClass();
        } else if (R.id.change_subject == v.getId()) {
            selectSubject();
        }
    }

    void selectSubject() {
        initSubjectDialog();
    }

    void selectClass() {
        Intent i = new Intent(ChangeBindInfoActivity.this, SelectActivity.class);
        // Passes the school id so that the selection screen can list that school's classes. The
        // chosen values come back in onActivityResult.
        i.putExtra("schoolid", mSchoolId);
        startActivityForResult(i, GRADE);
    }
}
