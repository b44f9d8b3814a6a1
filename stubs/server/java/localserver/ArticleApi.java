package localserver;

/**
 * ArticleList, served by type: 5 is the about-us page (settings.about: contact_us, official_website,
 * product_description, HTML). The other types (community and announcement lists) are added here as their areas land.
 */
final class ArticleApi {
    private ArticleApi() {
    }

    static void register(Router r, State s) {
        r.on("ArticleList", req -> {
            int type = req.intParam("type", 0);
            if (type == 5) return s.settings.getAsJsonObject("about");
            throw new ApiError(400, "文章类型错误");
        });
    }
}
