/* Backend replacement (stubs/): the calls of the home tab, course packages, search, contact and
 * the app list. Rows are built from the seeded catalog with the asking user's purchase
 * and cart state. */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class HomeApi {
    private final Store store;

    HomeApi(BackendServer server) {
        store = server.store;
        server.get("mobile/home", this::home);
        server.get("mobile/index/get_contact", r -> store.seed.getAsJsonObject("contact"));
        // the newest version of the app, from the seed
        server.get("mobile/index/subject_app_version", r -> Json.obj("version", Json.str(store.seed, "app_version")));
        server.get("package/new_detail", this::packageDetail);
        server.get("mobile/index/subject_hot_search", r -> {
            JsonObject words = store.seed.getAsJsonObject("hot_keywords");
            String sid = r.param("sid");
            return Json.obj("hot_keywords", words.has(sid) ? words.get(sid) : new JsonArray());
        });
        server.get("mobile/index/combine_search", this::search);
        server.get("mobile/rebate/getAppList", r -> {
            // the other apps: the asking app (its user_device) is not listed
            List<JsonObject> apps = new ArrayList<>();
            for (JsonObject app : store.seedObjects("apps")) {
                if (!Json.str(app, "user_device").equals(r.param("user_device"))) apps.add(app);
            }
            return Json.obj("list", apps);
        });
    }

    /** the user of the request's token; null without one (a bad or old token still gets its error code) */
    private static Store.User viewer(Req r) throws ApiError {
        String token = r.headers.get("token");
        return token == null || token.isEmpty() ? null : r.user();
    }

    private Object home(Req r) throws ApiError {
        Store.User u = viewer(r);
        String sid = Json.str(store.seed.getAsJsonObject("subject"), "id");
        JsonArray ads = store.seedArray("ads");
        for (JsonElement e : ads) {
            JsonObject ad = e.getAsJsonObject();
            ad.addProperty("sid", sid);
            if (!ad.has("linkurl")) ad.addProperty("linkurl", "");
        }
        List<JsonObject> frees = new ArrayList<>();
        for (JsonElement vid : store.seedArray("frees")) {
            JsonObject course = store.courseOfVideo(vid.getAsString());
            JsonObject video = store.video(vid.getAsString());
            frees.add(Json.obj("id", Json.str(video, "vid"), "cid", Json.str(course, "id"), "pl_id", Json.str(video, "pl_id"),
                    "title", Json.str(video, "title"), "img", Json.str(course, "pic_url"),
                    "duration", String.valueOf(Json.num(video, "duration")), "timelen", String.valueOf(Json.num(video, "duration")),
                    "have_buy", store.hasBought(u, Json.str(course, "id")) ? 1 : 0, "favourable", 0,
                    "islearning", Json.num(course, "buyers")));
        }
        List<JsonObject> modules = new ArrayList<>();
        for (JsonObject m : store.seedObjects("modules")) {
            List<JsonObject> chapters = new ArrayList<>();
            for (JsonObject c : store.seedObjects("courses")) {
                if (Json.str(c, "mid").equals(Json.str(m, "id"))) chapters.add(courseRow(c, u));
            }
            m.add("chapters", Json.of(chapters));
            modules.add(m);
        }
        return Json.obj("ads", ads, "frees", frees, "temais", courseRows("temais", u), "hots", courseRows("hots", u),
                "module", modules);
    }

    private List<JsonObject> courseRows(String key, Store.User u) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement id : store.seedArray(key)) rows.add(courseRow(store.course(id.getAsString()), u));
        return rows;
    }

    /** a course as the home rows read it: counts instead of the video list, the user's bought / cart state */
    private JsonObject courseRow(JsonObject c, Store.User u) {
        String id = Json.str(c, "id");
        int videos = c.getAsJsonArray("videos").size();
        c.remove("videos");
        c.addProperty("cid", id);
        c.addProperty("videos", String.valueOf(videos));
        c.addProperty("total_videos", c.has("total_videos") ? Json.str(c, "total_videos") : String.valueOf(videos));
        c.addProperty("have_buy", store.hasBought(u, id) ? 1 : 0);
        c.addProperty("in_cart", u != null && u.cartCourses.contains(id) ? 1 : 0);
        return c;
    }

    private Object packageDetail(Req r) throws ApiError {
        Store.User u = viewer(r);
        String id = r.required("id", "缺少套餐编号");
        JsonObject p = store.coursePackage(id);
        if (p == null) throw new ApiError(40400, "该套餐不存在");
        List<JsonObject> courses = new ArrayList<>();
        int videoNum = 0;
        int questionNum = 0;
        for (JsonElement cid : p.getAsJsonArray("courses")) {
            JsonObject row = courseRow(store.course(cid.getAsString()), u);
            videoNum += Integer.parseInt(Json.str(row, "videos"));
            questionNum += Integer.parseInt(Json.str(row, "q_num"));
            courses.add(Json.obj("id", Json.str(row, "id"), "title", Json.str(row, "title"), "img", Json.str(row, "pic_url"),
                    "videos", Json.str(row, "videos"), "q_num", Json.str(row, "q_num")));
        }
        p.remove("courses");
        p.add("courses", Json.of(courses));
        p.addProperty("course_num", String.valueOf(courses.size()));
        p.addProperty("video_num", String.valueOf(videoNum));
        p.addProperty("question_num", String.valueOf(questionNum));
        p.addProperty("is_buy", u != null && u.boughtPackages.contains(id) ? 1 : 0);
        p.addProperty("in_cart", u != null && u.cartPackages.contains(id) ? 1 : 0);
        return p;
    }

    /** courses and videos whose title holds the keyword; when none, the hot courses are suggested */
    private Object search(Req r) throws ApiError {
        String keyword = r.required("keyword", "请输入搜索内容").toLowerCase(Locale.ROOT);
        List<JsonObject> chapters = new ArrayList<>();
        List<JsonObject> videos = new ArrayList<>();
        for (JsonObject c : store.seedObjects("courses")) {
            if (Json.str(c, "title").toLowerCase(Locale.ROOT).contains(keyword)) {
                chapters.add(Json.obj("id", Json.str(c, "id"), "title", Json.str(c, "title")));
            }
            for (JsonElement e : c.getAsJsonArray("videos")) {
                JsonObject v = e.getAsJsonObject();
                if (Json.str(v, "title").toLowerCase(Locale.ROOT).contains(keyword)) {
                    videos.add(Json.obj("id", Json.str(v, "vid"), "cid", Json.str(c, "id"), "title", Json.str(v, "title")));
                }
            }
        }
        List<JsonObject> suggest = new ArrayList<>();
        if (chapters.isEmpty() && videos.isEmpty()) {
            for (JsonElement id : store.seedArray("hots")) {
                suggest.add(Json.obj("id", id.getAsString(), "title", Json.str(store.course(id.getAsString()), "title")));
            }
        }
        return Json.obj("chapters", chapters, "videos", videos, "suggest", suggest);
    }
}
