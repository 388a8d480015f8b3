/*
 * Exercises VideoDetailActivity for a user who has not bought the course and for buyers. Buyers'
 * purchases are set straight in the backend store with buyCourse. The tests check the video list's
 * free markers, the player's current vid, playing state and bit rate, picture comments, and the
 * play-end report that sets where a video resumes. The last test calls the app's Retrofit service
 * directly, without the screens, to show the server itself refuses ratings and play reports before
 * purchase. detail() returns the course as the server now gives it to this user, so checks see
 * server state rather than a screen.
 */
package com.valrira.primaryhpc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.io.IOException;
import java.io.UncheckedIOException;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import backend.Store;

import com.valrira.primaryhpc.activity.VideoDetailActivity;
import com.valrira.primaryhpc.baseclass.BaseResponse;
import com.valrira.primaryhpc.bean.VideoDetailBean;
import com.valrira.primaryhpc.net.RetrofitClient;

/** A course's page, its player, and what the purchase check lets through. */
public class CourseDetailTest extends CourseScreens {

    @Test
    public void newUserPlaysTheTrialAndFindsPaidItemsLocked() {
        loggedInUser("13960000001");
        // Opening from the home tab lands on course 101's page.
        VideoDetailActivity a = openCourseFromHome();

        assertEquals("即将播放 : 预览视频", text("tv_video_name"));
        // Only the first row carries the free marker; row 1 is a paid item.
        assertEquals(View.VISIBLE, videoRow(0).findViewById(R.id.tv_free).getVisibility());
        assertEquals(View.GONE, videoRow(1).findViewById(R.id.tv_free).getVisibility());
        // A user who has not bought the course gets the buy buttons in place of the comment input.
        assertEquals(View.VISIBLE, device.find("layout_btn").getVisibility());
        assertEquals(View.GONE, device.find("layout_input").getVisibility());

        // a paid item neither switches the player nor downloads
        tapVideo(1);
        assertEquals("即将播放 : 预览视频", text("tv_video_name"));
        device.click(videoRow(1).findViewById(R.id.fl_download));
        // The lock shows only as a toast; no download dialog opens.
        assertEquals("您尚未购买此课程，暂不能进行下载", ShadowToast.getTextOfLatestToast());

        device.click(device.find("tv_play"));
        assertEquals("pl1011", a.videoview.getCurrentVid());
        assertTrue("prepared and playing", a.videoview.isPlaying());
        // The trial video lasts 60000 ms, one minute.
        assertEquals(60000, a.videoview.getDuration());
    }

    @Test
    public void buyerPlaysAPaidItemAndChangesTheBitRate() {
        Store.User u = loggedInUser("13960000002");
        // The purchase is made in the store before the page opens, so the page loads with the
        // course already bought.
        store.buyCourse(u, "101");
        VideoDetailActivity a = openCourse("101");
        assertEquals(View.GONE, device.find("layout_btn").getVisibility());

        tapVideo(1);
        assertEquals("即将播放 : 长横与短横", text("tv_video_name"));
        device.click(device.find("tv_play"));
        assertEquals("pl1012", a.videoview.getCurrentVid());
        assertTrue(a.videoview.isPlaying());

        device.click(device.find("tv_to_land"));
        assertEquals("长横与短横", text("tv_land_title"));
        device.click(device.find("tv_bitrate"));
        // The third entry of the bit-rate list sets bit rate 2, which the label shows as "高清".
        device.click(((ViewGroup) device.find("ll_bitrate")).getChildAt(2));
        assertEquals(2, a.videoview.getBitRate());
        assertEquals("高清", text("tv_bitrate"));
        assertTrue(a.videoview.isPlaying());
        // Back first leaves landscape rather than the screen, so the portrait bar shows again.
        device.pressBack();
        assertEquals(View.VISIBLE, device.find("ll_port_bottom").getVisibility());
    }

    @Test
    public void buyerPostsAPictureCommentAndSeesItListed() throws Exception {
        Store.User u = loggedInUser("13960000003");
        store.buyCourse(u, "102");
        VideoDetailActivity a = openCourse("102");
        // Sending stays disabled until a picture is attached.
        assertFalse("a comment needs a picture", device.find("btn_send_comment").isEnabled());

        attachPicture();
        assertEquals(View.VISIBLE, device.find("rl_selected_pic_comment").getVisibility());
        ((EditText) device.find("et_discuss")).setText("我的第一幅撇捺");
        device.click(device.find("btn_send_comment"));
        device.waitUntil(() -> "评论发表成功！".equals(ShadowToast.getTextOfLatestToast()));

        RecyclerView comments = (RecyclerView) device.find("can_content_view");
        device.waitUntil(() -> comments.getChildCount() == 1);
        View row = comments.getChildAt(0);
        assertEquals("我的第一幅撇捺", ((TextView) row.findViewById(R.id.tv_content)).getText().toString());
        assertEquals(u.nick, ((TextView) row.findViewById(R.id.tv_user_name)).getText().toString());
        assertEquals(View.VISIBLE, row.findViewById(R.id.iv_pic).getVisibility());
        // A sent comment clears the chosen picture's preview.
        assertEquals(View.GONE, device.find("rl_selected_pic_comment").getVisibility());
    }

    /** play-end reports: where a buyer left a video is where it goes on next time */
    @Test
    public void theWatchedPositionIsResumedOnTheNextVisit() throws Exception {
        Store.User u = loggedInUser("13960000004");
        store.buyCourse(u, "105");
        VideoDetailActivity a = openCourse("105");
        tapVideo(1);
        device.click(device.find("tv_play"));
        // 20000 ms of play, then back, which sends the play-end report.
        device.advance(20000);
        device.pressBack();
        // The position is stored in seconds: 20000 ms played reads "20" on item 1, and last_study
        // records index 1.
        device.waitUntil(() -> "20".equals(detail("105").getVideos().get(1).getLast_position()));
        assertEquals(1, detail("105").getLast_study());

        VideoDetailActivity again = openCourse("105");
        // Reopening selects the last studied item rather than the trial.
        assertEquals("即将播放 : 左右相等", text("tv_video_name"));
        device.click(device.find("tv_play"));
        // Playback resumes at or past the 20000 ms reached before.
        assertTrue(again.videoview.getCurrentPosition() >= 20000);
    }

    /** what the server itself refuses before the course is bought, and lets through after */
    @Test
    public void theServerKeepsThePurchaseCheck() throws Exception {
        Store.User u = loggedInUser("13960000005");
        assertEquals(0, detail("106").getIs_buy());
        // Called directly, not through the screen, so the server's own check is what answers.
        BaseResponse rating = RetrofitClient.getAPIService().commitCourseEvaluation(106, 5).execute().body();
        assertEquals(40300, rating.getCode());
        BaseResponse report = RetrofitClient.getAPIService().postPlayEnd("1061", "30", "0", 30).execute().body();
        assertEquals(40300, report.getCode());

        store.buyCourse(u, "106");
        assertEquals(1, detail("106").getIs_buy());
        assertTrue(RetrofitClient.getAPIService().commitCourseEvaluation(106, 5).execute().body().isSuccess());
        // A second rating of the same course is refused, as the assertion's "once" message states.
        assertEquals("once", 40100, RetrofitClient.getAPIService().commitCourseEvaluation(106, 4).execute().body().getCode());
        // The stored star is still the first rating, 5, not the refused 4.
        assertEquals(5, detail("106").getUser_star());
    }

    /** the course's detail as the server now gives it to this user */
    private static VideoDetailBean detail(String cid) {
        // The IOException is wrapped unchecked so the helper can be called inside waitUntil
        // lambdas.
        try {
            BaseResponse<VideoDetailBean> r = RetrofitClient.getAPIService().getVideoDeatailData(cid, null).execute().body();
            assertNotNull(r);
            return r.getData();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
