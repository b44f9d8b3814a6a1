// Local backend stand-in: everything the server holds in memory, seeded from stubs/server/seed.json.
package localserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URLConnection;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Everything the server holds, in memory. The seed file stubs/server/seed.json is read straight into this class:
 * each top-level key of the file fills the field of the same name, so an area adds a section to the file and a
 * public field here. Tests read it through LocalServer.get().state().
 */
public class State {
    static final Gson GSON = new Gson();
    private static final SecureRandom RANDOM = new SecureRandom();

    public List<User> users = new ArrayList<>();
    /** App-wide settings: "app" (versions by type), "pages" (web pages by path: title, text). */
    public JsonObject settings = new JsonObject();
    /** The area tree (areaList): provinces have pid 0, cities a province's id, districts a city's id. */
    public List<Area> areas = new ArrayList<>();

    public static class Area {
        public int id;
        public int pid;
        public String name = "";
        public String pinyin = "";
        public String first = "";
    }
    /** Home announcement tabs: id, name. */
    public JsonArray listTypes = new JsonArray();
    /** Adverts (AdvertisingBean fields) by place: type 1 banner, 2 single image, 3 announcements top. */
    public List<JsonObject> advertising = new ArrayList<>();
    public List<Article> articles = new ArrayList<>();
    public List<Notice> notices = new ArrayList<>();
    public List<Suggestion> suggestions = new ArrayList<>();
    /** Shop (ShopApi): goods categories {id, name}, goods with specs, hot search words {id, title}. */
    public JsonArray goodsCategory = new JsonArray();
    public List<ShopApi.Goods> goods = new ArrayList<>();
    public JsonArray goodsHotKeywords = new JsonArray();
    /** Every user's cart rows and delivery addresses (by uid). */
    public List<ShopApi.CartItem> cart = new ArrayList<>();
    public List<ShopApi.Address> addresses = new ArrayList<>();
    /** Orders (by uid), in the shape orderList and orderDetails answer; createOrder adds them with status 0. */
    public List<ShopApi.Order> orders = new ArrayList<>();
    /** Communities (CommunityApi): levels, types, the communities and their members. */
    public List<Social.Term> socialTerms = new ArrayList<>();
    public JsonArray socialTypes = new JsonArray();
    public List<Social> socials = new ArrayList<>();
    public List<Social.Member> members = new ArrayList<>();
    /** The rebate pool: its rate and every user's order rebates (RebateApi). */
    public RebateApi.Pool rebatePool = new RebateApi.Pool();
    /** Every user's money and coin flow, aggregated by the financial reports (RebateApi). */
    public List<RebateApi.Finance> financeRecords = new ArrayList<>();
    /** Payment channels (PayApi paySetting): offline_pay accounts (QR codes: names of files under files/, which the app asks of its image host) and the pay_way flags ("1" on). */
    public JsonObject paySetting = new JsonObject();
    /** Every payment made (PayApi), by uid. */
    public List<PayApi.Payment> payments = new ArrayList<>();

    /** SMS codes sent, by "mobile/type", the latest last. */
    public final transient Map<String, String> smsCodes = new LinkedHashMap<>();
    /** Uploaded files by stored name, served under files/NAME. */
    public final transient Map<String, Request.Upload> files = new HashMap<>();
    /** Community tasks done, by "userId/yyyy-MM-dd". */
    public final transient Map<String, Integer> tasks = new HashMap<>();
    /** The server's base address, e.g. http://127.0.0.1:PORT/ */
    public transient String url;
    /** The folder of seed.json; its files/ folder holds seeded files, served under files/NAME as uploads are. */
    transient Path dir;
    /** The wallet's rules and every user's money, score, coin, active-point, withdrawal and transfer records (WalletApi). */
    public WalletApi.Wallet wallet = new WalletApi.Wallet();
    /** Invite posters and rewards, VIP cards and their open records, star levels and privileges, activities (InviteApi). */
    public InviteApi.Invite invite = new InviteApi.Invite();

    static State load(String url) {
        Path seed = Path.of("stubs/server/seed.json");
        if (!Files.exists(seed)) seed = Path.of(System.getProperty("basedir", "."), "stubs/server/seed.json");
        try (Reader reader = Files.newBufferedReader(seed)) {
            State state = GSON.fromJson(reader, State.class);
            state.url = url;
            state.dir = seed.getParent();
            return state;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public synchronized User user(String mobile) {
        return users.stream().filter(u -> u.mobile.equals(mobile)).findFirst().orElse(null);
    }

    synchronized Area area(int id) {
        return areas.stream().filter(a -> a.id == id).findFirst().orElse(null);
    }

    public synchronized User userById(int id) {
        return users.stream().filter(u -> u.id == id).findFirst().orElse(null);
    }

    synchronized User userByToken(String token) {
        return token.isEmpty() ? null : users.stream().filter(u -> u.token.equals(token)).findFirst().orElse(null);
    }

    /** The user's invitees, direct and indirect. */
    public synchronized List<User> team(User user) {
        List<User> team = new ArrayList<>();
        for (User u : users) {
            if (u.pid == user.id) {
                team.add(u);
                team.addAll(team(u));
            }
        }
        return team;
    }

    /** The latest SMS code sent to the phone, of any type; null if none is pending. */
    public synchronized String smsCode(String mobile) {
        String code = null;
        for (Map.Entry<String, String> e : smsCodes.entrySet()) {
            if (e.getKey().startsWith(mobile + "/")) code = e.getValue();
        }
        return code;
    }

    public synchronized String smsCode(String mobile, String type) {
        return smsCodes.get(mobile + "/" + type);
    }

    /** Generates and keeps a new 6-digit code for the phone and purpose. */
    synchronized String sendSms(String mobile, String type) {
        String code = String.format("%06d", RANDOM.nextInt(1_000_000));
        smsCodes.remove(mobile + "/" + type);
        smsCodes.put(mobile + "/" + type, code);
        return code;
    }

    /** Checks a code sent for the phone and purpose and uses it up; 400 if it doesn't match. */
    synchronized void useSms(String mobile, String type, String code) {
        if (code.isEmpty() || !code.equals(smsCodes.get(mobile + "/" + type))) throw new ApiError(400, "验证码错误");
        smsCodes.remove(mobile + "/" + type);
    }

    /** Creates a user for the phone, invited by {@code inviter}. */
    synchronized User addUser(String mobile, User inviter) {
        User user = new User();
        user.id = users.stream().mapToInt(u -> u.id).max().orElse(0) + 1;
        user.pid = inviter.id;
        user.mobile = mobile;
        user.nickname = "用户" + mobile.substring(mobile.length() - 4);
        user.code = String.valueOf(100000 + user.id);
        user.px_code = "PX" + user.code;
        user.reg_time = now();
        users.add(user);
        return user;
    }

    /** Logs the user in: a new token, and the record the app reads as UserInfo. */
    synchronized JsonObject login(User user) {
        user.token = UUID.randomUUID().toString().replace("-", "");
        user.login_count++;
        user.login_time = now();
        user.login_ip = "127.0.0.1";
        return user.info(this);
    }

    /** Keeps an uploaded file and returns the URL it is served under. */
    public synchronized String storeFile(Request.Upload upload) {
        String name = UUID.randomUUID().toString().replace("-", "") + upload.filename().replaceFirst("^[^.]*", "");
        files.put(name, upload);
        return url + "files/" + name;
    }

    synchronized Router.Page file(String name) throws IOException {
        Request.Upload upload = files.get(name);
        if (upload != null) return new Router.Page(upload.contentType(), upload.bytes());
        Path seeded = dir.resolve("files").resolve(name);
        if (!Files.isRegularFile(seeded)) throw new ApiError(404, "文件不存在");
        return new Router.Page(URLConnection.guessContentTypeFromName(name), Files.readAllBytes(seeded));
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
