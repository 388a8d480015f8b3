/*
 * Plays the offer page's script from the test. openPage launches a web screen on the page served
 * by the test server and checks the WebView loaded that address. The tests then fetch the
 * interface registered as "android" and call its buy method as the page would. waitForConfirm
 * waits until the confirm-order screen shows the expected price. The tests cover paying in coins
 * from WebDisActivity, the two package screens that only open the confirm screen, and which pages
 * get the interface at all.
 */
package com.valrira.primaryhpc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import backend.Store;
import com.valrira.primaryhpc.activity.ConfirmOrderActivity;
import com.valrira.primaryhpc.activity.NewWebDisActivity;
import com.valrira.primaryhpc.activity.PackageWebActivity;
import com.valrira.primaryhpc.activity.WebDisActivity;
import com.valrira.primaryhpc.javascript.BuyJavaScript;

/** Buying from the offer page the web screens show (the page's script is played by the test: Robolectric runs none). */
public class WebBuyTest extends ShopScreens {
    /**
     * Path under the test server's root. openPage joins it to server.url(), and the bridge test
     * pushes the same joined string into history when it returns to the page.
     */
    private static final String PAGE = "static/pages/package201.html";

    /**
     * Taking the screen class lets the same page open in WebDisActivity, PackageWebActivity and
     * NewWebDisActivity. The assertion fails a test early if a screen loads any other address.
     */
    private WebView openPage(Class<? extends Activity> screen) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        intent.putExtra("jump_url", server.url() + PAGE);
        device.launch(intent);
        WebView page = (WebView) device.find("wv");
        assertEquals(server.url() + PAGE, shadowOf(page).getLastLoadedUrl());
        return page;
    }

    /**
     * Waits on the price text as well as the screen, so the check can't pass before the price is
     * shown. Prices are compared as displayed, e.g. "50点化币" or "50元".
     */
    private void waitForConfirm(String price) {
        device.waitUntil(() -> device.current() instanceof ConfirmOrderActivity
                && ((ConfirmOrderActivity) device.current()).tvPrice.getText().toString().equals(price));
    }

    @Test
    public void pageOrderIsPaidWithCoinsAndThePageTold() throws Exception {
        // 100 coins in and a 50-coin package out: the balance ends at 50 and the store records
        // "102" as bought.
        Store.User u = userWithCoins("13900000831", 100);
        WebView page = openPage(WebDisActivity.class);
        // the page's buy button hands the package to the app's confirm screen, which makes the order
        ((BuyJavaScript) shadowOf(page).getJavascriptInterface("android")).intentOrderWindow("201");
        waitForConfirm("50点化币");
        device.click(device.find("tv_submitOrder"));
        device.click(device.find("btn_sure"));
        device.waitUntil(() -> device.current() instanceof WebDisActivity);
        // Back on the web screen, the app tells the page by loading javascript:buySuccess(), which
        // is the last URL the shadow WebView saw.
        assertEquals("javascript:buySuccess()", shadowOf(page).getLastLoadedUrl());
        assertTrue(store.hasBought(u, "102"));
        assertEquals(50, u.coins);
    }

    @Test
    public void theBridgeIsOfferedToTheAppsOwnPagesAlone() {
        loggedInUser("13900000833");
        WebView page = openPage(WebDisActivity.class);
        device.finishPage(page);
        // a link of the offer page to another site is followed, and the web engine keeps both pages
        String other = "https://www.other-site.example/";
        // false from shouldOverrideUrlLoading means the WebView itself follows the outside link
        // rather than the app taking it over.
        assertFalse(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, other));
        shadowOf(page).pushEntryToHistory(server.url() + PAGE);
        shadowOf(page).pushEntryToHistory(other);
        // With the other site on top of history there is no interface. After back returns to the
        // offer page it is BuyJavaScript again, so the interface follows the page shown.
        assertNull(shadowOf(page).getJavascriptInterface("android"));
        device.pressBack();
        assertTrue(shadowOf(page).getJavascriptInterface("android") instanceof BuyJavaScript);

        Intent policy = new Intent(RuntimeEnvironment.getApplication(), WebDisActivity.class);
        policy.putExtra("jump_url", "https://www.policy-host.example/policy/elementary-calligraphy.html");
        device.launch(policy);
        // A page on a host other than the app's gets no interface from the start.
        assertNull(shadowOf((WebView) device.find("wv")).getJavascriptInterface("android"));
    }

    @Test
    public void packagePagesHaveTheAppMakeTheOrder() {
        Store.User u = loggedInUser("13900000832");
        WebView page = openPage(PackageWebActivity.class);
        ((PackageWebActivity.WebJavaScript) shadowOf(page).getJavascriptInterface("android")).goBuy("201");
        waitForConfirm("50元");
        // Two presses of back are used to leave the confirm screen and the package screen under it
        // before the second package screen is opened.
        device.pressBack();
        device.pressBack();
        page = openPage(NewWebDisActivity.class);
        ((NewWebDisActivity.PackageJavaScript) shadowOf(page).getJavascriptInterface("android")).goBuy("201");
        waitForConfirm("50元");
        // Both package screens only open the confirm screen priced 50元, so nothing is bought and
        // the user's bought packages stay empty.
        assertTrue(u.boughtPackages.isEmpty());
    }
}
