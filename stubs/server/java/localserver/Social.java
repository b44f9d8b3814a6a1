// Local backend stand-in: a community record, its members and its levels.
package localserver;

import java.math.BigDecimal;

/**
 * A community as the server keeps it (seed.json "socials"); its id is also the s_id the app sends. The creator is
 * {@code uid}; members are {@link Member} records in State.members. Field names follow the app's beans.
 */
public class Social {
    public int id;
    public String name = "";
    public String avatar = "";
    public String intro = "";
    public int type_id;
    public int term_id;
    public int uid;
    public BigDecimal join_cose = BigDecimal.ZERO;
    public int estimated_income;
    public int valid_period;
    public String active = "0";
    public int status;
    public String created_time = "";
    public int social_dividends;
    public int all_social_dividends;
    public BigDecimal fund_dividends = BigDecimal.ZERO;

    /** A user's membership of a community (seed.json "members"): the fund received so far and the claims made. */
    public static class Member {
        public int s_id;
        public int uid;
        public BigDecimal fund = BigDecimal.ZERO;
        public int cycle;
        /** The day (yyyy-MM-dd) of the last claim; a claim a day. */
        public String receive_day = "";
        public String created_time = "";
    }

    /** A community level (seed.json "socialTerms"): what creating and joining one costs and yields. */
    public static class Term {
        public int id;
        public String name = "";
        public BigDecimal create_cost = BigDecimal.ZERO;
        public BigDecimal join_cose = BigDecimal.ZERO;
        public int estimated_income;
        public int valid_period;
    }
}
