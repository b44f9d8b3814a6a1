// Local backend stand-in: maps each endpoint path to its handler.
package localserver;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Path (without the leading '/', any HTTP method) → handler. A handler returns the reply's data (a String is sent
 * as both msg and data), a {@link Page} for a non-JSON reply, or throws an {@link ApiError}.
 */
public final class Router {
    public interface Handler {
        Object handle(Request req) throws Exception;
    }

    /** A reply sent as is, e.g. an HTML page or a stored file. */
    public record Page(String contentType, byte[] body) {
    }

    private final Map<String, Handler> routes = new HashMap<>();

    public void on(String path, Handler handler) {
        routes.put(path, handler);
    }

    Handler find(String path) {
        return routes.get(path);
    }

    public static Page html(String title, String text) {
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>"
                + title + "</h1><p>" + text + "</p></body></html>";
        return new Page("text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }
}
