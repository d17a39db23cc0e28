/*
 * Collects a teacher's name and ID-card number and checks them locally. It then posts them to a
 * search endpoint and routes the user by the returned state. Three dialogs are built once in
 * initView and reused: state 1 shows the third dialog, state 2 fills the first with the found
 * teacher record, state 3 shows the second, and state 4 toasts the server message. The dialog
 * buttons write state, name, number and message flags into the host RegisterActivity and ask it to
 * switch fragments, so the fragment must be attached to a RegisterActivity or the casts throw. The
 * isSubmitting flag keeps requests from overlapping.
 */
package com.zenmevan.ui.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.zenmevan.BizInterface;
import com.zenmevan.base.BaseApplication;
import com.zenmevan.base.BaseFragment;
import com.zenmevan.entity.TResult;
import com.zenmevan.entity.register.LogonMessage;
import com.zenmevan.net.HttpXUtilsManager;
import com.zenmevan.ui.register.AgreeActivity;
import com.zenmevan.ui.register.RegisterActivity;
import com.zenmevan.util.StringUtil;
import com.sxw.common.R;

import org.xutils.http.RequestParams;

public class TeacherRegisterFragment extends BaseFragment implements View.OnClickListener {

    private View mRootView;
    private EditText mName;
    private EditText mNumber;
    private CheckBox mBox;
    /**
     * Views inside the first dialog, which shows the teacher record returned for state 2.
     */
    private TextView mCardInfo,mNameInfo,mSchoolInfo,mClassesInfo,mSubjectInfo,mTv;
    private TextView sureButton,alterButton,sureButton2,alterButton2;
    private Button alterButton3;
    /**
     * One dialog per server state that needs one: mDialog for state 2, mDialog2 for state 3,
     * mDialog3 for state 1.
     */
    private Dialog mDialog,mDialog2,mDialog3;
    private View mDialogView,mDialogView2,mDialogView3,mView;
    private TextView mServiceQQTv;
    private TextView mServicePhoneTv;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null parent means the root's XML layout parameters are not applied.
        mRootView = inflater.inflate(R.layout.fragment_teacher_registered, null);
        // initView must run before the root is returned, because it wires every listener and
        // builds the dialogs that onClick and getStatusData rely on.
        initView();
        initData();
        return mRootView;
    }


    private void initView() {
        mName = (EditText) mRootView.findViewById(R.id.reg_name);
        mNumber = (EditText) mRootView.findViewById(R.id.reg_num);
        mBox = (CheckBox) mRootView.findViewById(R.id.reg_check);
        mServiceQQTv = (TextView) mRootView.findViewById(R.id.fragment_teacher_registered_qq_tv);
        mServicePhoneTv = (TextView) mRootView.findViewById(R.id.fragment_teacher_registered_phone_tv);
        // Each label is its prefix string resource followed by its value resource, joined with no
        // separator.
        mServiceQQTv.setText(BaseApplication.getInstance().getResources().getString(R.string.registe_customer_service_qq) + BaseApplication.getInstance().getResources().getString(R.string.customer_service_qq));
        mServicePhoneTv.setText(BaseApplication.getInstance().getResources().getString(R.string.registe_customer_service_phone) + BaseApplication.getInstance().getResources().getString(R.string.customer_service_phone));

        mRootView.findViewById(R.id.reg_agree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                agreement();
            }
        });
        mRootView.findViewById(R.id.reg_but).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                next();
            }
        });
        mName.addTextChangedListener (new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
               // Any non-Chinese character clears the whole field, not just the last one typed;
               // typing "张a" leaves it empty. The setText("") call fires this watcher again with
               // an empty string, which passes the check, so it does not loop.
               if(!checkNameChese(editable.toString()))
               {
                   mName.setText("");
               }

            }
        });


            mDialog = new Dialog(getActivity(),R.style.loading_dialog);
            mDialog.setCancelable(false);
            mDialog.setCanceledOnTouchOutside(true);
            mDialogView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_reg, null);
            mDialog.setContentView(mDialogView);
            mNameInfo = (TextView)mDialogView.findViewById(R.id.reg_name_info);
            mCardInfo = (TextView)mDialogView.findViewById(R.id.reg_card_info);
            mSchoolInfo = (TextView)mDialogView.findViewById(R.id.reg_school_info);
            mClassesInfo = (TextView)mDialogView.findViewById(R.id.reg_classes_info);
            mSubjectInfo = (TextView)mDialogView.findViewById(R.id.reg_subject_info);
            // mTv is looked up on the dialog rather than the inflated view; this only works
            // because setContentView has already run.
            mTv = (TextView)mDialog.findViewById(R.id.reg_tv_new);
            mView = (View)mDialogView.findViewById(R.id.reg_view_wire2);
            alterButton = (TextView)mDialogView.findViewById(R.id.reg_alter);
            sureButton = (TextView)mDialogView.findViewById(R.id.reg_sure);
            alterButton.setOnClickListener(this);
            sureButton.setOnClickListener(this);


            mDialog2 = new Dialog(getActivity(),R.style.loading_dialog);
            mDialog2.setCancelable(false);
            mDialog2.setCanceledOnTouchOutside(true);
            mDialogView2 = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_reg_tow, null);
            mDialog2.setContentView(mDialogView2);
            alterButton2 = (TextView)mDialogView2.findViewById(R.id.reg_alter2);
            sureButton2 = (TextView)mDialogView2.findViewById(R.id.reg_sure2);
            alterButton2.setOnClickListener(this);
            sureButton2.setOnClickListener(this);

            mDialog3 = new Dialog(getActivity(), R.style.loading_dialog);
            mDialog3.setCancelable(false);
            mDialog3.setCanceledOnTouchOutside(true);
            mDialogView3 = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_reg_three, null);
            mDialog3.setContentView(mDialogView3);
            alterButton3 = (Button)mDialogView3.findViewById(R.id.reg_alter3);
            alterButton3.setOnClickListener(this);
    }

    private void initData() {

    }

    @Override
    public void onClick(View v) {

        // Each branch matches one specific dialog button by identity, so at most one runs per
        // click even though they are not chained with else.
        if(v == sureButton){
            mDialog.dismiss();
            ((RegisterActivity)getActivity()).setState("3");
            ((RegisterActivity)getActivity()).setName(mName.getText().toString().trim());
            ((RegisterActivity)getActivity()).switchFragment(2);
        }
        // The modify button passes both name and number to the host, while the confirm button
        // above passes only the name.
        if(v == alterButton){
            mDialog.dismiss();
            ((RegisterActivity)getActivity()).setState("1");
            ((RegisterActivity)getActivity()).setName(mName.getText().toString().trim());
            ((RegisterActivity)getActivity()).setNumber(mNumber.getText().toString().trim());
            // The text set at the completion branch of onSuccess decides the message flag: "2"
            // when the record was incomplete, otherwise "1".
            if(alterButton.getText().toString().equals("我要补全信息")){
                ((RegisterActivity)getActivity()).setMsg("2");
            }else{
                ((RegisterActivity)getActivity()).setMsg("1");
            }

            ((RegisterActivity)getActivity()).switchFragment(3);
        }

        if(v == sureButton2){
            mDialog2.dismiss();
            // Confirming in the state-3 dialog closes the whole registration activity, not just
            // the dialog.
            getActivity().finish();
        }
        if(v == alterButton2){
            mDialog2.dismiss();
        }

        // Behaves like the modify path from the first dialog but always sends message flag "2".
        if(v == alterButton3){
            mDialog3.dismiss();
            ((RegisterActivity)getActivity()).setState("1");
            ((RegisterActivity)getActivity()).setName(mName.getText().toString().trim());
            ((RegisterActivity)getActivity()).setNumber(mNumber.getText().toString().trim());
            ((RegisterActivity)getActivity()).setMsg("2");
            ((RegisterActivity)getActivity()).switchFragment(3);
        }
    }

    /**
     * Returns true for an empty string, because the loop runs zero times; it stops at the first
     * character StringUtil.isChinese rejects.
     */
    public boolean checkNameChese(String name) {
        boolean res = true;
        char[] cTemp = name.toCharArray();
        for (int i = 0; i < name.length(); i++) {
            if (!StringUtil.isChinese(cTemp[i])) {
                res = false;
                break;
            }
        }
        return res;
    }

    /**
     * Only opens the agreement screen; it does not tick mBox.
     */
    void agreement(){
       Intent intent = new Intent(getActivity(), AgreeActivity.class);
        startActivity(intent);
    }

    boolean isSubmitting = false; //保障只有当上次接口请求完成后，才能发起新的请求，防止点击错乱
    /**
     * Checks run in a fixed order and only the first failure is shown. For example, an empty name
     * with the box unchecked shows only the empty-name toast. When every check passes but a
     * request is in flight, the tap is ignored without a message.
     */
    void next(){
        if(TextUtils.isEmpty(mName.getText().toString().trim())){
            showToast("姓名不能为空");
        }else if(TextUtils.isEmpty(mNumber.getText().toString().trim())){
            showToast("身份证号不能为空");
        }else if(!mBox.isChecked()){
            showToast("请阅读用户协议");
        }else if (!StringUtil.isIDCard(mNumber.getText().toString().trim())) {
            showToast("请输入正确的身份证号");
        }else if (!StringUtil.isName(mName.getText().toString().trim())) {
            showToast("姓名只能输入汉字");
        }else if(!isSubmitting){
            getStatusData(mName.getText().toString().trim(),mNumber.getText().toString().trim());
        }
    }


    /**
     * Sets the flag before building the request so a second tap during the call is rejected by
     * next(). Name and number go as query-string parameters; only the name is trimmed again here.
     */
    public void getStatusData(String name,String idnumber){
        isSubmitting = true;
        RequestParams params = new RequestParams(BizInterface.SEARCH_URL);
        params.addQueryStringParameter("name", name.trim());
        params.addQueryStringParameter("idnumber",idnumber);
        HttpXUtilsManager.postHttpRequest(getActivity(),params, new HttpXUtilsManager.XUtils3Callback(){
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String result) {
                // A null parse result, or a state outside 1 to 4, leaves every dialog hidden.
                LogonMessage logonMessage = JSON.parseObject(result,LogonMessage.class);
                if(logonMessage != null){
                    int num = logonMessage.getState();
                    if(num == 1){
                        mDialog3.show();
                    }else if(num == 2){
                        // In state 2 with no teacher object, no dialog is shown at all.
                        if(logonMessage.getTeacher()!=null){
                            mNameInfo.setText(logonMessage.getTeacher().getName());
                            mCardInfo.setText(logonMessage.getTeacher().getIdnumber());
                            mSchoolInfo.setText(logonMessage.getTeacher().getSchoolName());
                            mClassesInfo.setText(logonMessage.getTeacher().getClassNames());
                            mSubjectInfo.setText(logonMessage.getTeacher().getSubjectNames());
                            // These four calls reset the reused dialog to its full-record layout
                            // each time, since an earlier response may have switched it to the
                            // completion layout below.
                            sureButton.setVisibility(View.VISIBLE);
                            alterButton.setText(BaseApplication.getInstance().getResources().getString(R.string.need_to_modify));
                            mTv.setVisibility(View.GONE);
                            mView.setVisibility(View.VISIBLE);
                            // Despite its name, empty is true when at least one teacher field is
                            // non-empty; when all five are empty the dialog keeps its full-record
                            // layout. The non-short-circuit | evaluates every operand; a null
                            // name counts as empty.
                            String teacherName = logonMessage.getTeacher().getName() == null ? "" : logonMessage.getTeacher().getName().trim();
                            boolean empty = (!TextUtils.isEmpty(teacherName))|(!TextUtils.isEmpty(logonMessage.getTeacher().getIdnumber())) |
                                    (!TextUtils.isEmpty(logonMessage.getTeacher().getSchoolName())) |(!TextUtils.isEmpty(logonMessage.getTeacher().getClassNames())) |
                                    (!TextUtils.isEmpty(logonMessage.getTeacher().getSubjectNames()));
                            if(empty){
                                    // Any single empty field selects the completion layout. For
                                    // example, a name and ID number with an empty school name
                                    // makes empty true and this test true, so the confirm button
                                    // is hidden.
                                    if (TextUtils.isEmpty(teacherName)  | TextUtils.isEmpty(logonMessage.getTeacher().getIdnumber()) |
                                    TextUtils.isEmpty(logonMessage.getTeacher().getSchoolName()) | TextUtils.isEmpty(logonMessage.getTeacher().getClassNames()) |
                                    TextUtils.isEmpty(logonMessage.getTeacher().getSubjectNames())){
                                sureButton.setVisibility(View.GONE);
                                alterButton.setText("我要补全信息");
                                mTv.setVisibility(View.VISIBLE);
                                mView.setVisibility(View.GONE);
                            }
                            }
                            // The dialog is shown whichever layout was chosen, as long as a
                            // teacher object was returned.
                            mDialog.show();
                        }
                    }else if(num == 3){
                        mDialog2.show();
                    }else if(num == 4){
                        showToast(logonMessage.getResultmsg());
                    }
                }
            }

            // Errors give the user no feedback here.
            @Override
            public void onError(TResult mTResult, String message) {

            }

            @Override
            public void onFinished() {
                // Clearing the flag here lets next() submit again once the request ends.
                isSubmitting = false;
            }
        });
    }

}
