package localserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Endpoints several areas share: article lists by type (2 a community's announcements, by s_id; 4 the business
 * school; home tabs) and image upload. State: articles, files.
 */
final class ContentApi {
    private ContentApi() {
    }

    static void register(Router r, State s) {
        r.on("ArticleList", req -> {
            int type = req.intParam("type", 0);
            String sid = req.param("s_id");
            return req.pageOf(s.articles.stream()
                    .filter(a -> a.type == type && (sid.isEmpty() || sid.equals(String.valueOf(a.s_id))))
                    .sorted(Comparator.comparingInt((Article a) -> a.id).reversed()).toList());
        });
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
