// Local backend stand-in: a user's feedback record and its reply.
package localserver;

/**
 * A user's feedback (seed.json "suggestions"), named as the app's SuggesListBean reads it. {@code r_status} 1
 * once answered ({@code r_content}); {@code r_read} turns 1 once the user's reply list has shown the answer.
 */
public class Suggestion {
    public int id;
    public int uid;
    public int type;
    public String content = "";
    public String c_details = "";
    public String eamil = "";
    public String image = "";
    public int status;
    public int r_status;
    public String r_content = "";
    public int r_read;
    public String created_time = "";
    public String updated_time = "";
}
