/*
 * Starts teacher registration by identity. clickNext needs a name and an ID number that
 * StringUtil.IDCardValidate accepts, and then getNetData posts both to the user-query endpoint.
 * The callback fills a confirmation dialog, built once in initView, with the found name and school
 * or with a not-found text, and then shows it. The dialog's buttons come back through onClick:
 * confirming a found teacher stores the account id and opens BindRegisterActivity, while every
 * other choice just closes the dialog.
 */
package com.ixbevan.teacher.ui.login;

import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenmevan.base.BaseApplication;
import com.zenmevan.base.RequestCallBack;
import com.zenmevan.entity.Account;
import com.zenmevan.entity.BaseResponse;
import com.zenmevan.util.PrefUtils;
import com.zenmevan.util.StringUtil;
import com.ixbevan.teacher.R;
import com.ixbevan.teacher.base.BaseActionBarActivity;
import com.ixbevan.teacher.commons.BizInterface;
import com.ixbevan.teacher.entity.login.AccountResponse;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;

import java.text.ParseException;

import org.apache.http.Header;

public class TeacherRegisterActivity extends BaseActionBarActivity implements View.OnClickListener {

    @Bind(R.id.et_name)
    EditText et_name;
    @Bind(R.id.et_id_num)
    EditText et_idNum;

    private View mRootView;

    private Account mResponse;

    private TextView textName, textSchool;
    private Dialog mDialog;
    private View mDialogView;
    private TextView negativeButton;
    private TextView positiveButton;
    /**
     * Account id from the last query that found a teacher. A later not-found query leaves it
     * unchanged, but onClick only reads it when the dialog shows a found name.
     */
    private String count_id;

    @Override
    protected View setMyContentView() {
        mRootView = getLayoutInflater().inflate(R.layout.activity_teacher_register, null);
        ButterKnife.bind(this, mRootView);
        return mRootView;
    }

    @Override
    protected void initView() {
        super.initView();
        hideActionBar();
        mDialog = new Dialog(this, R.style.loading_dialog);
        // The dialog can't be closed with Back, so the user must press one of its two buttons.
        mDialog.setCancelable(false);
        mDialogView = LayoutInflater.from(this).inflate(R.layout.dialog_confirm, null);
        mDialog.setContentView(mDialogView);
        negativeButton = (TextView) mDialogView.findViewById(R.id.tv_wrong_message);
        positiveButton = (TextView) mDialogView.findViewById(R.id.tv_right_message);
        // The activity itself is the listener for both buttons, and onClick tells them apart by
        // identity.
        negativeButton.setOnClickListener(this);
        positiveButton.setOnClickListener(this);
        textName = (TextView) mDialogView.findViewById(R.id.tv_name_info);
        textSchool = (TextView) mDialogView.findViewById(R.id.tv_school_info);
    }

    /**
     * 校验姓名和身份证号后查询教师信息并弹出确认框
     */
    @OnClick(R.id.bt_next)
    void clickNext() {
        if (TextUtils.isEmpty(et_name.getText())) {
            showToast("请输入您的姓名");
        } else {
            try {
                // Only an empty result from IDCardValidate leads to the query. Any other text it
                // returns is shown as a toast, which calls the validator a second time.
                if (StringUtil.IDCardValidate(String.valueOf(et_idNum.getText())).equals("")) {
                    getNetData();
                } else {
                    showToast(StringUtil.IDCardValidate(String.valueOf(et_idNum.getText())));
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 返回登录界面
     */
    @OnClick(R.id.iv_left)
    void clickLeft() {
        finish();
    }


    @Override
    public void onClick(View v) {
        if (v == negativeButton) {
            mDialog.dismiss();
        }
        if (v == positiveButton) {
            // The not-found case is recognised by comparing the name label with the exact text
            // getNetData sets, so the two strings must stay identical.
            if (textName.getText().equals("查询不到您的信息")) {
                mDialog.dismiss();
            } else {
                mDialog.dismiss();
                Intent intent = new Intent();
                intent.setClass(this, BindRegisterActivity.class);
                // The queried account id is stored under "account_id" before the bind screen
                // opens; this screen stays on the stack underneath it.
                PrefUtils.putString(BaseApplication.getInstance(), "account_id", count_id);
                startActivity(intent);
            }
        }
    }

    private void getNetData() {
        RequestParams params = new RequestParams();
        params.put("name", et_name.getText().toString());
        params.put("idnumber", et_idNum.getText().toString());
        httpPost(BizInterface.QUERY_USER_MESSAGE_URL, params, new RequestCallBack<AccountResponse>(this, new TypeToken<BaseResponse<AccountResponse>>() {
        }.getType()) {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                super.onSuccess(i, headers, bytes);
                // A response counts as found only when it is non-null, its success is "true", and
                // it has attributes and an account. Everything else falls into the not-found
                // branch.
                if (getResponse() != null && "true".equals(getResponse().getSuccess())
                        && getResponse().getAttributes() != null
                        && getResponse().getAttributes().getAccount() != null) {
                    textName.setText(getResponse().getAttributes().getAccount().getName());
                    textSchool.setText(getResponse().getAttributes().getAccount().getOrganization().getText());
                    count_id = getResponse().getAttributes().getAccount().getId();
                    showToast(count_id);
                } else {
                    textName.setText("查询不到您的信息");
                    textSchool.setText("查询不到您的信息");
                }
                // The dialog opens for both outcomes, but only from onSuccess; this callback does
                // not open it for an HTTP failure.
                mDialog.show();
            }
        });
    }

}
