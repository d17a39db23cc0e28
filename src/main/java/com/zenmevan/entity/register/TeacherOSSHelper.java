/*
 * Gets temporary object-storage credentials from the token endpoint, caches every part of them in
 * preferences under the key constants, and builds an OSSClient whose credential provider reads
 * that cache. The constructor starts this. If the stored expiration is present and
 * DateUtil.compareWithToday accepts it, the client is built at once. Otherwise a POST is sent and
 * the client is built only in the success callback, so getOss returns null until then. When the
 * SDK later asks for credentials and the stored expiration fails the check, the provider posts a
 * new fetch to the main thread and blocks on mTokenFetched, which onFinished counts down.
 */
package com.zenmevan.entity.register;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken;
import com.zenmevan.CommonConstants;
import com.zenmevan.base.BaseApplication;
import com.zenmevan.entity.OSSToken;
import com.zenmevan.entity.OSSTokenResponse;
import com.zenmevan.entity.TResult;
import com.zenmevan.net.HttpXUtilsManager;
import com.zenmevan.util.DateUtil;
import com.zenmevan.util.PrefUtils;

import org.xutils.http.RequestParams;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class TeacherOSSHelper {
    /**
     * Preference keys for the cached token. TEACHER_OSS_EXPIRATION drives every refresh check,
     * while TEACHER_OSS_EXPIRATION_ORIGINAL is the value handed to OSSFederationToken.
     */
    public static final String TEACHER_OSS_ACCESS_KEY_ID = "teacher_oss_access_key_id";
    public static final String TEACHER_OSS_EXPIRATION = "teacher_oss_expiration";
    public static final String TEACHER_OSS_SECURITY_TOKEN = "teacher_oss_security_token";
    public static final String TEACHER_OSS_ACCESS_KEY_SECRET = "teacher_oss_access_key_secret";
    public static final String TEACHER_OSS_BUCKET_NAME = "teacher_oss_bucket_name";
    public static final String TEACHER_OSS_END_POINT = "teacher_oss_end_point";
    public static final String TEACHER_OSS_START_WITH = "teacher_oss_start_with";
    public static final String TEACHER_OSS_EXPIRATION_ORIGINAL = "teacher_oss_expiration_original";
    /**
     * Replaced each time initOSSClient runs, including after every successful refresh, so a
     * reference taken earlier can point at an older client.
     */
    private OSS oss;
    /**
     * Counted down when a token request that the storage SDK waits for has finished.
     */
    private CountDownLatch mTokenFetched;

    public OSS getOss() {
        return oss;
    }

    public void setOss(OSS oss) {
        this.oss = oss;
    }


    public static final String TEACHER_OSS_TOKEN_URL = CommonConstants.SXT_URL_ALI_API + "distribute-nouser-token";

    /**
     * Returns right after starting the fetch. When a network request is needed, oss is still null
     * at this point and is filled in later by the callback.
     */
    public TeacherOSSHelper(Context context) {
        netGetOSSToken(context);
    }

    private ClientConfiguration initOSSConfiguration() {
        // A new configuration for each client. 15 * 1000 gives 15000 ms for both connect and
        // socket timeouts, with at most 5 concurrent requests and 2 retries on failure.
        ClientConfiguration conf = new ClientConfiguration();
        // 连接超时，默认15秒
        conf.setConnectionTimeout(15 * 1000);
        // socket超时，默认15秒
        conf.setSocketTimeout(15 * 1000);
        // 最大并发请求数，默认5个
        conf.setMaxConcurrentRequest(5);
        // 失败后最大重试次数，默认2次
        conf.setMaxErrorRetry(2);

        return conf;
    }

    private void netGetOSSToken(final Context context) {
        //如果失效则去重采
        if (TextUtils.isEmpty(PrefUtils.getString(BaseApplication.getInstance(), TEACHER_OSS_EXPIRATION)) ||
                !DateUtil.compareWithToday(PrefUtils.getString(BaseApplication.getInstance(), TEACHER_OSS_EXPIRATION))) {
            // Reached when the stored expiration is empty or compareWithToday rejects it; only a
            // non-empty value that passes the check skips the network.
            RequestParams requestParams = new RequestParams(TEACHER_OSS_TOKEN_URL);
            HttpXUtilsManager.postHttpRequest(context, requestParams, new HttpXUtilsManager.XUtils3Callback() {
                @Override
                public void onStart() {
                }

                @Override
                public void onSuccess(String result) {
                    // Two response shapes are accepted: a token under attributes and a token at
                    // the top level. The two checks are independent, so if both are present the
                    // second overwrites the stored values and initOSSClient runs twice, leaving
                    // the second client in oss.
                    OSSTokenResponse ossTokenResponse = JSON.parseObject(result, OSSTokenResponse.class);
                    //新平台token解析地
                    if (ossTokenResponse != null &&
                            ossTokenResponse.getAttributes() != null &&
                            ossTokenResponse.getAttributes().getToken() != null) {
                        OSSToken token = ossTokenResponse.getAttributes().getToken();
                        // All eight values are written before initOSSClient because the client and
                        // its provider read them back from preferences, not from this token
                        // object.
                        PrefUtils.putString(BaseApplication.getInstance(), TEACHER_OSS_ACCESS_KEY_ID, token.getAccessKeyId());
                        PrefUtils.putString(BaseApplication.getInstance(), TEACHER_OSS_EXPIRATION, token.getExpiration());
                        PrefUtils.putString(BaseApplication.getInstance(), TEACHER_OSS_SECURITY_TOKEN, token.getSecurityToken());
                        PrefUtils.putString(BaseApplication.getInstance(), TEACHER_OSS_ACCESS_KEY_SECRET, token.getAccessKeySecret());
                        PrefUtils.putString(BaseApplication.getInstance(), TEACHER_OSS_BUCKET_NAME, token.getBucketName());
                        PrefUtils.putString(BaseApplication.getInstance(), TEACHER_OSS_END_POINT, token.getEndpoint());
                        PrefUtils.putString(BaseApplication.getInstance(), TEACHER_OSS_START_WITH, token.getStartWith());
                        PrefUtils.putString(BaseApplication.getInstance(), TEACHER_OSS_EXPIRATION_ORIGINAL, token.getExpirationOriginal());
                        //初始化oss
                        initOSSClient(context);
                    }
                    //BOSS1.0token解析地
                    if (ossTokenResponse != null &&
                            ossTokenResponse.getToken() != null) {
                        OSSToken token = ossTokenResponse.getToken();
                        PrefUtils.putString(BaseApplication.getInstance(), TEACHER_OSS_ACCESS_KEY_ID, token.getAccessKeyId());
                        PrefUtils.putString(BaseApplication.getInstance(), TEACHER_OSS_EXPIRATION, token.getExpiration());
                        PrefUtils.putString(BaseApplication.getInstance(), TEACHER_OSS_SECURITY_TOKEN, token.getSecurityToken());
                        PrefUtils.putString(BaseApplication.getInstance(), TEACHER_OSS_ACCESS_KEY_SECRET, token.getAccessKeySecret());
                        PrefUtils.putString(BaseApplication.getInstance(), TEACHER_OSS_BUCKET_NAME, token.getBucketName());
                        PrefUtils.putString(BaseApplication.getInstance(), TEACHER_OSS_END_POINT, token.getEndpoint());
                        PrefUtils.putString(BaseApplication.getInstance(), TEACHER_OSS_START_WITH, token.getStartWith());
                        PrefUtils.putString(BaseApplication.getInstance(), TEACHER_OSS_EXPIRATION_ORIGINAL, token.getExpirationOriginal());
                        //初始化oss
                        initOSSClient(context);
                    }
                }

                // Nothing is stored on error, so the earlier cached values stay and oss keeps what
                // it held, which is null if no client was ever built.
                @Override
                public void onError(TResult mTResult, String message) {
                }

                @Override
                public void onFinished() {
                    // Only the provider's refresh path creates mTokenFetched, so it is null during
                    // the first fetch from the constructor. Once created it stays set, and
                    // counting down a latch already at zero has no effect.
                    if (mTokenFetched != null) {
                        mTokenFetched.countDown();
                    }
                }
            });
        } else {
            //没有失效直接初始化
            initOSSClient(context);
        }
    }

    /**
     * 初始化OSSClient
     *
     * @param context
     */
    private void initOSSClient(final Context context) {
        // Evaluated each time the SDK asks for credentials, so it reads the cached values at that
        // moment instead of capturing them when the client is built.
        OSSCredentialProvider credentialProvider = new OSSFederationCredentialProvider() {
            @Override
            public OSSFederationToken getFederationToken() {
                OSSFederationToken token = null;
                try {
                    // The SDK asks again when its token runs out (on its own thread): an expired
                    // stored token is first replaced by a fresh one from the server.
                    if (!DateUtil.compareWithToday(PrefUtils.getString(BaseApplication.getInstance(), TEACHER_OSS_EXPIRATION))) {
                        mTokenFetched = new CountDownLatch(1);
                        // The fetch is started on the main thread through its Looper while this
                        // thread blocks. The wait therefore needs this method to run off the main
                        // thread, because a blocked main thread could not run the posted fetch.
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                netGetOSSToken(context);
                            }
                        });
                        // Waits at most 60 seconds and ignores whether the latch reached zero.
                        // After a timeout or a failed fetch, the lines below read whatever the
                        // preferences still hold.
                        mTokenFetched.await(60, TimeUnit.SECONDS);
                    }
                    String accessKeyId = PrefUtils.getString(BaseApplication.getInstance(), TEACHER_OSS_ACCESS_KEY_ID);
                    String accessKeySecret = PrefUtils.getString(BaseApplication.getInstance(), TEACHER_OSS_ACCESS_KEY_SECRET);
                    String securityToken = PrefUtils.getString(BaseApplication.getInstance(), TEACHER_OSS_SECURITY_TOKEN);
                    // The SDK receives the TEACHER_OSS_EXPIRATION_ORIGINAL string as its
                    // expiration, not the TEACHER_OSS_EXPIRATION value used by the refresh checks.
                    String expiration = PrefUtils.getString(BaseApplication.getInstance(), TEACHER_OSS_EXPIRATION_ORIGINAL);
                    token = new OSSFederationToken(accessKeyId, accessKeySecret, securityToken, expiration);
                } catch (Exception e) {
                    // Any exception, including an interrupt during the wait, leaves token null,
                    // and that null is what the SDK gets back.
                    e.printStackTrace();
                }
                return token;
            }
        };
        // The endpoint is read from preferences only when the client is built. A later token with
        // a different endpoint takes effect only through the new client that the next
        // initOSSClient builds.
        oss = new OSSClient(context, PrefUtils.getString(BaseApplication.getInstance(), TEACHER_OSS_END_POINT), credentialProvider, initOSSConfiguration());
    }

}
