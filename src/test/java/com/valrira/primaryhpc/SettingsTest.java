/*
 * Tests the settings screen, reached from the me tab, through three flows: clearing the cache and
 * then logging out, checking for updates against the app version seeded in the backend, and
 * keeping the mobile-data switch. Each test signs in with its own phone number. Each checks its
 * result in two places: the text on the screen, and the app's stored state or the intent it fired.
 */
package com.valrira.primaryhpc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import com.valrira.primaryhpc.activity.LoginActivity;
import com.valrira.primaryhpc.activity.SettingActivity;
import com.valrira.primaryhpc.net.TokenStore;
import com.valrira.primaryhpc.utils.cache.CacheUtils;
import com.valrira.primaryhpc.view.SwitchButton;

/** The settings screen — cache, the mobile-data switch, log out. */
public class SettingsTest extends MeScreens {

    @Test
    public void clearsTheCacheAndLogsOut() throws Exception {
        // Puts a 2048-byte file in the app's cache directory, so the cache entry has a known size
        // before the screen reads it.
        try (FileOutputStream out = new FileOutputStream(new File(RuntimeEnvironment.getApplication().getCacheDir(), "pictures.bin"))) {
            out.write(new byte[2048]);
        }
        openMeTab("13900090031");
        click("piv_mine_setting");
        waitForScreen(SettingActivity.class);
        // The cache holds only the file written above, so the entry is expected to read "2KB".
        // After the confirm button in the dialog, it should read "0B".
        assertEquals("2KB", describe("piv_clear_cache"));
        click("piv_clear_cache");
        clickText("确定");
        assertEquals("0B", describe("piv_clear_cache"));

        click("cv_logout");
        waitForScreen(LoginActivity.class);
        // Logging out must drop the stored token as well as return to the login screen.
        assertNull(TokenStore.getTokenStore().getToken());
    }

    @Test
    public void checkForUpdatesSaysNewestOrOffersTheMarket() {
        openMeTab("13900090033");
        click("piv_mine_setting");
        click("piv_check_updata");
        // The seeded server version matches the app, so only a toast appears and no dialog opens.
        waitForToast("当前已是最新版本");
        assertNull(device.dialog());

        // Seeds a higher server version, so the same tap now opens an update dialog. The finally
        // block puts "1.2.5" back whether or not the assertions pass.
        store.setSeed("app_version", "1.10.0");
        try {
            click("piv_check_updata");
            device.waitUntil(() -> device.dialog() != null);
            clickText("去更新");
            // The update button should fire an external intent to the market page for the app's
            // package. The intent is the last one the device recorded.
            assertEquals("market://details?id=com.valrira.primaryhpc",
                    device.externalIntents.get(device.externalIntents.size() - 1).getDataString());
        } finally {
            store.setSeed("app_version", "1.2.5");
        }
    }

    @Test
    public void theMobileDataSwitchIsKept() {
        openMeTab("13900090032");
        click("piv_mine_setting");
        SwitchButton sw = (SwitchButton) device.find("sb_net_set");
        assertFalse(sw.isChecked());
        device.click(sw);
        // The click saves the switch state under "CARD_NET_SWITCH" right away. Leaving and
        // reopening settings then shows that the screen reads the saved state back.
        assertTrue(CacheUtils.getBoolean(RuntimeEnvironment.getApplication(), "CARD_NET_SWITCH"));
        device.pressBack();
        click("piv_mine_setting");
        assertTrue(((SwitchButton) device.find("sb_net_set")).isChecked());
    }
}
