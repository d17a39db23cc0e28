/*
 * Runs GET and POST requests through xUtils3, adding a TOKEN header, a 60-second connect timeout
 * and a TLS context that trusts only two certificates from assets. The server's JSON envelope is
 * turned into XUtils3Callback calls. getHttpRequest and postHttpRequest delegate to
 * sendHttpRequest. It checks the network, prepares the params, builds a fresh SSLContext through
 * getSSLContext, then parses each response into TResult and routes it to onSuccess or onError.
 * Token-related failures start refreshToken, which either stores the new TOKEN and refreshToken in
 * PrefUtils or clears the login and broadcasts a re-login action. The static ISLOGIN_API flag,
 * shared by all requests, decides whether the stored token is sent.
 */
package com.zenmevan.net;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zenmevan.BizInterface;
import com.zenmevan.entity.TResult;
import com.zenmevan.entity.TokenBean;
import com.zenmevan.util.LoginHelper;
import com.zenmevan.util.NetworkUtil;
import com.zenmevan.util.PrefUtils;
import com.sxw.common.R;

import java.io.InputStream;
import java.lang.reflect.Type;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import org.xutils.common.Callback;
import org.xutils.http.HttpMethod;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * xutils3.0网络请求管理器
 */
public class HttpXUtilsManager {
    private static final String TAG = HttpXUtilsManager.class.getSimpleName();
    /**
     * This code and the next are compared with TResult.getCode(); together with 8061400 and
     * 8061500 they trigger a token refresh.
     */
    private static final int TOKEN_ERROR = 8061402;
    private static final int TOKEN_TIME_OUT = 8061403;
    static boolean isRefreshTokeUrl = false;
    public final static String APP_TYPE = "2";
    public final static String ROLE_TYPE = "1";
    /**
     * Static and sticky: once set to true, every later request omits the TOKEN header until it is
     * set back to false.
     */
    public static boolean ISLOGIN_API =false;
    private static SSLContext s_sSlContext=null;

    public static void setIsLoginApi( boolean isLoginApi) {
        ISLOGIN_API = isLoginApi;
    }

    public  boolean getIsLoginApi() {
        return ISLOGIN_API;
    }

    /**
     * 回调接口
     */
    public interface XUtils3Callback {
        /**
         * onFinished follows each onSuccess or onError, except that when there is no network it is
         * called before onError; when the SSL context cannot be built, no callback fires at all.
         */
        void onStart();

        void onSuccess(String result);

        void onError(TResult result, String errorMessage);

        void onFinished();
    }
    private HttpXUtilsManager() {
    }

    private Context sContext;
    private Type type;

    /**
     * 发送get请求
     *
     * @param context
     * @param params
     * @param mCallback
     * @return
     */
    public static Callback.Cancelable getHttpRequest(Context context, RequestParams params, XUtils3Callback mCallback) {
        // Delegates to sendHttpRequest with HttpMethod.GET; the Cancelable can be null, as
        // described there.
        return sendHttpRequest(context, HttpMethod.GET, params, mCallback);
    }

    /**
     * 发送post请求
     *
     * @param context
     * @param params
     * @param mCallback
     * @return
     */
    public static Callback.Cancelable postHttpRequest(Context context, RequestParams params, XUtils3Callback mCallback) {
        return sendHttpRequest(context, HttpMethod.POST, params, mCallback);
    }


    /**
     * 发送请求
     *
     * @param context   上下文
     * @param method      有GET和POST
     * @param params UrlRequest
     * @param mCallback   获取数据回调
     */
    public static Callback.Cancelable sendHttpRequest(final Context context, HttpMethod method, RequestParams params, final XUtils3Callback mCallback) {
        // Stays null when there is no network or the SSL context fails, so callers must handle a
        // null Cancelable.
        Callback.Cancelable mCancelable=null;
        System.out.println("url:"+(params == null ? null : params.getUri()));
        // 如果没网络
        if (!NetworkUtil.isNetWorkAvailable(context)) {
            // No request is sent; the caller gets onFinished, then onError with an empty TResult,
            // and a toast is shown.
            mCallback.onFinished();
            mCallback.onError(new TResult(), context.getResources().getString(R.string.net_err));
            Toast.makeText(context, R.string.network_access_error, Toast.LENGTH_SHORT).show();
        } else {
            // A null params becomes an empty RequestParams, so headers and timeouts can still be
            // set on it.
            if (params == null) {
                params = new RequestParams();
            }
            if (!ISLOGIN_API) {
                // Read from the same "TOKEN" key that refreshToken writes, so a refreshed token is
                // used from the next request on.
                String mToken = PrefUtils.getString(context, "TOKEN");
                params.setHeader("TOKEN", mToken);
            }
            // Max cache age 0 keeps responses out of the cache; 60000 ms gives a 60-second connect
            // timeout.
            params.setCacheMaxAge(0);
            params.setConnectTimeout(60000);
            // Both certificates are re-read and a new context is built for every request; a null
            // result means nothing is sent and the caller hears nothing.
            SSLContext sslContext = getSSLContext(context);
            if(sslContext!=null){
                params.setSslSocketFactory(sslContext.getSocketFactory());
                // 回调
                mCallback.onStart();
                // onStart fires only after the TLS setup has succeeded, just before the request is
                // queued.
                mCancelable= x.http().request(method, params, new Callback.CommonCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        if (result != null) {
                            // success is compared as the string "true", so a missing success field
                            // counts as failure.
                            TResult mTResult = JSON.parseObject(result, TResult.class);
                            if ("true".equals(mTResult.getSuccess())) {
                                // The whole raw response is passed on, not just the data field, so
                                // callers parse the envelope themselves.
                                if (!TextUtils.isEmpty(mTResult.getData())) {
                                    mCallback.onSuccess(result);
                                    mCallback.onFinished();
                                } else {
                                    // NOT_LOGIN with an empty data field refreshes the token and
                                    // reports the failure to the caller.
                                    if ("NOT_LOGIN".equals(mTResult.getErrorCode())) {
                                        // The failed request is not retried; the refresh runs in
                                        // the background and only updates the stored tokens.
                                        refreshToken(context);
                                        mCallback.onError(mTResult, context.getResources().getString(R.string.request_failed));
                                        mCallback.onFinished();
                                    } else {
                                        // A length over 2 means the JSON text is more than an
                                        // empty "{}" or "[]". Example: "{}" has length 2 and is
                                        // treated as empty. Missing attributes or rows skip this
                                        // branch.
                                        if (mTResult.getAttributes() != null && mTResult.getRows() != null && mTResult.getAttributes().toString().length() > 2 && mTResult.getRows().toString().length() > 2) {
                                            // The total is saved under the "total" preference key
                                            // for other code to read; an empty total leaves the
                                            // earlier value in place.
                                            if (!TextUtils.isEmpty(mTResult.getTotal())) {
                                                PrefUtils.putString(context, "total", mTResult.getTotal());
                                            }
                                            mCallback.onSuccess(result);
                                        } else if (mTResult.getAttributes() != null && mTResult.getAttributes().toString().length() > 2) {
                                            if (!TextUtils.isEmpty(mTResult.getTotal())) {
                                                PrefUtils.putString(context, "total", mTResult.getTotal());
                                            }
                                            // Only the attributes JSON text is passed here, unlike
                                            // the other branches that pass the whole response.
                                            mCallback.onSuccess(mTResult.getAttributes().toString());
                                        } else if(mTResult.getRows() != null){
                                            // Rows present but empty, for example "[]" with no
                                            // usable attributes, still counts as success and
                                            // passes the raw response.
                                            mCallback.onSuccess(result);
                                        }
                                        // When none of the three cases match, the caller gets
                                        // onFinished with neither onSuccess nor onError.
                                        mCallback.onFinished();
                                    }
                                }
                            } else if ("NOT_LOGIN".equals(mTResult.getErrorCode()) || mTResult.getCode() == TOKEN_TIME_OUT || mTResult.getCode() == TOKEN_ERROR || mTResult.getCode() == 8061400 || mTResult.getCode() == 8061500) {
                                // token相关错误时刷新token
                                refreshToken(context);
                                mCallback.onError(mTResult, context.getResources().getString(R.string.request_failed));
                                mCallback.onFinished();
                            } else {
                                // message is preferred over msg; when both are empty, only
                                // onFinished reaches the caller.
                                if (!TextUtils.isEmpty(mTResult.getMessage())) {
                                    mCallback.onError(mTResult, mTResult.getMessage());
                                } else if (!TextUtils.isEmpty(mTResult.getMsg())) {
                                    mCallback.onError(mTResult, mTResult.getMsg());
                                }
                                mCallback.onFinished();
                            }
                        }

                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        // "Not Found" and any other non-empty message both give get_info_failed;
                        // only an exception with an empty message gives server_error.
                        if (!TextUtils.isEmpty(ex.getMessage())) {
                            if (ex.getMessage().equals("Not Found") ) {
                                mCallback.onError(new TResult(), context.getResources().getString(R.string.get_info_failed));
                            } else {
                                if (context != null) {
                                    mCallback.onError(new TResult(), context.getResources().getString(R.string.get_info_failed));
                                }
                            }
                        } else {
                            mCallback.onError(new TResult(), context.getResources().getString(R.string.server_error));
                        }
                        mCallback.onFinished();
                    }

                    @Override
                    public void onCancelled(Callback.CancelledException cex) {
                        // A cancel is reported as an error carrying the exception's message,
                        // followed by onFinished.
                        mCallback.onError(new TResult(), cex.getMessage());
                        mCallback.onFinished();

                    }

                    // Left empty because each branch above already calls mCallback.onFinished
                    // itself.
                    @Override
                    public void onFinished() {
                    }
                });
            }

        }
        return mCancelable;
    }

    /**
     * 刷新token
     */
    private static void refreshToken(final Context context) {
        // 如果没网络
        if (!NetworkUtil.isNetWorkAvailable(context)) {
            // Only a toast; the refresh request is still attempted without network and will then
            // fail through onError.
            Toast.makeText(context, R.string.network_access_error, Toast.LENGTH_SHORT).show();
        }
        // GET to the refresh endpoint, sending the stored refreshToken in the TOKEN header instead
        // of the access token.
        RequestParams params = new RequestParams(BizInterface.REFRESH_TOKEN_NEW);
        params.setHeader("TOKEN", PrefUtils.getString(context, "refreshToken"));
        params.setCacheMaxAge(0);
        params.setConnectTimeout(60000);
        SSLContext sslContext = getSSLContext(context);
        // If TLS setup fails, no refresh is tried and no re-login broadcast is sent.
        if(sslContext!=null){
            params.setSslSocketFactory(sslContext.getSocketFactory());
            x.http().request(HttpMethod.GET, params, new Callback.CommonCallback<String>() {
                @Override
                public void onCancelled(Callback.CancelledException cex) {
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    // Any transport failure counts as an expired login: saved password info is
                    // cleared and the LOGIN_AGAIN broadcast goes only to this app's own package.
                    Toast.makeText(context, R.string.login_time_out, Toast.LENGTH_SHORT).show();
                    LoginHelper.clearLoginPasswordInfo();
                    context.sendBroadcast(new Intent("com.sxt.action.LOGIN_AGAIN").setPackage(context.getPackageName()));
                }

                @Override
                public void onFinished() {
                }

                @Override
                public void onSuccess(String result) {
                    // Parsed with the same TResult envelope as normal responses.
                    TResult accountResponse = JSON.parseObject(result, TResult.class);
                    if ("true".equals(accountResponse.getSuccess())) {
                        if (!TextUtils.isEmpty(accountResponse.getData())) {
                            //返回数据不为空时，保存新的token
                            TokenBean mTokenBeen = JSONObject.parseObject(accountResponse.getData(), TokenBean.class);
                            // Both tokens are replaced together; a success with empty data leaves
                            // the stored tokens unchanged.
                            PrefUtils.putString(context, "TOKEN", mTokenBeen.getToken());
                            PrefUtils.putString(context, "refreshToken", mTokenBeen.getRefreshToken());
                        }
                    } else {
                        Toast.makeText(context, R.string.login_time_out, Toast.LENGTH_SHORT).show();
                        LoginHelper.clearLoginPasswordInfo();
                        context.sendBroadcast(new Intent("com.sxt.action.LOGIN_AGAIN").setPackage(context.getPackageName()));
                    }
                }
            });
        }

    }

    /**
     * 取消请求
     *
     * @param cancelable 请求返回的Cancelable
     * @param <T>
     */
    public <T> void interrupt(Callback.Cancelable cancelable) {
        // A null Cancelable or one that is already cancelled is ignored, so calling this twice is
        // harmless.
        if (cancelable != null && !cancelable.isCancelled()) {
            cancelable.cancel();
        }
    }

    private static void loginAgain(final Context context) {
    }

    /**
     * 用assets中的根证书和工作证书创建SSLContext，失败时返回null
     * @param context
     * @return
     */
    private static SSLContext getSSLContext(Context context) {
        // Stays null if any step throws; the exception is only printed and sendHttpRequest treats
        // null as "do not send".
        SSLContext sslContext = null;
        try{
            CertificateFactory cerFactory = CertificateFactory.getInstance("X.509");
            InputStream isCaRoot = context.getResources().getAssets().open("caroot.crt");
            InputStream isWork = context.getResources().getAssets().open("cawork.crt");
            Certificate caRoot, caWork;
            try {
                // 加载证书1 根证书
                caRoot = cerFactory.generateCertificate(isCaRoot);
                //加载证书2 工作证书
                caWork = cerFactory.generateCertificate(isWork);
            } finally {
                // The finally block closes both asset streams even when certificate parsing
                // throws.
                isWork.close();
                isCaRoot.close();
            }

            // load(null, null) creates an empty store, so only the two certificates below are
            // trust anchors and system CAs are not consulted.
            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            keyStore.load(null, null);
            keyStore.setCertificateEntry("root", caRoot);
            keyStore.setCertificateEntry("work", caWork);
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init(keyStore);
            // Also stored in the static field, which each call overwrites with a newly built
            // context.
            s_sSlContext = SSLContext.getInstance("TLS");
            // The null key managers mean no client certificate is presented; only server
            // verification uses the custom trust managers.
            s_sSlContext.init(null, trustManagerFactory.getTrustManagers(), new SecureRandom());
            sslContext = s_sSlContext;
        }catch (Exception e) {
            e.printStackTrace();
        }
        return sslContext;
    }
}
