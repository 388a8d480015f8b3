/* Backend replacement (stubs/): sign-in, registration, passwords and the session tokens. */
package backend;

import com.google.gson.JsonObject;

public class AuthApi {
    private final Store store;

    AuthApi(BackendServer server) {
        store = server.store;
        server.get("token/csrf", r -> Json.obj("csrf_token", store.newCsrf()));
        server.get("token/verify", r -> {
            Store.User u = r.user();
            int bonus = store.dailyVisit(u);
            return Json.obj("count", u.loginDays, "credits", bonus);
        });
        server.get("token/refresh", r -> Json.obj("token", store.refresh(r.headers.get("token")),
                "csrf_code_value", store.newCsrf()));
        server.post("auth/login", this::login);
        server.post("verify/code", r -> {
            store.sendSms(phone(r));
            return null;
        });
        server.post("verify/sms", this::smsLogin);
        server.post("verify/forgetCode", r -> {
            if (store.userByPhone(phone(r)) == null) throw new ApiError(40102, "该手机号未注册");
            store.sendSms(phone(r));
            return null;
        });
        server.post("sms/verify", r -> {
            String code = store.lastSms(phone(r));
            if (code == null || !code.equals(r.param("code"))) throw new ApiError(40101, "验证码错误");
            return null;
        });
        server.post("verify/changePassword", r -> {
            Store.User u = store.userByPhone(phone(r));
            if (u == null) throw new ApiError(40102, "该手机号未注册");
            String pass = password(r.param("newpass"));
            if (!pass.equals(r.param("newpass2"))) throw new ApiError(40103, "两次输入的密码不一致");
            store.checkSms(u.phone, r.param("code"));
            u.password = pass;
            store.logoutAll(u);
            return null;
        });
        server.post("auth/reg", this::register);
        server.post("verify", r -> {
            // carrier one-click tokens can only be checked by the carrier, which isn't here
            String phone = r.param("phone");
            if (!phone.isEmpty() && store.userByPhone(phone) == null) {
                throw new ApiError(50003, "本机号码验证失败，请先注册");
            }
            throw new ApiError(50002, "本机号码验证失败，请使用其他方式登录");
        });
    }

    private static String phone(Req r) throws ApiError {
        String phone = r.param("phone");
        if (!phone.matches("1\\d{10}")) throw new ApiError(40104, "请输入正确的手机号");
        return phone;
    }

    private static String password(String pass) throws ApiError {
        if (pass.length() < 6 || pass.length() > 16) throw new ApiError(40105, "密码长度为6-16位");
        return pass;
    }

    private JsonObject loginReply(Store.User u) {
        int before = u.credits;
        String token = store.login(u);
        return Json.obj("token", token, "user_id", String.valueOf(u.id), "cridits", u.credits - before,
                "credits", u.credits - before, "total_login_times", u.loginDays);
    }

    private Object login(Req r) throws ApiError {
        switch (r.param("type")) {
            case "username": {
                Store.User u = store.userByPhone(r.param("username"));
                if (u == null || !u.password.equals(r.param("password"))) throw new ApiError(40106, "账号或密码错误");
                bindOpenid(u, r);
                return loginReply(u);
            }
            case "openid": {
                String openid = r.required("openid", "授权信息缺失");
                for (Store.User u : store.users.values()) {
                    if (!u.deleted && openid.equals(openidOf(u, r.param("driver")))) return loginReply(u);
                }
                throw new ApiError(40001, "该账号尚未绑定，请绑定账号");
            }
            case "token": {
                Store.User u = store.userOfToken(r.param("token"));
                return loginReply(u);
            }
            default:
                throw new ApiError(40100, "不支持的登录方式");
        }
    }

    /** SMS-code login: an unknown phone gets a new account */
    private Object smsLogin(Req r) throws ApiError {
        String phone = phone(r);
        store.checkSms(phone, r.param("code"));
        Store.User u = store.userByPhone(phone);
        boolean isNew = u == null;
        if (isNew) u = store.newUser(phone, store.hex(8));
        JsonObject reply = loginReply(u);
        reply.addProperty("newX", isNew);
        return reply;
    }

    /** registration with a password, binding the third-party account it came from */
    private Object register(Req r) throws ApiError {
        String phone = phone(r);
        String pass = password(r.param("password"));
        if (store.userByPhone(phone) != null) throw new ApiError(40107, "该手机号已注册");
        store.checkSms(phone, r.param("code"));
        Store.User u = store.newUser(phone, pass);
        u.invitedBy = r.param("inviteid");
        bindOpenid(u, r);
        return Json.obj("token", store.login(u));
    }

    private static String openidOf(Store.User u, String driver) {
        if (driver.startsWith("qq")) return u.qqOpenid;
        if (driver.startsWith("weixin")) return u.weixinOpenid;
        if (driver.startsWith("weibo")) return u.weiboOpenid;
        return null;
    }

    private static void bindOpenid(Store.User u, Req r) {
        String openid = r.param("openid");
        String driver = r.param("driver");
        if (openid.isEmpty()) return;
        if (driver.startsWith("qq")) u.qqOpenid = openid;
        else if (driver.startsWith("weixin")) u.weixinOpenid = openid;
        else if (driver.startsWith("weibo")) u.weiboOpenid = openid;
    }
}
