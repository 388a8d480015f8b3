/*
 * Robolectric tests for the comment-thread screen, driven through the inherited device helper and
 * the backend store. Each test logs in a fresh account by phone and, except one, buys course 101
 * first. openSeededThread then walks from the course's comment list into the thread of the seeded
 * comment, and send types and submits a reply. Buyers see the input bar and can reply, reply to a
 * reply and like once. A non-buyer sees no input bar, and a like is refused with a toast.
 */
package com.valrira.primaryhpc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import backend.Store;

import com.valrira.primaryhpc.activity.DiscussBigPicActivity;
import com.valrira.primaryhpc.activity.DiscussDetailActivity;

/** A picture comment's thread, its replies and likes, as the course's purchase allows. */
public class DiscussTest extends CourseScreens {

    /** opens the seeded comment of course 101's first video from the course's comment page */
    private DiscussDetailActivity openSeededThread() {
        openCourse("101");
        RecyclerView comments = (RecyclerView) device.find("can_content_view");
        // Comment rows load asynchronously, so the scan waits for at least one row.
        device.waitUntil(() -> comments.getChildCount() > 0);
        View seeded = null;
        // Only rows currently laid out are checked; if none carries the seeded text, seeded stays
        // null and the click below throws a NullPointerException.
        for (int i = 0; i < comments.getChildCount(); i++) {
            View row = comments.getChildAt(i);
            if ("每天练一页，坚持就是胜利！".equals(((TextView) row.findViewById(R.id.tv_content)).getText().toString())) seeded = row;
        }
        device.click(seeded.findViewById(R.id.ll_container));
        DiscussDetailActivity thread = (DiscussDetailActivity) device.current();
        // More than one child means at least one reply row is shown after the first, which
        // aReplyToAReplyNamesItsWriter taps as child 1.
        device.waitUntil(() -> thread.lvNormalDiscuss.getChildCount() > 1);
        return thread;
    }

    /**
     * Whom the reply addresses is fixed beforehand by tapping a row, so this one helper covers
     * both plain replies and replies to replies.
     */
    private void send(String reply) {
        ((EditText) device.find("et_discuss")).setText(reply);
        device.click(device.find("tv_send_comment"));
    }

    @Test
    public void buyerOpensACommentThreadAndReplies() {
        Store.User u = loggedInUser("13960000201");
        store.buyCourse(u, "101");
        DiscussDetailActivity thread = openSeededThread();
        assertEquals("每天练一页，坚持就是胜利！", text("tv_desc"));
        assertEquals(View.VISIBLE, device.find("layout_input").getVisibility());

        // Whitespace-only text counts as empty: a toast appears and no reply is sent.
        send("   ");
        assertEquals("评论不能为空", ShadowToast.getTextOfLatestToast());

        ListView replies = thread.lvNormalDiscuss;
        // The count is taken before sending, so waiting for exactly one more row confirms that a
        // single reply was stored and listed.
        int rows = replies.getAdapter().getCount();
        send("我也在练横画，一起加油");
        device.waitUntil(() -> replies.getAdapter().getCount() == rows + 1);
        // The new reply is expected as the last visible child.
        View last = replies.getChildAt(replies.getChildCount() - 1);
        assertEquals("我也在练横画，一起加油", ((TextView) last.findViewById(R.id.tv_content)).getText().toString());
        assertEquals(u.nick, ((TextView) last.findViewById(R.id.tv_user_name)).getText().toString());

        device.click(device.find("iv_pic"));
        assertTrue(device.current() instanceof DiscussBigPicActivity);
    }

    @Test
    public void aReplyToAReplyNamesItsWriter() {
        Store.User u = loggedInUser("13960000202");
        store.buyCourse(u, "101");
        DiscussDetailActivity thread = openSeededThread();
        ListView replies = thread.lvNormalDiscuss;
        // Tapping a reply targets its writer, which shows as an @name hint with a trailing space.
        device.click(replies.getChildAt(1).findViewById(R.id.ll_container));
        assertEquals("@书法小达人 ", ((EditText) device.find("et_discuss")).getHint().toString());

        int rows = replies.getAdapter().getCount();
        send("请问怎么写得这么平？");
        device.waitUntil(() -> replies.getAdapter().getCount() == rows + 1);
        View last = replies.getChildAt(replies.getChildCount() - 1);
        // The stored text is the typed reply prefixed with a reply marker and the target's name.
        assertEquals("回复@书法小达人：请问怎么写得这么平？", ((TextView) last.findViewById(R.id.tv_content)).getText().toString());
    }

    @Test
    public void withoutTheCourseAThreadIsReadOnly() {
        loggedInUser("13960000203");
        openSeededThread();
        assertEquals(View.GONE, device.find("layout_input").getVisibility());
        String likes = text("tv_likes");
        device.click(device.find("iv_likes"));
        assertEquals("您尚未购买此课程，不能进行点赞", ShadowToast.getTextOfLatestToast());
        // A refused like leaves the count text unchanged.
        assertEquals(likes, text("tv_likes"));
    }

    @Test
    public void aBuyerLikesACommentOnce() {
        Store.User u = loggedInUser("13960000204");
        store.buyCourse(u, "101");
        openSeededThread();
        int likes = Integer.parseInt(text("tv_likes"));
        device.click(device.find("iv_likes"));
        device.waitUntil(() -> device.find("iv_likes").isSelected());
        assertEquals(String.valueOf(likes + 1), text("tv_likes"));

        // the server keeps the like: the thread opened again shows it, and a second like is refused
        device.pressBack();
        // Two backs leave the thread and the course screen, so openSeededThread can navigate in
        // again from the course.
        device.pressBack();
        openSeededThread();
        assertTrue(device.find("iv_likes").isSelected());
        assertEquals(String.valueOf(likes + 1), text("tv_likes"));
        // The like persisted across reopening, so a second like is refused with a toast.
        device.click(device.find("iv_likes"));
        assertEquals("您已经点赞此评论，去其他评论看看吧~", ShadowToast.getTextOfLatestToast());
    }
}
