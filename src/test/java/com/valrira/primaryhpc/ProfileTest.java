/*
 * Walks the profile settings reached from the me tab. Each field is edited on its own screen, the
 * settings list shows the new value once the server accepts it, and the new nick reaches the me
 * tab. The other tests check refusals: an empty nick, an untouched sex dialog, a school chosen
 * before area and grade, and an email already used by another account. Every check waits, since
 * values appear only after a server round trip.
 */
package com.valrira.primaryhpc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import backend.Store;

import com.valrira.primaryhpc.activity.EmailSettingActivity;
import com.valrira.primaryhpc.activity.GradeSettingActivity;
import com.valrira.primaryhpc.activity.NamesettingActivity;
import com.valrira.primaryhpc.activity.NickSettingActivity;
import com.valrira.primaryhpc.activity.PlaceSettingActivity;
import com.valrira.primaryhpc.activity.SchoolSettingActivity;
import com.valrira.primaryhpc.activity.UserSettingActivity;

/** Editing the profile from the me tab. */
public class ProfileTest extends MeScreens {

    @Test
    public void editsEachFieldAndSeesItOnTheProfile() {
        openMeTab("13900090001");
        click("iv_mine_avatar");
        waitForScreen(UserSettingActivity.class);
        // The default nick for this phone is 用户0001, and the same pattern gives 用户0002 for the
        // phone ending 0002 below.
        device.waitUntil(() -> describe("piv_nick").equals("用户0001"));

        click("piv_nick");
        waitForScreen(NickSettingActivity.class);
        type("edit_nick", "书法新星");
        click("btn_complete");
        waitForScreen(UserSettingActivity.class);
        device.waitUntil(() -> describe("piv_nick").equals("书法新星"));

        click("piv_name");
        waitForScreen(NamesettingActivity.class);
        type("edit_name", "王小明");
        click("btn_complete");
        waitForScreen(UserSettingActivity.class);
        device.waitUntil(() -> describe("piv_name").equals("王小明"));

        click("piv_grades");
        waitForScreen(GradeSettingActivity.class);
        tapListRow("listview", "小三");
        // Grade and class are picked in two steps on one screen, and the title change marks the
        // second list.
        device.waitUntil(() -> text("tv_title").equals("选择班级"));
        tapListRow("listview", "5班");
        waitForScreen(UserSettingActivity.class);
        device.waitUntil(() -> describe("piv_grades").equals("小三5班"));

        click("piv_place");
        waitForScreen(PlaceSettingActivity.class);
        tapListRow("listview", "广东省");
        device.waitUntil(() -> text("tv_title").equals("选择城市"));
        tapListRow("listview", "广州市");
        // The place takes three steps, province, city and district, joined into one value without
        // separators.
        device.waitUntil(() -> text("tv_title").equals("选择地区"));
        tapListRow("listview", "天河区");
        waitForScreen(UserSettingActivity.class);
        device.waitUntil(() -> describe("piv_place").equals("广东省广州市天河区"));

        click("piv_school");
        waitForScreen(SchoolSettingActivity.class);
        tapListRow("listview", "天河区育才小学");
        waitForScreen(UserSettingActivity.class);
        device.waitUntil(() -> describe("piv_school").equals("天河区育才小学"));

        click("piv_email");
        waitForScreen(EmailSettingActivity.class);
        type("edit_email", "xiaoming@example.com");
        click("btn_getemail");
        waitForScreen(UserSettingActivity.class);
        device.waitUntil(() -> describe("piv_email").equals("xiaoming@example.com"));

        device.pressBack();
        device.waitUntil(() -> text("tv_mine_user_name").equals("书法新星"));
    }

    private Store.User openProfile(String phone) {
        Store.User u = openMeTab(phone);
        click("iv_mine_avatar");
        waitForScreen(UserSettingActivity.class);
        // Waiting for the stored nick makes sure the settings screen has loaded the profile before
        // a field is tapped.
        device.waitUntil(() -> describe("piv_nick").equals(u.nick));
        return u;
    }

    @Test
    public void anEmptyNicknameGetsTheAppsOwnMessage() {
        Store.User u = openProfile("13900090002");
        click("piv_nick");
        waitForScreen(NickSettingActivity.class);
        click("btn_complete");
        waitForToast("昵称由4-12个字符组成，支持中文、英文和数字,下划线");
        assertTrue(device.current() instanceof NickSettingActivity);
        // The refusal happens in the app, so the stored nick stays at its default.
        assertEquals("用户0002", u.nick);
    }

    @Test
    public void theSexDialogConfirmedUntouchedKeepsTheSexShown() {
        Store.User u = openProfile("13900090006");
        assertEquals("男", describe("piv_sex"));
        click("piv_sex");
        click("btn_comfirm");
        // awaitServer lets any request from the confirm finish before the shown and stored values
        // are checked.
        awaitServer();
        assertEquals("男", describe("piv_sex"));
        assertNotEquals("0", u.sex);
    }

    @Test
    public void aSchoolIsChosenOnlyAfterAreaAndGrade() {
        openProfile("13900090003");
        click("piv_school");
        // The school screen does not open, because area and grade have to be chosen first.
        waitForToast("请先选择地区和年级，再选择学校");
        assertTrue(device.current() instanceof UserSettingActivity);
    }

    @Test
    public void anEmailOfAnotherAccountIsRefused() {
        // A second account holds the email first, so the server sees it as taken.
        store.newUser("13900090004", "secret1").email = "taken@example.com";
        openProfile("13900090005");
        click("piv_email");
        waitForScreen(EmailSettingActivity.class);
        type("edit_email", "taken@example.com");
        click("btn_getemail");
        waitForToast("该邮箱已被其他账号使用");
        device.pressBack();
        // The refused email is not saved, so the field still reads not set.
        device.waitUntil(() -> describe("piv_email").equals("未设置"));
    }
}
