// Local backend stand-in: an article record (home tabs, community announcements, business school).
package localserver;

/**
 * An article (seed.json "articles"), named as the app's ArticleListBean reads it. {@code type} is the list it
 * belongs to: a home tab (a "listTypes" id), 2 community announcements (of community {@code s_id}), 4 business school.
 */
public class Article {
    public int id;
    public int type;
    public int s_id;
    public String title = "";
    public String content = "";
    public String image = "";
    public int sort;
    public int status;
    public int is_pop;
    public String created_time = "";
}
