package standin;

import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Logins and tokens: checks an account's password (sent encrypted with the key the app's login
 * cipher shares), hands out a token and a refresh token, and tells the account behind a request's
 * TOKEN header.
 */
public class Auth {
    /** The key of the app's login cipher (com.zenmevan.util.AESUtils). */
    private static final String LOGIN_KEY = "sxt#mobile#login";
    /** The gateway's code for an expired token. */
    public static final int TOKEN_TIME_OUT = 8061403;

    private final Store store;
    private final Map<String, String> tokens = new HashMap<String, String>();
    private final Map<String, String> refreshTokens = new HashMap<String, String>();

    Auth(Store store) {
        this.store = store;
    }

    public static String decryptPassword(String cipherText) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(LOGIN_KEY.getBytes("UTF-8"), "AES"));
            return new String(cipher.doFinal(java.util.Base64.getDecoder().decode(cipherText)), "UTF-8");
        } catch (Exception e) {
            return null;
        }
    }

    /** A new token pair for the account: {token, refreshToken}. */
    public synchronized JSONObject issue(JSONObject account) {
        JSONObject pair = new JSONObject(true);
        String token = UUID.randomUUID().toString();
        String refreshToken = UUID.randomUUID().toString();
        tokens.put(token, account.getString("id"));
        refreshTokens.put(refreshToken, account.getString("id"));
        pair.put("token", token);
        pair.put("refreshToken", refreshToken);
        return pair;
    }

    /** A new pair for a valid refresh token, which is then spent; null when it isn't valid. */
    public synchronized JSONObject refresh(String refreshToken) {
        String accountId = refreshToken == null ? null : refreshTokens.remove(refreshToken);
        if (accountId == null) {
            return null;
        }
        return issue(store.find("accounts", "id", accountId));
    }

    /** The account behind the request's TOKEN header, or null. */
    public synchronized JSONObject account(Request request) {
        String accountId = tokens.get(request.header("TOKEN"));
        return accountId == null ? null : store.find("accounts", "id", accountId);
    }

    /** Ends every session: tokens and refresh tokens alike stop working. */
    public synchronized void expireAll() {
        tokens.clear();
        refreshTokens.clear();
    }

    /** The answer for a request whose token is missing or expired. */
    public static Response expired() {
        return Response.failCode(TOKEN_TIME_OUT, "登录已过期");
    }
}
