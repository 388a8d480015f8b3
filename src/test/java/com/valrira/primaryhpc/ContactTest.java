/*
 * Checks the home tab's two support buttons against the contact data the server sends. The phone
 * dialog starts a call to the server's number, and the WeChat dialog copies the server's id to the
 * clipboard. Both dialogs use data that arrives after the home tab opens. The test therefore first
 * waits for the HostFragment's wechatId field before tapping either button.
 */
package com.valrira.primaryhpc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import com.valrira.primaryhpc.fragment.HostFragment;

/** The home tab's phone and WeChat support, with the server's contact data. */
public class ContactTest extends AppTest {

    @Test
    public void phoneAndWechatSupportUseTheServersContact() {
        loggedInUser("13900000531");
        HomeTest.openHome(device);
        HostFragment home = (HostFragment) ((FragmentActivity) device.current()).getSupportFragmentManager()
                .findFragmentByTag(HostFragment.class.getName());
        // Read by reflection; the field holds this value only once the server's contact reply has
        // been handled.
        device.waitUntil(() -> "shufa-kefu".equals(ReflectionHelpers.getField(home, "wechatId")));

        device.click(device.find("iv_majia_index_contract"));
        assertEquals("400-000-1234", ((TextView) device.find("tv_phone")).getText().toString());
        // Granted before confirming, so the confirm tap sends the call intent.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        device.click(device.find("tv_confirm"));
        Intent call = device.externalIntents.get(device.externalIntents.size() - 1);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // The dashes of the shown number are dropped from the tel: URI.
        assertEquals("tel:4000001234", call.getDataString());
        device.click(device.find("tv_cancel"));
        // Cancel closes the phone dialog, leaving none open for the WeChat button.
        assertNull(device.dialog());

        device.click(device.find("iv_majia_index_contract_wechat"));
        assertEquals("微信号:shufa-kefu", ((TextView) device.find("tv_wechat_id")).getText().toString());
        device.click(device.find("tv_sure"));
        ClipboardManager clip = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        // The id is copied to the clipboard even though the WeChat app itself is missing.
        assertEquals("shufa-kefu", clip.getPrimaryClip().getItemAt(0).getText().toString());
        // WeChat is not installed on this device
        assertEquals("请先安装微信应用", ShadowToast.getTextOfLatestToast());
    }
}
