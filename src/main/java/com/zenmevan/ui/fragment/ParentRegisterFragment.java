/*
 * Collects a parent's name and ID-card number and looks the account up on the server. It then asks
 * the user to confirm the returned name and school in a non-cancelable dialog. The ID number is
 * checked locally before any request is sent. Confirming stores the looked-up account id under
 * "account_id" in preferences and tells RegisterActivity to switch to fragment index 9. If the
 * lookup fails, the dialog labels are filled with the "please input name" text, which onClick uses
 * to tell that no real account was found.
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
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.zenmevan.BizInterface;
import com.zenmevan.base.BaseApplication;
import com.zenmevan.base.BaseFragment;
import com.zenmevan.entity.Account;
import com.zenmevan.entity.AccountResponse;
import com.zenmevan.entity.TResult;
import com.zenmevan.net.HttpXUtilsManager;
import com.zenmevan.ui.register.RegisterActivity;
import com.zenmevan.util.PrefUtils;
import com.zenmevan.util.StringUtil;
import com.sxw.common.R;

import java.text.ParseException;

import org.xutils.http.RequestParams;

/**
 * 注册家长
 */

public class ParentRegisterFragment extends BaseFragment implements View.OnClickListener {
    private View mRootView;
    private EditText et_name;
    private EditText et_id_num;
    /**
     * Built once in initView and reused for every lookup. Its labels are overwritten by each
     * response.
     */
    private Dialog mDialog;
    private View mDialogView;
    private TextView positiveButton;
    private TextView negativeButton;
    private TextView textName;
    private TextView textSchool;
    /**
     * Account id from the last successful lookup. It is written to preferences only when the user
     * confirms the dialog.
     */
    private String count_id;
    private Account mResponse;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_parent_register, null);
        initView();
        initData();
        return mRootView;
    }

    private void initData() {
    }

    private void initView() {
        et_name = (EditText) mRootView.findViewById(R.id.et_name);
        et_id_num = (EditText) mRootView.findViewById(R.id.et_id_num);
        mRootView.findViewById(R.id.bt_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickNext();
            }
        });
        mDialog = new Dialog(getActivity(),R.style.loading_dialog);
        // Setting the dialog as non-cancelable means back and outside touches do not close it;
        // only the two buttons dismiss it.
        mDialog.setCancelable(false);
        mDialogView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_confirm, null);
        mDialog.setContentView(mDialogView);
        negativeButton = (TextView) mDialogView.findViewById(R.id.tv_wrong_message);
        positiveButton = (TextView) mDialogView.findViewById(R.id.tv_right_message);
        negativeButton.setOnClickListener(this);
        positiveButton.setOnClickListener(this);
        textName = (TextView) mDialogView.findViewById(R.id.tv_name_info);
        textSchool = (TextView) mDialogView.findViewById(R.id.tv_school_info);
    }

    @Override
    public void onClick(View v) {
        // The cancel button only dismisses the dialog, so count_id stays in memory but is not
        // saved.
        if (v == negativeButton) {
            mDialog.dismiss();
        }
        if (v == positiveButton) {
            // The name label equals the "please input name" text only after onError wrote it. In
            // that case confirming just closes the dialog and does not advance.
            if (textName.getText().equals(getResources().getString(R.string.plz_input_name))) {
                mDialog.dismiss();
            } else {
                mDialog.dismiss();
                // The id must be saved before switching, because the next step reads "account_id"
                // from preferences when its view is created.
                PrefUtils.putString(BaseApplication.getInstance(), "account_id", count_id);
                ((RegisterActivity) getActivity()).switchFragment(9);
            }
        }
    }

    void clickNext() {
        // 验证传入数据的正确性
        if (TextUtils.isEmpty(et_name.getText())) {
            showToast(BaseApplication.getInstance().getResources().getString(R.string.plz_input_name));
            return;
        }else {
            try {
                // IDCardValidate returns an empty string for a valid number and an error message
                // otherwise. A non-empty result is shown as the toast, and no request is made.
                if (!StringUtil.IDCardValidate(String.valueOf(et_id_num.getText())).equals("")) {
                    showToast(StringUtil.IDCardValidate(String.valueOf(et_id_num.getText())));
                    return;
                } else {
                    // 通过验证， 发送网络请求获取数据信息
                    getNetData();
                }
            } catch (ParseException e) {
                // A ParseException from IDCardValidate is only printed, so the tap silently does
                // nothing.
                e.printStackTrace();
            }
        }

    }

    private void getNetData() {
        RequestParams params = new RequestParams(BizInterface.QUERY_USER_MESSAGE_URL);
        params.addQueryStringParameter("name", et_name.getText().toString());
        params.addQueryStringParameter("idnumber", et_id_num.getText().toString());
        HttpXUtilsManager.postHttpRequest(getActivity(), params, new HttpXUtilsManager.XUtils3Callback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String result) {
                AccountResponse accountResponse = JSON.parseObject(result, AccountResponse.class);
                // A response without an account leaves the dialog hidden and gives no feedback.
                if (accountResponse.getAccount() != null) {
                    textName.setText(accountResponse.getAccount().getName());
                    // The school label shows the text of the account's organization, and count_id
                    // is taken from the same account.
                    textSchool.setText(accountResponse.getAccount().getOrganization().getText());
                    count_id = accountResponse.getAccount().getId();
                    mDialog.show();
                }
            }

            @Override
            public void onError(TResult mTResult, String message) {
                showToast(message,Toast.LENGTH_LONG);
                // Both labels get the "please input name" text. This is what onClick later checks,
                // although the dialog is not shown on this path.
                textName.setText(BaseApplication.getInstance().getResources().getString(R.string.plz_input_name));
                textSchool.setText(BaseApplication.getInstance().getResources().getString(R.string.plz_input_name));
            }

            @Override
            public void onFinished() {

            }
        });
    }
}
