/*
 * Tests the start of a fresh install in SplashActivity. The privacy consent dialog holds the
 * splash until it is accepted, and then the splash moves on after 2500 ms. Online, it moves on to
 * login. Offline, the policy link opens an HTML page bundled in the app's assets, and accepting
 * leads to the downloads list.
 */
package com.valrira.primaryhpc;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.net.ConnectivityManager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import com.valrira.primaryhpc.activity.DownloadListActivity;
import com.valrira.primaryhpc.activity.LoadAssetHtmlActivity;
import com.valrira.primaryhpc.activity.LoginActivity;
import com.valrira.primaryhpc.activity.SplashActivity;

/** The app's start. */
public class SplashTest extends AppTest {

    @Test
    public void firstRunAsksForConsentThenGoesToLogin() {
        device.launch(SplashActivity.class);
        // On a fresh install the dialog shows as soon as the splash is launched.
        assertNotNull("privacy dialog", device.dialog());
        // without consent the splash stays
        device.advance(3000);
        assertTrue(device.current() instanceof SplashActivity);

        device.click(device.find("tv_confirm"));
        // Confirming closes the dialog, and only then does the 2500 ms wait lead to the login
        // screen.
        assertNull(device.dialog());
        device.advance(2500);
        assertTrue(device.current() instanceof LoginActivity);
    }

    @Test
    public void offlineThePolicyLinkOpensTheBundledPageAndTheAppOpensTheDownloads() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the app see the device as offline.
        Shadows.shadowOf(cm).setActiveNetworkInfo(null);
        device.launch(SplashActivity.class);
        TextView content = (TextView) device.find("tv_content");
        // The policy links in the consent text are ClickableSpans. The first one is invoked
        // directly, as a tap on it would.
        ClickableSpan[] links = ((Spanned) content.getText()).getSpans(0, content.length(), ClickableSpan.class);
        links[0].onClick(content);
        device.settle();
        assertTrue(device.current() instanceof LoadAssetHtmlActivity);
        // The WebView must have loaded the bundled file. The asset is then opened to show it
        // exists and that its first byte is not zero: read() gives -1 on an empty file.
        String url = Shadows.shadowOf(((LoadAssetHtmlActivity) device.current()).webView).getLastLoadedUrl();
        assertTrue(url.endsWith("elementary-calligraphy.html"));
        try (java.io.InputStream page = RuntimeEnvironment.getApplication().getAssets().open("elementary-calligraphy.html")) {
            assertTrue(page.read() > 0);
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
        // Back returns to the splash, whose consent dialog is still open.
        device.pressBack();

        device.click(device.find("tv_confirm"));
        device.advance(2500);
        // Offline, accepting leads to the downloads list instead of the login screen.
        assertTrue(device.current() instanceof DownloadListActivity);
    }
}
