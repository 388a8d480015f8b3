/*
 * Checks the message screens against the test server: reading and deleting a notice in the message
 * centre, deleting one of two order messages, and listing replies to the user's comments from the
 * me tab. Messages are seeded through the store, and results are confirmed both on screen and by
 * reading the server's reminder list with the user's token.
 */
package com.valrira.primaryhpc;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonArray;

import org.junit.Test;

import backend.Store;

import com.valrira.primaryhpc.activity.MessageActivity;
import com.valrira.primaryhpc.activity.MessageDetailActivity;
import com.valrira.primaryhpc.activity.MyMessageActivity;
import com.valrira.primaryhpc.activity.OrderMessageActivity;

/** Messages — the comment reminders of the me tab, and the message centre. */
public class MessagesTest extends MeScreens {

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Reads the server's reminders for subject 2, first page, as the app would fetch them.
     */
    private JsonArray reminders(Store.User u) throws Exception {
        return get("message/get_superman_remind_by_subject?sid=2&page=1", u.token).getAsJsonArray("data");
    }

    @Test
    public void readsAMessageAndDeletesIt() throws Exception {
        Store.User u = loggedInUser("13900090081");
        device.launch(MessageActivity.class);
        // the loading window closes half a second after the notices arrive
        device.waitUntil(() -> {
            device.advance(500);
            return device.dialog() == null;
        });
        // rows 0 and 1 are the ads and order headers; the subject's notices follow, newest first
        View notice = row("can_content_view", 2);
        assertEquals("作业广场上新了老师点评的优秀作品，快去看看吧。", text(notice, R.id.tv_desc));
        device.click(notice.findViewById(R.id.content_view));
        waitForScreen(MessageDetailActivity.class);
        assertEquals("作业广场上新了老师点评的优秀作品，快去看看吧。", text("tv_detail"));
        // Opening the notice reports it as read, so the test polls until the server's first
        // reminder has status "1"; a failed request counts as not yet and the polling continues.
        device.waitUntil(() -> {
            try {
                return reminders(u).get(0).getAsJsonObject().get("status").getAsString().equals("1");
            } catch (Exception e) {
                return false;
            }
        });
        device.pressBack();

        // The right title button turns on selection mode, so each row shows its checkbox.
        click("tv_right");
        device.click(row("can_content_view", 2).findViewById(R.id.cb_item));
        click("btn_delete");
        // The two header rows stay, so one notice left gives three items.
        device.waitUntil(() -> list("can_content_view").getAdapter().getItemCount() == 3);
        JsonArray left = reminders(u);
        assertEquals(1, left.size());
        // The reminder with id "1" is the one left, so the deleted notice was the other one.
        assertEquals("1", left.get(0).getAsJsonObject().get("id").getAsString());
    }

    @Test
    public void deletingOneOfTwoOrderMessagesLeavesTheOther() {
        Store.User u = loggedInUser("13900090083");
        store.message(u, "order", "relatedid", "1", "message", "您的订单1已支付成功");
        store.message(u, "order", "relatedid", "2", "message", "您的订单2已支付成功");
        device.launch(OrderMessageActivity.class);
        // opening a message marks it read
        device.click(row("can_content_view", 0).findViewById(R.id.content_view));
        waitForScreen(MessageDetailActivity.class);
        // Waits for the read report to reach the server before going back.
        awaitServer();
        device.pressBack();
        // Row 1's delete button removes the second order message.
        device.click(row("can_content_view", 1).findViewById(R.id.negative));
        awaitServer();
        // Only the first order message is left in the list.
        assertEquals(1, list("can_content_view").getAdapter().getItemCount());
    }

    @Test
    public void showsTheRepliesToMyComments() {
        Store.User u = openMeTab("13900090082");
        // Seeds one comment reply with nick, content and the text of the comment it answers.
        store.message(u, "comment", "comment_id", "7", "nick", "墨香", "avatar", "",
                "content", "写得真好！", "comment", "我的第一幅作品");
        click("piv_mine_message");
        waitForScreen(MyMessageActivity.class);
        View reply = row("can_content_view", 0);
        assertEquals("墨香", text(reply, R.id.tv_nick));
        assertEquals("写得真好！", text(reply, R.id.tv_content));
        // The row shows the replier, the reply, and the user's own comment text.
        assertEquals("我的第一幅作品", text(reply, R.id.tv_comment));
    }
}
