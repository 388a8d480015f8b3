/* Backend replacement (stubs/): the calls of the me tab, profile, settings, messages, feedback, works (issue 9). */
package backend;

public class ProfileApi {
    private final Store store;

    ProfileApi(BackendServer server) {
        store = server.store;
        server.get("profile", r -> {
            Store.User u = r.user();
            return Json.obj("uid", String.valueOf(u.id), "nick", u.nick, "phone", u.phone, "avatar", u.avatar);
        });
    }
}
