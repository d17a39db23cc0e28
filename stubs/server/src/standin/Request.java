package standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

/** One request as the endpoints read it: query, form and JSON parameters in one map. */
public class Request {
    public final String method;
    public final String host;
    public final String path;
    public final Map<String, String> headers = new HashMap<String, String>();
    public final Map<String, String> params = new HashMap<String, String>();
    public final byte[] body;
    public final JSONObject json;

    Request(String method, String host, String path, byte[] body, JSONObject json) {
        this.method = method;
        this.host = host;
        this.path = path;
        this.body = body;
        this.json = json;
    }

    static Request of(HttpExchange exchange, byte[] body) throws UnsupportedEncodingException {
        String contentType = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        JSONObject json = null;
        String text = StandInServer.utf8(body);
        if (contentType.contains("json") && text.trim().startsWith("{")) {
            json = JSON.parseObject(text);
        }
        String host = String.valueOf(exchange.getRequestHeaders().getFirst("Host"));
        Request request = new Request(exchange.getRequestMethod(), host, exchange.getRequestURI().getPath(), body, json);
        for (String name : exchange.getRequestHeaders().keySet()) {
            request.headers.put(name.toUpperCase(), exchange.getRequestHeaders().getFirst(name));
        }
        parse(exchange.getRequestURI().getRawQuery(), request.params);
        if (contentType.contains("x-www-form-urlencoded")) {
            parse(text, request.params);
        } else if (contentType.contains("multipart/form-data")) {
            Multipart.parse(contentType, body, request.params);
        }
        if (json != null) {
            for (String key : json.keySet()) {
                request.params.put(key, json.getString(key));
            }
        }
        return request;
    }

    private static void parse(String query, Map<String, String> into) throws UnsupportedEncodingException {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String pair : query.split("&")) {
            String[] nameValue = pair.split("=", 2);
            into.put(URLDecoder.decode(nameValue[0], "UTF-8"), nameValue.length > 1 ? URLDecoder.decode(nameValue[1], "UTF-8") : "");
        }
    }

    public String param(String name) {
        return params.get(name);
    }

    public String param(String name, String defaultValue) {
        String value = params.get(name);
        return value == null || value.isEmpty() ? defaultValue : value;
    }

    public int intParam(String name, int defaultValue) {
        String value = params.get(name);
        try {
            return value == null || value.isEmpty() ? defaultValue : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public String header(String name) {
        return headers.get(name.toUpperCase());
    }

    /** The last path segment, for endpoints that take their id in the path. */
    public String lastSegment() {
        return path.substring(path.lastIndexOf('/') + 1);
    }
}
