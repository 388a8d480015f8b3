/*
 * Tests the app's start and every way to sign in against the backend replacement: an SMS code, a
 * password, QQ binding, the register screen, a password reset and the alternate login screen. It
 * also tests how the session is kept or lost: a stored token reused on the next start, a token
 * expired within or past its refresh time, a login from another device, and a stale csrf token.
 * Most tests begin with openLogin, which marks consent as given, waits out the splash and ticks
 * the agreement box. The backend's store seeds the users, and the tests read the SMS codes it sent
 * from it.
 */
package com.valrira.primaryhpc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.Store;

import com.valrira.primaryhpc.activity.BindAccountActivity;
import com.valrira.primaryhpc.activity.DialogLoginOutActivity;
import com.valrira.primaryhpc.activity.FastLoginActivity;
import com.valrira.primaryhpc.activity.LoginActivity;
import com.valrira.primaryhpc.activity.MainActivity;
import com.valrira.primaryhpc.activity.RegisterActivity;
import com.valrira.primaryhpc.activity.SplashActivity;
import com.valrira.primaryhpc.fragment.NoAccountBindFragment;
import com.valrira.primaryhpc.net.TokenStore;
import com.valrira.primaryhpc.utils.cache.CacheUtils;
import com.valrira.primaryhpc.view.VerificationBoxView;

/** Opening the app, the ways to sign in, and keeping or losing the session. */
public class SignInTest extends AppTest {
    /** the login screen as a new install shows it after the privacy consent */
    private void openLogin() {
        // Saves the consent flag in advance, so the splash shows no privacy dialog and goes on by
        // itself.
        CacheUtils.putBoolean(RuntimeEnvironment.getApplication(), "IS_SPLASH_USERAGREEMENT_AGREEED", true);
        device.launch(SplashActivity.class);
        // Runs the splash's 2500 ms wait, after which the login screen must be showing.
        device.advance(2500);
        assertTrue(device.current() instanceof LoginActivity);
        // Lets the login screen's first requests finish before the test types, such as fetching
        // the csrf token.
        awaitServer();
        // Ticks the agreement box. Clicking it again, as loginNeedsTheAgreementTicked does,
        // unticks it.
        click("cb_user_agreement");
    }

    @Test
    public void smsCodeLoginMakesANewAccountAndTheStoredTokenLetsInNextTime() {
        openLogin();
        // Switches to code login, which reads the phone from "et_second_phone", not "et_phone".
        click("tv_change_login_type");
        type("et_second_phone", "13900000101");
        click("tv_send_captcha");
        // The store records each code it sends, so the test reads the code as a user would read
        // the SMS.
        device.waitUntil(() -> store.lastSms("13900000101") != null);
        type("et_captcha", store.lastSms("13900000101"));
        click("fl_login");
        waitForScreen(MainActivity.class);
        // The number had no account, so signing in with a code must create one.
        assertNotNull(store.userByPhone("13900000101"));

        // start again: the stored token is verified and the app goes straight in
        device.closeAll();
        device.launch(SplashActivity.class);
        // Waits for the stored token to be verified before advancing the splash timer, so the
        // splash can decide to go straight to the main screen.
        awaitServer();
        device.advance(2500);
        assertTrue(device.current() instanceof MainActivity);
    }

    @Test
    public void passwordLoginOpensTheMainScreenAndAWrongPasswordShowsTheServersError() {
        store.newUser("13900000102", "right1");
        openLogin();
        type("et_phone", "13900000102");
        type("et_password", "wrong1");
        click("fl_login");
        // The toast shows the error text the server replied with, and the app stays on the login
        // screen.
        waitForToast("账号或密码错误");
        assertTrue(device.current() instanceof LoginActivity);

        // The phone field still holds the number, so only the password is typed again.
        type("et_password", "right1");
        click("fl_login");
        waitForScreen(MainActivity.class);
    }

    @Test
    public void anEmptyPhoneGetsTheAppsOwnMessageAndNoCode() {
        openLogin();
        click("tv_change_login_type");
        click("tv_send_captcha");
        // Read at once after the tap: the app rejects the empty phone itself. The awaitServer call
        // then shows that no request moved the screen.
        assertEquals("请输入正确账号", ShadowToast.getTextOfLatestToast());
        awaitServer();
        assertTrue(device.current() instanceof LoginActivity);
    }

    @Test
    public void loginNeedsTheAgreementTicked() {
        store.newUser("13900000103", "right1");
        openLogin();
        // openLogin already ticked the box, so this click unticks it before the login attempt.
        click("cb_user_agreement");
        type("et_phone", "13900000103");
        type("et_password", "right1");
        click("fl_login");
        assertEquals("请先阅读并勾选用户协议和隐私保护政策", ShadowToast.getTextOfLatestToast());
        awaitServer();
        assertTrue(device.current() instanceof LoginActivity);
    }

    @Test
    public void forgottenPasswordIsResetWithAnSmsCodeAndTheNewOneLogsIn() {
        store.newUser("13900000104", "old123");
        openLogin();
        type("et_phone", "13900000104");
        // The reset flow takes the phone typed in "et_phone" and sends a code as soon as it opens.
        click("tv_forget_password");
        device.waitUntil(() -> store.lastSms("13900000104") != null);
        VerificationBoxView box = (VerificationBoxView) device.find("vb_verification");
        // a wrong code pasted first, then the right one over it: each box shows its own digit
        box.getEditText().setText("0000");
        String code = store.lastSms("13900000104");
        box.getEditText().setText(code);
        // After the right code replaces the wrong one, the box's child at index 1 must show the
        // code's first digit.
        assertEquals(code.substring(0, 1), ((TextView) box.getChildAt(1)).getText().toString());
        click("tv_next_step");
        device.waitUntil(() -> device.find("et_password_sure") != null);
        type("et_password", "new123");
        type("et_password_sure", "new123");
        click("tv_reset");
        waitForScreen(LoginActivity.class);
        // The store's user record holds the new password, which shows the reset reached the
        // server.
        assertEquals("new123", store.userByPhone("13900000104").password);

        type("et_phone", "13900000104");
        type("et_password", "new123");
        // The agreement box may or may not be ticked after the return to login. A blind click
        // could untick it, so it is clicked only when unchecked.
        if (!((android.widget.CheckBox) device.find("cb_user_agreement")).isChecked()) click("cb_user_agreement");
        click("fl_login");
        waitForScreen(MainActivity.class);
    }

    @Test
    public void anExpiredTokenPastItsRefreshTimeLeadsToTheLogoutDialog() {
        Store.User u = loggedInUser("13900000105");
        // Expires the token more than REFRESH_MS ago, which puts it past its refresh time. The app
        // must clear the token and show the logout dialog instead of renewing it.
        store.expireToken(u.token, Store.REFRESH_MS + 1000);
        device.launch(SplashActivity.class);
        waitForScreen(DialogLoginOutActivity.class);
        assertEquals("登录已过期，请重新登录", ((TextView) device.find("tv_content")).getText().toString());
        assertEquals(null, TokenStore.getTokenStore().getToken());
        click("btn_confirm");
        waitForScreen(LoginActivity.class);
    }

    @Test
    public void anExpiredTokenWithinItsRefreshTimeIsRenewedAndTheCallRetried() {
        Store.User u = loggedInUser("13900000106");
        String old = u.token;
        // Expires the token only 1000 ms ago, within its refresh time. The app must renew it and
        // retry the call, then go on to the main screen.
        store.expireToken(old, 1000);
        device.launch(SplashActivity.class);
        awaitServer();
        device.advance(2500);
        assertTrue(device.current() instanceof MainActivity);
        assertTrue(!old.equals(TokenStore.getTokenStore().getToken()));
        // The store puts the renewed token on the user, and the app must hold the same value.
        assertEquals(u.token, TokenStore.getTokenStore().getToken());
    }

    @Test
    public void aLoginOnAnotherDeviceLogsThisOneOutWithItsOwnMessage() {
        Store.User u = loggedInUser("13900000107");
        // Logs the same user in again, as another device would. The app's token is then expected
        // to be rejected with a message about another device.
        store.login(u);
        device.launch(SplashActivity.class);
        waitForScreen(DialogLoginOutActivity.class);
        assertTrue(((TextView) device.find("tv_content")).getText().toString().contains("其他设备登录"));
    }

    @Test
    public void aStaleCsrfTokenIsFetchedAgainAndThePostRetried() {
        store.newUser("13900000108", "right1");
        openLogin();
        // the csrf token the login screen fetched is no longer known to the server
        TokenStore.getTokenStore().getRefreshTokenData().setCsrf_code_value("stale");
        type("et_phone", "13900000108");
        type("et_password", "right1");
        // The login post carries the stale csrf value. The app must fetch a new one and retry the
        // post, so the login still ends on the main screen.
        click("fl_login");
        waitForScreen(MainActivity.class);
    }

    @Test
    public void qqLoginWithoutTheQqAppSaysSo() {
        openLogin();
        click("img_qq");
        // No QQ app is installed in the test device, so the tap only toasts.
        assertEquals("请先安装QQ应用", ShadowToast.getTextOfLatestToast());
    }

    private void openBind(String openid) {
        // Opens the bind screen with the extras a QQ sign-in hands over: openid, type "qq_app" and
        // the access token.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BindAccountActivity.class);
        intent.putExtra("openid", openid);
        intent.putExtra("type", "qq_app");
        intent.putExtra("access_token", "qq-access");
        device.launch(intent);
    }

    @Test
    public void aQqAccountIsBoundToAnExistingAccount() {
        store.newUser("13900000109", "right1");
        openBind("qq-openid-109");
        type("et_phone", "13900000109");
        type("et_password", "right1");
        click("tv_bind_login");
        waitForScreen(MainActivity.class);
        // Binding with an existing account's phone and password stores the openid on that account.
        assertEquals("qq-openid-109", store.userByPhone("13900000109").qqOpenid);
    }

    @Test
    public void aQqAccountRegistersANewAccountAndIsBoundToIt() {
        openBind("qq-openid-110");
        ((android.support.v4.view.ViewPager) device.find("vp_bind_account")).setCurrentItem(1);
        device.settle();
        NoAccountBindFragment page = null;
        for (android.support.v4.app.Fragment f : ((BindAccountActivity) device.current()).getSupportFragmentManager().getFragments()) {
            if (f instanceof NoAccountBindFragment) page = (NoAccountBindFragment) f;
        }
        page.etPhone.setText("13900000110");
        device.click(page.tvSendCaptcha);
        device.waitUntil(() -> store.lastSms("13900000110") != null);
        page.etCaptcha.setText(store.lastSms("13900000110"));
        page.etSetPassword.setText("pass123");
        device.click(page.tvRegisterBind);
        waitForScreen(MainActivity.class);
        Store.User u = store.userByPhone("13900000110");
        assertEquals("qq-openid-110", u.qqOpenid);
        // Besides binding the openid, the app saves the new user's id as a string under "USER_ID".
        assertEquals(String.valueOf(u.id), CacheUtils.getString(RuntimeEnvironment.getApplication(), "USER_ID"));
    }

    @Test
    public void registerScreenSendsACodeAndTheCodeSignsUp() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RegisterActivity.class);
        intent.putExtra("account", "13900000111");
        device.launch(intent);
        // The register screen sends the code on its own when it opens with the "account" extra; no
        // tap is needed.
        device.waitUntil(() -> store.lastSms("13900000111") != null);
        ((VerificationBoxView) device.find("vb_verification")).getEditText().setText(store.lastSms("13900000111"));
        click("tv_register");
        waitForScreen(MainActivity.class);
        assertNotNull(store.userByPhone("13900000111"));
    }

    @Test
    public void otherLoginScreenFallsBackToPasswordLogin() {
        store.newUser("13900000112", "right1");
        device.launch(FastLoginActivity.class);
        // The alternate screen also needs the agreement ticked before it switches to password
        // login.
        click("cb_user_agreement");
        click("tv_fast_login_change_type");
        type("et_fast_login_phone", "13900000112");
        type("et_psw_login_psw", "right1");
        click("btn_fast_login_login");
        waitForScreen(MainActivity.class);
    }
}
