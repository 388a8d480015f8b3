/* Backend replacement (stubs/): the app's API server can't be had, so this small HTTP server on
 * 127.0.0.1 answers the calls of net/APIService with state kept in memory (see Store). Replies are
 * the app's BaseResponse envelope {code, msg, time, csrf_token, data}. */
package backend;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

public class BackendServer {
    public interface Handler {
        Object handle(Req r) throws Exception;
    }

    /** raw replies (files, pages): content type and bytes */
    public static class Raw {
        final String type;
        final byte[] bytes;

        public Raw(String type, byte[] bytes) {
            this.type = type;
            this.bytes = bytes;
        }
    }

    /** the app's server-address setting (see the app's MyApplication.getMainAdress) */
    public static final String SERVER_SETTING = "app.server";
    private static BackendServer shared;

    public final Store store = new Store();
    /** the exercise calls, set by ExerciseApi: the course screens read a video's question counts from it */
    public ExerciseApi exercises;
    /** the cart, orders and wallet (tests pay orders and add coins through it) */
    public final OrderApi orders;
    private final Map<String, Handler> routes = new HashMap<>();
    /** requests being answered, and when the last one was answered (for tests waiting on the app) */
    public final java.util.concurrent.atomic.AtomicInteger inFlight = new java.util.concurrent.atomic.AtomicInteger();
    public volatile long lastAnswered;
    private HttpServer http;

    public BackendServer() {
        new AuthApi(this);
        new HomeApi(this);
        new CourseApi(this);
        new ExerciseApi(this);
        orders = new OrderApi(this);
        new ProfileApi(this);
        get("static/*", r -> staticFile(r.path.substring("static/".length())));
    }

    /** one server per JVM on a free loopback port, with the app's server setting pointed at it */
    public static synchronized BackendServer shared() {
        if (shared == null) {
            try {
                shared = new BackendServer().start(0);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            System.setProperty(SERVER_SETTING, shared.url());
        }
        return shared;
    }

    public void get(String path, Handler h) {
        routes.put("GET " + path, h);
    }

    public void post(String path, Handler h) {
        routes.put("POST " + path, h);
    }

    /** the handler registered now for the method and path, or null (lets an area wrap another's route) */
    public Handler handler(String method, String path) {
        return routes.get(method + " " + path);
    }

    /** starts on 127.0.0.1 at the given port (0: a free one) */
    public BackendServer start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::serve);
        http.setExecutor(Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "backend");
            t.setDaemon(true);
            return t;
        }));
        http.start();
        System.out.println("[backend] listening on " + url());
        return this;
    }

    public void stop() {
        if (http != null) http.stop(0);
    }

    /** the base URL the app is pointed at, ending in "/" */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    private Handler find(String method, String path) {
        Handler h = routes.get(method + " " + path);
        String p = path;
        while (h == null && p.contains("/")) {
            p = p.substring(0, p.lastIndexOf('/'));
            h = routes.get(method + " " + p + "/*");
        }
        return h;
    }

    private void serve(HttpExchange ex) throws IOException {
        inFlight.incrementAndGet();
        try {
            answer(ex);
        } finally {
            lastAnswered = System.currentTimeMillis();
            inFlight.decrementAndGet();
        }
    }

    private void answer(HttpExchange ex) throws IOException {
        try {
            Req r = new Req(ex, store);
            Handler h = find(r.method, r.path);
            if (h == null) {
                send(ex, 404, "text/plain", ("no route " + r.method + " " + r.path).getBytes(StandardCharsets.UTF_8));
                return;
            }
            JsonObject reply = new JsonObject();
            reply.addProperty("time", store.now() / 1000);
            try {
                String csrf = r.headers.get("csrf-token");
                if (r.method.equals("POST") && (csrf == null || !store.csrfTokens.contains(csrf))) {
                    throw new ApiError(40009, "csrf token 已失效");
                }
                Object data = h.handle(r);
                if (data instanceof Raw) {
                    send(ex, 200, ((Raw) data).type, ((Raw) data).bytes);
                    return;
                }
                if (r.method.equals("POST")) reply.addProperty("csrf_token", store.useCsrf(csrf));
                reply.addProperty("code", 0);
                reply.addProperty("msg", "success");
                reply.add("data", Json.of(data));
            } catch (ApiError e) {
                reply.addProperty("code", e.code);
                reply.addProperty("msg", e.getMessage());
            }
            // seeded addresses "@/..." point at this server
            String json = reply.toString().replace("\"@/", "\"" + url());
            send(ex, 200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** files under stubs/data/static, else a placeholder picture for any *.png name */
    private Object staticFile(String name) throws IOException, ApiError {
        InputStream in = BackendServer.class.getResourceAsStream("/static/" + name);
        if (in != null) {
            try (InputStream i = in) {
                String type = name.endsWith(".html") ? "text/html; charset=utf-8" : "application/octet-stream";
                return new Raw(type, i.readAllBytes());
            }
        }
        if (name.endsWith(".png")) return new Raw("image/png", Png.solid(name, 64, 40));
        throw new ApiError(40400, "no such file");
    }

    /** runs the server alone: java backend.BackendServer [port] */
    public static void main(String[] args) throws Exception {
        new BackendServer().start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        Thread.currentThread().join();
    }
}
