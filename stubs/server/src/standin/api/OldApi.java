package standin.api;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import standin.Response;
import standin.StandInServer;
import standin.Store;

/**
 * The older generation's screens: the class teacher's management notes of an exam (text, or a
 * voice file in the storage, which the media host serves), and the questions of an assignment
 * with the number of analyses each has. Answers are the older services' envelope.
 */
public class OldApi {
    /** The bucket the storage tokens name; the media host serves its objects by key. */
    private static final String MEDIA_BUCKET = "/teacher/";
    /** The older services' answer without a login, as their handlers read it. */
    private static final String NOT_LOGGED_IN = "用户没有登录或登录超时";

    public static void register(final StandInServer server) {
        final Store store = server.store;

        // the account's notes of one exam and level, newest first, paged by pageNumber and pageSize; rows, total
        server.route("/v1/common/queryNoteList.do", request -> {
            JSONObject account = server.auth.account(request);
            if (account == null) {
                return Response.fail(NOT_LOGGED_IN);
            }
            List<JSONObject> rows = new ArrayList<JSONObject>();
            for (JSONObject note : store.where("notes", "accountid", account.getString("id"))) {
                if (note.getString("examid").equals(request.param("examid")) && note.getString("level").equals(request.param("level"))) {
                    rows.add(note);
                }
            }
            rows.sort(Comparator.comparing((JSONObject note) -> note.getString("recordtime")).reversed());
            return Response.ok("attributes", new JSONObject(), "rows", Store.page(rows, request), "total", String.valueOf(rows.size()));
        });

        // type 1: content is the text; type 3: content is the voice file's key in the storage
        server.routeSignedIn("/v1/common/saveNote.do", (request, account) -> {
            int noteid = 0;
            for (JSONObject note : store.all("notes")) {
                noteid = Math.max(noteid, note.getIntValue("noteid"));
            }
            JSONObject note = new JSONObject(true);
            note.put("noteid", noteid + 1);
            note.put("accountid", account.getString("id"));
            note.put("tenantid", request.param("tenantid"));
            note.put("examid", request.param("examid"));
            note.put("level", request.param("level"));
            note.put("type", request.intParam("type", 1));
            note.put("content", request.param("content"));
            note.put("recordtime", Store.now());
            store.all("notes").add(note);
            return Response.ok("attributes", new JSONObject(), "rows", new JSONArray());
        });

        server.route("/v1/common/deleteNote.do", request -> {
            JSONObject account = server.auth.account(request);
            if (account == null) {
                return Response.fail(NOT_LOGGED_IN);
            }
            JSONObject note = store.find("notes", "noteid", request.param("noteid"));
            if (note == null || !note.getString("accountid").equals(account.getString("id"))) {
                return Response.fail("笔记不存在");
            }
            store.remove("notes", "noteid", note.getString("noteid"));
            return Response.ok("attributes", new JSONObject(), "rows", new JSONArray());
        });

        // paged by pageNumber and pageSize; attributes {questions}, total
        server.routeSignedIn("/assignmentController/getQuestionsByAssignmentId.do", (request, account) -> {
            List<JSONObject> rows = new ArrayList<JSONObject>();
            for (JSONObject question : store.where("assignmentQuestions", "assignmentId", request.param("assignment_id"))) {
                JSONObject row = new JSONObject(true);
                row.putAll(question);
                row.put("analysisTotalNum", String.valueOf(store.where("analyses", "questionId", question.getString("id")).size()));
                rows.add(row);
            }
            rows.sort(Comparator.comparingInt((JSONObject row) -> row.getIntValue("question_no")));
            JSONObject attributes = new JSONObject(true);
            attributes.put("questions", Store.page(rows, request));
            return Response.ok("attributes", attributes, "total", String.valueOf(rows.size()));
        });

        // the media host, and the storage host the app names before it holds a token: a stored object by its key
        server.fallback(request -> {
            if (!request.host.startsWith("media-host.example")
                    && !request.host.startsWith("example-resources.oss-cn-hangzhou.aliyuncs.com")) {
                return null;
            }
            byte[] object = store.getObject(MEDIA_BUCKET + request.path.substring(1));
            return object == null ? null : Response.bytes(object, "application/octet-stream");
        });
    }
}
