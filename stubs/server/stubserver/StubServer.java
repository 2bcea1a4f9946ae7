/*
 * Answers the app's API through the JDK's HttpServer: the constructor seeds people, gifts and SKUs
 * and fills an ordered route table, and handle serves each request from it. The query and the form
 * body go into one map, and a body value overwrites a query value of the same name. Pay pages and
 * /media/ files are served before the table is searched. The first route with a whole-path match
 * wins, so /users/multiple must stay above /users/([^/]+). A returned or thrown Failure sets the
 * body's code, and any other RuntimeException gives 400. The HTTP status is 404 only for an
 * unknown endpoint. With no executor set, requests run one at a time.
 */
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stands in for the app's own backend (the API behind com.poly.live.util.network.ApiClient): every
 * endpoint the app's Retrofit interfaces call, answered as {code, msg, data} from in-memory state
 * seeded with two users and 24 hosts. Login and authenticate issue a token, which the app sends in
 * the "token" header; a missing or unknown token gets code 101. Coins move for real: gifts, calls,
 * messages and videos cost coins, verified purchases and paid web orders add them. Nothing is paid
 * unless a test calls addPlayPurchase or payWebOrder.
 *
 * Start it alone: java -cp target/test-classes:fastjson-1.2.73.jar stubserver.StubServer 8080
 */
public class StubServer {
    private static final int OK = 200, INVALID_TOKEN = 101, BAD_REQUEST = 400, NO_COINS = 402, NOT_FOUND = 404;
    private static final String[] NAMES = {"Mia", "Luna", "Aria", "Zoe", "Nina", "Ivy", "Leo", "Sofia", "Ella", "Maya",
            "Rosa", "Kai", "Lily", "Nora", "Jade", "Omar", "Ruby", "Sara", "Tara", "Vera", "Yara", "Amir", "Dana", "Eva"};
    private static final String[][] COUNTRIES = {{"United States", "US", "en"}, {"Philippines", "PH", "en,tl"},
            {"India", "IN", "hi,en"}, {"Brazil", "BR", "pt"}, {"Egypt", "EG", "ar,en"}, {"Indonesia", "ID", "id"}};

    /** A signed-up user or a host; hosts have a price and an album. */
    static class Person {
        String userId, userName, avatar, cover, birthday, country, countryCode, about, languages, account, password;
        int gender, state, videoChatPrice, freeMsgsCount = 3, freeOncamBalance = 3;
        long gemsBalance, vipExpired;
        boolean host, vip, paid, disturbed;
        final List<String> photos = new ArrayList<>(), sounds = new ArrayList<>();
        final List<JSONObject> videos = new ArrayList<>();
        final Set<String> follows = new LinkedHashSet<>(), likes = new LinkedHashSet<>(), blocks = new LinkedHashSet<>();
        final Set<String> boughtVideos = new LinkedHashSet<>();
        final List<JSONObject> calls = new ArrayList<>(), spending = new ArrayList<>(), purchases = new ArrayList<>();
    }

    final Map<String, Person> people = new LinkedHashMap<>();
    final Map<String, String> tokens = new HashMap<>();
    final Map<String, JSONObject> props = new LinkedHashMap<>();
    final Map<String, JSONObject> skus = new LinkedHashMap<>();
    final Map<String, JSONObject> webOrders = new LinkedHashMap<>();
    final Map<String, JSONObject> playPurchases = new LinkedHashMap<>();
    public final List<JSONObject> reports = new ArrayList<>(), events = new ArrayList<>();
    final Map<String, String> pushTokens = new HashMap<>();
    /** What /latest answers: the newest version (by default the app's own, 34) and its prompt. */
    public final JSONObject latest = obj("versionCode", 34, "isForceUpgrade", false,
            "description", "Bug fixes and a faster chat.", "downUrl", "market://details?id=com.poly.live");
    private final List<Object[]> routes = new ArrayList<>();
    /** Whether maininfo turns the web payment channels on (isThirdPartyPayment); off unless a test sets it. */
    public boolean thirdPartyPayment;
    /** The announcement maininfo carries as promptConfig (PromptConfig's fields); none unless a test sets it. */
    public JSONObject promptConfig;
    private HttpServer server;
    private String base;
    private int nextId = 10003, autoCallIndex;

    public StubServer() {
        person("10001", "Alex", "alex@poly.test", 500);
        person("10002", "Sam", "sam@poly.test", 0);
        for (int i = 0; i < NAMES.length; i++) {
            String[] c = COUNTRIES[i % COUNTRIES.length];
            Person p = person(String.valueOf(20001 + i), NAMES[i], null, 0);
            p.host = true;
            p.gender = i % 6 == 5 ? 1 : 2;
            p.birthday = (1990 + i % 10) + "-0" + (1 + i % 9) + "-1" + i % 10;
            p.country = c[0];
            p.countryCode = c[1];
            p.languages = c[2];
            p.about = "Hi, I am " + NAMES[i];
            p.state = i % 3;
            p.videoChatPrice = 60 + i % 4 * 20;
            if (i % 2 == 1) p.likes.addAll(List.of("10001", "10002")); // every other host likes the two users
            for (int k = 1; k <= 3; k++) p.photos.add("media/" + p.userId + "_photo" + k + ".png");
            p.sounds.add("media/" + p.userId + "_voice.mp3");
            for (int k = 1; k <= 2; k++) {
                JSONObject v = new JSONObject(true);
                v.put("ID", p.userId + "_v" + k);
                v.put("uid", p.userId);
                v.put("coins", k == 2 ? 30 : 0);
                p.videos.add(v);
            }
        }
        String[] propNames = {"Rose", "Heart", "Kiss", "Cake", "Ring", "Car", "Castle", "Crown"};
        for (int i = 0; i < propNames.length; i++) {
            JSONObject p = new JSONObject(true);
            p.put("id", "p" + (i + 1));
            p.put("title", propNames[i]);
            p.put("gemsPrice", i < 4 ? 10 * (i + 1) : 100 * (i - 3));
            p.put("obtainMethod", i == 7 ? 1 : 0);
            p.put("priority", i);
            p.put("isActive", true);
            props.put(p.getString("id"), p);
        }
        sku("coins_100", "inapp", 1, 100, 0, 990000);
        sku("coins_550", "inapp", 1, 550, 0, 4990000);
        sku("coins_1200", "inapp", 1, 1200, 0, 9990000);
        sku("vip_month", "subs", 2, 0, 1, 7990000);
        sku("coins_first", "inapp", 3, 600, 0, 990000);
        route("POST", "/account/authenticate", false, this::authenticate);
        route("POST", "/account/login", false, this::login);
        route("POST", "/account/heartbeat", true, r -> "ok");
        route("POST", "/account/delete", true, this::deleteAccount);
        route("POST", "/device/token", true, r -> pushTokens.put(r.me.userId, r.param("token")) == null ? "saved" : "updated");
        route("GET", "/my/profile", true, r -> {
            JSONObject profile = loginUser(r.param("uid") == null ? r.me : find(r.param("uid")), null);
            if (r.me.userId.equals(profile.getString("userId"))) profile.put("password", r.me.password);
            return profile;
        });
        route("POST", "/my/profile", true, this::editProfile);
        route("GET", "/my/maininfo", true, this::mainInfo);
        route("GET", "/my/balance", true, r -> account(r.me));
        route("POST", "/my/oncams", true, this::useOncam);
        route("GET", "/my/calls", true, r -> page(r, r.me.calls));
        route("GET", "/agora/rtm/token", true, r -> obj("token", "rtm-" + r.me.userId + "-" + UUID.randomUUID()));
        route("GET", "/robot/medias", true, this::robotMedias);
        route("POST", "/robot/accept", true, r -> robotCall(r, "accepted"));
        route("POST", "/robot/hangup", true, r -> robotCall(r, "hung up"));
        // The sig is a made-up string, not a UserSig signed with the IM app's key, so Tencent's IM
        // service would refuse a login with it, while a real backend has to hand out a signature
        // that service accepts.
        route("GET", "/tencent/tlssig", true, r -> obj("timSig", "sig-" + r.me.userId + "-" + r.token.hashCode()));
        // The key, secret and token are random strings, not credentials issued by Alibaba Cloud's
        // STS, so OSS would reject any upload signed with them.
        route("GET", "/aliyun/sts", true, r -> obj("accessKeyId", "key-" + r.me.userId, "accessKeySecret",
                UUID.randomUUID().toString(), "securityToken", UUID.randomUUID().toString()));
        route("GET", "/chat/config", true, this::chatConfig);
        route("GET", "/advertising", true, this::banners);
        route("GET", "/reward", true, r -> obj("rewardType", r.intParam("rewardType", 0), "gemsBalance", r.me.gemsBalance));
        route("POST", "/firebase/rewarded-referral", true, r -> record(r, "referral", r.param("params")));
        route("POST", "/adjust", true, r -> record(r, "adjust", r.param("data")));
        route("POST", "/donotdisturb", true, r -> {
            r.me.disturbed = "1".equals(r.param("switch")) || "true".equals(r.param("switch"));
            return r.me.disturbed ? "on" : "off";
        });
        route("GET", "/user/([^/]+)/albums", true, this::albums);
        route("POST", "/user/([^/]+)/follow", true, r -> r.me.follows.add(host(r).userId) ? "followed" : "already followed");
        route("GET", "/users/multiple", true, this::usersMultiple);
        route("GET", "/users/([^/]+)", true, r -> detail(host(r)));
        route("GET", "/anchors", true, this::anchors);
        route("GET", "/search", true, this::search);
        route("POST", "/user/([^/]+)/blacklist", true, r -> r.me.blocks.add(host(r).userId) ? "blocked" : "already blocked");
        route("POST", "/user/([^/]+)/unblacklist", true, r -> r.me.blocks.remove(host(r).userId) ? "unblocked" : "not blocked");
        route("POST", "/user/([^/]+)/report", true, this::report);
        route("GET", "/my/blacklists", true, r -> items(map(r.me.blocks, id -> user(people.get(id)))));
        route("GET", "/anchors/price", true, r -> items(map(hosts(), p -> obj("uid", p.userId, "videoChatPrice", p.videoChatPrice))));
        route("POST", "/user/([^/]+)/like", true, this::like);
        route("GET", "/anchors/oncam", true, this::oncam);
        route("GET", "/chat/video/autocall", true, this::autoCall);
        route("POST", "/anchor/purchase", true, this::buyVideo);
        route("GET", "/latest", false, r -> {
            record(r, "latest", r.param("package"));
            return latest;
        });
        route("GET", "/my/follows", true, this::follows);
        route("POST", "/my/gift/consume", true, this::gift);
        route("POST", "/my/msgs", true, this::message);
        route("POST", "/call/finish", true, this::finishCall);
        route("GET", "/nearby", true, this::nearby);
        route("GET", "/pay/channel", true, this::payChannels);
        route("GET", "/pay/orders", true, r -> page(r, byDate(r.me.purchases, "payTime")));
        route("GET", "/pay/queryorder", true, this::queryOrder);
        route("GET", "/pay/verifyorder", true, this::verifyOrder);
        route("POST", "/pay/iap/receipt/verify/googleplay", true, this::verifyPlay);
        route("GET", "/pay/prepare", true, this::prepareOrder);
        route("GET", "/my/records", true, r -> page(r, byDate(r.me.spending, "time")));
        route("POST", "/app/user/behavior/analysis", false, r -> record(r, r.param("event_name"), JSON.toJSONString(r.params)));
    }

    /** Binds to this machine only; port 0 picks a free port. */
    public StubServer start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    /** The address the app's ApiClient.baseUrl should hold, ending in "/". */
    public String baseUrl() {
        return base;
    }

    public static void main(String[] args) throws IOException {
        StubServer s = new StubServer().start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("stub backend at " + s.baseUrl() + " (users 10001/alex@poly.test and 10002/sam@poly.test, password secret)");
    }

    // ---- what only a test may do: pay ----

    /** A Google Play purchase the store has charged; the app must verify it (maininfo answers 102 "GPA"). */
    public void addPlayPurchase(String userId, String purchaseToken, String sku) {
        playPurchases.put(purchaseToken, obj("userId", userId, "sku", sku, "verified", false));
    }

    /** Marks a web order paid and credits it; the next maininfo answers 102 with the order id. */
    public void payWebOrder(String orderId) {
        JSONObject order = webOrders.get(orderId);
        if (order != null && order.getIntValue("status") == 0) {
            order.put("status", 1);
            credit(people.get(order.getString("userId")), order.getString("pid"), "web");
        }
    }

    public long balanceOf(String userId) {
        return people.get(userId).gemsBalance;
    }

    /** Sets a user's coins, as earlier purchases and calls would have left them. */
    public void setBalance(String userId, long coins) {
        people.get(userId).gemsBalance = coins;
    }

    /** What the app reported or asked, in order: {userId, kind, value}; a tracked event's kind is its name. */
    public synchronized List<JSONObject> events() {
        return new ArrayList<>(events);
    }

    // ---- transport ----

    static class Req {
        final Map<String, String> params = new HashMap<>();
        Matcher path;
        Person me;
        String token;

        String param(String name) {
            return params.get(name);
        }

        int intParam(String name, int otherwise) {
            try {
                return Integer.parseInt(params.get(name));
            } catch (NumberFormatException e) {
                return otherwise;
            }
        }
    }

    /** Thrown by a handler to answer with a code other than 200. */
    static class Failure extends RuntimeException {
        final int code;

        Failure(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    private void route(String method, String path, boolean signedIn, Function<Req, Object> handler) {
        routes.add(new Object[]{method, Pattern.compile(path), signedIn, handler});
    }

    @SuppressWarnings("unchecked")
    private void handle(HttpExchange ex) throws IOException {
        Req r = new Req();
        parse(ex.getRequestURI().getRawQuery(), r.params);
        try (InputStream in = ex.getRequestBody()) {
            parse(new String(in.readAllBytes(), StandardCharsets.UTF_8), r.params);
        }
        String path = ex.getRequestURI().getPath();
        JSONObject body = new JSONObject(true);
        int status = 200;
        String contentType = "application/json; charset=utf-8";
        byte[] out;
        if (path.startsWith("/pay/page/")) {
            JSONObject order = webOrders.get(path.substring("/pay/page/".length()));
            out = ("<html><body><h3>Stand-in payment page</h3><p>" + (order == null ? "No such order"
                    : "Order " + order.getString("orderId") + ": " + (order.getIntValue("status") == 1 ? "paid" : "not paid"))
                    + "</p></body></html>").getBytes(StandardCharsets.UTF_8);
            contentType = "text/html; charset=utf-8";
        } else if ((out = media(path)) != null) {
            contentType = path.endsWith(".png") ? "image/png" : path.endsWith(".mp4") ? "video/mp4" : "audio/mpeg";
        } else {
            Object[] found = null;
            for (Object[] route : routes) {
                Matcher m = ((Pattern) route[1]).matcher(path);
                if (route[0].equals(ex.getRequestMethod()) && m.matches()) {
                    found = route;
                    r.path = m;
                    break;
                }
            }
            try {
                if (found == null) {
                    status = 404;
                    throw new Failure(NOT_FOUND, "no such endpoint: " + ex.getRequestMethod() + " " + path);
                }
                r.token = ex.getRequestHeaders().getFirst("token");
                r.me = r.token == null ? null : people.get(tokens.get(r.token));
                if ((Boolean) found[2] && r.me == null) {
                    throw new Failure(INVALID_TOKEN, "session invalid, please sign in again");
                }
                Object data = ((Function<Req, Object>) found[3]).apply(r);
                if (data instanceof Failure) {
                    throw (Failure) data;
                }
                body.put("code", OK);
                body.put("msg", "ok");
                body.put("data", data);
            } catch (Failure f) {
                body.put("code", f.code);
                body.put("msg", f.getMessage());
            } catch (RuntimeException e) {
                body.put("code", BAD_REQUEST);
                body.put("msg", String.valueOf(e));
            }
            out = body.toJSONString().getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", contentType);
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    /**
     * The files listed under media/ (avatars, covers, photos, gift icons, banners, videos, voices),
     * made here as small placeholders: a 64x64 PNG of one colour taken from the name, a one-second
     * MP4 holding one H.263 sample, one silent MP3 frame. Null for other kinds.
     */
    private static byte[] media(String path) {
        if (!path.startsWith("/media/")) return null;
        if (path.endsWith(".png")) {
            java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(64, 64, java.awt.image.BufferedImage.TYPE_INT_RGB);
            for (int i = 0; i < 64 * 64; i++) image.setRGB(i % 64, i / 64, path.hashCode() & 0x7F7F7F | 0x404040);
            java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
            try {
                javax.imageio.ImageIO.write(image, "png", png);
            } catch (IOException e) {
                throw new java.io.UncheckedIOException(e);
            }
            return png.toByteArray();
        }
        if (path.endsWith(".mp4")) {
            byte[] ftyp = box("ftyp", "isom".getBytes(StandardCharsets.US_ASCII), ints(0x200), "isom".getBytes(StandardCharsets.US_ASCII));
            // The sample follows the movie box and the mdat header; the offset does not change the box's length.
            int sampleOffset = ftyp.length + mp4Moov(0).length + 8;
            return concat(ftyp, mp4Moov(sampleOffset), box("mdat", new byte[16]));
        }
        if (path.endsWith(".mp3")) {
            byte[] frame = new byte[417];
            frame[0] = (byte) 0xFF;
            frame[1] = (byte) 0xFB;
            frame[2] = (byte) 0x90;
            return frame;
        }
        return null;
    }

    /** The movie box: one 16x16 video track of one 16-byte sample at sampleOffset, lasting 1000 of 1000 units. */
    private static byte[] mp4Moov(int sampleOffset) {
        byte[] entry = box("H263", ints(0, 1, 0, 0, 0, 0, 0x100010), new byte[50]);
        byte[] stbl = box("stbl", box("stsd", ints(0, 1), entry), box("stts", ints(0, 1, 1, 1000)),
                box("stsc", ints(0, 1, 1, 1, 1)), box("stsz", ints(0, 0, 1, 16)), box("stco", ints(0, 1, sampleOffset)));
        byte[] mdia = box("mdia", box("mdhd", ints(0, 0, 0, 1000, 1000, 0x55C40000)),
                box("hdlr", ints(0, 0), "vide".getBytes(StandardCharsets.US_ASCII), new byte[13]), box("minf", stbl));
        byte[] trak = box("trak", box("tkhd", ints(3, 0, 0, 1, 0, 1000), new byte[52], ints(16 << 16, 16 << 16)), mdia);
        return box("moov", box("mvhd", ints(0, 0, 0, 1000, 1000, 0x10000), new byte[72], ints(2)), trak);
    }

    private static byte[] box(String type, byte[]... parts) {
        return concat(ints(8 + concat(parts).length), type.getBytes(StandardCharsets.US_ASCII), concat(parts));
    }

    private static byte[] ints(int... values) {
        java.nio.ByteBuffer out = java.nio.ByteBuffer.allocate(values.length * 4);
        for (int v : values) out.putInt(v);
        return out.array();
    }

    private static byte[] concat(byte[]... parts) {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        for (byte[] p : parts) out.writeBytes(p);
        return out.toByteArray();
    }

    private static void parse(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            into.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }

    // ---- accounts ----

    private Person person(String id, String name, String account, long coins) {
        Person p = new Person();
        p.userId = id;
        p.userName = name;
        p.account = account;
        p.password = account == null ? null : "secret";
        p.gemsBalance = coins;
        p.avatar = "media/" + id + "_avatar.png";
        p.cover = "media/" + id + "_cover.png";
        people.put(id, p);
        return p;
    }

    private JSONObject signIn(Person p) {
        String token = UUID.randomUUID().toString();
        tokens.put(token, p.userId);
        return loginUser(p, token);
    }

    private Object authenticate(Req r) {
        String uid = r.param("uid");
        if (uid == null || uid.isEmpty() || r.param("access_token") == null) {
            return new Failure(BAD_REQUEST, "uid and access_token are required");
        }
        String account = r.param("platform") + ":" + uid;
        Person p = people.values().stream().filter(x -> account.equals(x.account)).findFirst().orElse(null);
        if (p == null) {
            p = person(String.valueOf(nextId++), r.param("diplayname") == null ? "User" : r.param("diplayname"), account, 0);
            if (r.param("photourl") != null) p.avatar = r.param("photourl");
        }
        return signIn(p);
    }

    private Object login(Req r) {
        for (Person p : people.values()) {
            if (!p.host && (p.userId.equals(r.param("account")) || r.param("account") != null && r.param("account").equals(p.account))) {
                if (p.password != null && p.password.equals(r.param("password"))) {
                    JSONObject user = signIn(p);
                    user.put("password", p.password);
                    return user;
                }
                return new Failure(BAD_REQUEST, "wrong account or password");
            }
        }
        return new Failure(BAD_REQUEST, "wrong account or password");
    }

    private Object deleteAccount(Req r) {
        people.remove(r.me.userId);
        tokens.values().removeIf(r.me.userId::equals);
        return "deleted";
    }

    private Object editProfile(Req r) {
        Person p = r.me;
        if (r.param("username") != null) p.userName = r.param("username");
        if (r.param("gender") != null) p.gender = r.intParam("gender", p.gender);
        if (r.param("birthday") != null) p.birthday = r.param("birthday");
        if (r.param("intro") != null) p.about = r.param("intro");
        if (r.param("avatar") != null) p.avatar = r.param("avatar");
        return "saved";
    }

    private Person find(String id) {
        Person p = people.get(id);
        if (p == null) throw new Failure(NOT_FOUND, "no such user: " + id);
        return p;
    }

    private Person host(Req r) {
        return find(r.path.group(1));
    }

    private List<Person> hosts() {
        List<Person> list = new ArrayList<>();
        for (Person p : people.values()) if (p.host) list.add(p);
        return list;
    }

    /** Hosts the user has not blocked. */
    private List<Person> visibleHosts(Person me) {
        List<Person> list = hosts();
        list.removeIf(p -> me.blocks.contains(p.userId));
        return list;
    }

    private JSONObject account(Person p) {
        return obj("gemsBalance", p.gemsBalance, "freeMsgsCount", p.freeMsgsCount, "isVip", p.vip, "vipExpired", p.vipExpired,
                "isPaid", p.paid, "grade", p.paid ? 1 : 0, "disturbed", p.disturbed, "freeOncamBalance", p.freeOncamBalance);
    }

    private Object spend(Person p, long coins, JSONObject record) {
        if (p.gemsBalance < coins) return new Failure(NO_COINS, "not enough coins");
        p.gemsBalance -= coins;
        record.put("time", System.currentTimeMillis() / 1000);
        record.put("coins", coins);
        p.spending.add(0, record);
        return null;
    }

    private void credit(Person p, String skuId, String channel) {
        JSONObject sku = skus.get(skuId);
        if (p == null || sku == null) return;
        p.paid = true;
        p.gemsBalance += sku.getIntValue("counts");
        if (sku.getIntValue("months") > 0) {
            p.vip = true;
            p.vipExpired = Math.max(p.vipExpired, System.currentTimeMillis() / 1000) + 30L * 86400 * sku.getIntValue("months");
        }
        p.purchases.add(0, obj("type", sku.getString("type"), "payTime", System.currentTimeMillis() / 1000,
                "price", String.format("%.2f", sku.getLongValue("priceMicros") / 1e6), "sku", skuId, "channel", channel));
    }

    // ---- users and hosts as the models read them ----

    private String url(String path) {
        return path == null || path.startsWith("http") ? path : base + path;
    }

    private JSONObject user(Person p) {
        JSONObject o = obj("userId", p.userId, "userName", p.userName, "avatar", url(p.avatar), "gender", p.gender,
                "birthday", p.birthday, "country", p.country, "countryCode", p.countryCode, "about", p.about);
        if (p.host) {
            o.put("cover", url(p.cover));
            o.put("state", p.state);
            o.put("videoChatPrice", p.videoChatPrice);
            o.put("onCamVideo", url("media/" + p.userId + "_oncam.mp4"));
        }
        return o;
    }

    private JSONObject loginUser(Person p, String token) {
        JSONObject o = user(p);
        o.put("token", token);
        o.put("unionCode", p.countryCode == null ? "global" : p.countryCode);
        return o;
    }

    private JSONObject detail(Person p) {
        JSONObject o = user(p);
        o.put("albums", map(p.photos, this::url));
        o.put("sounds", map(p.sounds, this::url));
        o.put("languages", p.languages);
        return o;
    }

    // ---- lists ----

    private static JSONObject items(List<?> list) {
        return obj("items", list);
    }

    /** Page p (from 1) of pagesize entries, 20 by default. */
    private static JSONObject page(Req r, List<?> list) {
        int p = Math.max(1, r.intParam("p", 1)), size = Math.max(1, r.intParam("pagesize", 20));
        int from = Math.min(list.size(), (p - 1) * size);
        return items(new ArrayList<>(list.subList(from, Math.min(list.size(), from + size))));
    }

    /** Records grouped by day (newest first), as the history screens show them. */
    private static List<JSONObject> byDate(List<JSONObject> records, String timeField) {
        Map<String, JSONObject> days = new LinkedHashMap<>();
        for (JSONObject rec : records) {
            String date = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date(rec.getLongValue(timeField) * 1000));
            days.computeIfAbsent(date, d -> obj("date", d, "items", new JSONArray())).getJSONArray("items").add(rec);
        }
        return new ArrayList<>(days.values());
    }

    private static <T, R> List<R> map(Iterable<T> in, Function<T, R> f) {
        List<R> out = new ArrayList<>();
        for (T t : in) out.add(f.apply(t));
        return out;
    }

    private static JSONObject obj(Object... kv) {
        JSONObject o = new JSONObject(true);
        for (int i = 0; i < kv.length; i += 2) o.put((String) kv[i], kv[i + 1]);
        return o;
    }

    private Object anchors(Req r) {
        List<Person> list = visibleHosts(r.me);
        String l = r.param("l");
        if ("new".equals(l)) {
            list.sort(Comparator.comparing((Person p) -> p.userId).reversed());
        } else if (l != null && !"hot".equals(l)) {
            list.removeIf(p -> !("," + p.languages + ",").contains("," + l + ","));
        } else {
            list.sort(Comparator.comparingInt((Person p) -> p.state == 1 ? 0 : p.state == 2 ? 1 : 2));
        }
        return page(r, map(list, this::user));
    }

    private Object search(Req r) {
        String q = r.param("q") == null ? "" : r.param("q").toLowerCase();
        List<Person> list = visibleHosts(r.me);
        list.removeIf(p -> !p.userId.contains(q) && !p.userName.toLowerCase().contains(q));
        return page(r, map(list, this::user));
    }

    private Object usersMultiple(Req r) {
        List<JSONObject> list = new ArrayList<>();
        for (String id : (r.param("uids") == null ? "" : r.param("uids")).split(",")) {
            if (people.containsKey(id)) list.add(user(people.get(id)));
        }
        return list;
    }

    private Object albums(Req r) {
        Person p = host(r);
        String type = r.param("type");
        List<JSONObject> list = new ArrayList<>();
        if ("video".equals(type)) {
            for (JSONObject v : p.videos) {
                JSONObject o = new JSONObject(v);
                boolean locked = v.getIntValue("coins") > 0 && !r.me.boughtVideos.contains(v.getString("ID"));
                o.put("locked", locked ? 1 : 0);
                o.put("thumbnail", url("media/" + v.getString("ID") + ".png"));
                o.put("url", locked ? null : url("media/" + v.getString("ID") + ".mp4"));
                list.add(o);
            }
        } else {
            for (String u : "sound".equals(type) ? p.sounds : p.photos) list.add(obj("url", url(u)));
        }
        return page(r, list);
    }

    private Object follows(Req r) {
        List<Person> list = map(r.me.follows, people::get);
        list.removeIf(p -> p == null || r.param("state") != null && p.state != r.intParam("state", -1));
        return page(r, map(list, this::user));
    }

    private Object report(Req r) {
        Person p = host(r);
        reports.add(obj("from", r.me.userId, "userId", p.userId, "reasonid", r.intParam("reasonid", 0), "reason", r.param("reason")));
        return "reported";
    }

    private Object like(Req r) {
        Person p = host(r);
        r.me.likes.add(p.userId);
        return obj("state", p.state == 1 ? 1 : 0);
    }

    private Object oncam(Req r) {
        List<JSONObject> list = new ArrayList<>();
        for (Person p : visibleHosts(r.me)) {
            if (p.state != 0) {
                // isLikeUser: the host likes the user (the card then plays the host's like, and a like back is a match).
                list.add(obj("uid", p.userId, "anchorInfo", user(p), "isLikeUser", p.likes.contains(r.me.userId),
                        "isVip", p.videoChatPrice >= 100));
            }
        }
        return page(r, list);
    }

    private Object useOncam(Req r) {
        if (r.me.freeOncamBalance <= 0 && !r.me.vip) return new Failure(NO_COINS, "no free previews left");
        if (!r.me.vip) r.me.freeOncamBalance--;
        return account(r.me);
    }

    private Object nearby(Req r) {
        List<JSONObject> list = new ArrayList<>();
        List<Person> hosts = visibleHosts(r.me);
        for (int i = 0; i < hosts.size() && list.size() < 20; i++) {
            Person p = hosts.get(i);
            list.add(obj("anchorInfo", user(p), "distance", String.format("%.1f km", 0.8 + (Integer.parseInt(p.userId) % 97) / 10.0)));
        }
        return obj("nearbyInfos", list);
    }

    private Object autoCall(Req r) {
        List<Person> online = visibleHosts(r.me);
        online.removeIf(p -> p.state != 1);
        if (online.isEmpty()) return new Failure(NOT_FOUND, "no host online");
        return user(online.get(autoCallIndex++ % online.size()));
    }

    private Object robotMedias(Req r) {
        List<JSONObject> list = new ArrayList<>();
        for (Person p : visibleHosts(r.me)) {
            if (p.state == 1) list.add(obj("userId", p.userId, "videoUrl", url("media/" + p.userId + "_call.mp4"), "mute", p.gender == 1));
        }
        return list;
    }

    private Object robotCall(Req r, String what) {
        Person p = find(r.param("uid"));
        record(r, "robot call " + what, p.userId);
        return what;
    }

    private synchronized Object record(Req r, String kind, String value) {
        events.add(obj("userId", r.me == null ? null : r.me.userId, "kind", kind, "value", value));
        return "recorded";
    }

    // ---- coins ----

    private Object gift(Req r) {
        JSONObject prop = props.get(r.param("giftid"));
        if (prop == null) return new Failure(NOT_FOUND, "no such gift");
        if (prop.getIntValue("obtainMethod") == 1 && !r.me.vip) return new Failure(BAD_REQUEST, "this gift is for VIPs");
        Person to = find(r.param("to_uid"));
        Object failed = spend(r.me, prop.getIntValue("gemsPrice"), obj("type", 2, "toUid", to.userId, "giftid", prop.getString("id"),
                "channel", r.param("channel")));
        return failed != null ? failed : "sent";
    }

    private Object message(Req r) {
        if (!r.me.vip) {
            if (r.me.freeMsgsCount <= 0) return new Failure(NO_COINS, "no free messages left");
            r.me.freeMsgsCount--;
        }
        return String.valueOf(r.me.freeMsgsCount);
    }

    /** Ends a call: each started minute costs the host's price; the call goes to the history. */
    private Object finishCall(Req r) {
        Person host = find(r.param("uid"));
        long seconds = Math.max(0, r.intParam("duration", 0));
        long minutes = (seconds + 59) / 60;
        long price = Math.min(r.me.gemsBalance, minutes * host.videoChatPrice);
        spend(r.me, price, obj("type", 1, "toUid", host.userId, "channel", r.param("channel")));
        long end = System.currentTimeMillis() / 1000;
        r.me.calls.add(0, obj("callUserInfo", user(host), "chatStartTime", end - seconds, "chatEndTime", end));
        long gifts = 0;
        for (JSONObject s : r.me.spending) {
            if (s.getIntValue("type") == 2 && r.param("channel") != null && r.param("channel").equals(s.getString("channel"))) {
                gifts += s.getLongValue("coins");
            }
        }
        return obj("totalVideoChatDuration", seconds, "totalVideoChatPrice", price, "totalGiftCoins", gifts, "remainCoins", r.me.gemsBalance);
    }

    private Object buyVideo(Req r) {
        Person p = find(r.param("userId"));
        for (JSONObject v : p.videos) {
            if (v.getString("ID").equals(r.param("videoId"))) {
                if (!r.me.boughtVideos.contains(v.getString("ID"))) {
                    Object failed = spend(r.me, v.getIntValue("coins"), obj("type", 3, "toUid", p.userId, "videoId", v.getString("ID")));
                    if (failed != null) return failed;
                    r.me.boughtVideos.add(v.getString("ID"));
                }
                return url("media/" + v.getString("ID") + ".mp4");
            }
        }
        return new Failure(NOT_FOUND, "no such video");
    }

    // ---- configuration ----

    private void sku(String id, String type, int placement, int counts, int months, long priceMicros) {
        skus.put(id, obj("id", id, "productId", id, "type", type, "placement", placement, "priority", skus.size(), "isActive", true,
                "counts", counts, "months", months, "title", counts > 0 ? counts + " coins" : months + " month VIP",
                "currency", "USD", "priceMicros", priceMicros));
    }

    private Object mainInfo(Req r) {
        for (JSONObject purchase : playPurchases.values()) {
            if (r.me.userId.equals(purchase.getString("userId")) && !purchase.getBooleanValue("verified")) {
                return new Failure(102, "GPA");
            }
        }
        for (JSONObject order : webOrders.values()) {
            if (r.me.userId.equals(order.getString("userId")) && order.getIntValue("status") == 1 && !order.getBooleanValue("delivered")) {
                return new Failure(102, order.getString("orderId"));
            }
        }
        JSONArray tabs = new JSONArray();
        tabs.add(obj("key", "hot", "title", "Hot"));
        tabs.add(obj("key", "new", "title", "New"));
        tabs.add(obj("key", "en", "title", "English"));
        JSONObject sdk = obj("timConfig", obj("timSdkAppId", 1400000001), "purchasePostTimes",
                obj("af_status_off", false, "adjust_times", 1.0, "facebook_times", 0.8));
        return obj("status", 1, "userAccount", account(r.me), "isShowVip", true, "isThirdPartyPayment", thirdPartyPayment,
                "languageInfo", List.of(obj("language", "en", "tabs", tabs)), "sdkConfig", sdk,
                "iabSkus", new ArrayList<>(skus.values()), "promptConfig", promptConfig,
                "propCategories", List.of(obj("categoryName", "Gifts", "vpbProps", map(props.values(), p -> {
                    JSONObject o = new JSONObject(p);
                    o.put("iconUrl", url("media/" + p.getString("id") + ".png"));
                    return o;
                }))));
    }

    private Object chatConfig(Req r) {
        return obj("mode", 0, "aiaConfig", obj("isOpen", true, "maxCoins", 60, "interval", "60-120"),
                "aibConfig", obj("isOpen", true, "minCoins", 60, "interval", "90"));
    }

    private Object banners(Req r) {
        return items(List.of(obj("thumbnail", url("media/banner_vip.png"), "uri", "poly://vip"),
                obj("thumbnail", url("media/banner_coins.png"), "uri", "poly://coins")));
    }

    private Object payChannels(Req r) {
        String currency = r.param("currency") == null ? "USD" : r.param("currency");
        JSONObject pts = new JSONObject(true);
        JSONArray products = new JSONArray();
        for (JSONObject sku : skus.values()) {
            pts.put(sku.getString("productId"), (sku.getLongValue("priceMicros") + 999999) / 1000000);
            products.add(obj("product_id", sku.getString("productId"), "rewardByPaymentCountsBean", obj("webpay", 1)));
        }
        JSONObject card = obj("channelType", "card", "value", "card", "thumbnail", url("media/card.png"), "third", false, "pts", pts);
        JSONObject web = obj("channelType", "webpay", "channelName", "Web pay",
                "filter", obj("key", "method", "currency", currency, "subPayChannels", List.of(card)));
        return obj("firstChannel", obj("channelType", "googleplay", "channelName", "Google Play"),
                "secondChannels", List.of(web), "productInfos", products);
    }

    private Object prepareOrder(Req r) {
        if (!skus.containsKey(r.param("pid"))) return new Failure(BAD_REQUEST, "unknown product");
        String id = "W" + (100000 + webOrders.size() + 1);
        webOrders.put(id, obj("orderId", id, "userId", r.me.userId, "pid", r.param("pid"), "channel", r.param("channel"),
                "sub_channel", r.param("sub_channel"), "currency", r.param("currency"), "status", 0, "delivered", false));
        return obj("orderId", id, "link", base + "pay/page/" + id, "third", false);
    }

    private Object queryOrder(Req r) {
        JSONObject order = webOrders.get(r.param("trade_sn"));
        if (order == null || !order.getString("userId").equals(r.me.userId)) return new Failure(NOT_FOUND, "no such order");
        if (order.getIntValue("status") == 1) order.put("delivered", true);
        return List.of(obj("orderId", order.getString("orderId"), "status", order.getIntValue("status")));
    }

    private Object verifyOrder(Req r) {
        JSONObject order = webOrders.get(r.param("trade_sn"));
        if (order == null || !order.getString("userId").equals(r.me.userId)) return new Failure(NOT_FOUND, "no such order");
        if (order.getIntValue("status") == 1) order.put("delivered", true);
        return obj("payStatus", order.getIntValue("status") == 1 ? "success" : "unpaid", "account", account(r.me));
    }

    private Object verifyPlay(Req r) {
        JSONObject purchase = playPurchases.get(r.param("purchaseToken"));
        boolean ok = purchase != null && r.me.userId.equals(purchase.getString("userId"))
                && purchase.getString("sku").equals(r.param("sku"));
        if (ok && !purchase.getBooleanValue("verified")) {
            purchase.put("verified", true);
            credit(r.me, r.param("sku"), "googleplay");
        }
        return obj("status", ok ? 1 : 0, "userAccount", account(r.me));
    }
}
