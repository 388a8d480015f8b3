package com.valrira.primaryhpc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;


import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import backend.Store;

import com.valrira.primaryhpc.activity.UserSettingActivity;

/** A new avatar from an album picture, cropped by the system's crop screen. */
public class AvatarTest extends MeScreens {

    @Test
    public void setsAnAvatarFromAnAlbumPicture() throws Exception {
        Store.User u = openMeTab("13900090011");
        Device.installMediaApps();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click("iv_mine_avatar");
        waitForScreen(UserSettingActivity.class);
        click("layout_avatar");
        click("layout_choose");
        clickText("确认");
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, last().getAction());

        // the album hands back a picture; the crop screen writes it into the media row the app made
        assertTrue(device.pick(picture(180, 180, "avatar.jpg")));
        assertEquals("com.android.camera.action.CROP", last().getAction());
        device.waitUntil(() -> u.avatar.startsWith("@/profile/avatar/"));
        String avatar = get("profile", u.token).getAsJsonObject("data").get("avatar").getAsString();
        assertTrue(isJpeg(fetch(avatar)));
    }

    private Intent last() {
        return device.externalIntents.get(device.externalIntents.size() - 1);
    }
}
