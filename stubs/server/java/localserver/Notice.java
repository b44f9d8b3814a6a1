// Local backend stand-in: a system message record of one user.
package localserver;

/**
 * A system message to one user (seed.json "notices"), named as the app's SystemMsgBean reads it. {@code type}
 * 1 information, 2 about the user's own community, 3 about a community the user joined ({@code relevance_id});
 * {@code is_read} turns 1 once the user's message list has shown it.
 */
public class Notice {
    public int id;
    public int uid;
    public int cls;
    public int type = 1;
    public String relevance_id = "";
    public String title = "";
    public String content = "";
    public String created_time = "";
    public int is_read;
}
