/*
 * Tests the question bank built from a user's answers. Answers are posted through ServerCalls, the
 * store's single subject is opened, and its first question loads in a web page. openBank brings
 * the bank up, and filterByResult narrows it to right or wrong answers, after which the progress
 * counter shows the filtered count.
 */
package com.valrira.primaryhpc;

import static com.valrira.primaryhpc.VideoExerciseTest.pageLoaded;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.Store;
import com.valrira.primaryhpc.activity.QuestionBankSActivity;
import com.valrira.primaryhpc.activity.QuestionStoreActivity;
import com.valrira.primaryhpc.activity.VideoDetailActivity;
import com.valrira.primaryhpc.fragment.DoExerciseFragment;

/** The question bank. */
public class QuestionBankTest extends AppTest {

    /** opens the store's one subject, which shows that many questions, and waits for its first question */
    private void openBank(String count, String progress) {
        device.launch(QuestionStoreActivity.class);
        GridView grid = (GridView) device.find("gv_course_type");
        device.waitUntil(() -> grid.getChildCount() == 1);
        assertEquals(count, text(grid.getChildAt(0).findViewById(R.id.tv_ques_num)));
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        device.settle();
        assertTrue(device.current() instanceof QuestionBankSActivity);
        // The question is drawn in a WebView, which must finish loading before the progress text
        // is read.
        pageLoaded((WebView) device.find("webviewContent"));
        device.waitUntil(() -> progress.equals(text(device.find("tv_exercise_progress"))));
    }

    /** picks a row of the result filter: 0 all, 1 right, 2 wrong */
    private void filterByResult(int row) {
        device.click(device.find("layout_exercise_result"));
        RecyclerView results = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.recyclerView_courseversion);
        // Settling lays out the popup's rows, so the chosen row exists as a child.
        device.settle();
        device.click(results.getChildAt(row));
    }

    @Test
    public void bankListsTheSubjectsQuestionsFilteredByResult() {
        Store.User u = loggedInUser("13900070201");
        store.buyCourse(u, "101");
        store.buyCourse(u, "102");
        ServerCalls.answer(server, u, 3, "A");
        ServerCalls.answer(server, u, 4, "A");
        ServerCalls.answer(server, u, 7, "A");
        // Three answered questions from the two bought courses give 3题 and a counter starting at
        // 1/3.
        openBank("3题", "1/3");
        assertEquals("斜撇与竖撇", text(device.find("tv_video_title")));

        // only the wrong ones
        filterByResult(2);
        device.waitUntil(() -> "1/1".equals(text(device.find("tv_exercise_progress"))));
        assertEquals("长横与短横", text(device.find("tv_video_title")));
        assertTrue(text(device.find("tv_exerciseInfo")).startsWith("做对0次  做错1次"));

        // the page's link back to the video
        WebView page = (WebView) device.find("webviewContent");
        ((DoExerciseFragment.JavaScriptInterface) shadowOf(page).getJavascriptInterface("android")).reviseClick();
        device.settle();
        assertTrue(device.current() instanceof VideoDetailActivity);
        assertEquals("101", device.current().getIntent().getStringExtra("cid"));
        assertEquals("1012", device.current().getIntent().getStringExtra("vid"));
    }

    @Test
    public void aFilterThatFindsNothingLeavesNoQuestionToStepTo() {
        Store.User u = loggedInUser("13900070202");
        store.buyCourse(u, "101");
        ServerCalls.answer(server, u, 3, "B");
        ServerCalls.answer(server, u, 4, "A");
        // Both answers here are wrong, which the right-only filter below relies on.
        openBank("2题", "1/2");

        // only the right ones: there are none
        filterByResult(1);
        device.waitUntil(() -> device.find("layout_blank").getVisibility() == View.VISIBLE);
        // With an empty filtered list, the next button has nothing to step to and only shows the
        // last-question toast.
        device.click(device.find("btn_next"));
        assertEquals("当前已是最后一题", ShadowToast.getTextOfLatestToast());
    }
}
