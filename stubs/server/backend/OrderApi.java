/* Backend replacement (stubs/): the calls of the cart, orders, payment, wallet: each user's
 * cart, orders and their states (1 unpaid, 2 paid, 3 refund, 4 cancelled), refunds, coupons, the coin
 * balance (点化币, one to a yuan) and top-ups, and the order strings for Alipay and WeChat Pay.
 * A payment in cash is only done when the payment provider says so, and no provider can reach this
 * server: only a test's own call of paid() (the provider's notice) or credit() (a top-up by staff)
 * pays an order or adds coins. Coins pay an order here when the balance covers it. */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class OrderApi {
    /** the app's code for "the balance doesn't cover it: pay in cash" (ConfirmOrderActivity) */
    public static final int CASH_NEEDED = 50001;
    static final long DAY_MS = 24 * 3600 * 1000L;
    /** a paid order can be refunded within this time (the app's rule in RvOrderAdapter) */
    static final long REFUND_MS = 3 * DAY_MS;
    static final int PAGE_SIZE = 10;

    public static class Order {
        public int id;
        int userId;
        String number;
        final List<String> chapters = new ArrayList<>();
        final List<String> packages = new ArrayList<>();
        String status = "1";
        int amount;
        long created;
        long paidAt;
        boolean deleted;
        /** the choice of the last affirm_pay: coins first, and the coupon */
        boolean useCoins;
        Coupon coupon;
        Refund refund;
    }

    static class Refund {
        int id;
        Order order;
        String status = "1";
        final List<JsonObject> reasons = new ArrayList<>();
    }

    static class Coupon {
        int id;
        int userId;
        int val;
        int filter;
        String expires;
        boolean used;
    }

    static class Charge {
        String id;
        int userId;
        int amount;
        String payport;
        long created;
        long paidAt;
    }

    private final Store store;
    private final Map<Integer, Order> orders = new LinkedHashMap<>();
    private final Map<Integer, Refund> refunds = new LinkedHashMap<>();
    private final Map<Integer, Coupon> coupons = new LinkedHashMap<>();
    private final Map<String, Charge> charges = new LinkedHashMap<>();
    private final String signKey;
    private int nextId = 5001;

    OrderApi(BackendServer server) {
        store = server.store;
        signKey = store.hex(16);
        for (JsonElement e : store.seedArray("coupons")) {
            JsonObject c = e.getAsJsonObject();
            addCoupon(store.userByPhone(Json.str(c, "phone")), Json.num(c, "val"), Json.num(c, "filter"));
        }
        server.get("buy/cart_show", r -> cart(r.user()));
        server.post("buy/cart_add", this::cartAdd);
        server.post("buy/cart_del", this::cartDel);
        server.post("buy/submit_order", r -> Json.obj("id", String.valueOf(
                newOrder(r.user(), r.param("chapters"), r.param("packages")).id)));
        server.get("buy/order_info", this::orderInfo);
        server.post("buy/affirm_pay", this::affirmPay);
        server.get("pay/majia", this::payInfo);
        server.get("charge", r -> Json.obj("coins", String.valueOf(r.user().coins)));
        server.post("charge/order_submit", this::chargeSubmit);
        server.get("charge/log", this::chargeLog);
        server.get("mobile/order", this::orderList);
        server.post("mobile/order/cancel", r -> setStatus(order(r, "id"), "1", "4", "该订单不能取消"));
        server.post("mobile/order/delete", this::deleteOrder);
        server.post("mobile/order/re_submit", this::resubmit);
        server.post("mobile/order/refund", this::refund);
        server.post("mobile/order/cancel_refund", this::cancelRefund);
        server.get("mobile/order/refund_detail", this::refundDetail);
    }

    // ----- calls the tests make as the payment provider or the staff would

    /** the payment provider's notice that the order or top-up with this number was paid */
    public synchronized void paid(String tradeNo) throws ApiError {
        Charge c = charges.get(tradeNo);
        if (c != null) {
            if (c.paidAt == 0) {
                c.paidAt = store.now();
                store.users.get(c.userId).coins += c.amount;
            }
            return;
        }
        Order o = orders.get(parseId(tradeNo));
        if (o == null || !o.status.equals("1")) throw new ApiError(40400, "订单不存在");
        Store.User u = store.users.get(o.userId);
        int due = due(o);
        complete(o, u, o.useCoins ? Math.min(u.coins, due) : 0);
    }

    /** a top-up by staff (shown as 后台充值 in the history) */
    public synchronized void credit(Store.User u, int coins) {
        Charge c = newCharge(u, coins, "admin");
        c.paidAt = c.created;
        u.coins += coins;
    }

    public synchronized void addCoupon(Store.User u, int val, int filter) {
        Coupon c = new Coupon();
        c.id = nextId++;
        c.userId = u.id;
        c.val = val;
        c.filter = filter;
        c.expires = new SimpleDateFormat("yyyy-MM-dd").format(new Date(store.now() + 30 * DAY_MS));
        coupons.put(c.id, c);
    }

    // ----- cart

    private JsonObject cart(Store.User u) {
        List<JsonObject> chapters = new ArrayList<>();
        for (String id : u.cartCourses) chapters.add(courseRow(store.course(id)));
        List<JsonObject> packages = new ArrayList<>();
        for (String id : u.cartPackages) packages.add(packageRow(store.coursePackage(id)));
        return Json.obj("contents", Json.obj("chapters", chapters, "packages", packages));
    }

    private Object cartAdd(Req r) throws ApiError {
        Store.User u = r.user();
        String id = r.param("id");
        boolean isPackage = r.param("is_package").equals("1");
        checkBuyable(u, isPackage ? Collections.<String>emptyList() : Collections.singletonList(id),
                isPackage ? Collections.singletonList(id) : Collections.<String>emptyList());
        synchronized (store) {
            if (!(isPackage ? u.cartPackages : u.cartCourses).add(id)) throw new ApiError(40121, "已在购物车中");
        }
        return Json.obj("count", u.cartCourses.size() + u.cartPackages.size());
    }

    private Object cartDel(Req r) throws ApiError {
        Store.User u = r.user();
        synchronized (store) {
            u.cartCourses.removeAll(ids(r.param("chapters")));
            u.cartPackages.removeAll(ids(r.param("packages")));
        }
        return cart(u);
    }

    private JsonObject courseRow(JsonObject c) {
        return Json.obj("id", Json.str(c, "id"), "is_package", 0, "name", Json.str(c, "title"),
                "img", Json.str(c, "pic_url"), "price", Json.str(c, "price"), "yprice", Json.str(c, "yprice"),
                "count", "1", "videos", String.valueOf(c.getAsJsonArray("videos").size()),
                "q_num", String.valueOf(Json.num(c, "q_num")));
    }

    private JsonObject packageRow(JsonObject p) {
        int videos = 0;
        int questions = 0;
        for (JsonElement id : p.getAsJsonArray("courses")) {
            JsonObject c = store.course(id.getAsString());
            videos += c.getAsJsonArray("videos").size();
            questions += Json.num(c, "q_num");
        }
        return Json.obj("id", Json.str(p, "id"), "is_package", 1, "name", Json.str(p, "title"),
                "img", Json.str(p, "img"), "price", Json.str(p, "price"), "yprice", Json.str(p, "yprice"),
                "count", String.valueOf(p.getAsJsonArray("courses").size()), "videos", String.valueOf(videos),
                "q_num", String.valueOf(questions));
    }

    // ----- orders

    private static List<String> ids(String list) {
        List<String> ids = new ArrayList<>();
        for (String id : list.split(",")) {
            if (!id.trim().isEmpty() && !id.trim().equals("null")) ids.add(id.trim());
        }
        return ids;
    }

    /** the items exist and the user doesn't own them yet */
    private void checkBuyable(Store.User u, List<String> chapters, List<String> packages) throws ApiError {
        for (String id : chapters) {
            JsonObject c = store.course(id);
            if (c == null) throw new ApiError(40400, "课程不存在");
            if (store.hasBought(u, id)) throw new ApiError(40120, "您已购买过《" + Json.str(c, "title") + "》");
        }
        for (String id : packages) {
            JsonObject p = store.coursePackage(id);
            if (p == null) throw new ApiError(40400, "套餐不存在");
            if (u.boughtPackages.contains(id)) throw new ApiError(40120, "您已购买过《" + Json.str(p, "title") + "》");
        }
    }

    /** a new unpaid order of the user for these courses and packages (ids joined by commas) */
    public synchronized Order newOrder(Store.User u, String chapterIds, String packageIds) throws ApiError {
        List<String> chapters = ids(chapterIds);
        List<String> packages = ids(packageIds);
        if (chapters.isEmpty() && packages.isEmpty()) throw new ApiError(40100, "请选择要购买的课程或套餐");
        checkBuyable(u, chapters, packages);
        Order o = new Order();
        o.id = nextId++;
        o.userId = u.id;
        o.created = store.now();
        o.number = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(o.created)) + o.id;
        o.chapters.addAll(chapters);
        o.packages.addAll(packages);
        for (String id : chapters) o.amount += Integer.parseInt(Json.str(store.course(id), "price"));
        for (String id : packages) o.amount += Integer.parseInt(Json.str(store.coursePackage(id), "price"));
        orders.put(o.id, o);
        return o;
    }

    private static int parseId(String id) {
        try {
            return Integer.parseInt(id.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /** the user's order named by the parameter */
    private synchronized Order order(Req r, String param) throws ApiError {
        Store.User u = r.user();
        Order o = orders.get(parseId(r.param(param)));
        if (o == null || o.userId != u.id || o.deleted) throw new ApiError(40400, "订单不存在");
        return o;
    }

    private synchronized Object setStatus(Order o, String from, String to, String refusal) throws ApiError {
        if (!o.status.equals(from)) throw new ApiError(50004, refusal);
        o.status = to;
        return null;
    }

    private int due(Order o) {
        return Math.max(0, o.amount - (o.coupon == null ? 0 : o.coupon.val));
    }

    /** the unused, unexpired coupons of the user that the amount reaches */
    private List<Coupon> usableCoupons(Store.User u, int amount) {
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date(store.now()));
        List<Coupon> list = new ArrayList<>();
        for (Coupon c : coupons.values()) {
            if (c.userId == u.id && !c.used && c.expires.compareTo(today) >= 0 && amount >= c.filter) list.add(c);
        }
        return list;
    }

    private synchronized Object orderInfo(Req r) throws ApiError {
        Store.User u = r.user();
        // a web page hands the app the id of the package it sells (BuyJavaScript.intentOrderWindow):
        // the order for it is made here
        Order o = orders.containsKey(parseId(r.param("order_id"))) || store.coursePackage(r.param("order_id")) == null
                ? order(r, "order_id") : newOrder(u, "", r.param("order_id"));
        if (!o.status.equals("1")) throw new ApiError(50004, "该订单已支付或已取消");
        List<JsonObject> chapters = new ArrayList<>();
        for (String id : o.chapters) {
            JsonObject c = store.course(id);
            JsonObject row = courseRow(c);
            row.addProperty("sid", Json.str(c, "sid"));
            row.addProperty("mid", Json.str(c, "mid"));
            row.addProperty("validity", "永久");
            chapters.add(row);
        }
        List<JsonObject> packages = new ArrayList<>();
        for (String id : o.packages) {
            JsonObject p = store.coursePackage(id);
            JsonObject row = packageRow(p);
            JsonArray names = new JsonArray();
            for (JsonElement c : p.getAsJsonArray("courses")) {
                names.add(Json.arr(Collections.singletonList(Json.str(store.course(c.getAsString()), "title"))));
            }
            row.add("chapters", names);
            row.addProperty("validity", "永久");
            packages.add(row);
        }
        List<JsonObject> tickets = new ArrayList<>();
        for (Coupon c : usableCoupons(u, o.amount)) {
            tickets.add(Json.obj("ut_id", String.valueOf(c.id), "val", String.valueOf(c.val),
                    "filter", String.valueOf(c.filter), "expire_time", c.expires));
        }
        return Json.obj("order", Json.obj("id", String.valueOf(o.id), "amount", String.valueOf(o.amount),
                        "coins", String.valueOf(u.coins)),
                "chapters", chapters, "packages", packages, "videos", new JsonArray(), "tickets", tickets);
    }

    /** pays with coins when asked and the balance covers the rest; else CASH_NEEDED */
    private synchronized Object affirmPay(Req r) throws ApiError {
        Order o = order(r, "order_id");
        Store.User u = r.user();
        if (!o.status.equals("1")) throw new ApiError(50004, "该订单已支付或已取消");
        // an older order for what the user has bought since is not paid again
        checkBuyable(u, o.chapters, o.packages);
        Coupon coupon = null;
        if (!r.param("user_ticket_id").isEmpty()) {
            coupon = coupons.get(parseId(r.param("user_ticket_id")));
            if (coupon == null || !usableCoupons(u, o.amount).contains(coupon)) throw new ApiError(50005, "优惠券不可用");
        }
        o.coupon = coupon;
        o.useCoins = r.param("is_coin").equals("1");
        int due = due(o);
        if (due > 0 && !(o.useCoins && u.coins >= due)) throw new ApiError(CASH_NEEDED, "余额不足，请使用现金支付");
        complete(o, u, due);
        return null;
    }

    /** the order is paid: coins and coupon are used up, the user owns its items */
    private void complete(Order o, Store.User u, int coins) {
        u.coins -= coins;
        if (o.coupon != null) o.coupon.used = true;
        o.status = "2";
        o.paidAt = store.now();
        for (String id : o.chapters) store.buyCourse(u, id);
        for (String id : o.packages) store.buyPackage(u, id);
        store.message(u, "order", "relatedid", String.valueOf(o.id), "message", "您的订单" + o.number + "已支付成功");
    }

    private synchronized Object payInfo(Req r) throws ApiError {
        Store.User u = r.user();
        String tradeNo = r.required("orderid", "订单号缺失");
        String title;
        int cash;
        if (r.param("type").equals("charge")) {
            Charge c = charges.get(tradeNo);
            if (c == null || c.userId != u.id) throw new ApiError(40400, "订单不存在");
            if (c.paidAt != 0) throw new ApiError(50004, "该订单已支付");
            title = "点化币充值";
            cash = c.amount;
        } else {
            Order o = orders.get(parseId(tradeNo));
            if (o == null || o.userId != u.id || o.deleted) throw new ApiError(40400, "订单不存在");
            if (!o.status.equals("1")) throw new ApiError(50004, "该订单已支付或已取消");
            checkBuyable(u, o.chapters, o.packages);
            title = "课程订单" + o.number;
            cash = due(o) - (o.useCoins ? Math.min(u.coins, due(o)) : 0);
            if (cash <= 0) throw new ApiError(50004, "该订单无需现金支付");
        }
        String fee = cash + ".00";
        String nonce = store.hex(8);
        String time = String.valueOf(store.now() / 1000);
        if (r.param("payport").equals("wxpay")) {
            return Json.obj("appid", "WX_APP_ID_PLACEHOLDER", "partnerid", "merchant", "prepayid", "wx" + tradeNo,
                    "packagevalue", "Sign=WXPay", "packageX", "Sign=WXPay", "noncestr", nonce, "timestamp", time,
                    "sign", sign(tradeNo + fee + nonce + time));
        }
        return Json.obj("partner", "merchant", "seller_id", "pay@learning-app.example", "out_trade_no", tradeNo,
                "subject", title, "body", title, "total_fee", fee, "notify_url", "@/pay/notify",
                "sign", sign(tradeNo + fee + title));
    }

    private String sign(String text) {
        try {
            byte[] d = MessageDigest.getInstance("SHA-256").digest((signKey + text).getBytes(StandardCharsets.UTF_8));
            StringBuilder s = new StringBuilder();
            for (byte b : d) s.append(String.format("%02x", b));
            return s.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private String time(long ms) {
        return ms == 0 ? null : new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(ms));
    }

    private synchronized Object orderList(Req r) throws ApiError {
        Store.User u = r.user();
        String[] statusOfType = {null, "1", "2", "4", "3"};
        int type = r.intParam("type", 0);
        String status = type > 0 && type < statusOfType.length ? statusOfType[type] : null;
        List<Order> mine = new ArrayList<>();
        for (Order o : orders.values()) {
            if (o.userId == u.id && !o.deleted && (status == null || o.status.equals(status))) mine.add(0, o);
        }
        List<JsonObject> page = new ArrayList<>();
        for (Order o : Req.page(mine, r.intParam("page", 1), PAGE_SIZE)) {
            List<JsonObject> products = new ArrayList<>();
            String subject = Json.str(store.seed.getAsJsonObject("subject"), "name");
            for (String id : o.chapters) products.add(product(courseRow(store.course(id)), subject));
            for (String id : o.packages) products.add(product(packageRow(store.coursePackage(id)), subject));
            page.add(Json.obj("id", String.valueOf(o.id), "orderid", o.number, "status", o.status,
                    "amount", String.valueOf(o.amount), "create_time", time(o.created), "pay_time", time(o.paidAt),
                    "refund", o.refund == null ? null : Json.obj("id", String.valueOf(o.refund.id), "status", o.refund.status),
                    "product", products));
        }
        return page;
    }

    private static JsonObject product(JsonObject row, String subject) {
        return Json.obj("p_id", Json.str(row, "id"), "is_package", Json.str(row, "is_package"),
                "title", Json.str(row, "name"), "img", Json.str(row, "img"), "videos", Json.str(row, "videos"),
                "q_num", Json.str(row, "q_num"), "subject", subject, "chapters_num", Json.str(row, "count"));
    }

    private synchronized Object deleteOrder(Req r) throws ApiError {
        Order o = order(r, "id");
        boolean refunded = o.status.equals("3") && o.refund.status.equals("2");
        if (!o.status.equals("4") && !refunded) throw new ApiError(50004, "该订单不能删除");
        o.deleted = true;
        return null;
    }

    /** a cancelled order becomes payable again */
    private synchronized Object resubmit(Req r) throws ApiError {
        Order o = order(r, "order_id");
        if (!o.status.equals("4")) throw new ApiError(50004, "该订单不能重新下单");
        checkBuyable(r.user(), o.chapters, o.packages);
        o.status = "1";
        o.created = store.now();
        return null;
    }

    private synchronized Object refund(Req r) throws ApiError {
        Order o = order(r, "id");
        if (!o.status.equals("2")) throw new ApiError(50004, "该订单不能申请退款");
        if (o.amount == 0) throw new ApiError(50009, "免费课程无法申请退款");
        if (store.now() - o.paidAt > REFUND_MS) throw new ApiError(50009, "该订单已过退款期限：三个工作日，无法退款");
        String reason = r.required("reason", "请填写退款原因");
        Refund f = new Refund();
        f.id = nextId++;
        f.order = o;
        f.reasons.add(Json.obj("reason", reason, "ctime", time(store.now())));
        refunds.put(f.id, f);
        o.refund = f;
        o.status = "3";
        store.message(store.users.get(o.userId), "order", "relatedid", String.valueOf(o.id), "message", "您的订单" + o.number + "已提交退款申请，正在审核中");
        return null;
    }

    /** the user's refund named by the "id" parameter */
    private Refund refundOf(Req r) throws ApiError {
        Store.User u = r.user();
        Refund f = refunds.get(parseId(r.param("id")));
        if (f == null || f.order.userId != u.id) throw new ApiError(40400, "退款申请不存在");
        return f;
    }

    private synchronized Object cancelRefund(Req r) throws ApiError {
        Refund f = refundOf(r);
        if (!f.status.equals("1")) throw new ApiError(50004, "该退款申请不能取消");
        refunds.remove(f.id);
        f.order.refund = null;
        f.order.status = "2";
        return null;
    }

    private synchronized Object refundDetail(Req r) throws ApiError {
        Refund f = refundOf(r);
        return Json.obj("status", f.status, "refund_time", "", "reason", f.reasons);
    }

    // ----- wallet

    private Charge newCharge(Store.User u, int amount, String payport) {
        Charge c = new Charge();
        c.id = "CZ" + nextId++;
        c.userId = u.id;
        c.amount = amount;
        c.payport = payport;
        c.created = store.now();
        charges.put(c.id, c);
        return c;
    }

    private synchronized Object chargeSubmit(Req r) throws ApiError {
        Store.User u = r.user();
        int amount = r.intParam("amount", 0);
        if (amount <= 0) throw new ApiError(40100, "请选择或输入金额");
        if (r.intParam("price", 0) != amount) throw new ApiError(40100, "充值金额有误");
        String payport = r.param("payport");
        if (!payport.equals("alipay") && !payport.equals("wxpay")) throw new ApiError(40100, "不支持的支付方式");
        return Json.obj("orderid", newCharge(u, amount, payport).id);
    }

    private synchronized Object chargeLog(Req r) throws ApiError {
        Store.User u = r.user();
        Map<String, Long> spans = Map.of("today", DAY_MS, "week", 7 * DAY_MS, "month", 30 * DAY_MS, "halfyear", 182 * DAY_MS);
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date(store.now()));
        String dateType = r.param("date_type");
        List<JsonObject> logs = new ArrayList<>();
        for (Charge c : charges.values()) {
            long at = c.paidAt != 0 ? c.paidAt : c.created;
            boolean inSpan = dateType.equals("today") ? time(at).startsWith(today)
                    : !spans.containsKey(dateType) || store.now() - at <= spans.get(dateType);
            if (c.userId != u.id || !inSpan) continue;
            String port = c.payport.equals("admin") ? "后台充值" : c.payport.equals("alipay") ? "支付宝" : "微信支付";
            if (c.paidAt == 0) port += "（未支付）";
            logs.add(0, Json.obj("pay_time", time(at), "payport", port, "amount", String.valueOf(c.amount),
                    "price", String.valueOf(c.amount)));
        }
        return Json.obj("logs", Req.page(logs, r.intParam("page", 1), Math.max(1, r.intParam("page_size", 20))));
    }
}
