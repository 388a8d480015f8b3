/*
 * Three account-security flows, each starting from the settings screen and each using its own
 * phone number. The first changes the password, logs out and logs back in. The second is a wrong
 * old password that the server refuses. The third deletes the account with an SMS code. The third
 * test ends by asking the store directly that the deleted account's token no longer resolves.
 */
package com.valrira.primaryhpc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import backend.ApiError;
import backend.Store;

import com.valrira.primaryhpc.activity.AccountSafeActivity;
import com.valrira.primaryhpc.activity.DeregisterActivity;
import com.valrira.primaryhpc.activity.LoginActivity;
import com.valrira.primaryhpc.activity.MainActivity;
import com.valrira.primaryhpc.activity.PassWordSetting;
import com.valrira.primaryhpc.activity.SettingActivity;

/** Account security, from the me tab's settings. */
public class AccountTest extends MeScreens {

    /**
     * Waits for each screen before clicking into the next, so every click looks for its view on
     * the screen that holds it.
     */
    private void openAccountSafety(String phone) {
        openMeTab(phone);
        click("piv_mine_setting");
        waitForScreen(SettingActivity.class);
        click("piv_account_safe");
        waitForScreen(AccountSafeActivity.class);
    }

    @Test
    public void changesThePasswordAndLogsInWithTheNewOne() {
        openAccountSafety("13900090021");
        // The screen masks the middle four digits, e.g. 13900090021 shows as 139****0021.
        assertEquals("139****0021", text("tv_phonenum"));
        click("layout_changepasw");
        waitForScreen(PassWordSetting.class);
        type("edit_oldpassword", "secret1");
        type("edit_newpassword", "newpass22");
        type("edit_surepassword", "newpass22");
        click("btn_sure");
        waitForToast("密码修改成功");
        waitForScreen(AccountSafeActivity.class);

        device.pressBack();
        // the settings screen reloads the profile as it shows again: logging out waits for it
        awaitServer();
        click("cv_logout");
        waitForScreen(LoginActivity.class);
        // The old password must now fail and the new one must reach MainActivity, which shows the
        // change took effect on the server and not just on screen.
        logIn("13900090021", "secret1");
        waitForToast("账号或密码错误");
        logIn("13900090021", "newpass22");
        waitForScreen(MainActivity.class);
    }

    @Test
    public void aWrongOldPasswordIsRefusedByTheServer() {
        openAccountSafety("13900090022");
        click("layout_changepasw");
        type("edit_oldpassword", "notmine1");
        type("edit_newpassword", "newpass22");
        type("edit_surepassword", "newpass22");
        click("btn_sure");
        waitForToast("原密码错误");
        // After the refusal the app stays on the password screen instead of going back to account
        // security.
        assertTrue(device.current() instanceof PassWordSetting);
    }

    @Test
    public void deletesTheAccountWhichThenCannotLogIn() throws Exception {
        // openMeTab returns the store's user. Its token is kept to check after deletion that the
        // server no longer accepts it.
        Store.User u = openMeTab("13900090024");
        String token = u.token;
        click("piv_mine_setting");
        click("piv_account_safe");
        click("rl_cancel_account");
        waitForScreen(DeregisterActivity.class);
        // a second send while the first code is on its way starts the countdown again
        click("btn_sendsms");
        awaitServer();
        device.advance(1000);
        // One second after the send, the button label shows 60 seconds, so the countdown started
        // with this send.
        assertEquals("60秒后重新获取", text("btn_sendsms"));
        device.waitUntil(() -> store.lastSms("13900090024") != null);
        // Until a code is typed, the delete button stays disabled.
        assertFalse(device.find("tv_register").isEnabled());
        type("et_captcha", store.lastSms("13900090024"));
        // the code as sent is what the screen takes
        assertTrue(device.find("tv_register").isEnabled());
        click("tv_register");
        clickText("确认");
        waitForScreen(LoginActivity.class);

        logIn("13900090024", "secret1");
        waitForToast("账号或密码错误");
        try {
            store.userOfToken(token);
            // This AssertionError is not an ApiError, so the catch below does not swallow it and
            // the test fails.
            throw new AssertionError("the old token still works");
        } catch (ApiError e) {
            // The test expects code 40004 for a token whose account is gone.
            assertEquals(40004, e.code);
        }
    }
}
