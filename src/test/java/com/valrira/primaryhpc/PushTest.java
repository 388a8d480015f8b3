/*
 * Logs in with phone and password on the fast-login screen, then waits until the push agent's log
 * shows the alias set to the user's id. The agreement box must be ticked and the login type
 * switched to password before the fields are filled.
 */
package com.valrira.primaryhpc;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import backend.Store;

import com.valrira.primaryhpc.activity.FastLoginActivity;
import com.valrira.primaryhpc.activity.MainActivity;

/** A login names the device to the push service by the user's id. */
public class PushTest extends MeScreens {

    @Test
    public void aLoginSetsThePushAliasToTheUserId() {
        Store.User u = store.newUser("13900090091", "secret1");
        device.launch(FastLoginActivity.class);
        device.click(device.find("cb_user_agreement"));
        click("tv_fast_login_change_type");
        type("et_fast_login_phone", "13900090091");
        type("et_psw_login_psw", "secret1");
        click("btn_fast_login_login");
        waitForScreen(MainActivity.class);
        device.waitUntil(() -> ShadowLog.getLogsForTag("PushAgent").stream()
                .anyMatch(l -> l.msg.equals("alias kept: cjkt_id=" + u.id)));
    }
}
