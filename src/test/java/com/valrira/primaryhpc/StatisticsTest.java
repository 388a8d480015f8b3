package com.valrira.primaryhpc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.app.AppCompatActivity;
import android.widget.GridView;

import java.util.Locale;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;


import org.junit.Test;
import org.robolectric.Robolectric;

import backend.Store;
import com.valrira.primaryhpc.activity.QuestionBankSActivity;
import com.valrira.primaryhpc.fragment.TestOrbitFragment;

/** The learning statistics. */
public class StatisticsTest extends CourseScreens {

    @Test
    public void statisticsTabShowsTheWeeksStudy() {
        Store.User u = loggedInUser("13900070101");
        store.buyCourse(u, "101");
        u.plays.add(0, new Store.Play("1021", 60, store.now() - 10L * 24 * 3600 * 1000));
        // today: two videos of the course played on its screen, opened from the home tab
        openCourseFromHome();
        tapVideo(1);
        device.click(device.find("tv_play"));
        // the player reports how long it played in seconds of real time
        device.pause(1100);
        tapVideo(2);
        device.click(device.find("tv_play"));
        device.pressBack();
        awaitServer();
        device.click(device.find("ll_orbit"));
        device.waitUntil(() -> "2".equals(text(device.find("tv_all_watched_video_num"))));
        // today's bar, the last of the week, holds the time played
        BarChart bars = (BarChart) device.find("ccv_whatch_time");
        device.waitUntil(() -> bars.getData().getDataSetByIndex(0).getEntryForIndex(6).getY() > 0);
        float today = bars.getData().getDataSetByIndex(0).getEntryForIndex(6).getY();
        assertEquals(String.format(Locale.ENGLISH, "%.2f", today), text(device.find("tv_all_watched_video_time")));
        assertEquals(0f, bars.getData().getDataSetByIndex(0).getEntryForIndex(5).getY(), 0.001f);
        assertTrue(((PieChart) device.find("chart_videoCount_Pie")).isTouchEnabled());
        // the module watched: its share, and the videos of it watched and not
        assertEquals("笔画练习", text(device.find("tv_subject")));
        assertEquals("100%", text(device.find("tv_percent")));
        assertEquals("2", text(device.find("tv_watched_video_num")));
        assertEquals("3", text(device.find("tv_not_watched_video_num")));

        // the whole time instead of the week
        device.click(device.find("tv_time_choose"));
        GridView times = (GridView) device.find("gv_time");
        times.performItemClick(times.getChildAt(2), 2, 2);
        device.waitUntil(() -> "3".equals(text(device.find("tv_all_watched_video_num"))));
        assertEquals("全部", text(device.find("tv_time_choose")));
    }

    @Test
    public void aVideoOnlySelectedIsNotCountedAndTheTabShownAgainReloads() {
        Store.User u = loggedInUser("13900070102");
        store.buyCourse(u, "101");
        HomeTest.openHome(device);
        device.click(device.find("ll_orbit"));
        awaitServer();
        device.click(device.find("ll_host"));
        device.click(HomeTest.row(device, "rv_majia_index_sync").getChildAt(0));
        device.waitUntil(() -> videoRow(0) != null);
        tapVideo(1);
        device.click(device.find("tv_play"));
        device.pause(1100);
        // the next video is selected, never played, and the page left
        tapVideo(2);
        device.pressBack();
        awaitServer();
        device.click(device.find("ll_orbit"));
        device.waitUntil(() -> "1".equals(text(device.find("tv_all_watched_video_num"))));
        assertEquals(1, u.watched.size());
    }

    /** the question statistics page (no screen of the app shows it: it is hosted here as a tab would) */
    @Test
    public void questionStatisticsShowTheAnswers() {
        Store.User u = loggedInUser("13900070102");
        store.buyCourse(u, "101");
        store.buyCourse(u, "103");
        ServerCalls.answer(server, u, 3, "A");
        ServerCalls.answer(server, u, 4, "A");
        ServerCalls.answer(server, u, 11, "A");
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new TestOrbitFragment()).commitNow();
        device.waitUntil(() -> "3".equals(text(host.findViewById(R.id.tv_total_complete_question_num))));
        BarChart bars = host.findViewById(R.id.ccv_test_num);
        device.waitUntil(() -> bars.getData() != null && bars.getData().getDataSetByIndex(0).getEntryCount() == 7);
        assertEquals(3f, bars.getData().getDataSetByIndex(0).getEntryForIndex(6).getY(), 0.001f);
        // the first module answered: 笔画练习, 1 of 2 right
        assertEquals("笔画练习", text(host.findViewById(R.id.tv_subject)));
        assertEquals("2", text(host.findViewById(R.id.tv_complete_question_num)));
        assertEquals("50", text(host.findViewById(R.id.tv_right_rate)));
        assertEquals("67%", text(host.findViewById(R.id.tv_percent)));

        host.findViewById(R.id.ll_check_last_study_report).performClick();
        android.content.Intent started = org.robolectric.Shadows.shadowOf(host).getNextStartedActivity();
        assertEquals(QuestionBankSActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(2, started.getIntExtra("subject", 0));
    }
}
