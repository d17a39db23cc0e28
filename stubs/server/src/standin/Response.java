package standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;

import java.nio.charset.StandardCharsets;

/**
 * An answer, and the envelopes the app reads: the gateway's {success, data}, the older services'
 * {success, msg, attributes, rows, total}, and failures with a message or a code.
 */
public class Response {
    public final int status;
    public final byte[] body;
    public final String contentType;

    public Response(int status, byte[] body, String contentType) {
        this.status = status;
        this.body = body;
        this.contentType = contentType;
    }

    public static Response status(int status, String text) {
        return new Response(status, text.getBytes(StandardCharsets.UTF_8), "text/plain; charset=utf-8");
    }

    public static Response json(Object body) {
        String text = body instanceof String ? (String) body : JSON.toJSONString(body, SerializerFeature.WriteMapNullValue);
        return new Response(200, text.getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
    }

    /** The gateway's answer: success "true" and the payload under data. */
    public static Response data(Object data) {
        JSONObject body = new JSONObject(true);
        body.put("success", "true");
        body.put("data", data);
        return json(body);
    }

    /** The older services' answer: success "true", msg, and the given fields at the top. */
    public static Response ok(Object... keysAndValues) {
        JSONObject body = new JSONObject(true);
        body.put("success", "true");
        body.put("msg", "操作成功");
        body.putAll(fields(keysAndValues));
        return json(body);
    }

    /** The older services' answer with the given fields under attributes and no rows. */
    public static Response attributes(Object... keysAndValues) {
        return ok("attributes", fields(keysAndValues), "rows", new JSONArray());
    }

    /** The given keys and values, in their order. */
    public static JSONObject fields(Object... keysAndValues) {
        JSONObject fields = new JSONObject(true);
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            fields.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return fields;
    }

    /** A refusal with the server's message, under both names the app reads. */
    public static Response fail(String message) {
        JSONObject body = new JSONObject(true);
        body.put("success", "false");
        body.put("message", message);
        body.put("msg", message);
        return json(body);
    }

    /** A refusal with a code, as the gateway gives for token errors. */
    public static Response failCode(int code, String message) {
        JSONObject body = new JSONObject(true);
        body.put("success", "false");
        body.put("code", code);
        body.put("message", message);
        return json(body);
    }

    public static Response bytes(byte[] body, String contentType) {
        return new Response(200, body, contentType);
    }
}
