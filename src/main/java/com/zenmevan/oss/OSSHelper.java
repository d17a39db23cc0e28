/*
 * Obtains temporary storage credentials from the server's distribute-token endpoint, keeps them in
 * shared preferences and builds an OSS client from them. The constructor reuses stored credentials
 * when the saved expiration passes DateUtil.compareWithToday. Otherwise it posts a token request
 * whose success handler saves every field and then builds the client. Each time the SDK asks, the
 * client's credential provider reads the same preference keys. When the saved expiration fails the
 * check, the provider blocks its thread on a latch while a new request runs on the main thread,
 * and that request's finish callback releases the latch.
 */
package com.zenmevan.oss;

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
import com.zenmevan.CommonConfig;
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

public class OSSHelper {

    /**
     * Null until initOSSClient runs. On the network path that happens only in the success
     * callback, so getOss can return null right after construction and also when the request
     * fails.
     */
    private OSS oss;
    /**
     * Counted down when a token request that the storage SDK waits for has finished.
     */
    private CountDownLatch mTokenFetched;
    //获取token
    public static final String OSS_TOKEN_URL = CommonConfig.getServerBaseUrl() + "distribute-token";
    /**
     * Preference keys under which each token field is stored; the constructor's check and the
     * credential provider read them back by these same names.
     */
    public static final String OSS_ACCESS_KEY_ID = "oss_access_key_id";
    public static final String OSS_ACCESS_KEY_SECRET = "oss_access_key_secret";
    public static final String OSS_BUCKET_NAME = "oss_bucket_name";
    public static final String OSS_END_POINT = "oss_end_point";
    public static final String OSS_START_WITH = "oss_start_with";
    public static final String OSS_EXPIRATION = "oss_expiration";
    /**
     * Holds the expiration value handed to the SDK's token, while OSS_EXPIRATION is the one
     * compared against today to decide on a refresh.
     */
    public static final String OSS_EXPIRATION_ORIGINAL = "oss_expiration_original";
    public static final String OSS_SECURITY_TOKEN = "oss_security_token";

    public OSS getOss() {
        return oss;
    }

    public void setOss(OSS oss) {
        this.oss = oss;
    }

    /**
     * Starts the credential lookup right away; the client is ready on return only when stored
     * credentials are used, otherwise only after the asynchronous request succeeds.
     */
    public OSSHelper(Context context) {
        netGetOSSToken(context);
    }

    private ClientConfiguration initOSSConfiguration() {
        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000); // 连接超时，15秒
        conf.setSocketTimeout(15 * 1000); // socket超时，15秒
        conf.setMaxConcurrentRequest(5); // 最大并发请求数，5个
        conf.setMaxErrorRetry(2); // 失败后最大重试次数，2次
        return conf;
    }

    //获取token（http）

    private void netGetOSSToken(final Context context) {
        // An empty stored expiration, as on first run, always forces a request.
        if (!TextUtils.isEmpty(PrefUtils.getString(BaseApplication.getInstance(), OSS_EXPIRATION)) && DateUtil.compareWithToday(PrefUtils.getString(BaseApplication.getInstance(), OSS_EXPIRATION))) {
            initOSSClient(context);
        } else {
            RequestParams requestParams = new RequestParams(OSS_TOKEN_URL);
            HttpXUtilsManager.postHttpRequest(context, requestParams, new HttpXUtilsManager.XUtils3Callback() {
                @Override
                public void onStart() {
                }

                @Override
                public void onSuccess(String t) {
                    // Every field is stored before initOSSClient runs, because both the client's
                    // endpoint and the provider's token are read from preferences.
                    OSSTokenResponse ossTokenResponse = JSON.parseObject(t, OSSTokenResponse.class);
                    OSSToken ossToken = ossTokenResponse.getToken();
                    PrefUtils.putString(BaseApplication.getInstance(), OSS_ACCESS_KEY_ID, ossToken.getAccessKeyId());
                    PrefUtils.putString(BaseApplication.getInstance(), OSS_EXPIRATION, ossToken.getExpiration());
                    PrefUtils.putString(BaseApplication.getInstance(), OSS_SECURITY_TOKEN, ossToken.getSecurityToken());
                    PrefUtils.putString(BaseApplication.getInstance(), OSS_ACCESS_KEY_SECRET, ossToken.getAccessKeySecret());
                    PrefUtils.putString(BaseApplication.getInstance(), OSS_BUCKET_NAME, ossToken.getBucketName());
                    PrefUtils.putString(BaseApplication.getInstance(), OSS_END_POINT, ossToken.getEndpoint());
                    PrefUtils.putString(BaseApplication.getInstance(), OSS_START_WITH, ossToken.getStartWith());
                    PrefUtils.putString(BaseApplication.getInstance(), OSS_EXPIRATION_ORIGINAL, ossToken.getExpirationOriginal());
                    // Also runs when the provider triggered the refresh, so each successful
                    // request replaces the oss field with a new client.
                    initOSSClient(context);
                }

                @Override
                public void onError(TResult mTResult, String msg) {
                }

                @Override
                public void onFinished() {
                    // Null when the request came from the constructor, as only getFederationToken
                    // creates the latch.
                    if (mTokenFetched != null) {
                        mTokenFetched.countDown();
                    }
                }
            });
        }
    }


    private void initOSSClient(final Context context) {
        OSSCredentialProvider credentialProvider = new OSSFederationCredentialProvider() {
            @Override
            public OSSFederationToken getFederationToken() {
                OSSFederationToken token = null;
                try {
                    // The SDK asks again when its token runs out (on its own thread): an expired
                    // stored token is first replaced by a fresh one from the server.
                    if (!DateUtil.compareWithToday(PrefUtils.getString(BaseApplication.getInstance(), OSS_EXPIRATION))) {
                        // A fresh latch per refresh; the onFinished callback of the request
                        // started next counts it down.
                        mTokenFetched = new CountDownLatch(1);
                        // The request is launched from the main thread while this SDK thread waits
                        // below.
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                netGetOSSToken(context);
                            }
                        });
                        // If 60 seconds pass without the finish callback, the wait ends and the
                        // values below are read as they are, possibly the old ones.
                        mTokenFetched.await(60, TimeUnit.SECONDS);
                    }
                    String accessKeyId = PrefUtils.getString(BaseApplication.getInstance(), OSS_ACCESS_KEY_ID);
                    String accessKeySecret = PrefUtils.getString(BaseApplication.getInstance(), OSS_ACCESS_KEY_SECRET);
                    String securityToken = PrefUtils.getString(BaseApplication.getInstance(), OSS_SECURITY_TOKEN);
                    // The SDK token gets the original-format expiration rather than the value
                    // compared above.
                    String expiration = PrefUtils.getString(BaseApplication.getInstance(), OSS_EXPIRATION_ORIGINAL);
                    token = new OSSFederationToken(accessKeyId,
                            accessKeySecret,
                            securityToken,
                            expiration);
                } catch (Exception e) {
                    // Any failure, including an interrupted wait, leaves token null, and that null
                    // is returned to the SDK.
                    e.printStackTrace();
                }
                return token;
            }
        };
        // The endpoint is read once here, so a different endpoint in a later token only takes
        // effect when this method runs again.
        oss = new OSSClient(context, PrefUtils.getString(BaseApplication.getInstance(), OSS_END_POINT), credentialProvider, initOSSConfiguration());
    }
}
