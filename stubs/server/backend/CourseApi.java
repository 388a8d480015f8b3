/* Backend replacement (stubs/): the calls of the course detail, player, downloads, comments, sharing,
 * and the video cloud's two calls (video facts and files) that the Polyv stand-ins make. */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class CourseApi {
    /** bytes of the file served for every video (the same file at each of its bit rates) */
    static final int VIDEO_FILE_BYTES = 192 * 1024;
    static final int BIT_RATES = 3;
    static final int MAX_TEXT = 100;

    static class Reply {
        int id;
        int userId;
        String content;
        long time;
        final Set<Integer> likes = new HashSet<>();
    }

    static class Comment {
        int id;
        String vid;
        int userId;
        String content;
        String img;
        long time;
        final Set<Integer> likes = new HashSet<>();
        final List<Reply> replies = new ArrayList<>();
    }

    /** one user's watching of one video */
    static class Progress {
        int position;
        boolean complete;
    }

    private final Store store;
    private final BackendServer server;
    private final Map<Integer, Comment> comments = new LinkedHashMap<>();
    /** reply id -> its comment */
    private final Map<Integer, Comment> replyOwners = new HashMap<>();
    private final Map<Integer, byte[]> commentImages = new HashMap<>();
    /** "user:vid" -> progress; "user:cid" -> index of the video last watched */
    private final Map<String, Progress> progress = new HashMap<>();
    private final Map<String, Integer> lastStudy = new HashMap<>();
    /** vid -> users who liked it; cid -> user -> star */
    private final Map<String, Set<Integer>> videoLikes = new HashMap<>();
    private final Map<String, Map<Integer, Integer>> ratings = new HashMap<>();
    private int nextId = 1;

    CourseApi(BackendServer server) {
        this.server = server;
        store = server.store;
        for (JsonObject o : store.seedObjects("comments")) {
            Comment c = newComment(o.get("vid").getAsString(), store.userByPhone(Json.str(o, "phone")), Json.str(o, "content"));
            c.img = Json.str(o, "img");
            c.time -= 24 * 3600;
            for (JsonElement e : o.getAsJsonArray("replies")) {
                JsonObject re = e.getAsJsonObject();
                newReply(c, store.userByPhone(Json.str(re, "phone")), Json.str(re, "content"));
            }
        }
        server.get("chapter/video", this::courseDetail);
        server.get("chapter/star", this::rate);
        server.post("chapter/player_end", this::playEnd);
        server.post("video/like", this::likeVideo);
        server.get("video/get_comment", this::commentPage);
        server.post("video/add_comment", this::addComment);
        server.get("video/comment_img/*", r -> image(r.path.substring("video/comment_img/".length())));
        server.get("video/comment_like", this::likeComment);
        server.get("video/get_reply", this::replyPage);
        server.post("video/add_comment_reply", r -> reply(r, false));
        server.post("video/add_reply", r -> reply(r, true));
        server.get("video/order", this::onDemandVideos);
        server.get("mobile/index/app_share", this::appShare);
        server.post("mobile/index/share_log", this::shareLog);
        // the video cloud: a video's facts, and its file (any bit rate), by Polyv vid (pl_id)
        server.get("video/info/*", r -> {
            JsonObject v = cloudVideo(r.path.substring("video/info/".length()));
            JsonArray sizes = new JsonArray();
            for (int i = 0; i < BIT_RATES; i++) sizes.add(VIDEO_FILE_BYTES);
            return Json.obj("vid", Json.str(v, "pl_id"), "duration", clock(Json.num(v, "duration")), "filesize", sizes);
        });
        server.get("video/file/*", r -> new BackendServer.Raw("video/mp4",
                videoFile(Json.str(cloudVideo(r.path.substring("video/file/".length())), "pl_id"))));
    }

    private synchronized Object courseDetail(Req r) throws ApiError {
        Store.User u = r.user();
        String cid = r.param("cid");
        JsonObject c = store.course(cid);
        if (c == null) throw new ApiError(40400, "课程不存在");
        boolean bought = store.hasBought(u, cid);
        JsonArray videos = new JsonArray();
        JsonObject tryVideo = null;
        int completed = 0;
        for (JsonElement e : c.getAsJsonArray("videos")) {
            JsonObject v = e.getAsJsonObject();
            String vid = Json.str(v, "vid");
            Progress p = progress.get(u.id + ":" + vid);
            if (p != null && p.complete) completed++;
            Set<Integer> likes = videoLikes.getOrDefault(vid, new HashSet<>());
            if (tryVideo == null && Json.str(v, "isfree").equals("1")) tryVideo = Json.obj("pl_id", Json.str(v, "pl_id"));
            videos.add(Json.obj("vid", vid, "pl_id", Json.str(v, "pl_id"), "title", Json.str(v, "title"),
                    "img", Json.str(c, "pic_url"), "desc", v.has("desc") ? Json.str(v, "desc") : Json.str(c, "desc"),
                    "isfree", Json.str(v, "isfree"), "is_complete", p != null && p.complete ? "1" : "0",
                    "last_position", String.valueOf(p == null ? 0 : p.position), "dateline", "",
                    "question_num", String.valueOf(Json.num(v, "question_num")),
                    "complete_question", server.exercises.answeredCount(u, vid),
                    "rate_rate", "0", "user_credits", 0, "total_cridits", "0",
                    "liked", likes.contains(u.id) ? 1 : 0, "like", String.valueOf(likes.size())));
        }
        Map<Integer, Integer> stars = ratings.getOrDefault(cid, new HashMap<>());
        int questions = 0;
        int answered = 0;
        for (JsonElement v : videos) {
            questions += Integer.parseInt(Json.str(v.getAsJsonObject(), "question_num"));
            answered += Json.num(v.getAsJsonObject(), "complete_question");
        }
        return Json.obj("title", Json.str(c, "title"), "desc", Json.str(c, "desc"), "author", Json.str(c, "author"),
                "pic_url", Json.str(c, "pic_url"), "star", averageStar(c, stars),
                "user_star", stars.getOrDefault(u.id, 0), "buyer_num", String.valueOf(Json.num(c, "buyers")),
                "video_num", String.valueOf(videos.size()), "total_video_num", String.valueOf(videos.size()),
                "question_num", String.valueOf(questions), "complete_video", completed, "complete_question", answered,
                "last_study", bought ? lastStudy.getOrDefault(u.id + ":" + cid, 0) : 0, "is_buy", bought ? 1 : 0,
                "in_cart", u.cartCourses.contains(cid) ? 1 : 0, "mprice", Json.str(c, "mprice"),
                "y_mprice", Json.str(c, "y_mprice"), "try_video", tryVideo, "exercise", new JsonObject(), "videos", videos);
    }

    /** the seeded star, with the users' ratings added to its weight of the seeded buyers */
    private static String averageStar(JsonObject c, Map<Integer, Integer> stars) {
        double sum = Double.parseDouble(Json.str(c, "star")) * Json.num(c, "buyers");
        for (int s : stars.values()) sum += s;
        return String.format(java.util.Locale.ROOT, "%.1f", sum / (Json.num(c, "buyers") + stars.size()));
    }

    /** the course of a video the user has bought, else code 40300 */
    private JsonObject boughtCourseOfVideo(Store.User u, String vid) throws ApiError {
        JsonObject c = store.courseOfVideo(vid);
        if (c == null) throw new ApiError(40400, "视频不存在");
        if (!store.hasBought(u, Json.str(c, "id"))) throw new ApiError(40300, "您尚未购买此课程");
        return c;
    }

    private synchronized Object rate(Req r) throws ApiError {
        Store.User u = r.user();
        String cid = r.param("cid");
        if (store.course(cid) == null) throw new ApiError(40400, "课程不存在");
        if (!store.hasBought(u, cid)) throw new ApiError(40300, "您尚未购买此课程，不能评价");
        int star = r.intParam("star", 0);
        if (star < 1 || star > 5) throw new ApiError(40100, "评分应为1到5星");
        Map<Integer, Integer> stars = ratings.computeIfAbsent(cid, k -> new HashMap<>());
        if (stars.containsKey(u.id)) throw new ApiError(40100, "您已经评价过此课程");
        stars.put(u.id, star);
        return null;
    }

    private synchronized Object playEnd(Req r) throws ApiError {
        Store.User u = r.user();
        String vid = r.param("video_id");
        JsonObject c = boughtCourseOfVideo(u, vid);
        int position = r.intParam("position", -1);
        if (position < 0) throw new ApiError(40100, "播放位置无效");
        // the player sends start_time 0 for a video it never started: no play to keep
        if (r.param("start_time").matches("0*")) throw new ApiError(40100, "视频尚未开始播放");
        JsonObject v = store.video(vid);
        store.reportPlay(u, vid, r.intParam("play_length", 0));
        Progress p = progress.computeIfAbsent(u.id + ":" + vid, k -> new Progress());
        // watched to its last seconds: done, and the next visit starts from the beginning
        boolean end = position >= Json.num(v, "duration") - 1;
        p.complete |= end;
        p.position = end ? 0 : position;
        JsonArray videos = c.getAsJsonArray("videos");
        for (int i = 0; i < videos.size(); i++) {
            if (Json.str(videos.get(i).getAsJsonObject(), "vid").equals(vid)) lastStudy.put(u.id + ":" + Json.str(c, "id"), i);
        }
        return null;
    }

    private synchronized Object likeVideo(Req r) throws ApiError {
        Store.User u = r.user();
        String vid = r.param("video_id");
        boughtCourseOfVideo(u, vid);
        if (!videoLikes.computeIfAbsent(vid, k -> new HashSet<>()).add(u.id)) {
            throw new ApiError(40100, "您已经为本视频点过赞了");
        }
        return null;
    }

    private synchronized Object commentPage(Req r) throws ApiError {
        Store.User u = r.user();
        String vid = r.param("vid");
        List<Comment> list = new ArrayList<>();
        for (Comment c : comments.values()) {
            if (c.vid.equals(vid)) list.add(c);
        }
        list.sort(r.intParam("ishot", 0) == 1 ? Comparator.comparingInt((Comment c) -> -c.likes.size())
                : Comparator.comparingLong((Comment c) -> -c.time).thenComparingInt(c -> -c.id));
        JsonArray data = new JsonArray();
        for (Comment c : page(list, r)) {
            JsonArray replys = new JsonArray();
            for (Reply re : c.replies.subList(Math.max(0, c.replies.size() - 3), c.replies.size())) replys.add(replyJson(re, u));
            JsonObject o = commentJson(c, u);
            o.addProperty("isdel", "0");
            o.add("level", level(store.users.get(c.userId)));
            o.add("replys", replys);
            data.add(o);
        }
        return Json.obj("data", data);
    }

    private static <T> List<T> page(List<T> list, Req r) {
        return Req.page(list, r.intParam("page", 1), Math.max(1, r.intParam("page_size", 20)));
    }

    private JsonObject commentJson(Comment c, Store.User viewer) {
        Store.User author = store.users.get(c.userId);
        return Json.obj("id", String.valueOf(c.id), "avatar", author.avatar, "nick", author.nick,
                "create_time", String.valueOf(c.time), "content", c.content, "reply", String.valueOf(c.replies.size()),
                "like", String.valueOf(c.likes.size()), "is_like", c.likes.contains(viewer.id) ? "1" : "0", "img", c.img);
    }

    private JsonObject replyJson(Reply re, Store.User viewer) {
        Store.User author = store.users.get(re.userId);
        return Json.obj("id", String.valueOf(re.id), "nick", author.nick, "avatar", author.avatar, "isdel", "0",
                "like", String.valueOf(re.likes.size()), "is_like", re.likes.contains(viewer.id) ? "1" : "0",
                "create_time", String.valueOf(re.time), "content", re.content);
    }

    /** the commenter's level from the seeded steps of credits */
    private JsonObject level(Store.User u) {
        JsonObject level = null;
        for (JsonObject l : store.seedObjects("levels")) {
            if (u.credits >= Json.num(l, "credits")) level = Json.obj("id", Json.str(l, "id"), "name", Json.str(l, "name"));
        }
        return level;
    }

    /** a picture comment (type 1) on a video of a bought course: text up to 100 characters, a picture required */
    private synchronized Object addComment(Req r) throws ApiError {
        Store.User u = r.user();
        String vid = r.param("vid");
        boughtCourseOfVideo(u, vid);
        String content = r.param("content");
        if (content.length() > MAX_TEXT) throw new ApiError(40100, "不能超过100字");
        String data = r.param("data");
        if (r.param("type").equals("1") && data.isEmpty()) throw new ApiError(40100, "请选择要晒的图片");
        if (!r.param("type").equals("1") && content.isEmpty()) throw new ApiError(40100, "评论不能为空");
        byte[] picture = null;
        try {
            if (!data.isEmpty()) picture = Base64.getDecoder().decode(data);
        } catch (IllegalArgumentException e) {
            throw new ApiError(40100, "图片格式错误");
        }
        Comment c = newComment(vid, u, content);
        if (picture != null) {
            commentImages.put(c.id, picture);
            c.img = "@/video/comment_img/" + c.id + ".jpg";
        }
        return null;
    }

    private Comment newComment(String vid, Store.User u, String content) {
        Comment c = new Comment();
        c.id = nextId++;
        c.vid = vid;
        c.userId = u.id;
        c.content = content;
        c.time = store.now() / 1000;
        c.img = "";
        comments.put(c.id, c);
        return c;
    }

    private Reply newReply(Comment c, Store.User u, String content) {
        Reply re = new Reply();
        re.id = nextId++;
        re.userId = u.id;
        re.content = content;
        re.time = store.now() / 1000;
        c.replies.add(re);
        replyOwners.put(re.id, c);
        return re;
    }

    private synchronized Object image(String name) throws ApiError {
        byte[] b = commentImages.get(Integer.parseInt(name.replaceAll("\\D", "0")));
        if (b == null) throw new ApiError(40400, "图片不存在");
        return new BackendServer.Raw("image/jpeg", b);
    }

    private Comment comment(int id) throws ApiError {
        Comment c = comments.get(id);
        if (c == null) throw new ApiError(40400, "该评论不存在");
        return c;
    }

    private static Reply findReply(Comment c, int id) {
        for (Reply re : c.replies) {
            if (re.id == id) return re;
        }
        return null;
    }

    /** isreply 0: a comment, 1: a reply; each user likes each once */
    private synchronized Object likeComment(Req r) throws ApiError {
        Store.User u = r.user();
        int id = r.intParam("id", 0);
        Set<Integer> likes;
        if (r.intParam("isreply", 0) == 1) {
            Comment c = replyOwners.get(id);
            if (c == null) throw new ApiError(40400, "该回复不存在");
            likes = findReply(c, id).likes;
        } else {
            likes = comment(id).likes;
        }
        if (!likes.add(u.id)) throw new ApiError(40100, "您已经点赞此评论");
        return null;
    }

    private synchronized Object replyPage(Req r) throws ApiError {
        Store.User u = r.user();
        Comment c = comment(r.intParam("id", 0));
        JsonArray data = new JsonArray();
        for (Reply re : page(c.replies, r)) data.add(replyJson(re, u));
        return Json.obj("page", Json.obj("total", c.replies.size()), "comment", commentJson(c, u), "data", data);
    }

    /** a reply in a comment's thread (id: the comment, or a reply in it), by a buyer of its course; to a reply, it names that reply's writer */
    private synchronized Object reply(Req r, boolean toReply) throws ApiError {
        Store.User u = r.user();
        int id = r.intParam("id", 0);
        Comment c = toReply ? replyOwners.get(id) : comment(id);
        if (c == null) throw new ApiError(40400, "该回复不存在");
        Reply to = toReply ? findReply(c, id) : null;
        boughtCourseOfVideo(u, c.vid);
        String content = r.param("content");
        if (content.isEmpty()) throw new ApiError(40100, "评论不能为空");
        if (content.length() > MAX_TEXT) throw new ApiError(40100, "不能超过100字");
        // the one answered hears of it in "my messages"
        Store.User owner = store.users.get(to == null ? c.userId : to.userId);
        if (owner.id != u.id) {
            store.message(owner, "comment", "comment_id", String.valueOf(c.id), "nick", u.nick, "avatar", u.avatar,
                    "content", content, "comment", c.content);
        }
        return replyJson(newReply(c, u, to == null ? content : "回复@" + store.users.get(to.userId).nick + "：" + content), u);
    }

    /** the user's on-demand videos that have not expired */
    private synchronized Object onDemandVideos(Req r) throws ApiError {
        Store.User u = r.user();
        List<JsonObject> list = new ArrayList<>();
        for (Map.Entry<String, Long> e : u.boughtVideos.entrySet()) {
            if (e.getValue() <= store.now()) continue;
            JsonObject v = store.video(e.getKey());
            JsonObject c = store.courseOfVideo(e.getKey());
            list.add(Json.obj("vid", Json.str(v, "pl_id"), "title", Json.str(v, "title"), "img", Json.str(c, "pic_url"),
                    "expire_time", String.valueOf(e.getValue() / 1000)));
        }
        return list;
    }

    private Object appShare(Req r) throws ApiError {
        Store.User u = r.user();
        JsonObject s = store.seed.getAsJsonObject("app_share");
        List<JsonObject> invited = new ArrayList<>();
        synchronized (store) {
            for (Store.User other : store.users.values()) {
                if (!other.deleted && inviteCode(u).equalsIgnoreCase(other.invitedBy)) invited.add(Json.obj("nick", other.nick, "avatar", other.avatar));
            }
        }
        return Json.obj("list", invited, "link", Json.str(s, "img"), "img", Json.str(s, "bg"),
                "inviteid", inviteCode(u), "share_title", Json.str(s, "title"), "share_desc", Json.str(s, "desc"),
                "r", Json.num(s, "r"), "g", Json.num(s, "g"), "b", Json.num(s, "b"));
    }

    static String inviteCode(Store.User u) {
        return "YQ" + u.id;
    }

    /** a share that went out: where to (qq, weixin, weibo) and from which screen (share_type) */
    private synchronized Object shareLog(Req r) throws ApiError {
        Store.User u = r.user();
        String action = r.param("action");
        if (!action.matches("qq|weixin|weibo")) throw new ApiError(40100, "未知的分享平台");
        int type = r.intParam("share_type", 0);
        if (type <= 0) throw new ApiError(40100, "未知的分享来源");
        u.shares.add(action + ":" + type);
        return null;
    }

    private JsonObject cloudVideo(String plId) throws ApiError {
        JsonObject v = store.video(plId);
        if (v == null) throw new ApiError(40400, "视频不存在");
        return v;
    }

    /** hh:mm:ss */
    private static String clock(int seconds) {
        return String.format("%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }

    /** a small file made from the video's id: the same bytes every time */
    static byte[] videoFile(String plId) {
        byte[] b = new byte[VIDEO_FILE_BYTES];
        byte[] head = ("video " + plId + "\n").getBytes(StandardCharsets.UTF_8);
        long x = plId.hashCode();
        for (int i = 0; i < b.length; i++) {
            x = x * 6364136223846793005L + 1442695040888963407L;
            b[i] = i < head.length ? head[i] : (byte) (x >>> 56);
        }
        return b;
    }
}
