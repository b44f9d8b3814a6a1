package localserver;

/**
 * An article (seed.json "articles"): {@code type} "2" is a community announcement of community {@code s_id}
 * (status 1 = pinned / shown on the home page), "4" the business school, other types the home page's columns
 * (ListType ids). Field names follow the app's ArticleListBean / Article.
 */
public class Article {
    public int id;
    public String type = "";
    public int s_id;
    public String title = "";
    public String content = "";
    public String image = "";
    public int status;
    public int sort;
    public int is_pop;
    public String created_time = "";
}
