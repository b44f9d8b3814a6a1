// Local backend stand-in: announcement and message endpoints (home tabs, adverts, articles, system messages, feedback replies).
package localserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * Announcements and messages: home tabs (ListType), adverts by place (advertising), article lists (ArticleList,
 * shared: home tabs, community announcements, business school, and type 5 the about-us record), a user's system
 * messages (notice), feedback replies (SuggestList) and unread counts (MsgList).
 */
final class AnnounceApi {
    private AnnounceApi() {
    }

    static void register(Router r, State s) {
        r.on("ListType", req -> s.listTypes);
        r.on("advertising", req -> req.pageOf(s.advertising.stream()
                .filter(a -> a.get("type").getAsInt() == req.intParam("type", 0) && a.get("status").getAsInt() == 1)
                .toList()));
        r.on("ArticleList", req -> {
            int type = req.intParam("type", 0);
            if (type == 5) return s.settings.getAsJsonObject("about");
            String sid = req.param("s_id");
            return req.pageOf(s.articles.stream()
                    .filter(a -> a.type == type && (sid.isEmpty() || sid.equals(String.valueOf(a.s_id))))
                    .sorted(Comparator.comparingInt((Article a) -> a.id).reversed()).toList());
        });
        r.on("notice", req -> {
            User user = req.user();
            JsonObject page = req.pageOf(s.notices.stream().filter(n -> n.uid == user.id)
                    .sorted(Comparator.comparingInt((Notice n) -> n.id).reversed()).toList());
            List<Integer> shown = ids(page);
            s.notices.stream().filter(n -> shown.contains(n.id)).forEach(n -> n.is_read = 1);
            return page;
        });
        r.on("SuggestList", req -> {
            User user = req.user();
            boolean replied = req.intParam("type", 0) == 1;
            JsonObject page = req.pageOf(s.suggestions.stream()
                    .filter(g -> g.uid == user.id && (!replied || g.r_status == 1))
                    .sorted(Comparator.comparingInt((Suggestion g) -> g.id).reversed()).toList());
            List<Integer> shown = ids(page);
            s.suggestions.stream().filter(g -> g.r_status == 1 && shown.contains(g.id)).forEach(g -> g.r_read = 1);
            return page;
        });
        r.on("MsgList", req -> {
            User user = req.user();
            return Map.of(
                    "notice", s.notices.stream().filter(n -> n.uid == user.id && n.is_read == 0).count(),
                    "suggest", s.suggestions.stream().filter(g -> g.uid == user.id && g.r_status == 1 && g.r_read == 0).count());
        });
    }

    /** The ids of the records on a page built by {@link Request#pageOf}. */
    private static List<Integer> ids(JsonObject page) {
        return page.getAsJsonArray("data").asList().stream()
                .map(JsonElement::getAsJsonObject).map(o -> o.get("id").getAsInt()).toList();
    }
}
