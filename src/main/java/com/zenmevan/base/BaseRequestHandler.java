/*
 * Response handler for the async HTTP client. It decodes a UTF-8 JSON body with Gson into the Type
 * given by the caller and keeps the result for getResponse. With a Context, it shows a
 * non-cancelable loading dialog from onStart to onFinish. It also toasts the server message when
 * success is not "true" (except for two no-class-info messages) and a network error on failure.
 * Without a Context it shows nothing. A subclass that overrides onSuccess must call super before
 * getResponse() holds the parsed result.
 */
package com.zenmevan.base;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.zenmevan.base.BaseResponseParams;
import com.zenmevan.util.StringUtil;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.orhanobut.logger.Logger;
import com.sxw.common.R;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;

import org.apache.http.Header;

public class BaseRequestHandler<T extends BaseResponseParams> extends AsyncHttpResponseHandler{
	private Type type;
	private T response;
	private Context context;
	private boolean isShowLoading;
	private Dialog loadingDialog;
	
	@Override
	public boolean getUseSynchronousMode() {
		// False means loopj posts callbacks to the looper thread that created the handler instead
		// of running them on the request thread.
		return false;
	}
		
	public BaseRequestHandler(Type type,Context context){
		this.type=type;
		this.context=context;
	}
	
	/**
	 * Without a context, no dialog and no toasts are shown.
	 */
	public BaseRequestHandler(Type type){
		this.type=type;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		Gson gson=new Gson();
		String str=null;
		try {
			str=new String(responseBody,"UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		Logger.d("JSON响应:\n"+type+str);
		
		// Parsing is skipped when isMessyCode flags the text, and a Gson failure is only printed.
		// In either case response keeps its earlier value, which is null for a fresh handler.
		if (!StringUtil.isMessyCode(str)) {
			try {
				response=gson.fromJson(str, type);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		// Only the exact string "true" counts as success; "false", "1" or null all lead to the
		// toast path.
		if (response!=null&&!"true".equals(response.getSuccess())) {
			if (context!=null&&!"查询班级信息失败：该学生没有班级信息！".equals(response.getMsg())&&!"查询科目失败：该学生没有班级信息！".equals(response.getMsg())) {
				Toast.makeText(context, getResponse().getMsg(), Toast.LENGTH_SHORT).show();
			}
		}
	}
	
	@Override
    public void onStart() {
        super.onStart();
        if (context!=null) {
        	showLoadingView();
		}
    }

    @Override
    public void onFinish() {
        super.onFinish();
        if (context!=null) {
        	hideLoadingView();
		}
    }    
    
	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
		Logger.d("请求失败！！！！！！！"+type);
		if (context!=null) {
			Toast.makeText(context, "网络出错，请重试", Toast.LENGTH_SHORT).show();
		}
	}
	
	public T getResponse() {
		return response;
	}
	
	/**
	 * Builds a new dialog on every onStart; the field keeps only the latest one for
	 * hideLoadingView.
	 */
	private void showLoadingView(){
		if (context!=null) {
			LayoutInflater inflater=LayoutInflater.from(context);
			View v=inflater.inflate(R.layout.view_loading, null);
			loadingDialog=new Dialog(context, R.style.loading_dialog);
			loadingDialog.setCancelable(false);
			loadingDialog.setContentView(v, new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.MATCH_PARENT));
			loadingDialog.show();
		}
	}
	
	private void hideLoadingView(){
		if (context!=null) {
			if (loadingDialog != null && loadingDialog.isShowing()) {
				loadingDialog.dismiss();
			}
		}
	}
}
