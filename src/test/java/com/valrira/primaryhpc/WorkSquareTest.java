/*
 * Opens MainActivity as a logged-in user and taps ll_my_course to reach the homework square, whose
 * rows are read and tapped through row and tapRow. The tests open a work's detail and like it, and
 * check that the server counts a like once per user. They also check that a work that failed to
 * load (id 999) is neither shared nor enlarged. The last test checks that the second page of the
 * square's ViewPager lists the works a teacher praised.
 */
package com.valrira.primaryhpc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import com.valrira.primaryhpc.activity.MainActivity;
import com.valrira.primaryhpc.activity.WorksDetailActivity;

/** The homework square tab and a work's detail. */
public class WorkSquareTest extends MeScreens {

    /**
     * Each test logs in a different number, and the server keeps one like per user, as
     * theServerCountsOneLikePerUser checks.
     */
    private void openSquare(String phone) {
        loggedInUser(phone);
        device.launch(MainActivity.class);
        click("ll_my_course");
    }

    /**
     * Reads a TextView found by resource id inside one row view.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void opensAWorkFromTheSquareAndLikesIt() {
        openSquare("13900090071");
        View newest = row("can_content_view", 0);
        assertEquals("练字的小明", text(newest, R.id.tv_nick));
        tapRow("can_content_view", 0);
        waitForScreen(WorksDetailActivity.class);
        device.waitUntil(() -> text("tv_student_name").equals("练字的小明"));
        assertEquals("上下", text("tv_practice_text"));
        assertEquals("0喜欢", text("tv_bottom_like"));

        click("iv_bottom_like");
        // Liking moves the count from "0喜欢" to "1喜欢" and marks the like button selected.
        device.waitUntil(() -> text("tv_bottom_like").equals("1喜欢"));
        assertTrue(device.find("iv_bottom_like").isSelected());
    }

    @Test
    public void aWorkThatDidNotLoadIsNeitherSharedNorEnlarged() {
        loggedInUser("13900090074");
        device.launch(new Intent(RuntimeEnvironment.getApplication(), WorksDetailActivity.class).putExtra("workId", "999"));
        // Work 999 is one the server does not return. After its reply, tapping share must leave
        // the share panel hidden, and tapping the picture must not leave the screen.
        awaitServer();
        click("iv_share");
        click("iv_content_pic");
        assertTrue(device.current() instanceof WorksDetailActivity);
        assertEquals(View.GONE, device.find("layout_works_detail_share").getVisibility());
    }

    @Test
    public void theServerCountsOneLikePerUser() {
        openSquare("13900090072");
        tapRow("can_content_view", 1);
        waitForScreen(WorksDetailActivity.class);
        // Row 1's work starts at 3 likes; this user's like makes it 4.
        device.waitUntil(() -> text("tv_bottom_like").equals("3喜欢"));
        click("iv_bottom_like");
        device.waitUntil(() -> text("tv_bottom_like").equals("4喜欢"));
        device.pressBack();

        // opened again, the work shows the like kept by the server, and a second one is not sent
        tapRow("can_content_view", 1);
        waitForScreen(WorksDetailActivity.class);
        device.waitUntil(() -> text("tv_bottom_like").equals("4喜欢") && device.find("iv_bottom_like").isSelected());
        // A second tap is refused with a toast and the count stays 4, so the detail screen learned
        // from the server that this user already liked the work.
        click("iv_bottom_like");
        waitForToast("您已经点赞此作品，去看看其他作品吧~");
        assertEquals("4喜欢", text("tv_bottom_like"));
    }

    @Test
    public void thePraisedTabListsTheWorksATeacherPraised() {
        openSquare("13900090073");
        ViewPager pager = (ViewPager) device.find("vp_work_square");
        pager.setCurrentItem(1);
        device.settle();
        RecyclerView praised = null;
        // The pager holds more than one page as children. A list with a GridLayoutManager is
        // skipped, so praised ends as the last non-grid list found.
        for (int i = 0; i < pager.getChildCount(); i++) {
            RecyclerView list = pager.getChildAt(i).findViewById(R.id.can_content_view);
            if (list.getLayoutManager() instanceof android.support.v7.widget.GridLayoutManager) continue;
            praised = list;
        }
        RecyclerView list = praised;
        // The adapter can report its 2 items before row 0 is laid out, so the view holder is
        // waited for separately.
        device.waitUntil(() -> list.getAdapter().getItemCount() == 2);
        device.waitUntil(() -> list.findViewHolderForAdapterPosition(0) != null);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("江河湖", text(row, R.id.tv_keyword));
        assertEquals("李老师点评", text(row, R.id.tv_teacher));
    }
}
