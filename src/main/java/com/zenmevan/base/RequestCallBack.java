/*
 * Async HTTP handler that decodes a UTF-8 JSON reply with Gson into a BaseResponse<T> of the given
 * Type, readable through getResponse or the public response field. With a Context, it shows a
 * loading dialog for the life of the request, which a subclass can turn off by overriding
 * getIsShowLoading. It toasts a no-homework notice for the two no-class-info messages. The two
 * not-logged-in messages and every transport failure start loginAgain. loginAgain drops the shared
 * HttpUtil client, posts the stored credentials with a new context-less callback and only asks the
 * user to retry; the first request is not sent again.
 */
package com.zenmevan.base;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.zenmevan.CommonConfig;
import com.zenmevan.entity.BaseResponse;
import com.zenmevan.entity.Empty;
import com.zenmevan.entity.IResponse;
import com.zenmevan.util.HttpUtil;
import com.zenmevan.util.PrefUtils;
import com.zenmevan.util.StringUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.orhanobut.logger.Logger;
import com.sxw.common.R;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;

import org.apache.http.Header;

public class RequestCallBack<T extends IResponse> extends AsyncHttpResponseHandler {
    private Type type;
    public BaseResponse<T> response;
    private Context context;
    private Dialog loadingDialog;


    @Override
    public boolean getUseSynchronousMode() {
        return false;
    }

    /**
     * Subclass hook: returning false skips the dialog in both showLoadingView and hideLoadingView,
     * so the two stay paired.
     */
    public boolean getIsShowLoading() {
        return true;
    }


    /**
     * With no context there is no dialog and no toasts, and loginAgain returns at once.
     */
    public RequestCallBack(Type type) {
        this.type = type;
    }

    public RequestCallBack(Context context, Type type) {
        this.type = type;
        this.context = context;
    }

    public BaseResponse<T> getResponse() {
        return response;
    }

    //  所有请求的回调
    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        Gson gson = new Gson();
        String str = null;
        try {
            str = new String(responseBody, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Logger.d("JSON响应:\n" + type + str);
        // A messy body or a Gson error leaves response at its earlier value, null for a new
        // callback.
        if (!StringUtil.isMessyCode(str)) {
            try {
                response = gson.fromJson(str, type);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Without a context, a non-"true" reply is ignored, and any message other than the four
        // listed gives no feedback.
        if (response != null && !"true".equals(response.getSuccess())
                && context != null) {
            if ("查询班级信息失败：该学生没有班级信息！".equals(response.getMsg())
                    || "查询科目失败：该学生没有班级信息！".equals(response.getMsg())) {
                Toast.makeText(context, "暂无作业", Toast.LENGTH_SHORT).show();
            } else if ("用户没有登录或登录超时".equals(response.getMsg())
                    || "该用户未登录".equals(response.getMsg())) {
                loginAgain();
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        showLoadingView();
    }

    @Override
    public void onFinish() {
        super.onFinish();
        hideLoadingView();
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        Logger.d("请求失败！！！！！！！" + type);
        // Any failure, whatever the status code, starts a re-login when a context is set.
        loginAgain();
    }

    private void showLoadingView() {
        if (context != null && getIsShowLoading()) {
            LayoutInflater inflater = LayoutInflater.from(context);
            View v = inflater.inflate(R.layout.view_loading, null);
            loadingDialog = new Dialog(context, R.style.loading_dialog);
            loadingDialog.setCancelable(false);
            loadingDialog.setContentView(v, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT));
            loadingDialog.show();
        }
    }

    private void hideLoadingView() {
        if (context != null && getIsShowLoading()) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }
    }

    /* 失败后重新登录 */
    public void loginAgain() {
        if (context == null)
            return;
        // Dropping the client makes getInstance build a new AsyncHttpClient with a new
        // PersistentCookieStore for the login post.
        HttpUtil.reSetClient();
        String url = CommonConfig.getServerBaseUrl().concat("userController/loginAjax.do");

        RequestParams params = new RequestParams();
        // Credentials come from the "phone_num" and "password" preferences; the device token and
        // app type default to an empty string when missing.
        String username = PrefUtils.getString(BaseApplication.getInstance(), "phone_num");
        String password = PrefUtils.getString(BaseApplication.getInstance(), "password");
        params.put("username", username);
        params.put("password", password);
        params.put("device_id", PrefUtils.getString(BaseApplication.getInstance(), "umeng_device_token", ""));
        params.put("app_type", PrefUtils.getString(BaseApplication.getInstance(), "sp_app_type", ""));
        // The inner callback has no Context, so its dialog, its toasts and its own loginAgain are
        // all off. A failed login therefore does not start another login. Its toasts use the outer
        // context through RequestCallBack.this.context.
        HttpUtil.getInstance(context).post(url, params, new RequestCallBack<Empty>(new TypeToken<BaseResponse<Empty>>() {
        }.getType()) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // super parses the login reply into the inner callback's own response. When the
                // reply is not a success, nothing is shown.
                super.onSuccess(statusCode, headers, responseBody);
                // 重新登录成功后提示用户重试原请求
                if (getResponse() != null && "true".equals(getResponse().getSuccess())) {
                    Toast.makeText(RequestCallBack.this.context, "请求失败，请重试", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                super.onFailure(statusCode, headers, responseBody, error);
                Toast.makeText(RequestCallBack.this.context, "请求失败，请重试", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
