/* Backend replacement (stubs/): the server's state, in memory, seeded from seed.json (stubs/data). */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Store {
    /** a login token lives this long, and can be refreshed for REFRESH_MS more */
    public static final long TOKEN_MS = 7L * 24 * 3600 * 1000;
    public static final long REFRESH_MS = 30L * 24 * 3600 * 1000;
    public static final int DAILY_CREDITS = 5;

    public static class User {
        public int id;
        public String phone;
        public String password;
        public String nick;
        public String name = "";
        public String avatar = "";
        public String sex = "";
        public String birthday = "";
        public String grade = "";
        public String school = "";
        public int schoolId;
        public String province = "";
        public String city = "";
        public String area = "";
        public String email = "";
        public String qqOpenid;
        public String weixinOpenid;
        public String weiboOpenid;
        public int coins;
        public int credits;
        /** days logged in in a row, and the day number of the last login */
        public int loginDays;
        public long lastLoginDay;
        /** credits given by the day's first visit */
        public int todayBonus;
        public String token;
        public boolean deleted;
        /** courses and packages bought (a package gives all its courses), and what is in the cart */
        public final Set<String> boughtCourses = new LinkedHashSet<>();
        public final Set<String> boughtPackages = new LinkedHashSet<>();
        public final Set<String> cartCourses = new LinkedHashSet<>();
        public final Set<String> cartPackages = new LinkedHashSet<>();
        /** the play-end reports of the videos watched, oldest first */
        public final List<Play> plays = new ArrayList<>();
        /** on-demand videos bought: vid -> end of the access (server ms) */
        public final Map<String, Long> boughtVideos = new LinkedHashMap<>();
        /** the invite code given at registration ("" for none), and the shares logged ("qq:3", ...) */
        public String invitedBy = "";
        public final List<String> shares = java.util.Collections.synchronizedList(new ArrayList<>());
        /** class number in the grade ("0": unset), and the ids of the subjects followed, comma separated */
        public String classes = "0";
        public String subjects = "";
        /** videos watched: vid -> when last (ms), oldest first */
        public final Map<String, Long> watched = new LinkedHashMap<>();
        /** the user's own messages (see {@link #message}), oldest first */
        public final List<JsonObject> messages = new ArrayList<>();
    }

    /** one play-end report: a video watched for some seconds, at a time */
    public static class Play {
        public final String vid;
        public final int seconds;
        public final long time;

        public Play(String vid, int seconds, long time) {
            this.vid = vid;
            this.seconds = seconds;
            this.time = time;
        }
    }

    static class Token {
        int userId;
        long expiresAt;
        /** replaced by a login on another device */
        boolean replaced;
    }

    final SecureRandom random = new SecureRandom();
    public final JsonObject seed;
    public final Map<Integer, User> users = new LinkedHashMap<>();
    final Map<String, Token> tokens = new HashMap<>();
    final Set<String> csrfTokens = new HashSet<>();
    /** phone -> last SMS code sent */
    final Map<String, String> smsCodes = new HashMap<>();
    /** shifts the server clock, for tests */
    public long clockOffset;
    private int nextUserId = 1000;
    private int nextMessageId = 1000;

    public Store() {
        try (Reader r = new InputStreamReader(Store.class.getResourceAsStream("/seed.json"), StandardCharsets.UTF_8)) {
            seed = new JsonParser().parse(r).getAsJsonObject();
        } catch (Exception e) {
            throw new IllegalStateException("seed.json not readable", e);
        }
        // each video's and course's question counts come from the seeded exercise questions
        Map<String, Integer> perVideo = new HashMap<>();
        if (seed.has("exercise")) {
            for (JsonElement q : seed.getAsJsonObject("exercise").getAsJsonArray("questions")) {
                perVideo.merge(Json.str(q.getAsJsonObject(), "vid"), 1, Integer::sum);
            }
        }
        for (JsonElement c : seed.getAsJsonArray("courses")) {
            int total = 0;
            for (JsonElement v : c.getAsJsonObject().getAsJsonArray("videos")) {
                int n = perVideo.getOrDefault(Json.str(v.getAsJsonObject(), "vid"), 0);
                v.getAsJsonObject().addProperty("question_num", n);
                total += n;
            }
            c.getAsJsonObject().addProperty("q_num", String.valueOf(total));
        }
        for (JsonElement e : seed.getAsJsonArray("users")) {
            JsonObject o = e.getAsJsonObject();
            User u = newUser(Json.str(o, "phone"), Json.str(o, "password"));
            u.nick = Json.str(o, "nick");
            u.coins = Json.num(o, "coins");
            u.credits = Json.num(o, "credits");
        }
    }

    public long now() {
        return System.currentTimeMillis() + clockOffset;
    }

    public synchronized User newUser(String phone, String password) {
        User u = new User();
        u.id = nextUserId++;
        u.phone = phone;
        u.password = password;
        u.nick = "用户" + phone.substring(Math.max(0, phone.length() - 4));
        users.put(u.id, u);
        return u;
    }

    public synchronized User userByPhone(String phone) {
        for (User u : users.values()) {
            if (!u.deleted && phone.equals(u.phone)) return u;
        }
        return null;
    }

    /** issues a new login token for the user; an older one then answers "logged in elsewhere" */
    public synchronized String login(User u) {
        if (u.token != null && tokens.containsKey(u.token)) tokens.get(u.token).replaced = true;
        Token t = new Token();
        t.userId = u.id;
        t.expiresAt = now() + TOKEN_MS;
        u.token = hex(16);
        tokens.put(u.token, t);
        dailyVisit(u);
        return u.token;
    }

    /** the day's first login or visit keeps the streak of days and gives DAILY_CREDITS; returns what it gave */
    public synchronized int dailyVisit(User u) {
        long day = now() / (24 * 3600 * 1000);
        if (day == u.lastLoginDay) return 0;
        u.loginDays = day == u.lastLoginDay + 1 ? u.loginDays + 1 : 1;
        u.lastLoginDay = day;
        u.credits += DAILY_CREDITS;
        u.todayBonus = DAILY_CREDITS;
        return DAILY_CREDITS;
    }

    public synchronized User userOfToken(String token) throws ApiError {
        if (token == null || token.isEmpty()) throw new ApiError(40003, "请先登录");
        Token t = tokens.get(token);
        if (t == null || users.get(t.userId).deleted) throw new ApiError(40004, "登录信息无效，请重新登录");
        if (t.replaced) throw new ApiError(40011, "您的账号已在其他设备登录");
        if (t.expiresAt < now()) throw new ApiError(40005, "登录已过期");
        return users.get(t.userId);
    }

    /** a new token for an expired one that is still within its refresh period */
    public synchronized String refresh(String token) throws ApiError {
        Token t = token == null ? null : tokens.get(token);
        if (t == null || t.replaced || users.get(t.userId).deleted || t.expiresAt + REFRESH_MS < now()) {
            throw new ApiError(40004, "登录已失效，请重新登录");
        }
        tokens.remove(token);
        User u = users.get(t.userId);
        u.token = null;
        return login(u);
    }

    /** for tests: makes the user's token expire, by the given time in the past */
    public synchronized void expireToken(String token, long agoMs) {
        tokens.get(token).expiresAt = now() - agoMs;
    }

    public synchronized void logoutAll(User u) {
        if (u.token != null) tokens.remove(u.token);
        u.token = null;
    }

    public synchronized String newCsrf() {
        String c = hex(12);
        csrfTokens.add(c);
        return c;
    }

    /** a POST must carry a csrf token the server gave out; it is used up and a new one returned */
    public synchronized String useCsrf(String c) throws ApiError {
        if (c == null || !csrfTokens.remove(c)) throw new ApiError(40009, "csrf token 已失效");
        return newCsrf();
    }

    /** makes, keeps and logs a 4-digit SMS code (the code boxes, the deregister screen and CheckInputUtils take 4) for the phone */
    public synchronized String sendSms(String phone) {
        String code = String.valueOf(1000 + random.nextInt(9000));
        smsCodes.put(phone, code);
        System.out.println("[backend] SMS code for " + phone + ": " + code);
        return code;
    }

    /** for tests and the person at the console: the last code sent to the phone */
    public synchronized String lastSms(String phone) {
        return smsCodes.get(phone);
    }

    /** checks and uses up the phone's SMS code */
    public synchronized void checkSms(String phone, String code) throws ApiError {
        if (code.isEmpty() || !code.equals(smsCodes.get(phone))) throw new ApiError(40101, "验证码错误");
        smsCodes.remove(phone);
    }

    public String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder s = new StringBuilder();
        for (byte x : b) s.append(String.format("%02x", x));
        return s.toString();
    }

    /** changes a plain seed value, as editing seed.json would (the tests raise app_version) */
    public synchronized void setSeed(String key, String value) {
        seed.addProperty(key, value);
    }

    /** a seeded course (deep copy), or null */
    public JsonObject course(String id) {
        for (JsonObject c : seedObjects("courses")) {
            if (Json.str(c, "id").equals(id)) return c;
        }
        return null;
    }

    /** a seeded package (deep copy), or null */
    public JsonObject coursePackage(String id) {
        for (JsonObject p : seedObjects("packages")) {
            if (Json.str(p, "id").equals(id)) return p;
        }
        return null;
    }

    /** the course that holds the video with this vid or pl_id, or null */
    public JsonObject courseOfVideo(String vid) {
        for (JsonObject c : seedObjects("courses")) {
            for (JsonElement v : c.getAsJsonArray("videos")) {
                JsonObject o = v.getAsJsonObject();
                if (Json.str(o, "vid").equals(vid) || Json.str(o, "pl_id").equals(vid)) return c;
            }
        }
        return null;
    }

    /** a seeded video by vid or pl_id (deep copy), or null */
    public JsonObject video(String vid) {
        JsonObject c = courseOfVideo(vid);
        if (c == null) return null;
        for (JsonElement v : c.getAsJsonArray("videos")) {
            JsonObject o = v.getAsJsonObject();
            if (Json.str(o, "vid").equals(vid) || Json.str(o, "pl_id").equals(vid)) return o;
        }
        return null;
    }

    /** whether the user may watch all of the course: bought alone or in a package */
    public synchronized boolean hasBought(User u, String courseId) {
        if (u == null) return false;
        if (u.boughtCourses.contains(courseId)) return true;
        for (String p : u.boughtPackages) {
            JsonObject pkg = coursePackage(p);
            for (JsonElement c : pkg.getAsJsonArray("courses")) {
                if (c.getAsString().equals(courseId)) return true;
            }
        }
        return false;
    }

    /** marks a course bought (orders, and tests' own calls) */
    public synchronized void buyCourse(User u, String courseId) {
        u.boughtCourses.add(courseId);
        u.cartCourses.remove(courseId);
    }

    /** keeps a play-end report (chapter/player_end, and tests' own calls) */
    public synchronized void reportPlay(User u, String vid, int seconds) {
        u.plays.add(new Play(vid, seconds, now()));
    }

    /** an on-demand video: one day of access from now */
    public synchronized void buyVideo(User u, String vid) {
        u.boughtVideos.put(vid, now() + 24L * 3600 * 1000);
    }

    public synchronized void buyPackage(User u, String packageId) {
        u.boughtPackages.add(packageId);
        u.cartPackages.remove(packageId);
    }

    /** records that the user watched the video (the player's play-end report), newest last */
    public synchronized void watch(User u, String vid) {
        u.watched.remove(vid);
        u.watched.put(vid, now());
    }

    /**
     * Leaves the user a message of a kind, with its fields as key, value pairs: "order" (message,
     * relatedid), "comment" (comment_id, nick, avatar, content, comment) or "remind" (message).
     * Returns its id.
     */
    public synchronized String message(User u, String kind, String... fields) {
        JsonObject m = new JsonObject();
        for (int i = 0; i + 1 < fields.length; i += 2) m.addProperty(fields[i], fields[i + 1]);
        m.addProperty("id", String.valueOf(nextMessageId++));
        m.addProperty("kind", kind);
        m.addProperty("time", now());
        u.messages.add(m);
        return Json.str(m, "id");
    }

    /** a deep copy of a seed array, so replies can be changed per user */
    public JsonArray seedArray(String key) {
        return seed.has(key) ? new JsonParser().parse(seed.get(key).toString()).getAsJsonArray() : new JsonArray();
    }

    public List<JsonObject> seedObjects(String key) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : seedArray(key)) list.add(e.getAsJsonObject());
        return list;
    }
}
