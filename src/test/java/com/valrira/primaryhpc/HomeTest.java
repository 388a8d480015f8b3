/*
 * Drives the home tab of a logged-in user against the test server. It checks the free, special and
 * module rows, where their taps lead and which extras they carry, how each banner ad type routes,
 * and that pull-to-refresh shows newly bought courses. The static helpers find views by their
 * resource names, so tests pass ids as strings. openHome must run before any row is read, since
 * the rows fill only once the home data arrives.
 */
package com.valrira.primaryhpc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;

import backend.Store;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.canyinghao.canrefresh.CanRefreshLayout;
import com.valrira.primaryhpc.activity.ExerciseOnceDayActivity;
import com.valrira.primaryhpc.activity.FindMoreActivity;
import com.valrira.primaryhpc.activity.GuideActivity;
import com.valrira.primaryhpc.activity.MainActivity;
import com.valrira.primaryhpc.activity.MessageActivity;
import com.valrira.primaryhpc.activity.MyTaskActivity;
import com.valrira.primaryhpc.activity.PackageDetailActivity;
import com.valrira.primaryhpc.activity.QuestionStoreActivity;
import com.valrira.primaryhpc.activity.SearchActivity;
import com.valrira.primaryhpc.activity.VideoDetailActivity;
import com.valrira.primaryhpc.activity.WebDisActivity;

/** The home tab with the server's banner, free / special / module rows. */
public class HomeTest extends AppTest {

    /** the main screen of a logged-in user, once the home data has come */
    static void openHome(Device device) {
        // Waits until the free row has children, the sign that the server's home data has been
        // loaded and bound.
        device.launch(MainActivity.class);
        device.waitUntil(() -> row(device, "rv_majia_index_free").getChildCount() > 0);
    }

    static RecyclerView row(Device device, String id) {
        return (RecyclerView) device.find(id);
    }

    /**
     * Resolves the id name to a resource id at run time; an unknown name gives no view, and the
     * cast or getText then throws.
     */
    static String text(View item, String id) {
        int res = item.getResources().getIdentifier(id, "id", item.getContext().getPackageName());
        return ((TextView) item.findViewById(res)).getText().toString();
    }

    /**
     * Reads the extras of the screen now in front, that is, the one the last tap opened.
     */
    private Bundle openedExtras() {
        return device.current().getIntent().getExtras();
    }

    @Test
    public void homeShowsServerRowsAndACourseTapOpensItsDetail() {
        loggedInUser("13900000521");
        openHome(device);
        RecyclerView free = row(device, "rv_majia_index_free");
        // The server sends four free courses.
        assertEquals(4, free.getAdapter().getItemCount());
        assertEquals("握笔与坐姿", text(free.getChildAt(0), "tv_course_title"));
        RecyclerView special = row(device, "rv_majia_index_special");
        assertEquals("常用偏旁：单人旁", text(special.getChildAt(0), "tv_course_title"));
        assertEquals("¥50", text(special.getChildAt(0), "tv_now_price"));
        ViewPager modules = (ViewPager) device.find("can_scroll_view");
        // Three module pages are expected, and the first is titled with the stroke-practice
        // module.
        assertEquals(3, modules.getAdapter().getCount());
        assertEquals("笔画练习", modules.getAdapter().getPageTitle(0));

        RecyclerView module = (RecyclerView) device.find("rv_majia_index_sync");
        assertEquals("基本笔画：横与竖", text(module.getChildAt(0), "tv_course_title"));
        device.click(module.getChildAt(0));
        assertTrue(device.current() instanceof VideoDetailActivity);
        // A module row passes the course id and its module id.
        assertEquals("101", openedExtras().getString("cid"));
        assertEquals("1", openedExtras().getString("module_id"));

        // Backs out to the home tab before the free-row tap.
        device.pressBack();
        device.click(row(device, "rv_majia_index_free").getChildAt(0));
        assertTrue(device.current() instanceof VideoDetailActivity);
        assertEquals("101", openedExtras().getString("cid"));
        // A free-row tap passes the course id and the specific video id.
        assertEquals("1011", openedExtras().getString("vid"));
    }

    @Test
    public void bannerRoutesByAdType() {
        loggedInUser("13900000522");
        openHome(device);
        ConvenientBanner<?> banner = (ConvenientBanner<?>) device.find("cb_fragment_my_index");
        ViewGroup pages = (ViewGroup) banner.getChildAt(0);
        // Page 0 is a package ad and opens the package screen with its sid.
        device.click(pages.getChildAt(0));
        assertTrue("a package ad", device.current() instanceof PackageDetailActivity);
        assertEquals("201", openedExtras().getString("sid"));

        device.pressBack();
        // Page 1 is a course ad and opens the course screen with its cid.
        device.click(pages.getChildAt(1));
        assertTrue("a course ad", device.current() instanceof VideoDetailActivity);
        assertEquals("105", openedExtras().getString("cid"));
    }

    @Test
    public void bannerWebpageAdsOpenTheScreensTheyNameAndTheOfferPage() {
        loggedInUser("13900000524");
        openHome(device);
        ConvenientBanner<?> banner = (ConvenientBanner<?>) device.find("cb_fragment_my_index");
        ViewPager pages = (ViewPager) banner.getChildAt(0);
        Class<?>[] screens = {SearchActivity.class, MessageActivity.class, QuestionStoreActivity.class,
                ExerciseOnceDayActivity.class, MyTaskActivity.class, FindMoreActivity.class, GuideActivity.class, WebDisActivity.class};
        // Two typed ads come first, then one webpage ad per named screen, so 2 + 8 = 10 pages.
        assertEquals(2 + screens.length, pages.getAdapter().getCount());
        for (int i = 0; i < screens.length; i++) {
            // Jumps to page 2 + i without animation, then settles so the banner shows that page
            // before the touch.
            pages.setCurrentItem(2 + i, false);
            device.settle();
            device.touch(banner);
            assertTrue(screens[i].getSimpleName(), screens[i].isInstance(device.current()));
            // Each touch leaves home, so the test closes every screen, reopens home and finds the
            // banner again, because the old views belong to the closed screen.
            device.closeAll();
            openHome(device);
            banner = (ConvenientBanner<?>) device.find("cb_fragment_my_index");
            pages = (ViewPager) banner.getChildAt(0);
        }
        // Page 9 is the last one, also the WebDisActivity case in the loop; here the test checks
        // the offer page address passed as jump_url.
        pages.setCurrentItem(9, false);
        device.settle();
        device.touch(banner);
        assertEquals(server.url() + "static/pages/package201.html", openedExtras().getString("jump_url"));
    }

    @Test
    public void pullToRefreshReloadsWithNewPurchases() {
        Store.User u = loggedInUser("13900000523");
        openHome(device);
        RecyclerView free = row(device, "rv_majia_index_free");
        View bought = free.getChildAt(0).findViewById(R.id.tv_have_buy);
        // Before the purchase the first free course shows no bought mark.
        assertEquals(View.GONE, bought.getVisibility());

        store.buyCourse(u, "101");
        ((CanRefreshLayout) device.find("crl_refresh")).autoRefresh();
        device.waitUntil(() -> free.getChildAt(0).findViewById(R.id.tv_have_buy).getVisibility() == View.VISIBLE);
        // the next course's video stays unbought
        assertEquals(View.GONE, free.getChildAt(1).findViewById(R.id.tv_have_buy).getVisibility());
    }
}
