/*
 * Drives the daily practice screen against the backend store's record of the user's credits. The
 * UI test opens ExerciseOnceDayActivity and answers five questions, each held in an
 * ExerciseWebFragment page, through that page's JavaScript interface. It reports one question,
 * waits for the credits the commit adds, and checks that reopening shows the day done. The second
 * test calls the server's do_exercises endpoint directly, checking which credit amounts it accepts
 * and that a second commit the same day is refused. page() finds a question page by its position
 * argument, and user() adds the USER_ID cache entry beside the login.
 */
package com.valrira.primaryhpc;

import static com.valrira.primaryhpc.VideoExerciseTest.pageLoaded;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import backend.Store;
import com.valrira.primaryhpc.activity.ExerciseOnceDayActivity;
import com.valrira.primaryhpc.bean.QuestionBean;
import com.valrira.primaryhpc.fragment.ExerciseWebFragment;
import com.valrira.primaryhpc.javascript.ExerciseJavaScript;
import com.valrira.primaryhpc.utils.cache.CacheUtils;

/** The daily practice. */
public class DailyPracticeTest extends AppTest {

    private ExerciseWebFragment page(int position) {
        for (Fragment f : ((FragmentActivity) device.current()).getSupportFragmentManager().getFragments()) {
            // Matches on the "position" argument, since the manager's fragment list order is not
            // relied on.
            if (f instanceof ExerciseWebFragment && f.getArguments().getInt("position") == position) return (ExerciseWebFragment) f;
        }
        // Null until the pager has created the page for that position, so callers wait on it.
        return null;
    }

    private Store.User user(String phone) {
        Store.User u = loggedInUser(phone);
        // Stored as a string under USER_ID, in addition to the token set by loggedInUser.
        CacheUtils.putString(RuntimeEnvironment.getApplication(), "USER_ID", String.valueOf(u.id));
        return u;
    }

    @Test
    public void committingThePracticeAddsCredits() {
        Store.User u = user("13900070301");
        device.launch(ExerciseOnceDayActivity.class);
        // The screen is ready once it shows the credits the server holds for the user.
        device.waitUntil(() -> String.valueOf(u.credits).equals(text(device.find("tv_credits"))));
        // the commit's reply may come before the test reads the credits again
        int before = u.credits;
        device.click(device.find("fm_state"));
        device.waitUntil(() -> page(0) != null);
        device.advance(3000);
        for (int i = 0; i < 5; i++) {
            final int position = i;
            device.waitUntil(() -> page(position) != null);
            // Each page's own web view is taken, so the JavaScript interface belongs to question
            // i.
            WebView web = page(i).getView().findViewById(R.id.wv_exercise);
            pageLoaded(web);
            // the first answer wrong, the others right
            String answer = ((QuestionBean) page(i).getArguments().getSerializable("exercise")).getAnswer();
            // With answer "A" the first question gets "B", otherwise "A"; every later question
            // gets its real answer.
            String choice = i > 0 ? answer : answer.equals("A") ? "B" : "A";
            ((ExerciseJavaScript) shadowOf(web).getJavascriptInterface("android")).confirmClick(choice);
            device.settle();
            device.click(device.find("tv_choose"));
            // Question 0 shows the wrong-answer state and every later one the right-answer state.
            assertEquals(i == 0 ? "回答错误" : "回答正确", text(page(i).getView().findViewById(R.id.tv_answer_state)));
            if (i == 0) {
                // an answered question is reported with a description of exactly ten characters
                device.click(device.find("tv_right"));
                device.touch(device.showing("答案有误"));
                ((TextView) device.find("edit_desc")).setText("答案应该是选项B才对");
                device.click(device.find("tv_sure"));
                waitForToast("问题已提交成功，我们会尽快核查解决，谢谢您的帮助与支持");
            }
            device.click(device.find("tv_choose"));
        }
        // Four right answers out of five: 10 plus 4 × 5 makes 30 credits over the starting count.
        device.waitUntil(() -> u.credits == before + 10 + 4 * 5);

        device.pressBack();
        device.pressBack();
        device.launch(ExerciseOnceDayActivity.class);
        device.waitUntil(() -> String.valueOf(u.credits).equals(text(device.find("tv_credits"))));
        // After two backs and a fresh launch, the screen shows the finished state and a count of
        // 5.
        assertEquals("已完成", text(device.find("tv_state_des")));
        assertEquals("5", text(device.find("tv_count")));
    }

    @Test
    public void theServerTakesOneCommitADayWithCreditsTheRulesAllow() {
        Store.User u = user("13900070302");
        int before = u.credits;
        // Amounts of 12 and 40 are refused with the same code and leave the credits unchanged.
        assertTrue(ServerCalls.call(server, u, "GET", "questions/do_exercises?credits=12", null).contains("\"code\":40100"));
        assertTrue(ServerCalls.call(server, u, "GET", "questions/do_exercises?credits=40", null).contains("\"code\":40100"));
        // 85 is accepted and credited.
        assertTrue(ServerCalls.call(server, u, "GET", "questions/do_exercises?credits=85", null).contains("\"code\":0"));
        // A later commit the same day is refused with a different code, even for an amount of 10.
        assertTrue(ServerCalls.call(server, u, "GET", "questions/do_exercises?credits=10", null).contains("\"code\":40303"));
        // Only the accepted 85 was added.
        assertEquals(before + 85, u.credits);
    }
}
