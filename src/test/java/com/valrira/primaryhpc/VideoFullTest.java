/*
 * Drives the web screen to a video link and checks the full-screen player it opens. Each test logs
 * a user in and launches WebDisActivity on a course page. It then hands the page's WebViewClient a
 * started page whose address carries pl_id, and reads the VideoFullActivity that becomes current.
 * The first test also runs the clock past the video's end to check the after-play panel and the
 * replay button. The second checks that parameters after pl_id stay out of the video id.
 */
package com.valrira.primaryhpc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import com.valrira.primaryhpc.activity.VideoFullActivity;
import com.valrira.primaryhpc.activity.WebDisActivity;

/** A video linked from the app's web pages plays full screen, and can be played again. */
public class VideoFullTest extends CourseScreens {

    @Test
    public void aVideoLinkOfAWebPagePlaysFullScreen() {
        loggedInUser("13960000401");
        Intent page = new Intent(RuntimeEnvironment.getApplication(), WebDisActivity.class);
        page.putExtra("jump_url", "https://m.valrira.com/course/free");
        page.putExtra("title", "免费课");
        device.launch(page);
        // the page's video link is followed: the web engine reports the page it starts
        WebView web = (WebView) device.find("wv");
        // The shadow WebView loads nothing, so the test calls the client's onPageStarted itself.
        // The test expects the client to catch the video address and open the player.
        shadowOf(web).getWebViewClient().onPageStarted(web, "https://m.valrira.com/video?pl_id=pl1021", null);
        device.settle();

        VideoFullActivity player = (VideoFullActivity) device.current();
        assertEquals("pl1021", player.videoview.getCurrentVid());
        assertTrue(player.videoview.isPlaying());
        assertEquals(View.GONE, device.find("tv_share").getVisibility());

        // 60000 ms is taken to run past the end of the video: playback has then stopped and the
        // after-play panel is shown, until the replay button hides it again.
        device.advance(60000);
        assertFalse(player.videoview.isPlaying());
        assertEquals(View.VISIBLE, device.find("rl_after_play").getVisibility());
        device.click(device.find("iv_replay"));
        assertTrue(player.videoview.isPlaying());
        assertEquals(View.GONE, device.find("rl_after_play").getVisibility());
    }

    @Test
    public void aVideoLinkWithMoreParametersPlaysItsOwnVideo() {
        loggedInUser("13960000402");
        Intent page = new Intent(RuntimeEnvironment.getApplication(), WebDisActivity.class);
        page.putExtra("jump_url", "https://m.valrira.com/course/free");
        device.launch(page);
        WebView web = (WebView) device.find("wv");
        // With pl_id=pl1021&from=app the id must stop at the '&', giving pl1021 rather than
        // pl1021&from=app.
        shadowOf(web).getWebViewClient().onPageStarted(web, "https://m.valrira.com/video?pl_id=pl1021&from=app", null);
        device.settle();
        assertEquals("pl1021", ((VideoFullActivity) device.current()).videoview.getCurrentVid());
    }
}
