package com.valrira.primaryhpc;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.valrira.primaryhpc.activity.LoginActivity;
import com.valrira.primaryhpc.activity.SplashActivity;

/** J01: the app's start. */
public class SplashTest extends AppTest {

    @Test
    public void firstRunAsksForConsentThenGoesToLogin() {
        device.launch(SplashActivity.class);
        assertNotNull("privacy dialog", device.dialog());
        // without consent the splash stays
        device.advance(3000);
        assertTrue(device.current() instanceof SplashActivity);

        device.click(device.find("tv_confirm"));
        assertNull(device.dialog());
        device.advance(2500);
        assertTrue(device.current() instanceof LoginActivity);
    }
}
