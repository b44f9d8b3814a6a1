// Local backend stand-in: one request's fields (query, form, multipart, decrypted sign_str/data) and its logged-in user.
package localserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * One request: the fields of its query string and its form body (urlencoded or multipart; files kept in memory).
 * The encrypted JSON objects the app sends as {@code sign_str} or {@code data} are decrypted and their entries
 * added to the fields, so a handler reads every field with {@link #param}.
 */
public final class Request {
    /** A file of a multipart body. */
    public record Upload(String filename, String contentType, byte[] bytes) {
    }

    public final String path;
    public final Map<String, String> params = new HashMap<>();
    public final Map<String, List<Upload>> files = new HashMap<>();
    private final State state;

    Request(HttpExchange exchange, State state) throws IOException {
        this.state = state;
        path = exchange.getRequestURI().getPath().replaceFirst("^/+", "");
        addEncoded(exchange.getRequestURI().getRawQuery());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        byte[] body = exchange.getRequestBody().readAllBytes();
        if (type != null && type.startsWith("multipart/form-data")) {
            addMultipart(body, type.replaceFirst(".*boundary=\"?([^\";]+)\"?.*", "$1"));
        } else {
            addEncoded(new String(body, StandardCharsets.UTF_8));
        }
        for (String field : new String[]{"sign_str", "data"}) {
            // A plain JSON list (buyDetails' and createOrder's data) is not encrypted.
            if (param(field).isEmpty() || param(field).startsWith("[")) continue;
            JsonElement json = JsonParser.parseString(Crypto.decrypt(Crypto.KEY, param(field)));
            if (!json.isJsonObject()) throw new ApiError(400, "参数错误");
            json.getAsJsonObject().entrySet().forEach(e ->
                    params.put(e.getKey(), e.getValue().isJsonNull() ? "" : e.getValue().getAsString()));
        }
    }

    /** The field's value, "" when absent. */
    public String param(String name) {
        return params.getOrDefault(name, "");
    }

    public int intParam(String name, int absent) {
        String value = param(name);
        try {
            return value.isEmpty() ? absent : Integer.parseInt(value);
        } catch (NumberFormatException e) {
            throw new ApiError(400, "参数错误：" + name);
        }
    }

    /** The user whose login token the request carries; 401 without a valid one, 402 for a frozen account. */
    public User user() {
        User user = state.userByToken(param("token"));
        if (user == null) throw new ApiError(401, "请先登录");
        if (user.status != 1) throw new ApiError(402, "账号已被冻结");
        return user;
    }

    /** The page of {@code items} that the request's {@code page} (from 1) and {@code limit} ask for. */
    public JsonObject pageOf(List<?> items) {
        int page = Math.max(1, intParam("page", 1));
        int limit = Math.max(1, intParam("limit", 20));
        int from = Math.min(items.size(), (page - 1) * limit);
        JsonObject reply = new JsonObject();
        reply.addProperty("total", items.size());
        reply.addProperty("per_page", limit);
        reply.addProperty("current_page", page);
        reply.addProperty("last_page", Math.max(1, (items.size() + limit - 1) / limit));
        reply.add("data", State.GSON.toJsonTree(items.subList(from, Math.min(items.size(), from + limit))));
        return reply;
    }

    private void addEncoded(String text) {
        if (text == null || text.isEmpty()) return;
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            params.put(URLDecoder.decode(name, StandardCharsets.UTF_8),
                    eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }

    private void addMultipart(byte[] body, String boundary) {
        // ISO-8859-1 maps each byte to one char, so indexes in the text are indexes in the body.
        String text = new String(body, StandardCharsets.ISO_8859_1);
        String delimiter = "--" + boundary;
        int at = text.indexOf(delimiter);
        while (at >= 0 && !text.startsWith("--", at + delimiter.length())) {
            int headStart = at + delimiter.length() + 2;
            int headEnd = text.indexOf("\r\n\r\n", headStart);
            int next = text.indexOf("\r\n" + delimiter, headStart);
            if (headEnd < 0 || next < 0) break;
            String head = new String(text.substring(headStart, headEnd).getBytes(StandardCharsets.ISO_8859_1),
                    StandardCharsets.UTF_8);
            String name = find(head, "[; ]name=\"([^\"]*)\"");
            String filename = find(head, "[; ]filename=\"([^\"]*)\"");
            if (filename == null) {
                params.put(name, new String(body, headEnd + 4, next - headEnd - 4, StandardCharsets.UTF_8));
            } else {
                String type = find(head, "(?i)content-type:\\s*(\\S+)");
                files.computeIfAbsent(name, k -> new ArrayList<>()).add(new Upload(filename,
                        type == null ? "application/octet-stream" : type, Arrays.copyOfRange(body, headEnd + 4, next)));
            }
            at = next + 2;
        }
    }

    private static String find(String text, String regex) {
        Matcher m = Pattern.compile(regex).matcher(text);
        return m.find() ? m.group(1) : null;
    }
}
