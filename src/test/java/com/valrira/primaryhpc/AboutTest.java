/*
 * Walks from the me tab through settings to the about screen and checks its version label. It then
 * opens the user agreement and comes back. With no active network, it opens the policy and checks
 * that its web view loaded a bundled asset that exists and is not empty.
 */
package com.valrira.primaryhpc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.webkit.WebView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import com.valrira.primaryhpc.activity.AboutCJKTActivity;
import com.valrira.primaryhpc.activity.LoadAssetHtmlActivity;
import com.valrira.primaryhpc.activity.SettingActivity;
import com.valrira.primaryhpc.activity.UseAgreementActivity;

/** About, the user agreement and the privacy policy, from the settings screen. */
public class AboutTest extends MeScreens {

    @Test
    public void showsTheAgreementAndOfflineThePolicyFromTheApp() throws Exception {
        openMeTab("13900090041");
        click("piv_mine_setting");
        waitForScreen(SettingActivity.class);
        click("piv_about");
        waitForScreen(AboutCJKTActivity.class);
        // endsWith allows any prefix the label puts before the version number.
        assertTrue(text("tv_version").endsWith("1.2.5"));

        click("piv_agreement");
        waitForScreen(UseAgreementActivity.class);
        device.pressBack();

        // With the active network info set to null, the connectivity manager reports no
        // connection, so the policy is opened while offline and is expected to come from the
        // bundled asset.
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        click("piv_useraggrement");
        waitForScreen(LoadAssetHtmlActivity.class);
        assertEquals("隐私保护政策", text("tv_title"));
        WebView page = (WebView) device.find("wv");
        assertEquals("file:///android_asset/elementary-calligraphy.html", shadowOf(page).getLastLoadedUrl());
        // open throws if the asset is missing, and available() > 0 rules out an empty file.
        assertTrue(RuntimeEnvironment.getApplication().getAssets().open("elementary-calligraphy.html").available() > 0);
    }
}
