/*
 * Looks up a student account by name and ID number, shows the match in a confirmation dialog, and
 * moves registration on when the user confirms it. Tapping next checks the name and the ID format,
 * clears any earlier result, starts the lookup and opens the dialog at once; the network callback
 * later fills the dialog's name and school fields and sets count_id. The confirm button proceeds
 * only if the lookup succeeded, in which case it saves the account id under "account_id" for the
 * bind step and asks RegisterActivity to switch to fragment 6.
 */
package com.zenmevan.ui.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.zenmevan.BizInterface;
import com.zenmevan.base.BaseApplication;
import com.zenmevan.base.BaseFragment;
import com.zenmevan.entity.AccountResponse;
import com.zenmevan.entity.TResult;
import com.zenmevan.net.HttpXUtilsManager;
import com.zenmevan.ui.register.RegisterActivity;
import com.zenmevan.util.PrefUtils;
import com.zenmevan.util.StringUtil;
import com.sxw.common.R;

import java.text.ParseException;

import org.xutils.http.RequestParams;

public class StudentRegisterFragment extends BaseFragment implements View.OnClickListener{

    private View mRootView;
    private EditText et_name;
    private EditText et_idNum;
    private Dialog mDialog;
    private View mDialogView;
    private TextView negativeButton;
    private TextView positiveButton;
    private TextView textName;
    private TextView textSchool;
    /**
     * Id from the last successful lookup; null while a lookup is pending or after it failed, which
     * keeps the confirm button from moving on.
     */
    private String count_id;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_student_register, null);
        initView();
        initData();
        return mRootView;
    }

    private void initData(){

    }

    private void initView() {
        et_name = mRootView.findViewById(R.id.et_name);
        et_idNum = mRootView.findViewById(R.id.et_id_num);
        /**
         * 激活
         */
        mRootView.findViewById(R.id.bt_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickNext();
            }
        });

        mDialog =new Dialog(getActivity(),R.style.loading_dialog);
        // Not cancellable, so the dialog closes only through one of its two buttons.
        mDialog.setCancelable(false);
        mDialogView =  LayoutInflater.from(getActivity()).inflate(R.layout.dialog_confirm, null);
        mDialog.setContentView(mDialogView);
        negativeButton = mDialogView.findViewById(R.id.tv_wrong_message);
        positiveButton = mDialogView.findViewById(R.id.tv_right_message);
        negativeButton.setOnClickListener(this);
        positiveButton.setOnClickListener(this);
        textName = mDialogView.findViewById(R.id.tv_name_info);
        textSchool = mDialogView.findViewById(R.id.tv_school_info);
    }

    @Override
    public void onClick(View v) {
        if(v.getId() ==R.id.tv_wrong_message){
            mDialog.dismiss();
        }else if(v.getId() ==R.id.tv_right_message){
            // Two failure signs are checked: no id yet, or the name field still holding the
            // placeholder that onError writes. In either case the dialog just closes.
            if(count_id == null || textName.getText().equals(getResources().getString(R.string.plz_input_name))){
                mDialog.dismiss();
            }else {
                mDialog.dismiss();
                // Saved under the same key that StudentBindRegisterFragment reads when it
                // activates the account.
                PrefUtils.putString(BaseApplication.getInstance(),"account_id",count_id);
                ((RegisterActivity) getActivity()).switchFragment(6);
            }
        }
    }

    /**
     * 方法：点击注册
     */
    void clickNext(){
        if(TextUtils.isEmpty(et_name.getText())){
            showToast(getResources().getString(R.string.plz_input_name));
        }else{
            try {
                // IDCardValidate returns an empty string for a valid number and an error message
                // otherwise; that message is shown as the toast in the else branch.
                if(StringUtil.IDCardValidate(String.valueOf(et_idNum.getText())).equals("")){
                    // Cleared before each lookup so an id from an earlier search can't be
                    // confirmed against new input.
                    count_id = null;
                    getNetData();
                    // Shown before the response arrives; the name and school fields are filled in
                    // when the callback runs.
                    mDialog.show();
                }else {
                    showToast(StringUtil.IDCardValidate(String.valueOf(et_idNum.getText())));
                }
            } catch (ParseException e) {
                // A ParseException is only printed: no toast, no lookup and no dialog follow.
                e.printStackTrace();
            }

        }
    }

    /**
     * 接口：查询用户信息
     */
    private void getNetData() {
        RequestParams entity = new RequestParams(BizInterface.QUERY_USER_MESSAGE_URL);
        //请求参数
        entity.addQueryStringParameter("name", et_name.getText().toString());
        // The ID number is sent in the body while the name goes in the query string.
        entity.addBodyParameter("idnumber", et_idNum.getText().toString());
        HttpXUtilsManager.postHttpRequest(getActivity(), entity, new HttpXUtilsManager.XUtils3Callback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String result) {
                AccountResponse accountResponse = JSON.parseObject(result,AccountResponse.class);
                textName.setText(accountResponse.getAccount().getName());
                textSchool.setText(accountResponse.getAccount().getOrganization().getText());
                // Set after both text fields, and it is what makes the confirm button proceed.
                count_id = accountResponse.getAccount().getId();
            }

            @Override
            public void onError(TResult entity, String err) {
                // Writing the input-name prompt into both fields marks the failure, and the
                // confirm button checks for exactly that text.
                textName.setText(getResources().getString(R.string.plz_input_name));
                textSchool.setText(getResources().getString(R.string.plz_input_name));
            }

            @Override
            public void onFinished() {
            }
        });
    }
}
