/*
 * Runs the teacher-details step of registration: the user edits name and ID card number, picks a
 * school, grade, term and subject, and can attach photos that are uploaded to OSS before moving
 * on. Starting values come from RegisterActivity in initData, and each choice comes back through
 * onActivityResult or a dialog button. toNext checks every field and, when all are set, writes
 * them back to RegisterActivity and switches to fragment 2. Uploads finish on OSS callback threads
 * and report through mHandler. Term and subject lists are filled asynchronously by getTermData and
 * getSubjectData and are read when the dialogs are built.
 */
package com.zenmevan.ui.fragment;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.zenmevan.BizInterface;
import com.zenmevan.base.BaseApplication;
import com.zenmevan.base.BaseFragment;
import com.zenmevan.entity.TResult;
import com.zenmevan.entity.register.SubjectName;
import com.zenmevan.entity.register.SubjectResponse;
import com.zenmevan.entity.register.TeacherOSSHelper;
import com.zenmevan.entity.register.TermName;
import com.zenmevan.entity.register.TermResponse;
import com.zenmevan.net.HttpXUtilsManager;
import com.zenmevan.ui.register.CameraActivity;
import com.zenmevan.ui.register.RegisterActivity;
import com.zenmevan.ui.register.SelectActivity;
import com.zenmevan.ui.register.SelectShoolActivity;
import com.zenmevan.util.PrefUtils;
import com.zenmevan.util.StringUtil;
import com.zenmevan.util.UriConvertUtil;
import com.orhanobut.logger.Logger;
import com.sxw.common.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;

public class TeacherChangeInfoFragment extends BaseFragment implements OnClickListener {
    private static final int MAX_PROGRESS = 100;
    TextView mCard;
    TextView mName;
    TextView mScool;
    TextView mClass;
    TextView mTerm;
    TextView mSubject;
    TextView mtv;
    RelativeLayout mCamera;
    private String oldName;
    private String oldNumber;
    private View mRootView;
    /**
     * Parsed from RegisterActivity.getMsg in initData; Integer.parseInt throws
     * NumberFormatException if that text is not a whole number.
     */
    private int mMsg;
    private String school;
    private ProgressDialog mProgressDialog;
    private OSSAsyncTask mOSSTask;
    private String num;
    /**
     * OSS object keys of the photos uploaded so far, in completion order rather than selection
     * order. A new list is made for each photo selection, and only mHandler adds to it.
     */
    private List<String>      mCameraData;
    private TeacherOSSHelper mOssHelper;

    private List<SubjectName> mSubjectDatas = new ArrayList<SubjectName>();
    private List<TermName> mTermDatas = new ArrayList<TermName>();
    //是否已选择照片
    public int mNumber=0;
    private Dialog mSubjectDialog;
    private View mSubjectDialogView;
    private GridView mSubjectGv;
    private TextView alterSubjectButton;
    private TextView sureSubjectButton;
    //点中项
    Integer[] Subjectints;
    //多选控制
    private int Subjectselect=0;
    public String mSubjextId;
    public String mSubjectposition;

    private Dialog mTermDialog;
    private View mTermDialogView;
    private TextView alterTermButton;
    private TextView sureTermButton;
    private GridView mTermGv;
    Integer[] Termints;
    private int Termselect=0;
    public String mTermId;
    public String mTermposition;
    //学校id
    public String mSchoolId;
    //租户id
    public String mTenantId;
    //年级
    public String mGreadids;
    //学段
    public String mPhase;
    /**
     * URI strings last returned by CameraActivity. They are passed back to it so earlier picks can
     * be shown, and their count is how many finished uploads toNext waits for.
     */
    private String[] strs;

    /**
     * Request codes sent to the picker activities. onActivityResult branches on the result code
     * instead (2000 grade, 4000 school, CameraActivity.RESULTCODE_LIST photos).
     */
    private final int GRADE = 100;
    private final int SCHOOL = 120;
    public int RESULT = 1000;
    private OSS oss;
    /**
     * Raised by one for each photo selection. Every upload records the value current when it
     * starts and sends it back in msg.arg1. Example: a first selection runs as generation 1; the
     * user picks again, making it 2; a late generation-1 success no longer matches and its key is
     * dropped.
     */
    private int mUploadGeneration;
    /**
     * Set when any upload of the current generation fails or cannot start, and cleared only by a
     * new photo selection; while set, toNext refuses to continue.
     */
    private boolean mUploadFailed;

    /**
     * Built with the no-argument constructor, so it runs on the looper of the thread that creates
     * the fragment. OSS callbacks post here so that mCameraData and toasts are touched on that
     * thread. what 0 carries an uploaded key in obj; what 1 reports a failure.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    if (msg.obj != null && msg.arg1 == mUploadGeneration) {
                        mCameraData.add((String) msg.obj);
                    }
                    break;
                case 1:
                    if (msg.arg1 == mUploadGeneration) {
                        mUploadFailed = true;
                        showToast("图片上传失败，请重新选择");
                    }
                    break;
            }
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_teacher_changeinfo,null);
        // initView must run before initData, because initData writes into mName and mCard, which
        // initView looks up.
        initView();
        initData();
        return mRootView;
    }

    private void initView() {
        mCard = (TextView) mRootView.findViewById(R.id.change_card);
        mName = (TextView) mRootView.findViewById(R.id.change_name);
        mScool = (TextView) mRootView.findViewById(R.id.change_school);
        mClass = (TextView) mRootView.findViewById(R.id.change_class);
        mTerm = (TextView) mRootView.findViewById(R.id.change_term);
        mSubject = (TextView) mRootView.findViewById(R.id.change_subject);
        mCamera = (RelativeLayout) mRootView.findViewById(R.id.reg_camera);
        mtv = (TextView) mRootView.findViewById(R.id.change_te);
        mScool.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                selectSchool();
            }
        });
        mTerm.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                selectTerm();
            }
        });
        mSubject.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                selectSubject();
            }
        });
        mClass.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                select();
            }
        });
        mRootView.findViewById(R.id.image_camra).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                toCamer();
            }
        });

        mRootView.findViewById(R.id.reg_but).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                toNext();
            }
        });


        // The helper is created before any upload can start, since asyncPutObjectWithMD5Verify
        // reads its client.
        initOSS();

        mProgressDialog = new ProgressDialog(getActivity());
        mProgressDialog.setIcon(R.mipmap.ic_launcher);
        mProgressDialog.setTitle(getResources().getString(R.string.uploading));
        mProgressDialog.setMessage(BaseApplication.getInstance().getResources().getString(R.string.please_waiting));
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        mProgressDialog.setMax(MAX_PROGRESS);
        mProgressDialog.setCancelable(false);
        // When StringUtil.checkNameChese rejects the text, the whole field is cleared, not just
        // the last character typed.
        mName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {


            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (!StringUtil.checkNameChese(editable.toString())) {
                    mName.setText("");
                }
            }
        });
        // mOSSTask holds only the task started most recently, so this button cancels that task and
        // closes the dialog.
        mProgressDialog.setButton(BaseApplication.getInstance().getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (mOSSTask != null) {
                    mOSSTask.cancel();
                }
                mProgressDialog.dismiss();
            }
        });
    }

    private void initData() {
        // The activity is cast to RegisterActivity, so this fragment assumes it is hosted there;
        // the earlier registration state, name and number are taken from it.
        num = ((RegisterActivity) getActivity()).getState();
        oldName = ((RegisterActivity) getActivity()).getName();
        oldNumber = ((RegisterActivity) getActivity()).getNumber();
        mMsg = Integer.parseInt(((RegisterActivity) getActivity()).getMsg());
        // "-1" marks school, term and subject as not chosen; toNext tests for this value.
        mSchoolId="-1";
        mTermId="-1";
        mSubjextId="-1";
        mName.setText(oldName);
        mCard.setText(oldNumber);
    }

    void selectSchool(){
        Intent intent = new Intent(getActivity(), SelectShoolActivity.class);
        startActivityForResult(intent, SCHOOL);
    }

    void selectTerm(){
        // A term can only be picked after a school name has been set, because the term list is
        // fetched per school.
        if (TextUtils.isEmpty(mScool.getText().toString())){
            showToast(BaseApplication.getInstance().getResources().getString(R.string.choose_school_first));
        }else {
            initTermDialog();
        }
    }

    private void initTermDialog() {
        mTermDialog = new Dialog(getActivity(), R.style.loading_dialog);
        mTermDialog.setCancelable(true);
        mTermDialog.setCanceledOnTouchOutside(true);
        mTermDialogView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_terminfo, null);
        mTermDialog.setContentView(mTermDialogView);

        alterTermButton = (TextView) mTermDialogView.findViewById(R.id.classinfo_alter);
        sureTermButton = (TextView) mTermDialogView.findViewById(R.id.classinfo_sure);
        mTermGv = (GridView) mTermDialogView.findViewById(R.id.classinfo_gv);
        alterTermButton.setOnClickListener(this);
        sureTermButton.setOnClickListener(this);
        // Built from whatever mTermDatas holds at this moment; if getTermData has not returned
        // yet, the grid is empty.
        Termints=new Integer[mTermDatas.size()];
        mTermGv.setAdapter(new TermAdatper(mTermDatas));
        mTermDialog.show();
    }

    private class TermAdatper extends BaseAdapter{

        private List<TermName> mData;

        /**
         * Keeps the same list object it was given, so it shows the list's contents at the time the
         * grid draws.
         */
        public TermAdatper(List data){
            mData = data;
        }

        @Override
        public int getCount() {
            return mData != null ? mData.size() : 0;
        }

        @Override
        public Object getItem(int i) {
            return mData != null ? mData.get(i) : null;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }
        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {
            // Inflates a new row on every call and ignores the recycled view passed in.
            View view1 = View.inflate(getActivity(), R.layout.classinfo_glist, null);
            Button bt = (Button) view1.findViewById(R.id.classinfo_list_button);
            bt.setText(mData.get(i).getTermName());
            // Tapping a term sets the term text and id and closes the dialog at once, without
            // going through the dialog's sure button.
            bt.setOnClickListener(new OnClickListener() {
                int flag=0;
                @Override
                public void onClick(View view) {
                    mTermDialog.dismiss();
                    mTerm.setText(mData.get(i).getTermName());
                    mTermId = mData.get(i).getId();
                }
            });
            return view1;
        }
    }

    /**
     * Fetches run on every resume. The initial "-1" school id is not "0", so terms are requested
     * even before a school is chosen. Subjects also need mPhase, which the grade result sets.
     */
    @Override
    public void onResume() {
        super.onResume();
        //获取学校学期信息
        if (!mSchoolId.equals("0")) {
            getTermData();
        }
        //获取学校课程信息
        if (!mSchoolId.equals("0")&&mPhase!=null) {
            getSubjectData();
        }
    }

    /**
     * Shared click handler for the buttons of both dialogs. Views are compared by identity against
     * the buttons of the dialogs built most recently.
     */
    @Override
    public void onClick(View view) {
        if (view == alterSubjectButton) {
            Subjectselect = 0;
            mSubjectposition="-1";
            mSubjectDialog.dismiss();
        }
        if (view == sureSubjectButton) {
            //没选择不能点
            int mflag = 0;
            // Looks for any chosen entry; if none is found, the dialog stays open.
            for (int x = 0; x < Subjectints.length; x++) {
                if (Subjectints[x] != null&&Subjectints[x]!=-1) {
                    mflag = 1;
                }
            }
            if (mflag==0){
                return;
            }else{
                // Joins the chosen subject names with a space after each, e.g. entries 0 and 2
                // give "Math English " before display.
                String[] ss=new String[Subjectints.length];
                StringBuffer sb=new StringBuffer();
                for (int x=0;x<Subjectints.length;x++){
                    if (Subjectints[x]!=null){
                        Integer num=Subjectints[x];
                        if (num!=-1){
                            String sbu=mSubjectDatas.get(num).name;
                            sb.append(sbu+" ");
                        }
                    }
                }
                mSubject.setText(sb.toString());
                sb.delete(0,sb.length());
                Subjectselect = 0;
                //得到课程id，以便访问时用用
                mSubjextId=mSubjectDatas.get(Integer.parseInt(mSubjectposition)).id;
                mSubjectDialog.dismiss();
            }
        }
        if (view == alterTermButton) {
            Subjectselect = 0;
            mTermposition="-1";
            mTermDialog.dismiss();
        }
        if (view == sureTermButton) {
            //没选择不能点
            int mflag = 0;
            // Same check as for subjects, applied to the term dialog's selections.
            for (int x = 0; x < Termints.length; x++) {
                if (Termints[x] != null && Termints[x] != -1) {
                    mflag = 1;
                }
            }
            if (mflag!=0){
                String[] ss=new String[Termints.length];
                StringBuffer sb=new StringBuffer();
                for (int x=0;x<Termints.length;x++){
                    if (Termints[x]!=null){
                        Integer num=Termints[x];
                        if (num!=-1){
                            String sbu=mTermDatas.get(num).getTermName();
                            sb.append(sbu+" ");
                        }
                    }
                }
                mTerm.setText(sb.toString());
                sb.delete(0,sb.length());
                Termselect=0;
                mTermId = mTermDatas.get(Integer.parseInt(mTermposition)).getId();
                mTermDialog.dismiss();
            }
        }
    }

    void selectSubject(){
        // The single | evaluates both checks; if either the school or the class text is empty, the
        // toast is shown.
        if (TextUtils.isEmpty(mScool.getText().toString())|TextUtils.isEmpty(mClass.getText().toString())){
            showToast(getString(R.string.choose_school_class_first));
        }else {
            initSubjectDialog();
            mSubjectDialog.show();
        }
    }

    private void initSubjectDialog() {
        mSubjectDialog = new Dialog(getActivity(), R.style.loading_dialog);
        // The back key cannot dismiss this dialog, but a touch outside it can.
        mSubjectDialog.setCancelable(false);
        mSubjectDialog.setCanceledOnTouchOutside(true);
        mSubjectDialogView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_classinfo, null);
        mSubjectDialog.setContentView(mSubjectDialogView);

        alterSubjectButton = (TextView) mSubjectDialogView.findViewById(R.id.classinfo_alter);
        sureSubjectButton = (TextView) mSubjectDialogView.findViewById(R.id.classinfo_sure);
        mSubjectGv = (GridView) mSubjectDialogView.findViewById(R.id.classinfo_gv);
        alterSubjectButton.setOnClickListener(this);
        sureSubjectButton.setOnClickListener(this);
        Subjectints=new Integer[mSubjectDatas.size()];
        mSubjectGv.setAdapter(new SubjectAdatper(mSubjectDatas));
    }

    private class SubjectAdatper extends BaseAdapter{

        private List<SubjectName> mData;

        public SubjectAdatper(List data){
            mData = data;
        }

        @Override
        public int getCount() {
            return mData != null ? mData.size() : 0;
        }

        @Override
        public Object getItem(int i) {
            return mData != null ? mData.get(i) : null;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }
        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {
            View view1 = View.inflate(getActivity(), R.layout.classinfo_glist, null);
            Button bt = (Button) view1.findViewById(R.id.classinfo_list_button);
            bt.setText(mData.get(i).name);
            // Tapping a subject sets its name and id directly and closes the dialog.
            bt.setOnClickListener(new OnClickListener() {
                int flag=0;
                @Override
                public void onClick(View view) {
                    mSubject.setText(mData.get(i).name);
                    mSubjectDialog.dismiss();
                    mSubjextId = mData.get(i).getId();
                }
            });
            return view1;
        }
    }
    /**
     * Grades depend on the school, so the school id is passed to SelectActivity and a school must
     * be set first.
     */
    void select(){
        if (TextUtils.isEmpty(mScool.getText().toString())){
            showToast(BaseApplication.getInstance().getResources().getString(R.string.choose_school_first));
        }else {
            Intent intent = new Intent(getActivity(), SelectActivity.class);
            intent.putExtra("schoolid", mSchoolId);
            startActivityForResult(intent, GRADE);
        }
    }
    public String mCameras;
    /**
     * Opens the camera/picker screen; its result arrives in onActivityResult with
     * CameraActivity.RESULTCODE_LIST.
     */
    void toCamer(){
        Intent intent = new Intent(getActivity(), CameraActivity.class);
        if (strs!=null){
            //将上次添加图片的路径传入
            intent.putExtra("camera", strs);
        }
        startActivityForResult(intent,RESULT);
    }
    /**
     * Checks run in order and the first one that fails shows its toast and stops: name, ID card
     * present, ID card format, grade (mGreadids), then the school, term and subject ids against
     * "-1". When all pass, the values are copied into RegisterActivity and fragment 2 is shown.
     * Photos are optional: with mNumber still 0, mCameras keeps its default null.
     */
    void toNext(){
        if (TextUtils.isEmpty(mName.getText().toString())){
            showToast(BaseApplication.getInstance().getResources().getString(R.string.plz_input_name));
        }else if (TextUtils.isEmpty(mCard.getText().toString())){
            showToast(BaseApplication.getInstance().getResources().getString(R.string.plz_input_id));
        }else if (!StringUtil.isIDCard(mCard.getText().toString())){
            showToast(BaseApplication.getInstance().getResources().getString(R.string.id_format_err));
        }
        else if (TextUtils.isEmpty(mGreadids)){
            showToast(BaseApplication.getInstance().getResources().getString(R.string.choose_class));
        }else if (mSchoolId.equals("-1")){
            showToast(BaseApplication.getInstance().getResources().getString(R.string.choose_school));
        }else if (mTermId.equals("-1")){
            showToast(BaseApplication.getInstance().getResources().getString(R.string.choose_semester));
        }else if (mSubjextId.equals("-1")){
            showToast(BaseApplication.getInstance().getResources().getString(R.string.choose_subject));
        }else{
            if(mNumber==1) {
                // Uploads finish one by one, so mCameraData can be shorter than strs while some
                // are still running. Moving on before then would send an incomplete path list. A
                // failed upload never posts a path, so after any failure the user is asked to
                // pick the photos again.
                if (mUploadFailed) {
                    showToast("图片上传失败，请重新选择");
                    return;
                }
                // Example: three photos were picked and two uploads are done, so the size is 2,
                // less than 3, and the user is told the photos are still being processed.
                if (mCameraData.size() < strs.length) {
                    showToast(BaseApplication.getInstance().getResources().getString(R.string.photo_executing));
                    return;
                }
                //字符串添加逗号隔开
                StringBuffer sb = new StringBuffer();
                // Joins the keys with commas and no trailing comma, e.g. ["p/a.jpg","p/b.jpg"]
                // gives "p/a.jpg,p/b.jpg".
                for (int x = 0; x < mCameraData.size(); x++) {
                    if (x == mCameraData.size() - 1) {
                        sb.append(mCameraData.get(x));
                    }else {
                        sb.append(mCameraData.get(x)+",");
                    }
                }
                mCameras = sb.toString().trim();
                sb.delete(0, sb.length());
            }
            ((RegisterActivity) getActivity()).setState(num);
            ((RegisterActivity) getActivity()).setCard(mCard.getText().toString());
            ((RegisterActivity) getActivity()).setName(mName.getText().toString());
            ((RegisterActivity) getActivity()).setSchoolId(mSchoolId);
            ((RegisterActivity) getActivity()).setClassId(mGreadids);
            ((RegisterActivity) getActivity()).setTermId(mTermId);
            ((RegisterActivity) getActivity()).setSubjectId(mSubjextId);
            ((RegisterActivity) getActivity()).setCameras(mCameras);
            ((RegisterActivity) getActivity()).switchFragment(2);
        }
    }

    /**
     * 初始化 OSS
     */
    private void initOSS(){
        // Only the helper is made here; its client may be null, and that is checked again before
        // each upload.
        mOssHelper = new TeacherOSSHelper(getActivity());
    }

    /**
     * 选择学期数据接口
     */
    public void getTermData(){
        // Terms are looked up by tenant id. mTenantId is null until a school result arrives, and
        // ""+null turns that into the text "null".
        RequestParams params = new RequestParams(BizInterface.QUERY_TERM_URL);
        params.addQueryStringParameter("tenantId",""+mTenantId);
        HttpXUtilsManager.postHttpRequest(getActivity(), params, new HttpXUtilsManager.XUtils3Callback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String result) {
                TermResponse termResponse = JSON.parseObject(result,TermResponse.class);
                // The list is replaced only when the response contains terms. Errors are ignored,
                // so a failed request leaves the previous terms in place.
                if (termResponse.getTerms()!=null){
                    mTermDatas.clear();
                    mTermDatas.addAll(termResponse.getTerms());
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
     * 选择学科数据接口
     */
    public void getSubjectData(){
        // Subjects depend on school, tenant and phase, where phase comes from the grade result.
        RequestParams params = new RequestParams(BizInterface.QUERY_SUBJECT_URL);
        params.addQueryStringParameter("schoolId",""+mSchoolId);
        params.addQueryStringParameter("tenantId",""+mTenantId);
        params.addQueryStringParameter("phase",mPhase);
        HttpXUtilsManager.postHttpRequest(getActivity(), params, new HttpXUtilsManager.XUtils3Callback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String result) {
                SubjectResponse subjectResponse = JSON.parseObject(result,SubjectResponse.class);
                // Cleared and refilled on each success, so a later response overwrites an earlier
                // one.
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

    /**
     * Grade names last returned by SelectActivity; they are used only to build the class text.
     */
    private String[] grades=null;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // requestCode is not examined; the branch depends only on the result code each picker
        // sets.
        if (resultCode==2000){
            grades = data.getStringArrayExtra("grades");
            mGreadids = data.getStringExtra("gradesids");
            mPhase=data.getStringExtra("phase");
            StringBuffer sb=new StringBuffer();
            // Joins the names with full-width commas and no trailing one, e.g. ["A","B"] gives
            // "A，B".
            for (int x=0;x<grades.length;x++){
                if (x == grades.length - 1) {
                    String s = grades[x];
                    sb.append(s);
                }else {
                    String s = grades[x];
                    sb.append(s+"，");
                }
            }
            mClass.setText(sb);
            // The available subjects depend on the grade's phase, so a new grade clears the chosen
            // subject and fetches subjects again.
            mSubject.setText("");
            mSubject.setHint(BaseApplication.getInstance().getResources().getString(R.string.choose_your_subject));
            mSubjextId="-1";
            //获取学校课程信息
            getSubjectData();
        }
        // A new school invalidates term, grade and subject, so all three are cleared and reset to
        // their not-chosen values before the school's terms are fetched.
        if (resultCode == 4000) {
            school = data.getStringExtra("schoolName");
            mTenantId = data.getStringExtra("tenantId");
            mSchoolId = data.getStringExtra("schoolId");
            mScool.setText(school);

            mTerm.setText("");
            mTerm.setHint(BaseApplication.getInstance().getResources().getString(R.string.choose_your_semester));
            mClass.setText("");
            mClass.setHint(BaseApplication.getInstance().getResources().getString(R.string.choose_your_own_class_grade));
            mSubject.setText("");
            mSubject.setHint(BaseApplication.getInstance().getResources().getString(R.string.choose_your_subject));
            mSubjextId="-1";

            mTermId="-1";
            mGreadids=null;
            //获取学校学期信息
            getTermData();
        }
        // Each photo selection replaces the previous one completely: the key list is new, the
        // generation moves on so late results from the old uploads are ignored, and the failure
        // flag is cleared.
        if (resultCode == CameraActivity.RESULTCODE_LIST) {
            strs = data.getStringArrayExtra("uri");
            mNumber=1;
            mCameraData = new ArrayList<>();//初始化
            mUploadGeneration++;
            mUploadFailed = false;
            // One upload is started per file in a row without waiting, so they run concurrently
            // and can finish in any order.
            for (int x = 0; x < strs.length; x++) {
                // Each URI string is converted to a file path on the device before the upload is
                // built.
                asyncPutObjectWithMD5Verify(new File(UriConvertUtil.getImageAbsolutePath(getActivity(),Uri.parse(strs[x]))));
            }
        }
    }

    /**
     * 异步上传图片到 OSS
     * @param file 图片文件
     */
    private void asyncPutObjectWithMD5Verify(final File file) {
        // If the OSS client is unavailable, this photo is skipped and counts as a failed upload,
        // so toNext asks for the photos to be picked again.
        if (mOssHelper.getOss() == null){
            System.out.println(mOssHelper.getOss());
            showToast(BaseApplication.getInstance().getResources().getString(R.string.failed_to_initialize));
            mUploadFailed = true;
            return;
        }
        oss = mOssHelper.getOss();
        String fileName = file.getName();
        // The bucket and key prefix are read from preferences. The key is prefix + "/" + file
        // name, so two files with the same name under one prefix map to the same key.
        PutObjectRequest put = new PutObjectRequest(PrefUtils.getString(BaseApplication.getInstance(),"teacher_oss_bucket_name"), PrefUtils.getString(BaseApplication.getInstance(),"teacher_oss_start_with")+"/"+fileName, file.getAbsolutePath());

        //设置进度回调
        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                Logger.d("currentSize: " + currentSize + " totalSize: " + totalSize);
                if (currentSize >= totalSize) {
                    mProgressDialog.dismiss();
                } else {
                    mProgressDialog.setProgress((int) (currentSize / 1024));
                    mProgressDialog.setMax((int) (totalSize / 1024));
                }
            }
        });
        final String finalFileName = fileName;
        // Captured when the upload starts, so its completion message is checked against the
        // selection that launched it.
        final int generation = mUploadGeneration;
        mOSSTask = oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                // The key is rebuilt from preferences at completion time to match the one used in
                // the request.
                String startWith = PrefUtils.getString(BaseApplication.getInstance(),"teacher_oss_start_with")+"/";
                String path = startWith + finalFileName;
                Message msg = mHandler.obtainMessage();
                msg.obj = path;
                msg.what = 0;
                msg.arg1 = generation;
                mHandler.sendMessage(msg);
            }

            // Failures are logged and reported to the main thread, so the user is told and
            // toNext asks for the photos to be picked again.
            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                // The failure is sent to mHandler first, so the user is told and the flag is set
                // on the handler's thread; the exception details are then logged.
                Message failMsg = mHandler.obtainMessage();
                failMsg.what = 1;
                failMsg.arg1 = generation;
                mHandler.sendMessage(failMsg);
                // 请求异常
                if (clientExcepion != null) {
                    // 本地异常如网络异常等
                    clientExcepion.printStackTrace();
                }
                if (serviceException != null) {
                    // 服务异常
                    Logger.e("ErrorCode"+serviceException.getErrorCode());
                    Logger.e("RequestId"+serviceException.getRequestId());
                    Logger.e("HostId"+serviceException.getHostId());
                    Logger.e("RawMessage"+serviceException.getRawMessage());
                }
            }
        });


    }
}
