// Stand-in for the app's backend server, which can't be had: one incoming request as the
// handlers see it (query parameters, JSON body, the "Bear" session token).
package backendstub;

import backendstub.BackendServer.ApiError;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public final class Call {
    private final Map<String, String> query = new HashMap<>();
    private final String body;
    private final String bearer;
    private final Store store;

    Call(HttpExchange ex, Store store) {
        this.store = store;
        String raw = ex.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    query.put(decode(pair.substring(0, eq)), decode(pair.substring(eq + 1)));
                }
            }
        }
        try {
            body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        bearer = ex.getRequestHeaders().getFirst("Bear");
    }

    private static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    /** A query parameter, or null. */
    public String param(String name) {
        return query.get(name);
    }

    public String requireParam(String name) {
        String v = query.get(name);
        if (v == null || v.isEmpty()) {
            throw new ApiError(ApiError.BAD_INPUT, "缺少参数" + name);
        }
        return v;
    }

    public int intParam(String name) {
        try {
            return Integer.parseInt(requireParam(name));
        } catch (NumberFormatException e) {
            throw new ApiError(ApiError.BAD_INPUT, "参数" + name + "无效");
        }
    }

    /** The JSON object body; anything else is refused. */
    public JsonObject body() {
        try {
            JsonElement e = new JsonParser().parse(body);
            if (e.isJsonObject()) {
                return e.getAsJsonObject();
            }
        } catch (JsonParseException ignored) {
            // answered below
        }
        throw new ApiError(ApiError.BAD_INPUT, "请求数据格式错误");
    }

    /** The "Bear" header, or null when the app sent none. */
    public String bearer() {
        return bearer == null || bearer.isEmpty() ? null : bearer;
    }

    /** The signed-in account of this call; 401 when the token is missing or unknown. */
    public Store.Account user() {
        if (bearer() == null) {
            throw new ApiError(ApiError.UNAUTHORIZED, "请先登录");
        }
        Store.Account a = store.session(bearer);
        if (a == null) {
            throw new ApiError(ApiError.UNAUTHORIZED, "登录已失效，请重新登录");
        }
        return a;
    }

    /** A string member of a JSON object, "" when absent or null. */
    public static String str(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }
}
