package localserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Content endpoints several areas share: article lists (community announcements by s_id, business school, home
 * columns), home columns (ListType), adverts by place (1 banner, 2 single image, 3 announcement header) and image
 * upload. State: articles, listTypes, adverts, files.
 */
final class ContentApi {
    private ContentApi() {
    }

    static void register(Router r, State s) {
        r.on("ArticleList", req -> {
            String type = req.param("type");
            return req.pageOf(s.articles.stream()
                    .filter(a -> a.type.equals(type) && (!type.equals("2") || req.param("s_id").equals(String.valueOf(a.s_id))))
                    .sorted(Comparator.comparingInt((Article a) -> -a.sort).thenComparingInt(a -> -a.id)).toList());
        });
        r.on("ListType", req -> s.listTypes);
        r.on("advertising", req -> req.pageOf(s.adverts.asList().stream()
                .filter(a -> a.getAsJsonObject().get("type").getAsString().equals(req.param("type"))).toList()));
        r.on("uploadImage", req -> {
            req.user();
            // several files under "file[]" answer their paths; one under "file" answers {url}
            if (req.files.containsKey("file")) {
                JsonObject one = new JsonObject();
                one.addProperty("url", path(s, req.files.get("file").get(0)));
                return one;
            }
            List<String> paths = new ArrayList<>();
            for (Request.Upload upload : req.files.getOrDefault("file[]", List.of())) paths.add(path(s, upload));
            if (paths.isEmpty()) throw new ApiError(400, "请选择图片");
            return paths;
        });
    }

    /** Keeps the file; its path relative to the server (files/NAME), as the app prefixes an image host. */
    private static String path(State s, Request.Upload upload) {
        return s.storeFile(upload).substring(s.url.length());
    }
}
