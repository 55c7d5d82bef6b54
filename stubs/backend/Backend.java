// Stand-in for the app's own backend (its real servers can't be had): serves only the paths the app's Retrofit services declare, on this machine, with state kept in memory and seeded from data.json.
package backend;

import com.google.gson.*;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.util.*;

/**
 * The HTTP side: a route table keyed by method and path, the app's envelope (see {@link #envelope}), parameters from the query and from form bodies, and the signed-in
 * user from the {@code _ytoken} cookie. Each service's paths are registered in {@link Routes}.
 */
public final class Backend {
    /** Status codes the app checks (YaoErrorCode, YaoRefreshYTokenInterceptor: -5 refreshes the token). */
    public static final int OK = 0, FAIL = 1, UNLOGIN = -2, TOKEN_EXPIRED = -5;

    public interface Handler { Object handle(Req r) throws Exception; }

    /** A refusal: its status and msg go into the envelope. */
    public static final class Fail extends RuntimeException {
        final int status;
        public Fail(int status, String msg) { super(msg); this.status = status; }
        public Fail(String msg) { this(FAIL, msg); }
    }

    /** The answer of an HttpCommonBean path: its fields sit beside status and msg. */
    record Flat(JsonObject fields) {}

    /** The answer of a path whose type is no envelope (HomeData): it is the data itself. */
    record Bare(Object data) {}

    /**
     * The app's converter (YaoGsonResponseBodyConverter) reads {status, msg, data} and hands the
     * data on as the declared type, after checking both the outer status (common errors: token,
     * login) and data's own status (business errors). So a BaseResponse answer is data =
     * {status, msg, data: payload}, an HttpCommonBean answer is data = {status, msg, fields...}.
     */
    static JsonObject envelope(int status, String msg, JsonElement data, boolean flat) {
        JsonObject e = new JsonObject();
        e.addProperty("status", status);
        e.addProperty("msg", msg);
        if (!flat) e.add("data", data == null || data.isJsonNull() ? new JsonObject() : data);
        else data.getAsJsonObject().entrySet().forEach(kv -> { if (!e.has(kv.getKey())) e.add(kv.getKey(), kv.getValue()); });
        return e;
    }

    /** A reply that is not the envelope (a file, a bare config). */
    record Raw(int code, String type, byte[] body) {}

    public final Store store;
    private final HttpServer http;
    private final Map<String, Handler> routes = new HashMap<>();
    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    public Backend(int port, Store store) throws IOException {
        this.store = store;
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::serve);
        Routes.register(this);
        http.start();
        store.base = url();
    }

    public static Backend start(int port) throws IOException { return new Backend(port, Store.load(null)); }

    public String url() { return "http://127.0.0.1:" + http.getAddress().getPort() + "/"; }

    public void stop() { http.stop(0); }

    void get(String path, Handler h) { routes.put("GET " + path.replaceFirst("^/", ""), h); }

    void post(String path, Handler h) { routes.put("POST " + path.replaceFirst("^/", ""), h); }

    /** Routes a path that is served under any name below a prefix (downloads by URL). */
    void prefix(String method, String prefix, Handler h) { routes.put(method + " " + prefix + "*", h); }

    private Handler find(String method, String path) {
        Handler h = routes.get(method + " " + path);
        for (int i = path.length(); h == null && i > 0; i = path.lastIndexOf('/', i - 1))
            h = routes.get(method + " " + path.substring(0, i) + "/*");
        return h;
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
            Handler h = find(ex.getRequestMethod(), path);
            if (h == null) {
                boolean other = routes.keySet().stream().anyMatch(k -> k.endsWith(" " + path));
                send(ex, other ? 405 : 404, "text/plain", (other ? "method not allowed" : "not found").getBytes());
                return;
            }
            Req r = new Req(this, ex);
            JsonElement inner;
            int outer = OK;
            String msg = "";
            try {
                Object out = h.handle(r);
                if (out instanceof Raw raw) { send(ex, raw.code, raw.type, raw.body); return; }
                inner = out instanceof Bare bare ? GSON.toJsonTree(bare.data) : envelope(OK, "", out instanceof Flat flat ? flat.fields : GSON.toJsonTree(out), out instanceof Flat);
            } catch (Fail f) {
                boolean common = f.status == TOKEN_EXPIRED || f.status == UNLOGIN;
                inner = envelope(common ? OK : f.status, common ? "" : f.getMessage(), new JsonObject(), false);
                if (common) { outer = f.status; msg = f.getMessage(); }
            }
            JsonObject env = envelope(outer, msg, inner, false);
            send(ex, 200, "application/json; charset=utf-8", GSON.toJson(env).getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        if (body.length > 0) ex.getResponseBody().write(body);
    }

    /** One request: its parameters (query and form body together), cookies and headers. */
    public static final class Req {
        final Backend app;
        final Map<String, String> params = new LinkedHashMap<>();
        final Map<String, String> cookies = new HashMap<>();
        final HttpExchange ex;
        final String body;

        Req(Backend app, HttpExchange ex) throws IOException {
            this.app = app;
            this.ex = ex;
            parse(ex.getRequestURI().getRawQuery());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) parse(body);
            for (String c : ex.getRequestHeaders().getOrDefault("Cookie", List.of()))
                for (String kv : c.split(";")) {
                    int i = kv.indexOf('=');
                    if (i > 0) cookies.put(kv.substring(0, i).trim(), kv.substring(i + 1).trim());
                }
        }

        private void parse(String s) {
            if (s == null || s.isEmpty()) return;
            for (String kv : s.split("&")) {
                int i = kv.indexOf('=');
                String k = URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), StandardCharsets.UTF_8);
                params.put(k, i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
            }
        }

        public String path() { return ex.getRequestURI().getPath(); }

        public String str(String k, String def) { String v = params.get(k); return v == null || v.isEmpty() ? def : v; }

        public String need(String k) {
            String v = params.get(k);
            if (v == null || v.isEmpty()) throw new Fail("缺少参数 " + k);
            return v;
        }

        public int num(String k, int def) {
            try { return Integer.parseInt(str(k, String.valueOf(def)).trim()); }
            catch (NumberFormatException e) { throw new Fail("参数错误 " + k); }
        }

        /** The signed-in user; no or an unknown token is not signed in, an old token has expired (-5). */
        public Store.User user() { return app.store.session(cookies.get("_ytoken")); }

        /** The signed-in user or null, for paths that also answer guests. */
        public Store.User guest() {
            try { return user(); } catch (Fail f) { return null; }
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("port", 18080);
        Backend b = new Backend(port, Store.load(args.length > 1 ? args[1] : null));
        System.out.println("backend stand-in serving " + b.url() + " (data " + b.store.source + ")");
    }
}
