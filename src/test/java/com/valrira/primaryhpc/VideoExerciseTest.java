/*
 * Tests a video's exercises, the result after the last answer, the lottery draw it earns, the
 * review of answered questions, and the refusal for a course not bought. The exercise pages are
 * WebViews that Robolectric never loads. pageLoaded ends the load by hand, and choices go through
 * the page's JavaScript interface "android", not through the page. Credits are checked on the
 * store's user record before and after each step.
 */
package com.valrira.primaryhpc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.Store;
import com.valrira.primaryhpc.activity.ExerciseOnlineActivity;
import com.valrira.primaryhpc.activity.ExerciseRuleActivity;
import com.valrira.primaryhpc.activity.LotteryActivity;
import com.valrira.primaryhpc.activity.ReExerciseActivity2;
import com.valrira.primaryhpc.activity.VideoDetailActivity;
import com.valrira.primaryhpc.javascript.ExerciseJavaScript;

/** A video's exercises, their result, the lottery and the review. */
public class VideoExerciseTest extends CourseScreens {

    /** the page in the WebView has loaded (Robolectric loads none) */
    static void pageLoaded(WebView page) {
        // Calls the WebViewClient the activity installed, with the URL it last loaded, as the end
        // of a real load would.
        shadowOf(page).getWebViewClient().onPageFinished(page, shadowOf(page).getLastLoadedUrl());
    }

    /** the exercises of video 1012 (course 101), as VideoDetailActivity opens them */
    private WebView openExercises() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExerciseOnlineActivity.class);
        // The video id goes as an int extra, and "from" names the screen the exercises were opened
        // from.
        intent.putExtra("vid", 1012);
        intent.putExtra("from", "视频");
        device.launch(intent);
        WebView page = (WebView) device.find("webview_exercise");
        pageLoaded(page);
        return page;
    }

    /** picks an answer in the page, then confirms it with the screen's button */
    private void answer(WebView page, String choice) {
        ((ExerciseJavaScript) shadowOf(page).getJavascriptInterface("android")).confirmClick(choice);
        device.settle();
        // After the interface's pick, the button must read "确定" before it is tapped. This catches
        // a pick the screen did not register.
        assertEquals("确定", text(device.find("btn_next")));
        device.click(device.find("btn_next"));
    }

    @Test
    public void answerOneRightOneWrongSeeTheResultAndDraw() {
        Store.User u = loggedInUser("13900070001");
        store.buyCourse(u, "101");
        openCourseFromHome();
        // the exercise button of the video's row
        device.click(videoRow(1).findViewById(R.id.iv_to_exercise_icon));
        assertTrue(device.current() instanceof ExerciseOnlineActivity);
        WebView page = (WebView) device.find("webview_exercise");
        pageLoaded(page);
        // "1/2": the first of the video's two questions.
        device.waitUntil(() -> "1/2".equals(text(device.find("tv_count"))));
        // The rules screen opens from here, and back returns to the same question.
        device.click(device.find("tv_right"));
        assertTrue(device.current() instanceof ExerciseRuleActivity);
        device.pressBack();
        int credits = u.credits;
        answer(page, "A");
        device.waitUntil(() -> "恭喜你~回答正确".equals(text(device.find("tv_answer_result"))));
        // A right answer adds 5 credits.
        assertEquals(credits + 5, u.credits);

        device.click(device.find("btn_next"));
        device.waitUntil(() -> "2/2".equals(text(device.find("tv_count"))));
        // "A" is wrong for the second question, so the rate is 50% and credits stay at +5.
        answer(page, "A");
        // the last answer completes the video: the server's result shows
        device.waitUntil(() -> device.dialog() != null && device.find("tv_rightrate") != null);
        assertEquals("50%", text(device.find("tv_rightrate")));
        assertEquals("5", text(device.find("tv_cridits")));
        assertEquals(credits + 5, u.credits);
        assertFalse("the finished result can't be put away", device.find("btn_go_on").isEnabled());
        device.click(device.find("btn_share"));
        device.click(device.find("layout_wechat"));
        // Sharing to WeChat leaves the credits shown in the result unchanged.
        assertEquals("5", text(device.find("tv_cridits")));

        // finishing earns one draw
        device.click(device.find("btn_lottery"));
        assertTrue(device.current() instanceof LotteryActivity);
        int beforeDraw = u.credits;
        device.click(device.find("image_start"));
        // the wheel spins while time passes, stops on the prize the server drew and the result shows
        device.waitUntil(() -> {
            device.advance(500);
            return device.dialog() != null;
        });
        // The prize is read from the change in credits. A change of 0 means nothing was won, and
        // the result and prize texts must match that case.
        int won = u.credits - beforeDraw;
        assertEquals(won > 0 ? "恭喜你抽中了" : "差一点点哦~下次继续", text(device.find("tv_result")));
        assertEquals(won > 0 ? won + "积分" : "", text(device.find("tv_prize")));
        device.click(device.find("image_start"));
        // One finished video gives one draw, so a second tap is refused with a toast.
        device.waitUntil(() -> "您的抽奖资格已用完".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(u.credits >= credits + 5);
    }

    @Test
    public void reviewShowsTheVideosQuestionsAndChecksTheChoice() {
        Store.User u = loggedInUser("13900070002");
        store.buyCourse(u, "101");
        // Answers both of the video's questions through the backend, so its exercise button offers
        // the review. As in the first test, "A" is right for the first question and wrong for the
        // second.
        ServerCalls.answer(server, u, 3, "A");
        ServerCalls.answer(server, u, 4, "A");
        openCourse("101");
        // all of the video's questions answered: its exercise button offers the review
        device.click(videoRow(1).findViewById(R.id.iv_to_exercise_icon));
        // Confirms the dialog's choice to review.
        device.click(device.find("btn_sure"));
        assertTrue(device.current() instanceof ReExerciseActivity2);
        WebView page = (WebView) device.find("webviewContent");
        pageLoaded(page);
        // "/2" is the question count. Its text holds only the maximum.
        device.waitUntil(() -> "/2".equals(text(device.find("tv_maxnum"))));
        assertEquals("当前练习：长横与短横", text(device.find("tv_titlename")));
        ReExerciseActivity2.JavaScriptInterface js = (ReExerciseActivity2.JavaScriptInterface) shadowOf(page).getJavascriptInterface("android");
        js.confirmClick("A");
        device.settle();
        assertEquals("恭喜你~回答正确", text(device.find("tv_answer_result")));
        js.nextClick();
        device.settle();
        assertEquals("2", text(device.find("tv_progress")));
        js.confirmClick("A");
        device.settle();
        assertEquals("啊哦~回答错了哟", text(device.find("tv_answer_result")));
        js.nextClick();
        device.settle();
        // Next after the last question returns to the video's screen.
        assertTrue(device.current() instanceof VideoDetailActivity);
    }

    @Test
    public void aCourseNotBoughtGivesNoQuestion() {
        // The user has bought no course, so the exercises load no questions.
        loggedInUser("13900070003");
        openExercises();
        device.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("您尚未购买此课程，暂不能做题，快去购买吧", ShadowToast.getTextOfLatestToast());
        // With no questions, the counter reads "0/0".
        assertEquals("0/0", text(device.find("tv_count")));
    }
}
