/*
 * Walks the first-run guide, which has three pages, and checks that the IS_NOT_FIRST_RUN flag is
 * unset while it shows and set once its login button opens the login screen.
 */
package com.valrira.primaryhpc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import com.valrira.primaryhpc.activity.GuideActivity;
import com.valrira.primaryhpc.activity.LoginActivity;
import com.valrira.primaryhpc.utils.cache.CacheUtils;

/** The first-run guide's pages, then the login screen. */
public class GuideTest extends AppTest {

    @Test
    public void guidePagesThenLoginMarksTheFirstRunDone() {
        device.launch(GuideActivity.class);
        ViewPager pages = (ViewPager) device.find("viewPager_guide");
        assertEquals(3, pages.getAdapter().getCount());
        // A fresh install has not stored the flag, so it reads false.
        assertFalse(CacheUtils.getBoolean(RuntimeEnvironment.getApplication(), "IS_NOT_FIRST_RUN"));

        device.click(device.find("tv_login"));
        assertTrue(device.current() instanceof LoginActivity);
        // The flag is written when the login button is tapped.
        assertTrue(CacheUtils.getBoolean(RuntimeEnvironment.getApplication(), "IS_NOT_FIRST_RUN"));
    }
}
