package standin.api;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import standin.Auth;
import standin.Request;
import standin.Response;
import standin.StandInServer;
import standin.Store;

/**
 * Answer checking: CheckDetailActivity's one request, the logged-in account's speak comments
 * (the endpoint the me tab's MyCommentActivity calls too), newest first, paged by the id cursor
 * queryStartId. Registered under the shortest distinctive path part, so that a fuller handler
 * for the same endpoint under its whole path takes precedence.
 */
public class CheckApi {

    public static void register(final StandInServer server) {
        final Store store = server.store;

        server.route("getOneAccountSpeakComments.do", request -> {
            JSONObject account = server.auth.account(request);
            if (account == null) {
                return Auth.expired();
            }
            String cursor = request.param("queryStartId", "");
            int pageSize = request.intParam("pageSize", 10);
            List<JSONObject> comments = new ArrayList<JSONObject>(store.where("speakComments", "accountId", account.getString("id")));
            comments.sort(Comparator.comparing((JSONObject comment) -> Long.parseLong(comment.getString("id"))).reversed());
            List<JSONObject> rows = new ArrayList<JSONObject>();
            for (JSONObject comment : comments) {
                if (rows.size() < pageSize && (cursor.isEmpty() || "-1".equals(cursor)
                        || Long.parseLong(comment.getString("id")) < Long.parseLong(cursor))) {
                    rows.add(comment);
                }
            }
            String next = rows.isEmpty() ? cursor : rows.get(rows.size() - 1).getString("id");
            return Response.ok("attributes", new JSONObject(), "rows", rows, "queryStartId", next);
        });
    }
}
