/*
 * Tests task awards from two sides. On the task screen, an answered question finishes a task, and
 * claiming it adds 20 credits and hides the button. Through direct backend calls, task 2 is
 * refused with code 40304 before a course is bought, pays 5 coins once after, and is refused with
 * 40305 on a second claim.
 */
package com.valrira.primaryhpc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import backend.Store;
import com.valrira.primaryhpc.activity.MyTaskActivity;

/** Tasks and their awards. */
public class TaskTest extends AppTest {

    @Test
    public void claimingAFinishedTasksAwardShowsWhatTheServerGranted() {
        Store.User u = loggedInUser("13900070401");
        store.buyCourse(u, "101");
        // One question answered in the bought course is what finishes the first task in the list.
        ServerCalls.answer(server, u, 3, "A");
        device.launch(MyTaskActivity.class);
        // the first visit's tip
        device.pressBack();
        RecyclerView list = (RecyclerView) device.find("recyclerView_task");
        // The list is read only once both task rows are bound.
        device.waitUntil(() -> list.getChildCount() == 2);
        View claim = list.getChildAt(0).findViewById(R.id.textView_task_get);
        assertEquals("领取+20积分", text(claim));
        // Credits are read just before the tap, so the only change to check is the award.
        int credits = u.credits;
        device.click(claim);
        device.waitUntil(() -> "积分+20".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(credits + 20, u.credits);
        assertEquals(View.GONE, claim.getVisibility());
    }

    @Test
    public void anAwardIsGrantedOnceAndOnlyForAFinishedTask() {
        Store.User u = loggedInUser("13900070402");
        // nothing bought yet: task 2 isn't finished
        assertTrue(ServerCalls.call(server, u, "GET", "task/get?id=2", null).contains("\"code\":40304"));
        store.buyCourse(u, "101");
        int coins = u.coins;
        // The first claim after buying pays "5" coins in the reply and adds 5 to the user's coins.
        assertTrue(ServerCalls.call(server, u, "GET", "task/get?id=2", null).contains("\"coins\":\"5\""));
        // A second claim of the same task is refused with 40305 and pays nothing more.
        assertTrue(ServerCalls.call(server, u, "GET", "task/get?id=2", null).contains("\"code\":40305"));
        assertEquals(coins + 5, u.coins);
        assertTrue(ServerCalls.call(server, u, "GET", "task/my?type=1", null).contains("\"get_ids\":\"0\""));
    }
}
