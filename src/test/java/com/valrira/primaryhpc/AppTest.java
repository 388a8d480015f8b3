package com.valrira.primaryhpc;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;

import backend.BackendServer;
import backend.Store;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.annotation.Config;

import com.valrira.primaryhpc.net.RefreshTokenData;
import com.valrira.primaryhpc.net.TokenStore;
import com.valrira.primaryhpc.utils.ToastUtils;
import com.valrira.primaryhpc.utils.cache.CacheUtils;


/**
 * Base of the app's tests: the backend replacement runs, the app's server setting points at it,
 * and a Device follows the screens the app opens.
 */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public abstract class AppTest {
    protected static final BackendServer server = BackendServer.shared();
    protected Store store;
    protected Device device;

    @Before
    public void setUpDevice() {
        store = server.store;
        device = new Device();
        device.dropStarted();
        // the app's singletons outlive one test: start each test logged out, with no toast to repeat
        TokenStore.getTokenStore().setRefreshTokenData(null);
        ReflectionHelpers.setStaticField(ToastUtils.class, "lastMessage", null);
    }

    @After
    public void tearDownDevice() {
        // replies still on their way are handled while the screens are there
        if (server.inFlight.get() > 0 || System.currentTimeMillis() - server.lastAnswered < 300) awaitServer();
        device.closeAll();
    }

    /** the text of a text view, or null */
    static String text(View v) {
        return v == null ? null : ((TextView) v).getText().toString();
    }

    /** the text of the view with that id on top, "" when none shows */
    protected String text(String id) {
        View v = device.find(id);
        return v == null ? "" : ((TextView) v).getText().toString();
    }

    protected void type(String id, String text) {
        ((TextView) device.find(id)).setText(text);
        device.settle();
    }

    protected void click(String id) {
        device.click(device.find(id));
    }

    /** clicks the visible view on top that shows exactly this text */
    protected void clickText(String text) {
        View v = device.showing(text);
        if (v == null) throw new AssertionError("no view shows " + text + "\n" + device.dump());
        device.click(v);
    }

    /** a picture file of the given size, as a person keeps on the computer (pick hands it to the app) */
    protected static File picture(int width, int height, String name) throws IOException {
        File file = new File(Files.createTempDirectory("pictures").toFile(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    protected void waitForScreen(Class<?> screen) {
        device.waitUntil(() -> screen.isInstance(device.current()));
    }

    protected void waitForToast(String text) {
        device.waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** runs the app until the server has answered everything it was asked and the replies are handled */
    protected void awaitServer() {
        long start = System.currentTimeMillis();
        device.waitUntil(() -> server.inFlight.get() == 0
                && System.currentTimeMillis() - Math.max(start, server.lastAnswered) > 300);
    }

    /** a new account on the server, logged in on this install as after a real login */
    protected Store.User loggedInUser(String phone) {
        Store.User u = store.newUser(phone, "secret1");
        TokenStore.getTokenStore().setRefreshTokenData(new RefreshTokenData(store.login(u), store.newCsrf()));
        CacheUtils.putBoolean(RuntimeEnvironment.getApplication(), "IS_SPLASH_USERAGREEMENT_AGREEED", true);
        return u;
    }
}
