// Local backend stand-in: the HTTP server on 127.0.0.1 that each area's class registers its endpoints with.
package localserver;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/**
 * Local stand-in for the app's backend, which can't be had: a small HTTP server on 127.0.0.1 (a free port) in the
 * same JVM as the tests. It keeps real state in memory ({@link State}, seeded from stubs/server/seed.json) and
 * answers the endpoints the app calls with the envelope {"code":200,"msg":"...","data":...}. Each area's endpoints
 * are registered by its own class, one line each below. {@link #get()} starts it once and points the app at it
 * through the system property {@code altai.host}. It also stands in for the image hosts the app names (such as
 * http://images.example/): the JVM's http proxy setting points their requests here, and a file name is answered
 * with the file (seeded or uploaded) of that name, or with HTTP 404 when there is none.
 */
public final class LocalServer {
    private static final Gson GSON = new Gson();
    private static LocalServer instance;

    private final HttpServer http;
    private final String url;
    private final State state;
    private final Router router = new Router();

    /**
     * Starts the server on first use and returns it; (re)points the app at it through {@code altai.host}, and the
     * app's image hosts through the http proxy (127.0.0.1 itself is reached directly).
     */
    public static synchronized LocalServer get() {
        if (instance == null) instance = new LocalServer();
        System.setProperty("altai.host", instance.url);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(instance.http.getAddress().getPort()));
        return instance;
    }

    private LocalServer() {
        try {
            http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        url = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        state = State.load(url);
        AccountApi.register(router, state);
        UserApi.register(router, state);
        AnnounceApi.register(router, state);
        ShopApi.register(router, state);
        CommunityApi.register(router, state);
        RebateApi.register(router, state);
        WalletApi.register(router, state);
        InviteApi.register(router, state);
        PayApi.register(router, state);
        OrderApi.register(router, state);
        http.createContext("/", this::handle);
        http.start();
    }

    /** The base address, e.g. http://127.0.0.1:PORT/ */
    public String url() {
        return url;
    }

    /** What the server holds now: users, SMS codes, uploaded files, each area's data. */
    public State state() {
        return state;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceFirst("^/+", "");
        // A file under files/, or asked through the proxy for an image host's address, whose path is the file name.
        String file = path.startsWith("files/") ? path.substring("files/".length())
            : exchange.getRequestURI().getHost() != null ? path : null;
        JsonObject reply = new JsonObject();
        try {
            Object result;
            synchronized (state) {
                if (file != null) {
                    result = state.file(file);
                } else {
                    Router.Handler handler = router.find(path);
                    if (handler == null) throw new ApiError(404, "接口不存在：" + path);
                    result = handler.handle(new Request(exchange, state));
                }
            }
            if (result instanceof Router.Page page) {
                send(exchange, 200, page.contentType(), page.body());
                return;
            }
            reply.addProperty("code", 200);
            reply.addProperty("msg", result instanceof String text ? text : "success");
            reply.add("data", GSON.toJsonTree(result));
        } catch (ApiError e) {
            if (file != null) {
                // A missing file is answered as a file host answers it: HTTP 404, no image body.
                send(exchange, e.code, "text/plain; charset=utf-8", e.getMessage().getBytes(StandardCharsets.UTF_8));
                return;
            }
            reply.addProperty("code", e.code);
            reply.addProperty("msg", e.getMessage());
            reply.add("data", null);
        } catch (Exception e) {
            e.printStackTrace();
            reply.addProperty("code", 500);
            reply.addProperty("msg", "服务器错误：" + e);
            reply.add("data", null);
        }
        send(exchange, 200, "application/json; charset=utf-8", GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String contentType, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
