/*
 * Keeps an Alibaba Cloud OSS client whose credentials come from a temporary token issued by the
 * server's token endpoint. The constructor calls netGetOSSToken, which builds the client straight
 * away when the stored expiration still passes DateUtil.compareWithToday. Otherwise it posts the
 * endpoint, saves each token field under the TEACHER_OSS_* preference keys and only then builds
 * the client. The client's credential provider reads those same stored values; when it finds them
 * expired it reposts the fetch to the main thread and blocks on mTokenFetched until onFinished
 * counts it down. Unless setOss was called, getOss returns null until a client has been built.
 */
package com.ixbevan.teacher.entity.login;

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

/**
 * OSS 服务
 */
public class TeacherOSSHelper {

    /**
     * Null until initOSSClient first runs, and replaced by a new client each time it runs again.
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


    public static final String TEACHER_OSS_TOKEN_URL = CommonConstants.SXT_URL_ALI_API + "distribute-nouser-token";//用户未登录，获取OSS凭证接口

    /**
     * Preference keys under which onSuccess saves each token field and from which the credential
     * provider and the endpoint lookup read them back; every access goes through BaseApplication's
     * instance, not the Context passed in.
     */
    public static final String TEACHER_OSS_ACCESS_KEY_ID = "teacher_oss_access_key_id";
    public static final String TEACHER_OSS_ACCESS_KEY_SECRET = "teacher_oss_access_key_secret";
    public static final String TEACHER_OSS_EXPIRATION = "teacher_oss_expiration";
    public static final String TEACHER_OSS_SECURITY_TOKEN = "teacher_oss_security_token";
    public static final String TEACHER_OSS_END_POINT = "teacher_oss_end_point";
    public static final String TEACHER_OSS_BUCKET_NAME = "teacher_oss_bucket_name";
    public static final String TEACHER_OSS_START_WITH = "teacher_oss_start_with";
    public static final String TEACHER_OSS_EXPIRATION_ORIGINAL = "teacher_oss_expiration_original";

    /**
     * 初始化OSS
     */
    public TeacherOSSHelper(Context context) {
        // When no valid token is stored, the request is asynchronous, so oss is still null right
        // after the constructor returns and is set later from onSuccess.
        netGetOSSToken(context);
    }


    /**
     * 设置OSS配置参数
     */
    private ClientConfiguration initOSSConfiguration() {
        // A new configuration object is built for every client, so each rebuild gets the same
        // timeouts and limits.
        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000); // 连接超时，15秒
        conf.setSocketTimeout(15 * 1000); // socket超时，15秒
        conf.setMaxConcurrentRequest(5); // 最大并发请求数，5个
        conf.setMaxErrorRetry(2); // 失败后最大重试次数，2次
        return conf;
    }

    private void netGetOSSToken(final Context context) {
        // The code treats a true result from compareWithToday as still valid; a missing or empty
        // stored expiration always forces a fetch from the server.
        if(!TextUtils.isEmpty(PrefUtils.getString(BaseApplication.getInstance(),TEACHER_OSS_EXPIRATION)) && DateUtil.compareWithToday(PrefUtils.getString(BaseApplication.getInstance(),TEACHER_OSS_EXPIRATION))){
            initOSSClient(context);
        }else {
            RequestParams requestParams = new RequestParams(TEACHER_OSS_TOKEN_URL);
            HttpXUtilsManager.postHttpRequest(context, requestParams, new HttpXUtilsManager.XUtils3Callback() {

                @Override
                public void onStart() {}

                @Override
                public void onSuccess(String result) {
                    OSSTokenResponse ossTokenResponse = JSON.parseObject(result, OSSTokenResponse.class);
                    // The token fields are saved and the client is built only when the response
                    // contains a token; otherwise nothing is stored, oss keeps its previous value,
                    // and onFinished still releases any waiting provider.
                    if (ossTokenResponse.getAttributes().getToken() != null) {
                        OSSToken token = ossTokenResponse.getAttributes().getToken();
                        PrefUtils.putString(BaseApplication.getInstance(), TEACHER_OSS_ACCESS_KEY_ID, token.getAccessKeyId());
                        PrefUtils.putString(BaseApplication.getInstance(), TEACHER_OSS_EXPIRATION, token.getExpiration());
                        PrefUtils.putString(BaseApplication.getInstance(), TEACHER_OSS_SECURITY_TOKEN, token.getSecurityToken());
                        PrefUtils.putString(BaseApplication.getInstance(), TEACHER_OSS_ACCESS_KEY_SECRET, token.getAccessKeySecret());
                        PrefUtils.putString(BaseApplication.getInstance(), TEACHER_OSS_BUCKET_NAME, token.getBucketName());
                        PrefUtils.putString(BaseApplication.getInstance(), TEACHER_OSS_END_POINT, token.getEndpoint());
                        PrefUtils.putString(BaseApplication.getInstance(), TEACHER_OSS_START_WITH, token.getStartWith());
                        PrefUtils.putString(BaseApplication.getInstance(), TEACHER_OSS_EXPIRATION_ORIGINAL, token.getExpirationOriginal());
                        // The client is built only after all fields are saved, because both the
                        // endpoint and the provider's credentials are read back from the
                        // preferences rather than from the token object. On the refresh path this
                        // also replaces oss with a new client.
                        initOSSClient(context);
                    }
                }

                // A failed request stores nothing and leaves oss unchanged; the waiting provider
                // is released only through onFinished.
                @Override
                public void onError(TResult mTResult, String result) {

                }

                @Override
                public void onFinished() {
                    // Only a refresh started by the provider creates a latch, so a
                    // constructor-started fetch usually finds null here. A latch left from an
                    // earlier refresh is already at zero, and countDown on it does nothing.
                    if (mTokenFetched != null) {
                        mTokenFetched.countDown();
                    }
                }
            });
        }
    }


    /**
     * 初始化OSS客户端
     */
    private void initOSSClient(final Context context) {
        // The SDK calls this provider whenever it needs credentials, and it rebuilds the
        // federation token each time from the stored preference values.
        OSSCredentialProvider credentialProvider = new OSSFederationCredentialProvider() {
            @Override
            public OSSFederationToken getFederationToken() {
                OSSFederationToken token = null;
                try {
                    // The SDK asks again when its token runs out (on its own thread): an expired
                    // stored token is first replaced by a fresh one from the server.
                    if (!DateUtil.compareWithToday(PrefUtils.getString(BaseApplication.getInstance(), TEACHER_OSS_EXPIRATION))) {
                        // A fresh latch with a count of one is made for each refresh, so
                        // onFinished releases only the wait that is about to begin.
                        mTokenFetched = new CountDownLatch(1);
                        // The fetch is started on the main thread while this thread blocks. This
                        // method must therefore not run on the main thread itself, or the posted
                        // fetch could not start until the await below gave up after 60 seconds.
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                netGetOSSToken(context);
                            }
                        });
                        // The boolean result of await is ignored. After the timeout the provider
                        // goes on with whatever the preferences hold at that moment, which may
                        // still be the expired values; an interrupted wait falls into the catch
                        // instead.
                        mTokenFetched.await(60, TimeUnit.SECONDS);
                    }
                    String ak = PrefUtils.getString(BaseApplication.getInstance(), TEACHER_OSS_ACCESS_KEY_ID);
                    String sk = PrefUtils.getString(BaseApplication.getInstance(), TEACHER_OSS_ACCESS_KEY_SECRET);
                    String token1 = PrefUtils.getString(BaseApplication.getInstance(), TEACHER_OSS_SECURITY_TOKEN);
                    // The SDK receives the expiration saved under TEACHER_OSS_EXPIRATION_ORIGINAL,
                    // while the local freshness check above uses the separate value saved under
                    // TEACHER_OSS_EXPIRATION.
                    String expiration = PrefUtils.getString(BaseApplication.getInstance(), TEACHER_OSS_EXPIRATION_ORIGINAL);
                    // 构造federationToken对象
                    token = new OSSFederationToken(ak, sk, token1, expiration);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Null is returned when anything in the block throws, including an interrupted
                // wait.
                return token;
            }
        };
        // The endpoint is read once, when the client is built; a different endpoint in a later
        // token takes effect only through the rebuild that onSuccess performs.
        oss = new OSSClient(context, PrefUtils.getString(BaseApplication.getInstance(), TEACHER_OSS_END_POINT), credentialProvider, initOSSConfiguration());
    }
}
