/*
 * Checks the me tab's course screens: bought courses with their video and exercise progress, the
 * watch history, and the empty screen of a new account. Purchases, watches and answers are seeded
 * through the store or direct server calls before the screens open, and each row tap must open the
 * course screen with the right ids.
 */
package com.valrira.primaryhpc;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import org.junit.Test;

import backend.Store;

import com.valrira.primaryhpc.activity.MycourseActivity;
import com.valrira.primaryhpc.activity.VideoDetailActivity;
import com.valrira.primaryhpc.activity.VideoHistoryActivity;

/** My courses and what I watched, from the me tab. */
public class MyCoursesTest extends MeScreens {

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void listsTheBoughtCoursesAndTheWatchedVideos() {
        Store.User u = openMeTab("13900090061");
        // Buying package 201 gives the account its courses; one video, 1012, is marked watched.
        store.buyPackage(u, "201");
        store.watch(u, "1012");
        click("piv_mine_course");
        waitForScreen(MycourseActivity.class);
        View course = row("can_content_view", 0);
        assertEquals("基本笔画：横与竖", text(course, R.id.tv_course_title));
        // The first course counts one watched video of its three.
        assertEquals("1", text(course, R.id.tv_video_complete));
        assertEquals("3", text(course, R.id.tv_video_count));
        assertEquals("基本笔画：撇与捺", text(row("can_content_view", 1), R.id.tv_course_title));
        tapRow("can_content_view", 0);
        waitForScreen(VideoDetailActivity.class);
        assertEquals("101", device.current().getIntent().getStringExtra("cid"));
        // leaving reports the video the screen shows, never started (start_time 0): no watch is kept
        device.pressBack();
        // Waits for the leave report so the history shows only the seeded watch.
        awaitServer();

        click("iv_history");
        waitForScreen(VideoHistoryActivity.class);
        View watched = row("can_content_view", 0);
        // The history row names the watched video and its course.
        assertEquals("长横与短横", text(watched, R.id.tv_title));
        assertEquals("基本笔画：横与竖", text(watched, R.id.tv_course));
        tapRow("can_content_view", 0);
        waitForScreen(VideoDetailActivity.class);
        // A history tap opens the course screen on the watched video's id.
        assertEquals("1012", device.current().getIntent().getStringExtra("vid"));
    }

    @Test
    public void theExerciseProgressCountsTheQuestionsAnswered() {
        Store.User u = openMeTab("13900090063");
        store.buyCourse(u, "101");
        // Two questions are answered through the server before the screen opens.
        ServerCalls.answer(server, u, 1, "B");
        ServerCalls.answer(server, u, 3, "C");
        click("piv_mine_course");
        waitForScreen(MycourseActivity.class);
        View course = row("can_content_view", 0);
        // Exercise progress counts the two answered questions out of the course's six.
        assertEquals("2", text(course, R.id.tv_exer_complete));
        assertEquals("6", text(course, R.id.tv_exer_count));
    }

    @Test
    public void aNewUserHasNoCourses() {
        openMeTab("13900090062");
        click("piv_mine_course");
        waitForScreen(MycourseActivity.class);
        // An account with nothing bought gets the blank layout instead of course rows.
        device.waitUntil(() -> device.find("layout_blank").isShown());
    }
}
