/*
 * Checks the on-demand list of single bought videos. A bought video is listed by name and opens
 * playing in the full-screen player with sharing hidden. The server drops the video once its day
 * has passed. Server time is moved through the store's clock offset, and the finally block resets
 * it so later tests see the real clock.
 */
package com.valrira.primaryhpc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;

import backend.Store;

import com.valrira.primaryhpc.activity.MyOndemandListActivity;
import com.valrira.primaryhpc.activity.VideoFullActivity;
import com.valrira.primaryhpc.net.RetrofitClient;

/** The single videos a user bought on demand, each played full screen. */
public class OnDemandTest extends CourseScreens {

    @Test
    public void aBoughtOnDemandVideoPlaysFullScreen() {
        Store.User u = loggedInUser("13960000301");
        store.buyVideo(u, "1042");
        device.launch(MyOndemandListActivity.class);
        ListView list = (ListView) device.find("lv_ondemand");
        // The list fills only after the server answers, so the test waits for its one row before
        // reading the name.
        device.waitUntil(() -> list.getChildCount() == 1);
        assertEquals("江、河、湖", ((TextView) list.getChildAt(0).findViewById(R.id.tv_video_name)).getText().toString());

        tapItem(list, 0);
        VideoFullActivity player = (VideoFullActivity) device.current();
        assertEquals("pl1042", player.videoview.getCurrentVid());
        assertTrue(player.videoview.isPlaying());
        assertEquals("江、河、湖", text("tv_land_title"));
        assertEquals(View.GONE, device.find("tv_share").getVisibility());
    }

    /** the server lists a video only for the day it was bought for */
    @Test
    public void anExpiredOnDemandVideoIsNoLongerListed() throws Exception {
        Store.User u = loggedInUser("13960000302");
        store.buyVideo(u, "1022");
        assertEquals(1, RetrofitClient.getAPIService().getOndemandVideoListData().execute().body().getData().size());
        // 25 × 3600 × 1000 = 90,000,000 ms, which is 25 hours on the server's clock and one hour
        // past a day. The long first factor keeps the product in long arithmetic.
        store.clockOffset = 25L * 3600 * 1000;
        try {
            assertEquals(0, RetrofitClient.getAPIService().getOndemandVideoListData().execute().body().getData().size());
        } finally {
            store.clockOffset = 0;
        }
    }
}
