/*
 * Drives the invite and share flows from the course screen and checks them against the backend
 * store. The invite code is "YQ" plus the user's id. Friends whose invitedBy holds that code are
 * counted, and the server adds entries to the user's shares list. Social apps are marked installed
 * only for the test that needs them, and CourseScreens clears them afterwards, so each test starts
 * with none.
 */
package com.valrira.primaryhpc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import backend.Store;

import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.valrira.primaryhpc.activity.APPShareActivity;

/** Inviting friends with the user's code, and the server's log of shares. */
public class AppShareTest extends CourseScreens {

    @Test
    public void theInviteScreenShowsTheCodeAndItsShareIsLogged() {
        Store.User u = loggedInUser("13960000501");
        // Putting this user's code in the friend's invitedBy is what makes the invite screen count
        // one friend.
        Store.User friend = store.newUser("13960000599", "secret1");
        friend.invitedBy = "YQ" + u.id;
        UMShareAPI.setInstalledForTest(SHARE_MEDIA.WEIXIN);
        openCourse("102");
        device.click(device.find("iv_to_invite"));
        assertTrue(device.current() instanceof APPShareActivity);
        // The code comes from the server, so the screen is read only once it is filled.
        device.waitUntil(() -> text("tv_code").length() > 0);
        assertEquals("YQ" + u.id, text("tv_code"));
        assertEquals("已成功邀请 1人", text("tv_invite_num"));

        device.click(device.find("btn_share"));
        device.click(device.find("layout_wechat"));
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        // The server logs the share after the toast shows, so the test waits for the entry.
        device.waitUntil(() -> !u.shares.isEmpty());
        assertEquals(Collections.singletonList("weixin:1"), u.shares);

        device.click(device.find("btn_sms"));
        Intent sms = lastExternal();
        // The SMS intent carries no number, only the body with the code.
        assertEquals("smsto:", sms.getDataString());
        assertTrue(sms.getStringExtra("sms_body").contains("YQ" + u.id));
    }

    /** a share that can't go out (no app for it) is not logged; one from the course page is logged as such */
    @Test
    public void onlySharesThatWentOutAreLogged() {
        Store.User u = loggedInUser("13960000502");
        openCourse("102");
        device.click(device.find("itv_detail_share"));
        device.click(device.find("layout_qq"));
        // With no QQ app the share stops at this toast and never reaches the server.
        assertEquals("请先安装QQ应用", ShadowToast.getTextOfLatestToast());

        UMShareAPI.setInstalledForTest(SHARE_MEDIA.QQ);
        device.click(device.find("itv_detail_share"));
        device.click(device.find("layout_qq"));
        device.waitUntil(() -> !u.shares.isEmpty());
        // A single entry shows the failed first attempt added nothing to the log.
        assertEquals(Arrays.asList("qq:3"), u.shares);
    }
}
