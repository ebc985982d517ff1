// Stand-in for the app's backend server, which can't be had: answers the app's HTTP calls on
// loopback from in-memory state seeded from stubs/server/seed.json.
package backendstub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The server: routes "METHOD path" to handlers and wraps what they return in the app's envelope
 * {"IsOK","ErrorCode","ErrorMsg","RstMsg","RstData"}. Paths under static/ are served by
 * {@link StaticFiles}. Each area of the API registers its calls in its own class (AppRoutes,
 * AccountRoutes); a new call is one {@link #route} line there.
 */
public class BackendServer {

    /** One call of the API: returns the RstData payload, or throws {@link ApiError}. */
    public interface Handler {
        Object handle(Call call);
    }

    /** A refused call, answered as IsOK false with this code and (Chinese) message. */
    public static class ApiError extends RuntimeException {
        public static final int BAD_INPUT = 400, UNAUTHORIZED = 401, FORBIDDEN = 403, NOT_FOUND = 404;
        public static final int LOGIN_FAILED = 1001, BAD_TOKEN = 1002, BAD_CAPTCHA = 1003, UNDECRYPTABLE = 1004;
        private static final long serialVersionUID = 1L;
        final int code;

        public ApiError(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private final Map<String, Handler> routes = new HashMap<>();
    private final HttpServer http;
    private final ExecutorService pool;
    private final String baseUrl;
    private final Store store;
    private final StaticFiles files;

    /** Starts a server on 127.0.0.1:port (0 = any free port) with fresh state from the seed. */
    public static BackendServer start(int port) {
        try {
            return new BackendServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private BackendServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        baseUrl = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        store = new Store(Store.readSeed(), baseUrl);
        files = new StaticFiles(store);
        new AppRoutes(store).register(this);
        new AccountRoutes(store).register(this);
        new SettingsRoutes(store).register(this);
        new ContactRoutes(store).register(this);
        new HomeRoutes(store).register(this);
        new SignCertRoutes(store).register(this);
        new HealthDataRoutes(store).register(this);
        new AppointmentRoutes(store).register(this);
        new HealthCardRoutes(store).register(this);
        pool = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "backend-stub");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::serve);
        http.start();
    }

    /** e.g. http://127.0.0.1:PORT/ (with the trailing slash the app's paths expect). */
    public String baseUrl() {
        return baseUrl;
    }

    /** The last SMS code sent to the phone, as the phone would receive it; null when none was. */
    public String smsCode(String mobile) {
        return store.smsCode(mobile);
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** Registers a call. The path may be written as in the app's Contants ("...?num={num}"). */
    public void route(String method, String path, Handler handler) {
        routes.put(key(method, path.replaceFirst("\\?.*", "")), handler);
    }

    private static String key(String method, String path) {
        return method.toUpperCase(Locale.ROOT) + " " + path.toLowerCase(Locale.ROOT);
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
            if (path.startsWith("static/")) {
                files.serve(ex, path.substring("static/".length()));
                return;
            }
            Handler handler = routes.get(key(ex.getRequestMethod(), path));
            int status = 200;
            JsonObject answer;
            if (handler == null) {
                status = 404;
                answer = envelope(ApiError.NOT_FOUND, "接口不存在：" + path, null);
            } else {
                try {
                    answer = envelope(0, "", handler.handle(new Call(ex, store)));
                } catch (ApiError e) {
                    answer = envelope(e.code, e.getMessage(), null);
                } catch (RuntimeException e) {
                    e.printStackTrace();
                    answer = envelope(500, "服务器内部错误", null);
                }
            }
            send(ex, status, "application/json; charset=utf-8", GSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static JsonObject envelope(int errorCode, String errorMsg, Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("IsOK", errorCode == 0);
        o.addProperty("ErrorCode", errorCode);
        o.addProperty("ErrorMsg", errorMsg);
        o.addProperty("RstMsg", errorCode == 0 ? "操作成功" : "");
        o.add("RstData", GSON.toJsonTree(data));
        return o;
    }

    static void send(HttpExchange ex, int status, String contentType, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", contentType);
        ex.sendResponseHeaders(status, data.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(data);
        }
    }

    public static void main(String[] args) {
        BackendServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8086);
        System.out.println(server.baseUrl());
    }
}
