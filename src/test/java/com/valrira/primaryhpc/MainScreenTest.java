/*
 * Checks the main screen: the login-streak tip after the splash, switching among the four tabs,
 * and leaving only on a second back press. The streak tests adjust the stored user's login fields
 * before launch, wait for the splash's verified field through reflection, then move the clock so
 * the splash hands over to the main screen.
 */
package com.valrira.primaryhpc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import backend.Store;

import com.valrira.primaryhpc.activity.MainActivity;
import com.valrira.primaryhpc.activity.SplashActivity;
import com.valrira.primaryhpc.fragment.HostFragment;
import com.valrira.primaryhpc.fragment.MineFragment;
import com.valrira.primaryhpc.fragment.OrbitFragment;
import com.valrira.primaryhpc.fragment.WorkSquareFragment;

/** The main screen: the start's login-streak tip, the four tabs, leaving with two backs. */
public class MainScreenTest extends AppTest {

    private Fragment tab(Class<?> cls) {
        // Finds a tab by a fragment tag equal to its class name.
        return ((FragmentActivity) device.current()).getSupportFragmentManager().findFragmentByTag(cls.getName());
    }

    @Test
    public void startShowsStreakTipThenEachTabOpens() {
        Store.User u = loggedInUser("13900000511");
        // logged in yesterday too, with a streak of two days: today's visit makes it three
        u.lastLoginDay -= 1;
        u.loginDays = 2;
        device.launch(SplashActivity.class);
        // The splash reads the private verified field through reflection; advancing time before it
        // turns true could skip the check.
        device.waitUntil(() -> ReflectionHelpers.<Boolean>getField(device.current(), "verified"));
        device.advance(2500);
        assertTrue(device.current() instanceof MainActivity);
        assertNotNull("login tip", device.dialog());
        assertEquals("3", ((TextView) device.find("tv_days")).getText().toString());
        // The tip shows the daily credit amount the store grants.
        assertEquals(String.valueOf(Store.DAILY_CREDITS), ((TextView) device.find("tv_cridits")).getText().toString());
        // The tip stays open 3.5 s and then closes by itself.
        device.advance(3500);
        assertNull("the tip closes by itself", device.dialog());

        assertTrue(tab(HostFragment.class).isVisible());
        String[] views = {"ll_my_course", "ll_orbit", "ll_mine", "ll_host"};
        Class<?>[] tabs = {WorkSquareFragment.class, OrbitFragment.class, MineFragment.class, HostFragment.class};
        // Tabs are clicked in the order of the two arrays; each tap must show its fragment and
        // mark its own button selected.
        for (int i = 0; i < views.length; i++) {
            device.click(device.find(views[i]));
            assertTrue(tabs[i].getSimpleName(), tab(tabs[i]).isVisible());
            assertTrue(device.find(views[i]).isSelected());
        }
        // The loop ends on the host tab, so the me tab must now be hidden.
        assertFalse(tab(MineFragment.class).isVisible());
    }

    @Test
    public void noTipOnTheFirstDayOfAStreak() {
        // A new user has no earlier login, so the streak is one day and no tip shows.
        loggedInUser("13900000512");
        device.launch(SplashActivity.class);
        device.waitUntil(() -> ReflectionHelpers.<Boolean>getField(device.current(), "verified"));
        device.advance(2500);
        assertTrue(device.current() instanceof MainActivity);
        assertNull(device.dialog());
    }

    @Test
    public void secondBackWithinTwoSecondsLeaves() {
        loggedInUser("13900000513");
        MainActivity main = device.launch(MainActivity.class);
        device.pressBack();
        // The first back press only shows the exit toast and leaves the screen open.
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        device.pressBack();
        // A second press within the two-second window finishes the main screen.
        assertTrue(main.isFinishing());
    }
}
