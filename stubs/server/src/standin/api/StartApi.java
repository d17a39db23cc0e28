package standin.api;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import standin.Auth;
import standin.Request;
import standin.Response;
import standin.StandInServer;
import standin.Store;

/**
 * The start path: the show-score setting, login with the encrypted password, token refresh, the
 * current user, roles and subjects, the leader-role flag and the login banner.
 */
public class StartApi {

    public static void register(final StandInServer server) {
        final Store store = server.store;
        final Auth auth = server.auth;

        server.route("/ngconfig/index_show_score", request -> {
            JSONObject data = new JSONObject();
            data.put("index_show_score", setting(store, "index_show_score"));
            return Response.data(data);
        });

        server.route("/uic/api/auth/mobile_login/cipher", request -> {
            JSONObject account = store.find("accounts", "phonenumber", request.param("account"));
            String password = Auth.decryptPassword(request.param("password", ""));
            if (account == null || password == null || !password.equals(account.getString("password"))) {
                return Response.fail("用户名或密码错误");
            }
            return Response.data(auth.issue(account));
        });

        server.route("/uic/api/auth/refresh_token", request -> {
            JSONObject pair = auth.refresh(request.header("TOKEN"));
            return pair == null ? Response.fail("登录已失效，请重新登录") : Response.data(pair);
        });

        server.routeSignedIn("/uic/api/app-user/has-app-user", (request, account) -> {
            JSONArray appCodes = account.getJSONArray("appCodes");
            boolean has = appCodes != null && appCodes.contains(request.param("appCode"));
            return Response.data(String.valueOf(has));
        });

        server.routeSignedIn("/platform/api/account/find_current_user", (request, account) -> {
            JSONObject user = new JSONObject(true);
            for (String field : new String[]{"id", "name", "portraitPath", "orgid", "tenantid", "idnumber", "phonenumber"}) {
                user.put(field, account.getString(field));
            }
            return Response.data(user);
        });

        server.routeSignedIn("/platform/api/account/find_current_roles", (request, account) -> {
            JSONArray roles = new JSONArray();
            for (Object code : account.getJSONArray("roles")) {
                JSONObject role = new JSONObject();
                role.put("rolecode", code);
                roles.add(role);
            }
            return Response.data(roles);
        });

        // .../list_teacher_subjects/{accountId}/{tenantId}
        server.routeSignedIn("/uic/api/common/list_teacher_subjects/", (request, account) -> {
            String[] ids = request.path.substring(request.path.indexOf("list_teacher_subjects/") + 22).replaceAll("^/+", "").split("/");
            JSONObject teacher = store.find("accounts", "id", ids[0]);
            JSONArray subjects = new JSONArray();
            if (teacher != null && teacher.getJSONArray("subjectIds") != null) {
                for (Object id : teacher.getJSONArray("subjectIds")) {
                    JSONObject subject = new JSONObject();
                    subject.put("schoolSubjectId", id);
                    subjects.add(subject);
                }
            }
            return Response.data(subjects);
        });

        server.route("/platform/api/account/find_child/", request -> {
            JSONObject parent = store.find("accounts", "id", request.lastSegment());
            if (auth.account(request) == null) {
                return Auth.expired();
            }
            JSONObject child = new JSONObject();
            child.put("id", parent == null ? null : parent.getString("childId"));
            return Response.data(child);
        });

        server.routeSignedIn("/is_show_leader_role", (request, account) -> {
            JSONObject data = new JSONObject();
            boolean leader = false;
            for (Object code : account.getJSONArray("roles")) {
                leader |= "XXLD".equals(code) || "JYJLD".equals(code) || "NJZR".equals(code);
            }
            data.put("isshowleader", String.valueOf(leader));
            return Response.data(data);
        });

        // the login screen's banner, handed over as the older services' attributes
        server.route("/get_json", request -> Response.ok("attributes", store.find("loginBanners", "app", "teacher")));
    }

    /** A value of the "settings" collection. */
    static String setting(Store store, String key) {
        JSONObject setting = store.find("settings", "key", key);
        return setting == null ? null : setting.getString("value");
    }
}
