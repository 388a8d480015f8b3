/* Backend replacement (stubs/): the calls of the me tab, profile, settings, messages, feedback, works.
 * Pictures (uploads, avatars) are kept in memory and served back from this server. */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class ProfileApi {
    static final int PAGE_SIZE = 10;
    static final int MAX_PICTURE = 5 * 1024 * 1024;
    static final int MAX_FEEDBACK_PICTURES = 3;

    static class Feedback {
        int id;
        String content;
        final List<Integer> images = new ArrayList<>();
        long time;
        String submitType;
        String objectId;
        String type;
    }

    private final BackendServer server;
    private final Store store;
    /** uploaded pictures by id, and the user who sent each */
    private final Map<Integer, byte[]> pictures = new HashMap<>();
    private final Map<Integer, Integer> pictureOwners = new HashMap<>();
    /** user id -> avatar picture; its address carries a number that changes with each new avatar */
    private final Map<Integer, byte[]> avatars = new HashMap<>();
    private final Map<Integer, List<Feedback>> feedback = new HashMap<>();
    /** user id -> ids of the messages read / deleted (seeded reminders and the user's own messages) */
    private final Map<Integer, Set<String>> readMessages = new HashMap<>();
    private final Map<Integer, Set<String>> deletedMessages = new HashMap<>();
    /** work id -> users who liked it */
    private final Map<String, Set<Integer>> workLikes = new HashMap<>();
    private int nextId = 1;

    ProfileApi(BackendServer server) {
        this.server = server;
        store = server.store;
        server.get("profile", r -> {
            Store.User u = r.user();
            return Json.obj("uid", String.valueOf(u.id), "nick", u.nick, "phone", u.phone, "avatar", u.avatar);
        });
        server.get("profile/detail", r -> detail(r.user()));
        server.post("profile/update", this::update);
        server.post("profile/avatar", this::avatar);
        server.get("profile/avatar/*", r -> avatarFile(r.path.substring("profile/avatar/".length())));
        server.post("profile/bind_email", r -> setEmail(r.user(), r.param("email"), true));
        server.post("profile/email", r -> {
            Store.User u = r.user();
            if (!u.password.equals(r.param("password"))) throw new ApiError(40106, "密码错误");
            return setEmail(u, r.param("new_email"), false);
        });
        server.post("auth/user_bind", this::bindAccount);
        server.post("profile/unbind", this::unbindAccount);
        server.get("school", this::schools);
        server.get("district/province", r -> places(store.seedObjects("districts")));
        server.get("district/area/*", r -> places(children(store.seedObjects("districts"), r.path, "cities")));
        server.get("district/city/*", r -> places(children(allCities(), r.path, "areas")));
        server.post("auth/sms_code/change_new", r -> {
            r.user();
            store.sendSms(newPhone(r.param("phone")));
            return null;
        });
        server.post("profile/phone", this::changePhone);
        server.get("profile/bind_phone", r -> {
            throw new ApiError(40100, r.user().phone.isEmpty() ? "请先获取验证码" : "该账号已绑定手机号");
        });
        server.post("profile/change_pass", this::changePassword);
        server.post("mobile/user/deregister", this::deregister);

        server.get("myChapter/my_chapter", this::myCourses);
        server.get("myChapter/subject_video_history", this::history);
        // the player's play-end report (the course area's call, when it has one) also keeps the watch history
        BackendServer.Handler playEnd = server.handler("POST", "chapter/player_end");
        if (playEnd != null) {
            server.post("chapter/player_end", r -> {
                Object reply = playEnd.handle(r);
                store.watch(r.user(), r.param("video_id"));
                return reply;
            });
        }

        server.get("message/index_app", r -> Json.obj("ads", messageAds(true), "order_message", orderMessages(r.user(), true, 1)));
        server.get("message/get_ads", r -> messageAds(false));
        server.get("message/get_superman_remind_by_subject", this::reminders);
        server.get("message/get_order_messages", r -> orderMessages(r.user(), false, r.intParam("page", 1)));
        server.get("message/get_comment_remind", this::commentReminders);
        server.post("message/set_readed", r -> markMessages(r, readMessages));
        server.post("message/delete", r -> markMessages(r, deletedMessages));

        server.post("mobile/setting/image_upload", this::upload);
        server.get("mobile/setting/image/*", r -> picture(r.path.substring("mobile/setting/image/".length())));
        server.post("feedback", this::sendFeedback);
        server.get("feedback/my", this::myFeedback);

        server.get("mobile/videoComment", r -> works(false, r.intParam("page", 1)));
        server.get("mobile/videoComment/praise", r -> works(true, 0));
        server.get("mobile/videoComment/info", this::work);
        // works are picture comments: their likes come through the comments' like call
        BackendServer.Handler commentLike = server.handler("GET", "video/comment_like");
        server.get("video/comment_like", r -> {
            if (r.param("isreply").equals("0") && seedWork(r.param("id")) != null) return likeWork(r);
            if (commentLike == null) throw new ApiError(40400, "该评论不存在");
            return commentLike.handle(r);
        });
    }

    // ---- profile

    private JsonObject detail(Store.User u) {
        JsonObject grades = Json.obj("1000", Json.obj("name", "未设置"));
        for (JsonObject g : store.seedObjects("grades")) grades.add(Json.str(g, "id"), Json.obj("name", Json.str(g, "name")));
        JsonArray subjects = new JsonArray();
        Set<String> followed = csv(u.subjects);
        for (JsonObject s : store.seedObjects("follow_subjects")) {
            subjects.add(Json.obj("name", Json.str(s, "name"), "chose", followed.contains(Json.str(s, "id")) ? 1 : 0));
        }
        String[] birthday = u.birthday.isEmpty() ? new String[]{"", "", ""} : u.birthday.split(",");
        JsonObject[] place = place(u.area);
        JsonObject user = Json.obj("avatar", u.avatar, "email", blankToNull(u.email), "username", blankToNull(u.name),
                "nick", u.nick, "sex", u.sex, "birthday_year", birthday[0], "birthday_month", birthday[1],
                "birthday_day", birthday[2], "grade", u.grade.isEmpty() ? "1000" : u.grade, "classes", u.classes,
                "province", place == null ? null : Json.obj("name", Json.str(place[0], "name")),
                "city", place == null ? null : Json.obj("name", Json.str(place[1], "name")),
                "area", place == null ? Json.obj("id", "0", "name", "") : Json.obj("id", u.area, "name", Json.str(place[2], "name")),
                "school", u.school.isEmpty() ? null : Json.obj("name", u.school),
                "openid_qq", u.qqOpenid == null ? 0 : 1, "openid_weixin", u.weixinOpenid == null ? 0 : 1,
                "openid_weibo", u.weiboOpenid == null ? 0 : 1);
        return Json.obj("user", user, "grades", grades, "subjects", subjects);
    }

    private synchronized Object update(Req r) throws ApiError {
        Store.User u = r.user();
        String value = r.param("value");
        switch (r.param("type")) {
            case "nick":
                if (!value.matches("[\\u4e00-\\u9fa5a-zA-Z0-9_]{4,12}")) {
                    throw new ApiError(40100, "昵称由4-12个字符组成，支持中文、英文和数字,下划线");
                }
                u.nick = value;
                break;
            case "username":
                if (!value.matches("[\\u4e00-\\u9fa5]{2,5}")) throw new ApiError(40100, "姓名格式不正确，请输入2-5个中文");
                u.name = value;
                break;
            case "sex":
                if (!value.equals("0") && !value.equals("1")) throw new ApiError(40100, "性别无效");
                u.sex = value;
                break;
            case "birthday":
                u.birthday = birthday(value);
                break;
            case "grade":
                if (named("grades", value) == null) throw new ApiError(40100, "年级无效");
                u.grade = value;
                if (u.schoolId != 0 && !schoolFits(school(u.schoolId), u.area, value)) clearSchool(u);
                break;
            case "classes": {
                int c = r.intParam("value", 0);
                if (c < 1 || c > 30) throw new ApiError(40100, "班级无效");
                u.classes = String.valueOf(c);
                break;
            }
            case "school": {
                JsonObject s = school(r.intParam("value", 0));
                if (s == null) throw new ApiError(40400, "学校不存在");
                if (!schoolFits(s, u.area, u.grade)) throw new ApiError(40100, "该学校不在所选地区或年级");
                u.schoolId = Json.num(s, "id");
                u.school = Json.str(s, "name");
                break;
            }
            case "area_id": {
                JsonObject[] place = place(value);
                if (place == null) throw new ApiError(40100, "地区无效");
                u.province = Json.str(place[0], "name");
                u.city = Json.str(place[1], "name");
                u.area = value;
                if (u.schoolId != 0 && !schoolFits(school(u.schoolId), value, u.grade)) clearSchool(u);
                break;
            }
            case "subjects": {
                Set<String> known = new HashSet<>();
                for (JsonObject s : store.seedObjects("follow_subjects")) known.add(Json.str(s, "id"));
                if (!known.containsAll(csv(value))) throw new ApiError(40100, "学科无效");
                u.subjects = value;
                break;
            }
            default:
                throw new ApiError(40100, "不支持的资料项");
        }
        return null;
    }

    /** "year,month,day" of a real past date from 1946 on, kept as sent */
    private String birthday(String value) throws ApiError {
        String[] p = value.split(",");
        try {
            LocalDate d = LocalDate.of(Integer.parseInt(p[0]), Integer.parseInt(p[1]), Integer.parseInt(p[2]));
            if (p.length == 3 && d.getYear() >= 1946 && !d.isAfter(LocalDate.now())) return d.getYear() + "," + d.getMonthValue() + "," + d.getDayOfMonth();
        } catch (RuntimeException ignored) {
            // falls through to the error
        }
        throw new ApiError(40100, "生日无效");
    }

    private static void clearSchool(Store.User u) {
        u.schoolId = 0;
        u.school = "";
    }

    private JsonObject school(int id) {
        for (JsonObject s : store.seedObjects("schools")) {
            if (Json.num(s, "id") == id) return s;
        }
        return null;
    }

    /** a school is in an area and teaches a range of grades */
    private static boolean schoolFits(JsonObject school, String area, String grade) {
        if (grade.isEmpty() || !Json.str(school, "area").equals(area)) return false;
        JsonArray range = school.getAsJsonArray("grades");
        return grade.compareTo(range.get(0).getAsString()) >= 0 && grade.compareTo(range.get(1).getAsString()) <= 0;
    }

    private Object schools(Req r) throws ApiError {
        r.user();
        JsonArray list = new JsonArray();
        for (JsonObject s : store.seedObjects("schools")) {
            if (schoolFits(s, r.param("region"), r.param("grade"))) list.add(Json.obj("id", Json.num(s, "id"), "name", Json.str(s, "name")));
        }
        return list;
    }

    /** province, city and area of an area id, or null */
    private JsonObject[] place(String areaId) {
        for (JsonObject p : store.seedObjects("districts")) {
            for (JsonElement c : p.getAsJsonArray("cities")) {
                for (JsonElement a : c.getAsJsonObject().getAsJsonArray("areas")) {
                    if (Json.str(a.getAsJsonObject(), "id").equals(areaId)) {
                        return new JsonObject[]{p, c.getAsJsonObject(), a.getAsJsonObject()};
                    }
                }
            }
        }
        return null;
    }

    private List<JsonObject> allCities() {
        List<JsonObject> cities = new ArrayList<>();
        for (JsonObject p : store.seedObjects("districts")) {
            for (JsonElement c : p.getAsJsonArray("cities")) cities.add(c.getAsJsonObject());
        }
        return cities;
    }

    /** the parts (key) of the place whose id ends the path */
    private static List<JsonObject> children(List<JsonObject> places, String path, String key) throws ApiError {
        String id = path.substring(path.lastIndexOf('/') + 1);
        for (JsonObject p : places) {
            if (Json.str(p, "id").equals(id)) {
                List<JsonObject> list = new ArrayList<>();
                for (JsonElement e : p.getAsJsonArray(key)) list.add(e.getAsJsonObject());
                return list;
            }
        }
        throw new ApiError(40400, "地区不存在");
    }

    /** places keyed by id, in order */
    private static Map<String, JsonObject> places(List<JsonObject> list) {
        Map<String, JsonObject> map = new LinkedHashMap<>();
        for (JsonObject p : list) map.put(Json.str(p, "id"), Json.obj("id", Json.str(p, "id"), "name", Json.str(p, "name")));
        return map;
    }

    private synchronized Object avatar(Req r) throws ApiError {
        Store.User u = r.user();
        byte[] picture;
        try {
            picture = Base64.getMimeDecoder().decode(r.param("data"));
        } catch (IllegalArgumentException e) {
            picture = new byte[0];
        }
        checkPicture(picture);
        avatars.put(u.id, picture);
        u.avatar = "@/profile/avatar/" + u.id + "-" + nextId++ + ".jpg";
        return null;
    }

    private synchronized Object avatarFile(String name) throws ApiError {
        Store.User u = name.matches("\\d+-\\d+\\.jpg") ? store.users.get(Integer.parseInt(name.substring(0, name.indexOf('-')))) : null;
        if (u == null || u.deleted || !u.avatar.endsWith("/" + name)) throw new ApiError(40400, "图片不存在");
        return new BackendServer.Raw("image/jpeg", avatars.get(u.id));
    }

    /** a picture the app can show: JPEG, PNG, GIF or WebP, not over MAX_PICTURE */
    private static void checkPicture(byte[] b) throws ApiError {
        boolean image = b.length > 12 && ((b[0] & 0xff) == 0xff && (b[1] & 0xff) == 0xd8
                || (b[0] & 0xff) == 0x89 && b[1] == 'P' && b[2] == 'N' && b[3] == 'G'
                || b[0] == 'G' && b[1] == 'I' && b[2] == 'F'
                || b[0] == 'R' && b[1] == 'I' && b[2] == 'F' && b[3] == 'F' && b[8] == 'W' && b[9] == 'E');
        if (!image) throw new ApiError(40100, "请上传图片");
        if (b.length > MAX_PICTURE) throw new ApiError(40100, "图片不能超过5M");
    }

    private synchronized Object setEmail(Store.User u, String email, boolean firstBinding) throws ApiError {
        if (firstBinding && !u.email.isEmpty()) throw new ApiError(40100, "已绑定邮箱，请修改邮箱");
        if (!email.matches("[a-zA-Z0-9_-]+@[a-zA-Z0-9_-]+(\\.[a-zA-Z0-9_-]+)+")) throw new ApiError(40100, "邮箱格式不正确");
        for (Store.User o : store.users.values()) {
            if (o != u && !o.deleted && email.equalsIgnoreCase(o.email)) throw new ApiError(40100, "该邮箱已被其他账号使用");
        }
        // no mail can be sent from here, so the address counts as confirmed at once
        u.email = email;
        return null;
    }

    private synchronized Object bindAccount(Req r) throws ApiError {
        Store.User u = r.user();
        String openid = r.required("openid", "授权信息缺失");
        String driver = r.param("driver");
        for (Store.User o : store.users.values()) {
            if (!o.deleted && (openid.equals(o.qqOpenid) || openid.equals(o.weixinOpenid) || openid.equals(o.weiboOpenid))) {
                throw new ApiError(40100, "该第三方账号已绑定其他账号");
            }
        }
        if (driver.startsWith("qq")) u.qqOpenid = openid;
        else if (driver.startsWith("weixin")) u.weixinOpenid = openid;
        else if (driver.startsWith("weibo")) u.weiboOpenid = openid;
        else throw new ApiError(40100, "不支持的账号类型");
        return null;
    }

    private synchronized Object unbindAccount(Req r) throws ApiError {
        Store.User u = r.user();
        String type = r.param("type");
        String bound = type.equals("qq") ? u.qqOpenid : type.equals("weixin") ? u.weixinOpenid : type.equals("weibo") ? u.weiboOpenid : null;
        if (bound == null) throw new ApiError(40100, "尚未绑定该账号");
        if (type.equals("qq")) u.qqOpenid = null;
        else if (type.equals("weixin")) u.weixinOpenid = null;
        else u.weiboOpenid = null;
        return null;
    }

    private String newPhone(String phone) throws ApiError {
        if (!phone.matches("1\\d{10}")) throw new ApiError(40104, "请输入正确的手机号");
        if (store.userByPhone(phone) != null) throw new ApiError(40107, "该手机号已注册");
        return phone;
    }

    private synchronized Object changePhone(Req r) throws ApiError {
        Store.User u = r.user();
        if (!u.phone.equals(r.param("old_phone"))) throw new ApiError(40100, "原手机号不正确");
        String phone = newPhone(r.param("new_phone"));
        store.checkSms(phone, r.param("new_code"));
        u.phone = phone;
        return null;
    }

    private synchronized Object changePassword(Req r) throws ApiError {
        Store.User u = r.user();
        if (!u.password.equals(r.param("old_password"))) throw new ApiError(40106, "原密码错误");
        String pass = r.param("new_password");
        if (!pass.matches("[A-Za-z0-9]{6,20}")) throw new ApiError(40105, "密码由6-20位字母或数字组成");
        if (!pass.equals(r.param("new_password2"))) throw new ApiError(40103, "两次输入的密码不一致");
        u.password = pass;
        return null;
    }

    /** ends the account: its phone, password and tokens count no more */
    private synchronized Object deregister(Req r) throws ApiError {
        Store.User u = r.user();
        if (!u.phone.equals(r.param("phone"))) throw new ApiError(40100, "手机号与当前账号不符");
        store.checkSms(u.phone, r.param("code"));
        u.deleted = true;
        store.logoutAll(u);
        return null;
    }

    // ---- my courses and history

    private Object myCourses(Req r) throws ApiError {
        Store.User u = r.user();
        int module = r.intParam("module", -1);
        JsonArray list = new JsonArray();
        synchronized (store) {
            addMyCourses(u, module, list);
        }
        return Json.obj("course", list);
    }

    /** the courses the user may watch (bought alone or in a package), with what was watched of them */
    private void addMyCourses(Store.User u, int module, JsonArray list) {
        for (JsonObject c : store.seedObjects("courses")) {
            String cid = Json.str(c, "id");
            if (!store.hasBought(u, cid) || module != -1 && !Json.str(c, "mid").equals(String.valueOf(module))) continue;
            JsonArray videos = c.getAsJsonArray("videos");
            int watched = 0;
            int questions = 0;
            int answered = 0;
            for (JsonElement v : videos) {
                if (u.watched.containsKey(Json.str(v.getAsJsonObject(), "vid"))) watched++;
                questions += Json.num(v.getAsJsonObject(), "question_num");
                answered += server.exercises.answeredCount(u, Json.str(v.getAsJsonObject(), "vid"));
            }
            int total = c.has("total_videos") ? Json.num(c, "total_videos") : videos.size();
            list.add(Json.obj("cid", cid, "sid", Json.str(c, "sid"), "mid", Json.str(c, "mid"), "title", Json.str(c, "title"),
                    "img", Json.str(c, "pic_url"), "videos", String.valueOf(videos.size()), "total_videos", String.valueOf(total),
                    "complete_videos", watched, "total_questions", String.valueOf(questions), "complete_questions", answered,
                    "expire_day", 0));
        }
    }

    private Object history(Req r) throws ApiError {
        Store.User u = r.user();
        List<JsonObject> list = new ArrayList<>();
        synchronized (store) {
            for (Map.Entry<String, Long> w : u.watched.entrySet()) {
                JsonObject c = store.courseOfVideo(w.getKey());
                if (c == null || !Json.str(c, "sid").equals(r.param("sid"))) continue;
                list.add(0, Json.obj("cid", Json.str(c, "id"), "id", w.getKey(), "title", Json.str(store.video(w.getKey()), "title"),
                        "chapter_title", Json.str(c, "title"), "img", Json.str(c, "pic_url"), "update_time", date(w.getValue(), true)));
            }
        }
        return Req.page(list, r.intParam("page", 1), PAGE_SIZE);
    }

    // ---- messages

    private JsonArray messageAds(boolean all) {
        JsonArray list = new JsonArray();
        for (JsonObject a : store.seedObjects("message_ads")) {
            list.add(all ? a : Json.obj("linkurl", Json.str(a, "linkurl"), "title", Json.str(a, "title"),
                    "img", Json.str(a, "img"), "start_time", Json.str(a, "start_time")));
        }
        return list;
    }

    /** the user's own messages of a kind that are not deleted, newest first */
    private List<JsonObject> own(Store.User u, String kind) {
        List<JsonObject> all;
        synchronized (store) {
            all = new ArrayList<>(u.messages);
        }
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject m : all) {
            if (Json.str(m, "kind").equals(kind) && !isDeleted(u, Json.str(m, "id"))) list.add(0, m);
        }
        return list;
    }

    private synchronized boolean isDeleted(Store.User u, String id) {
        return deletedMessages.getOrDefault(u.id, new HashSet<>()).contains(id);
    }

    private synchronized String status(Store.User u, String id) {
        return readMessages.getOrDefault(u.id, new HashSet<>()).contains(id) ? "1" : "0";
    }

    private Object orderMessages(Store.User u, boolean unreadOnly, int page) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject m : own(u, "order")) {
            String id = Json.str(m, "id");
            if (unreadOnly && status(u, id).equals("1")) continue;
            list.add(Json.obj("id", id, "tid", "", "smid", "", "relatedid", Json.str(m, "relatedid"), "uid", String.valueOf(u.id),
                    "type", "order", "status", status(u, id), "isdel", "0", "dateline", date(m.get("time").getAsLong(), false),
                    "message", Json.str(m, "message")));
        }
        return unreadOnly ? list : Req.page(list, page, PAGE_SIZE);
    }

    /** the subject's notices to everyone (seeded) and the user's own reminders, newest first */
    private Object reminders(Req r) throws ApiError {
        Store.User u = r.user();
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject m : own(u, "remind")) {
            list.add(Json.obj("id", Json.str(m, "id"), "message", Json.str(m, "message"), "dateline", date(m.get("time").getAsLong(), false)));
        }
        for (JsonObject m : store.seedObjects("reminders")) {
            if (Json.str(m, "sid").equals(r.param("sid")) && !isDeleted(u, Json.str(m, "id"))) {
                list.add(Json.obj("id", Json.str(m, "id"), "message", Json.str(m, "message"), "dateline", Json.str(m, "dateline")));
            }
        }
        list.sort((a, b) -> Json.str(b, "dateline").compareTo(Json.str(a, "dateline")));
        for (JsonObject m : list) m.addProperty("status", status(u, Json.str(m, "id")));
        return Req.page(list, r.intParam("page", 1), PAGE_SIZE);
    }

    private Object commentReminders(Req r) throws ApiError {
        Store.User u = r.user();
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject m : own(u, "comment")) {
            list.add(Json.obj("id", Json.str(m, "id"), "comment_id", Json.str(m, "comment_id"), "nick", Json.str(m, "nick"),
                    "avatar", Json.str(m, "avatar"), "content", Json.str(m, "content"), "comment", Json.str(m, "comment"),
                    "dateline", date(m.get("time").getAsLong(), false)));
        }
        return Req.page(list, r.intParam("page", 1), PAGE_SIZE);
    }

    /** marks messages of the user (ids comma separated) read or deleted */
    private Object markMessages(Req r, Map<Integer, Set<String>> marks) throws ApiError {
        Store.User u = r.user();
        Set<String> ids = csv(r.required("id", "请选择消息"));
        Set<String> known = new HashSet<>();
        for (JsonObject m : store.seedObjects("reminders")) known.add(Json.str(m, "id"));
        synchronized (store) {
            for (JsonObject m : u.messages) known.add(Json.str(m, "id"));
        }
        synchronized (this) {
            for (String id : ids) {
                if (!known.contains(id) || isDeleted(u, id)) throw new ApiError(40400, "消息不存在");
            }
            marks.computeIfAbsent(u.id, k -> new HashSet<>()).addAll(ids);
        }
        return null;
    }

    // ---- pictures and feedback

    private synchronized Object upload(Req r) throws ApiError {
        Store.User u = r.user();
        byte[] file = r.files.get("file");
        if (file == null) throw new ApiError(40100, "请选择图片");
        checkPicture(file);
        int id = nextId++;
        pictures.put(id, file);
        pictureOwners.put(id, u.id);
        return Json.obj("image", "@/mobile/setting/image/" + id + ".jpg");
    }

    private synchronized Object picture(String name) throws ApiError {
        byte[] b = pictures.get(pictureId(name));
        if (b == null) throw new ApiError(40400, "图片不存在");
        return new BackendServer.Raw("image/jpeg", b);
    }

    private static int pictureId(String nameOrUrl) {
        String name = nameOrUrl.substring(nameOrUrl.lastIndexOf('/') + 1);
        return name.matches("\\d+\\.jpg") ? Integer.parseInt(name.substring(0, name.length() - 4)) : 0;
    }

    private synchronized Object sendFeedback(Req r) throws ApiError {
        Store.User u = r.user();
        Feedback f = new Feedback();
        f.content = r.required("content", "请输入您的问题描述");
        for (String url : csv(r.param("images"))) {
            int id = pictureId(url);
            if (!url.startsWith(server.url()) || !Integer.valueOf(u.id).equals(pictureOwners.get(id))) {
                throw new ApiError(40100, "图片不存在，请重新上传");
            }
            f.images.add(id);
        }
        if (f.images.size() > MAX_FEEDBACK_PICTURES) throw new ApiError(40100, "最多上传3张图片");
        f.id = nextId++;
        f.time = store.now();
        f.submitType = r.param("submit_type");
        f.objectId = r.param("object_id");
        f.type = r.param("type");
        feedback.computeIfAbsent(u.id, k -> new ArrayList<>()).add(0, f);
        return null;
    }

    private synchronized Object myFeedback(Req r) throws ApiError {
        Store.User u = r.user();
        List<JsonObject> list = new ArrayList<>();
        for (Feedback f : feedback.getOrDefault(u.id, new ArrayList<>())) {
            StringBuilder images = new StringBuilder();
            for (int id : f.images) images.append(images.length() == 0 ? "" : ",").append(server.url()).append("mobile/setting/image/").append(id).append(".jpg");
            list.add(Json.obj("id", String.valueOf(f.id), "content", f.content, "images", images.toString(),
                    "create_time", date(f.time, true), "reply", ""));
        }
        return Json.obj("list", Req.page(list, r.intParam("page", 1), Math.max(1, r.intParam("page_size", PAGE_SIZE))));
    }

    // ---- homework square

    private JsonObject seedWork(String id) {
        for (JsonObject w : store.seedObjects("works")) {
            if (Json.str(w, "id").equals(id)) return w;
        }
        return null;
    }

    private synchronized int likes(JsonObject w) {
        return Json.num(w, "likes") + workLikes.getOrDefault(Json.str(w, "id"), new HashSet<>()).size();
    }

    /** all works, newest first, a page at a time; or the ones a teacher praised */
    private Object works(boolean praised, int page) {
        List<JsonObject> seeded = store.seedObjects("works");
        seeded.sort((a, b) -> Integer.compare(Json.num(b, "create_time"), Json.num(a, "create_time")));
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject w : seeded) {
            if (praised && !w.get("praised").getAsBoolean()) continue;
            JsonObject o = Json.obj("id", Json.str(w, "id"), "nick", Json.str(w, "nick"), "avatar", Json.str(w, "avatar"),
                    "pic_url", Json.str(w, "pic_url"), "like", String.valueOf(likes(w)));
            if (praised) {
                o.addProperty("keyword", Json.str(w, "keyword"));
                o.addProperty("teacher", Json.str(w, "teacher"));
            }
            list.add(o);
        }
        return praised ? list : Req.page(list, page, PAGE_SIZE);
    }

    private Object work(Req r) throws ApiError {
        Store.User u = r.user();
        JsonObject w = seedWork(r.param("id"));
        if (w == null) throw new ApiError(40400, "作品不存在");
        boolean liked;
        synchronized (this) {
            liked = workLikes.getOrDefault(Json.str(w, "id"), new HashSet<>()).contains(u.id);
        }
        return Json.obj("avatar", Json.str(w, "avatar"), "pic_url", Json.str(w, "pic_url"), "nick", Json.str(w, "nick"),
                "create_time", Json.str(w, "create_time"), "keyword", Json.str(w, "keyword"), "teacher", Json.str(w, "teacher"),
                "liked", liked ? "1" : "0", "like", String.valueOf(likes(w)), "voice_url", "", "days", Json.num(w, "days"),
                "content", Json.str(w, "content"));
    }

    /** each user likes a work once */
    private synchronized Object likeWork(Req r) throws ApiError {
        Store.User u = r.user();
        if (!workLikes.computeIfAbsent(r.param("id"), k -> new HashSet<>()).add(u.id)) {
            throw new ApiError(40100, "您已经点赞此作品，去看看其他作品吧~");
        }
        return null;
    }

    // ---- helpers

    private static Set<String> csv(String s) {
        Set<String> set = new java.util.LinkedHashSet<>();
        for (String p : s.split(",")) {
            if (!p.trim().isEmpty()) set.add(p.trim());
        }
        return set;
    }

    private static String blankToNull(String s) {
        return s == null || s.isEmpty() ? null : s;
    }

    private JsonObject named(String key, String id) {
        for (JsonObject o : store.seedObjects(key)) {
            if (Json.str(o, "id").equals(id)) return o;
        }
        return null;
    }

    /** "yyyy-MM-dd HH:mm:ss", or without the seconds */
    private static String date(long ms, boolean minutes) {
        return new SimpleDateFormat(minutes ? "yyyy-MM-dd HH:mm" : "yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(ms));
    }
}
