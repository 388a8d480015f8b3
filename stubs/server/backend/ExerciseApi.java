/* Backend replacement (stubs/): the calls of the exercises, question bank, statistics, tasks.
 * The questions of each seeded video (seed.json "exercise") are answered here and checked against
 * their answers; a video's finished exercises earn one lottery draw; the daily practice is committed
 * once a day; the statistics are computed from the answers and play reports kept; tasks are judged
 * from the user's state and their awards granted once (daily tasks once a day). */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;

public class ExerciseApi {
    /** questions of one daily practice */
    static final int DAILY_QUESTIONS = 5;

    /** one answer to a video's question */
    static class Answer {
        final JsonObject question;
        final boolean right;
        final long time;
        final int seconds;

        Answer(JsonObject question, boolean right, long time, int seconds) {
            this.question = question;
            this.right = right;
            this.time = time;
            this.seconds = seconds;
        }
    }

    /** what one user did here */
    static class Record {
        final List<Answer> answers = new ArrayList<>();
        /** vid -> lottery draws made */
        final Map<String, Integer> draws = new HashMap<>();
        /** day of the last daily-practice commit, and daily questions done in all */
        long dailyDay = -1;
        int dailyCount;
        /** task id -> day its award was claimed */
        final Map<Integer, Long> claimed = new HashMap<>();
    }

    private final BackendServer server;
    private final Store store;
    private final JsonObject data;
    private final Map<Integer, Record> records = new HashMap<>();
    /** the latest lottery winners, newest first */
    private final List<JsonObject> winners = new ArrayList<>();

    ExerciseApi(BackendServer server) {
        this.server = server;
        store = server.store;
        data = store.seed.getAsJsonObject("exercise");
        server.exercises = this;
        // video exercises, the lottery, review
        get("questions/get_video_questions", this::videoQuestion);
        post("questions/submit_answer", this::submitAnswer);
        get("question/stats", this::result);
        get("question/lottery", this::lotteryList);
        get("question/getlottery", this::draw);
        get("question/get", r -> {
            String vid = boughtVideo(r.user(), r);
            JsonArray list = new JsonArray();
            for (JsonObject q : questionsOf(vid)) list.add(questionJson(q));
            if (list.size() == 0) throw new ApiError(40001, "本节暂无练习题");
            return Json.obj("title", Json.str(store.video(vid), "title"), "questions", list);
        });
        // question bank
        get("questions/lst", this::subjects);
        get("question/history_count", this::scopes);
        get("question/look", this::look);
        // statistics
        get("analyze/device_video/distribution", this::videoDistribution);
        get("analyze/device_video/times", r -> Json.obj("chart", videoChart(r.user())));
        get("analyze/device_question/distribution", this::questionDistribution);
        get("analyze/device_question/times", this::questionTimes);
        // daily practice
        get("mobile/home/exercise", r -> Json.obj("exercises", dailyQuestions(r.user())));
        get("questions/exercises", this::dailyState);
        get("questions/do_exercises", this::dailyCommit);
        // tasks
        get("task/my", this::tasks);
        get("task/get", this::claim);
    }

    /** how many of a video's questions the user has answered, for the course screens */
    public int answeredCount(Store.User u, String vid) {
        synchronized (store) {
            return u == null ? 0 : answersOf(record(u), vid).size();
        }
    }

    /** routes run one at a time, under the store's lock (credits change there too) */
    private void get(String path, BackendServer.Handler h) {
        server.get(path, r -> {
            synchronized (store) {
                return h.handle(r);
            }
        });
    }

    private void post(String path, BackendServer.Handler h) {
        server.post(path, r -> {
            synchronized (store) {
                return h.handle(r);
            }
        });
    }

    private Record record(Store.User u) {
        return records.computeIfAbsent(u.id, k -> new Record());
    }

    private long today() {
        return day(store.now());
    }

    private static long dayStart(long day) {
        return LocalDate.ofEpochDay(day).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    private static long day(long millis) {
        return Instant.ofEpochMilli(millis).atZone(ZoneId.systemDefault()).toLocalDate().toEpochDay();
    }

    // ---------------------------------------------------------------- questions

    private List<JsonObject> allQuestions() {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("questions")) list.add(e.getAsJsonObject());
        return list;
    }

    private List<JsonObject> questionsOf(String vid) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject q : allQuestions()) {
            if (Json.str(q, "vid").equals(vid)) list.add(q);
        }
        return list;
    }

    private int credits(JsonObject q) {
        return Json.num(data.getAsJsonObject("credits"), Json.str(q, "hard"));
    }

    private static JsonObject questionJson(JsonObject q) {
        return Json.obj("id", Json.num(q, "id"), "question", Json.str(q, "question"),
                "options", Json.obj("a", Json.str(q, "a"), "b", Json.str(q, "b"), "c", Json.str(q, "c"), "d", Json.str(q, "d")),
                "hard", Json.str(q, "hard"), "description", Json.str(q, "description"), "answer", Json.str(q, "answer"));
    }

    private static Answer answerOf(Record rec, JsonObject q) {
        for (Answer a : rec.answers) {
            if (Json.num(a.question, "id") == Json.num(q, "id")) return a;
        }
        return null;
    }

    /** the video's id, checked to be a seeded video of a course the user has bought */
    private String boughtVideo(Store.User u, Req r) throws ApiError {
        String vid = r.param("video_id");
        JsonObject course = store.courseOfVideo(vid);
        if (course == null) throw new ApiError(40100, "视频不存在");
        if (!store.hasBought(u, Json.str(course, "id"))) throw new ApiError(40300, "您尚未购买此课程，暂不能做题，快去购买吧");
        return Json.str(store.video(vid), "vid");
    }

    /** the user's right answers in percent of the answers among the questions (0 without any) */
    private static int rate(List<Answer> answers) {
        int right = 0;
        for (Answer a : answers) right += a.right ? 1 : 0;
        return answers.isEmpty() ? 0 : Math.round(right * 100f / answers.size());
    }

    private List<Answer> answersOf(Record rec, String vid) {
        List<Answer> list = new ArrayList<>();
        for (Answer a : rec.answers) {
            if (Json.str(a.question, "vid").equals(vid)) list.add(a);
        }
        return list;
    }

    private int earned(List<Answer> answers) {
        int sum = 0;
        for (Answer a : answers) sum += a.right ? credits(a.question) : 0;
        return sum;
    }

    /** the next question not yet answered after the one given (qid), from the start again at the end */
    private Object videoQuestion(Req r) throws ApiError {
        Store.User u = r.user();
        String vid = boughtVideo(u, r);
        List<JsonObject> qs = questionsOf(vid);
        if (qs.isEmpty()) throw new ApiError(40001, "本节暂无练习题");
        Record rec = record(u);
        int after = -1;
        for (int i = 0; i < qs.size(); i++) {
            if (Json.num(qs.get(i), "id") == r.intParam("qid", 0)) after = i;
        }
        int next = -1;
        for (int n = 1; n <= qs.size() && next < 0; n++) {
            int i = (after + n) % qs.size();
            if (answerOf(rec, qs.get(i)) == null) next = i;
        }
        if (next < 0) throw new ApiError(40001, "本节题目已全部做完");
        int total = 0;
        for (JsonObject q : qs) total += credits(q);
        List<Answer> answers = answersOf(rec, vid);
        return Json.obj("question", questionJson(qs.get(next)), "answered_credits", earned(answers), "total_credits", total,
                "correct_rate", String.valueOf(rate(answers)), "current", String.valueOf(next + 1), "total", String.valueOf(qs.size()));
    }

    private Object submitAnswer(Req r) throws ApiError {
        Store.User u = r.user();
        JsonObject q = null;
        for (JsonObject each : allQuestions()) {
            if (Json.num(each, "id") == r.intParam("id", 0)) q = each;
        }
        if (q == null) throw new ApiError(40100, "题目不存在");
        String vid = Json.str(q, "vid");
        JsonObject course = store.courseOfVideo(vid);
        if (!store.hasBought(u, Json.str(course, "id"))) throw new ApiError(40300, "您尚未购买此课程，暂不能做题，快去购买吧");
        String choice = r.param("answer").toUpperCase(Locale.ROOT);
        if (!choice.matches("[ABCD]") || Json.str(q, choice.toLowerCase(Locale.ROOT)).isEmpty()) {
            throw new ApiError(40100, "请选择答案");
        }
        Record rec = record(u);
        if (answerOf(rec, q) != null) throw new ApiError(40002, "这道题已经做过了");
        boolean right = choice.equals(Json.str(q, "answer"));
        int credits = right ? credits(q) : 0;
        int before = u.credits;
        u.credits += credits;
        rec.answers.add(new Answer(q, right, store.now(), Math.max(0, r.intParam("timelen", 0))));
        List<Answer> answers = answersOf(rec, vid);
        return Json.obj("credits", credits, "level_up", before / 100 != u.credits / 100 ? 1 : 0,
                "complete", answers.size() == questionsOf(vid).size() ? 1 : 0, "istrue", right ? 1 : 0, "multiple", 1,
                "correct_rate", String.valueOf(rate(answers)));
    }

    /** the video's result: credits, rate, the share of other users with a lower rate on it, the lottery */
    private Object result(Req r) throws ApiError {
        Store.User u = r.user();
        String vid = boughtVideo(u, r);
        List<Answer> answers = answersOf(record(u), vid);
        int rate = rate(answers);
        int others = 0;
        int below = 0;
        for (Map.Entry<Integer, Record> e : records.entrySet()) {
            List<Answer> theirs = answersOf(e.getValue(), vid);
            if (e.getKey() == u.id || theirs.isEmpty()) continue;
            others++;
            below += rate(theirs) < rate ? 1 : 0;
        }
        boolean complete = answers.size() == questionsOf(vid).size();
        return Json.obj("islottery", complete ? Math.max(0, 1 - record(u).draws.getOrDefault(vid, 0)) : 0,
                "complete", complete ? 1 : 0, "defeat", String.valueOf(others == 0 ? 0 : below * 100 / others),
                "credits", String.valueOf(earned(answers)), "correct_rate", String.valueOf(rate), "ex", Math.min(4, rate / 25));
    }

    // ---------------------------------------------------------------- lottery

    /** the wheel of the video's course: its module (1..3), whose prize ids start at 21, 1 and 11 */
    private int wheel(String vid) throws ApiError {
        JsonObject course = store.courseOfVideo(vid);
        if (course == null) throw new ApiError(40100, "视频不存在");
        return Math.max(1, Math.min(3, Json.num(course, "mid")));
    }

    private Object lotteryList(Req r) throws ApiError {
        r.user();
        return Json.obj("groups", wheel(r.param("video_id")), "lotlist", winners);
    }

    private Object draw(Req r) throws ApiError {
        Store.User u = r.user();
        String vid = boughtVideo(u, r);
        Record rec = record(u);
        int chances = answersOf(rec, vid).size() == questionsOf(vid).size() ? 1 : 0;
        if (rec.draws.getOrDefault(vid, 0) >= chances) throw new ApiError(40301, "您的抽奖资格已用完");
        rec.draws.merge(vid, 1, Integer::sum);
        JsonArray prizes = data.getAsJsonArray("lottery");
        int index = store.random.nextInt(prizes.size());
        String name = prizes.get(index).getAsString();
        String digits = name.replaceAll("\\D", "");
        if (!digits.isEmpty()) {
            u.credits += Integer.parseInt(digits);
            winners.add(0, Json.obj("nick", u.nick, "avatar", u.avatar, "lottery", name));
            if (winners.size() > 10) winners.remove(10);
        }
        int first = new int[]{21, 1, 11}[wheel(vid) - 1];
        return Json.obj("lots", Json.obj("id", first + index, "name", name));
    }

    // ---------------------------------------------------------------- question bank

    /** the user's answers in the subject (-1: all), the course (-1: all), the result (-1: all) and since a time */
    private List<Answer> answers(Store.User u, int subject, int cid, int istrue, long since) {
        List<Answer> list = new ArrayList<>();
        for (Answer a : record(u).answers) {
            JsonObject course = store.courseOfVideo(Json.str(a.question, "vid"));
            if ((subject == -1 || Json.num(course, "sid") == subject) && (cid == -1 || Json.num(course, "id") == cid)
                    && (istrue == -1 || (istrue == 1) == a.right) && a.time >= since) {
                list.add(a);
            }
        }
        return list;
    }

    private Object subjects(Req r) throws ApiError {
        Store.User u = r.user();
        JsonObject subject = store.seed.getAsJsonObject("subject");
        int id = Json.num(subject, "id");
        return Collections.singletonList(Json.obj("id", id, "name", Json.str(subject, "name"),
                "count", answers(u, id, -1, -1, 0).size()));
    }

    /** the courses of the subject the user answered questions in, after "all" */
    private Object scopes(Req r) throws ApiError {
        List<Answer> answers = answers(r.user(), r.intParam("subject_id", -1), -1, -1, 0);
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (Answer a : answers) counts.merge(Json.str(store.courseOfVideo(Json.str(a.question, "vid")), "id"), 1, Integer::sum);
        List<JsonObject> list = new ArrayList<>();
        if (!answers.isEmpty()) list.add(Json.obj("id", -1, "title", "全部", "count", String.valueOf(answers.size())));
        for (Map.Entry<String, Integer> e : counts.entrySet()) {
            list.add(Json.obj("id", Integer.parseInt(e.getKey()), "title", Json.str(store.course(e.getKey()), "title"),
                    "count", String.valueOf(e.getValue())));
        }
        return list;
    }

    /** the start of a look-back time range: "" for all, else "N day" or "N month" */
    private long since(String pattern) throws ApiError {
        if (pattern.isEmpty()) return 0;
        String[] p = pattern.split(" ");
        if (p.length != 2 || !p[0].matches("\\d{1,3}") || !p[1].matches("day|month")) throw new ApiError(40100, "时间范围有误");
        LocalDate first = LocalDate.ofEpochDay(today()).minusDays(p[1].equals("day") ? Integer.parseInt(p[0]) - 1 : 0)
                .minusMonths(p[1].equals("month") ? Integer.parseInt(p[0]) : 0);
        return first.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    private Object look(Req r) throws ApiError {
        List<Answer> found = answers(r.user(), r.intParam("subject_id", -1), r.intParam("cid", -1), r.intParam("istrue", -1),
                since(r.param("time_pattern")));
        Collections.reverse(found);
        int size = Math.max(1, Math.min(50, r.intParam("page_size", 10)));
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        List<JsonObject> page = new ArrayList<>();
        for (Answer a : Req.page(found, r.intParam("page", 1), size)) {
            JsonObject q = questionJson(a.question);
            String vid = Json.str(a.question, "vid");
            page.add(Json.obj("cid", Json.str(store.courseOfVideo(vid), "id"), "vid", vid, "title", Json.str(store.video(vid), "title"),
                    "question", q.get("question"), "options", q.get("options"), "description", q.get("description"),
                    "true_answer", q.get("answer"), "rights", a.right ? "1" : "0", "wrongs", a.right ? "0" : "1",
                    "time", format.format(new Date(a.time))));
        }
        return Json.obj("count", found.size(), "questions", page);
    }

    // ---------------------------------------------------------------- statistics

    /** the start of a statistics range: week (7 days to today), month (30 days) or all */
    private long window(String pattern) throws ApiError {
        int days;
        switch (pattern) {
            case "week": days = 7; break;
            case "month": days = 30; break;
            case "all": return 0;
            default: throw new ApiError(40100, "统计范围有误");
        }
        return dayStart(today() - days + 1);
    }

    private static double minutes(long seconds) {
        return Math.round(seconds / 60.0 * 100) / 100.0;
    }

    private static String percent(int part, int whole) {
        return String.format(Locale.ENGLISH, "%.1f", whole == 0 ? 0f : part * 100f / whole);
    }

    /** the share, in percent, of the other users with some of the measure whose measure is below the user's */
    private int beat(Store.User u, Map<Integer, Long> measures) {
        int others = 0;
        int below = 0;
        long mine = measures.getOrDefault(u.id, 0L);
        for (Map.Entry<Integer, Long> e : measures.entrySet()) {
            if (e.getKey() == u.id || e.getValue() == 0) continue;
            others++;
            below += e.getValue() < mine ? 1 : 0;
        }
        return others == 0 ? 0 : below * 100 / others;
    }

    /** the plays of seeded videos since a time */
    private List<Store.Play> plays(Store.User u, long since) {
        List<Store.Play> list = new ArrayList<>();
        for (Store.Play p : u.plays) {
            if (p.time >= since && store.courseOfVideo(p.vid) != null) list.add(p);
        }
        return list;
    }

    private Object videoDistribution(Req r) throws ApiError {
        Store.User u = r.user();
        long since = window(r.param("pattern"));
        List<Store.Play> plays = plays(u, since);
        Set<String> watchedAll = new LinkedHashSet<>();
        long secondsAll = 0;
        for (Store.Play p : plays) {
            watchedAll.add(Json.str(store.video(p.vid), "vid"));
            secondsAll += p.seconds;
        }
        Map<String, JsonObject> modules = new LinkedHashMap<>();
        for (JsonObject m : store.seedObjects("modules")) {
            String mid = Json.str(m, "id");
            int videos = 0;
            int watched = 0;
            long seconds = 0;
            for (JsonObject c : store.seedObjects("courses")) {
                if (!Json.str(c, "mid").equals(mid)) continue;
                for (JsonElement v : c.getAsJsonArray("videos")) {
                    videos++;
                    watched += watchedAll.contains(Json.str(v.getAsJsonObject(), "vid")) ? 1 : 0;
                }
                for (Store.Play p : plays) seconds += store.courseOfVideo(p.vid).equals(c) ? p.seconds : 0;
            }
            modules.put(mid, Json.obj("id", mid, "name", Json.str(m, "name"), "percent", percent(watched, watchedAll.size()),
                    "watched", watched, "unwatched", videos - watched, "timelen", minutes(seconds)));
        }
        Map<Integer, Long> measures = new HashMap<>();
        for (Store.User other : store.users.values()) {
            long s = 0;
            for (Store.Play p : plays(other, since)) s += p.seconds;
            measures.put(other.id, s);
        }
        return Json.obj("amount", Json.obj("watched", watchedAll.size(), "timelen", minutes(secondsAll), "beat", beat(u, measures)),
                "modules", modules);
    }

    /** the days ending today, oldest first, one for each value: the date and the value */
    private List<JsonObject> days(String[] totals) {
        List<JsonObject> chart = new ArrayList<>();
        for (int i = 0; i < totals.length; i++) {
            LocalDate d = LocalDate.ofEpochDay(today() - totals.length + 1 + i);
            chart.add(Json.obj("group", String.format(Locale.ENGLISH, "%02d-%02d", d.getMonthValue(), d.getDayOfMonth()),
                    "total", totals[i]));
        }
        return chart;
    }

    private List<JsonObject> videoChart(Store.User u) {
        long[] seconds = new long[7];
        for (Store.Play p : plays(u, 0)) {
            int i = (int) (day(p.time) - today() + 6);
            if (i >= 0 && i < 7) seconds[i] += p.seconds;
        }
        String[] totals = new String[7];
        for (int i = 0; i < 7; i++) totals[i] = String.valueOf(minutes(seconds[i]));
        return days(totals);
    }

    private Object questionDistribution(Req r) throws ApiError {
        Store.User u = r.user();
        long since = window(r.param("pattern"));
        List<Answer> answers = answers(u, -1, -1, -1, since);
        Map<String, JsonObject> modules = new LinkedHashMap<>();
        for (JsonObject m : store.seedObjects("modules")) {
            int count = 0;
            int right = 0;
            long seconds = 0;
            for (Answer a : answers) {
                if (!Json.str(store.courseOfVideo(Json.str(a.question, "vid")), "mid").equals(Json.str(m, "id"))) continue;
                count++;
                right += a.right ? 1 : 0;
                seconds += a.seconds;
            }
            modules.put(Json.str(m, "id"), Json.obj("id", Json.str(m, "id"), "name", Json.str(m, "name"),
                    "percent", percent(count, answers.size()), "count", count, "right", right, "wrong", count - right,
                    "right_percent", count == 0 ? 0 : Math.round(right * 100f / count), "timelen", minutes(seconds)));
        }
        int right = answers(u, -1, -1, 1, since).size();
        return Json.obj("amount", Json.obj("right", right, "wrong", answers.size() - right, "count", answers.size(),
                "beat", beat(u, answerCounts(since))), "modules", modules);
    }

    private Map<Integer, Long> answerCounts(long since) {
        Map<Integer, Long> measures = new HashMap<>();
        for (Store.User other : store.users.values()) measures.put(other.id, (long) answers(other, -1, -1, -1, since).size());
        return measures;
    }

    private Object questionTimes(Req r) throws ApiError {
        Store.User u = r.user();
        long since = window(r.param("pattern"));
        // eight days: the app plots the last seven and scales them with the first too
        String[] counts = new String[8];
        for (int i = 0; i < 8; i++) counts[i] = "0";
        for (Answer a : record(u).answers) {
            int i = (int) (day(a.time) - today() + 7);
            if (i >= 0 && i < 8) counts[i] = String.valueOf(Integer.parseInt(counts[i]) + 1);
        }
        int all = answers(u, -1, -1, -1, since).size();
        int right = answers(u, -1, -1, 1, since).size();
        return Json.obj("amount", Json.obj("right", right, "wrong", all - right, "total", all, "beat", beat(u, answerCounts(since))),
                "chart", days(counts));
    }

    // ---------------------------------------------------------------- daily practice

    /** today's questions for the user: the same all day, others the next */
    private List<JsonObject> dailyQuestions(Store.User u) {
        List<JsonObject> all = allQuestions();
        Collections.shuffle(all, new Random(today() * 31 + u.id));
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject q : all.subList(0, DAILY_QUESTIONS)) {
            JsonObject o = questionJson(q);
            o.addProperty("id", String.valueOf(Json.num(q, "id")));
            o.addProperty("isdo", false);
            list.add(o);
        }
        return list;
    }

    private Object dailyState(Req r) throws ApiError {
        Store.User u = r.user();
        Record rec = record(u);
        int rank = 1;
        for (Store.User other : store.users.values()) rank += !other.deleted && other.credits > u.credits ? 1 : 0;
        return Json.obj("is_done", rec.dailyDay == today() ? 1 : 0, "counts", String.valueOf(rec.dailyCount),
                "rank", String.valueOf(rank), "credits", String.valueOf(u.credits));
    }

    /**
     * Commits today's practice with the credits the app counted: 10, 5 more for each right answer
     * and 50 more when all are right. Any other number is refused, and so is a second commit a day.
     */
    private Object dailyCommit(Req r) throws ApiError {
        Store.User u = r.user();
        Record rec = record(u);
        if (rec.dailyDay == today()) throw new ApiError(40303, "今日练习已完成");
        int credits = r.intParam("credits", -1);
        int right = (credits - 10) / 5;
        boolean valid = credits >= 10 && (credits - 10) % 5 == 0
                && (right < DAILY_QUESTIONS || credits == 10 + 5 * DAILY_QUESTIONS + 50);
        if (!valid) throw new ApiError(40100, "积分数据有误");
        u.credits += credits;
        rec.dailyDay = today();
        rec.dailyCount += DAILY_QUESTIONS;
        return Json.obj("credits", credits);
    }

    // ---------------------------------------------------------------- tasks

    private List<JsonObject> tasksOfType(int type) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("tasks")) {
            if (type == 0 || Json.num(e.getAsJsonObject(), "type") == type) list.add(e.getAsJsonObject());
        }
        return list;
    }

    /** how far the user is with the task's rule */
    private int progress(Store.User u, JsonObject task) {
        Record rec = record(u);
        switch (Json.str(task, "rule")) {
            case "answers": return rec.answers.size();
            case "courses": return u.boughtCourses.size() + u.boughtPackages.size();
            case "daily": return rec.dailyDay == today() ? 1 : 0;
            case "rightToday": return answers(u, -1, -1, 1, dayStart(today())).size();
            case "rights": return answers(u, -1, -1, 1, 0).size();
            case "loginDays": return u.loginDays;
            default: return 0;
        }
    }

    /** a daily task (type 2) can be claimed once a day, the others once */
    private boolean claimed(Store.User u, JsonObject task) {
        Long day = record(u).claimed.get(Json.num(task, "id"));
        return day != null && (Json.num(task, "type") != 2 || day == today());
    }

    private Object tasks(Req r) throws ApiError {
        Store.User u = r.user();
        int type = r.intParam("type", 0);
        if (type < 1 || type > 3) throw new ApiError(40100, "任务类型有误");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject t : tasksOfType(type)) {
            list.add(Json.obj("title", Json.str(t, "title"), "credits", Json.str(t, "credits"), "coins", Json.str(t, "coins"),
                    "complete", progress(u, t) >= Json.num(t, "goal") ? "1" : "0",
                    "get_ids", claimed(u, t) ? "0" : Json.str(t, "id")));
        }
        return list;
    }

    private Object claim(Req r) throws ApiError {
        Store.User u = r.user();
        JsonObject task = null;
        for (JsonObject t : tasksOfType(0)) {
            if (Json.num(t, "id") == r.intParam("id", 0)) task = t;
        }
        if (task == null) throw new ApiError(40100, "任务不存在");
        if (progress(u, task) < Json.num(task, "goal")) throw new ApiError(40304, "任务尚未完成");
        if (claimed(u, task)) throw new ApiError(40305, "奖励已领取");
        record(u).claimed.put(Json.num(task, "id"), today());
        u.credits += Json.num(task, "credits");
        u.coins += Json.num(task, "coins");
        return Json.obj("credits", Json.str(task, "credits"), "coins", Json.str(task, "coins"));
    }
}
