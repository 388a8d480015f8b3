/*
 * Sends a feedback note with one picture from the me tab and checks that it arrives: the toast,
 * the feedback list and the server's own record. Storage permissions are granted first so that
 * picking a picture goes straight to the album. The picker's intent is caught on the device and
 * answered with a generated JPEG. At the end the server's list is read directly with the user's
 * token, and the image address it returns is fetched and checked for JPEG bytes.
 */
package com.valrira.primaryhpc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;
import android.widget.TextView;


import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import backend.Store;

import com.valrira.primaryhpc.activity.FeedbackActivity;
import com.valrira.primaryhpc.activity.SubmitFeedActivity;

/** Feedback with a picture, from the me tab. */
public class FeedbackTest extends MeScreens {

    @Test
    public void sendsFeedbackWithAPictureAndSeesItInTheList() throws Exception {
        Store.User u = openMeTab("13900090051");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click("piv_feedback");
        waitForScreen(FeedbackActivity.class);
        // An empty account shows the blank layout before anything is sent.
        device.waitUntil(() -> device.find("layout_blank").isShown());
        click("tv_feedback");
        waitForScreen(SubmitFeedActivity.class);
        type("edit_feedback", "视频播放时偶尔卡顿");

        click("iv_add");
        click("btn_photo");
        clickText("确认");
        // The last intent the app sent out is the album request, so it must be
        // ACTION_OPEN_DOCUMENT.
        Intent pick = device.externalIntents.get(device.externalIntents.size() - 1);
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, pick.getAction());
        // the album hands back a picture from the shared storage
        assertTrue(device.pick(picture(300, 200, "page.jpg")));
        // The counter shows one of three picture slots filled.
        device.waitUntil(() -> text("tv_pic_num").equals("1/3"));

        // The title bar's right button submits the note.
        click("tv_right");
        waitForToast("您提交的内容我们已经收到，谢谢你的反馈。");
        waitForScreen(FeedbackActivity.class);
        RecyclerView list = (RecyclerView) device.find("rv_feedback");
        // After the toast the app returns to the list, which must reload from the server before it
        // holds one row.
        device.waitUntil(() -> list.getAdapter().getItemCount() == 1);
        assertTrue(!device.find("layout_blank").isShown());
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(0);
        assertTrue(((TextView) row.itemView.findViewById(R.id.tv_content)).getText().toString().startsWith("视频播放时偶尔卡顿"));
        // The row shows one thumbnail, for the single picture sent.
        assertEquals(1, ((LinearLayout) row.itemView.findViewById(R.id.ll_images)).getChildCount());
        // the picture is kept by the server and served back from it
        String images = get("feedback/my?page=1&page_size=20", u.token).getAsJsonObject("data")
                .getAsJsonArray("list").get(0).getAsJsonObject().get("images").getAsString();
        // Fetching the address kept by the server must give back real JPEG bytes.
        assertTrue(isJpeg(fetch(images)));
    }
}
