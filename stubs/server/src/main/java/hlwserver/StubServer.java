/*
 * Stand-in for the app's backend (REST under app-api/, img-upload, the pay prepay strings and the IM
 * cloud), which cannot be had: a small HTTP server on the JDK's com.sun.net.httpserver with its state
 * in memory, seeded from the JSON files in stubs/server/data. Each area of endpoints registers its
 * routes from its own class.
 */
package hlwserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

public class StubServer {
    /** An answer sent as it is, not in the envelope. */
    public interface Route {
        Object handle(Request request) throws Exception;
    }

    /** A raw text body. */
    public static final class Raw {
        final String body;
        final String type;

        public Raw(String body, String type) {
            this.body = body;
            this.type = type;
        }
    }

    /** Raw bytes, such as a stored image. */
    public static final class Bytes {
        final byte[] body;
        final String type;

        public Bytes(byte[] body, String type) {
            this.body = body;
            this.type = type;
        }
    }

    public static final Gson GSON = new GsonBuilder().serializeNulls().create();
    private final Map<String, Route> routes = new HashMap<>();
    private final Map<String, Route> prefixRoutes = new HashMap<>();
    private HttpServer http;
    public final Db db;
    public final String baseUrl;

    public StubServer(int port) {
        this.baseUrl = "http://localhost:" + port + "/";
        this.db = new Db(this);
        AuthApi.register(this);
        ConfigApi.register(this);
        ProfileApi.register(this);
        MemberApi.register(this);
        HomeApi.register(this);
        CircleApi.register(this);
        FindApi.register(this);
        MsgApi.register(this);
        ImApi.register(this);
        PayApi.register(this);
        MatchmakerApi.register(this);
        SettingsApi.register(this);
    }

    /** Routes a path such as "app-api/login" (no leading slash). */
    public void route(String path, Route route) {
        routes.put(path, route);
    }

    /** Routes every path that starts with prefix, such as "img/". */
    public void routePrefix(String prefix, Route route) {
        prefixRoutes.put(prefix, route);
    }

    public static JsonObject ok(String msg, Object content) {
        JsonObject o = new JsonObject();
        o.addProperty("code", 1);
        o.addProperty("msg", msg);
        o.add("content", GSON.toJsonTree(content));
        return o;
    }

    public static JsonObject fail(String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("code", 0);
        o.addProperty("msg", msg);
        o.add("content", null);
        return o;
    }

    /** A plain HTML page of this server, headed by its title. */
    public static Raw page(String title, String body) {
        return new Raw("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title
                + "</title></head><body style=\"font-family:sans-serif;padding:16px\"><h3>" + title + "</h3>" + body
                + "</body></html>", "text/html; charset=utf-8");
    }

    public StubServer start() throws IOException {
        int port = URI.create(baseUrl).getPort();
        http = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        http.createContext("/", this::serve);
        http.setExecutor(Executors.newCachedThreadPool());
        http.start();
        return this;
    }

    public void stop() {
        if (http != null) {
            http.stop(0);
            http = null;
        }
    }

    private void serve(HttpExchange exchange) throws IOException {
        try {
            Request request = Request.parse(exchange);
            Route route = routes.get(request.path);
            if (route == null) {
                for (Map.Entry<String, Route> e : prefixRoutes.entrySet()) {
                    if (request.path.startsWith(e.getKey())) {
                        route = e.getValue();
                    }
                }
            }
            if (route == null) {
                send(exchange, 404, "text/plain", ("no route " + request.path).getBytes(StandardCharsets.UTF_8));
                return;
            }
            Object answer;
            synchronized (db) {
                answer = route.handle(request);
            }
            if (answer instanceof Raw) {
                send(exchange, 200, ((Raw) answer).type, ((Raw) answer).body.getBytes(StandardCharsets.UTF_8));
            } else if (answer instanceof Bytes) {
                send(exchange, 200, ((Bytes) answer).type, ((Bytes) answer).body);
            } else if (answer == null) {
                send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            } else {
                send(exchange, 200, "application/json; charset=utf-8", GSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** The port of the app's base-URL setting, else the first argument. */
    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : defaultPort();
        new StubServer(port).start();
        System.out.println("stand-in server on http://localhost:" + port + "/");
    }

    public static int defaultPort() {
        return URI.create(com.syvania.hlw2019.BuildConfig.API_BASE_URL).getPort();
    }
}
