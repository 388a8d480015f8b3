package com.valrira.primaryhpc;

import org.junit.Test;

import backend.Store;
import com.valrira.primaryhpc.activity.SplashActivity;

/** J24: the learning statistics tab. */
public class StatisticsTest extends AppTest {

    @Test
    public void statisticsTabShowsTheWeeksStudy() {
        Store.User u = loggedInUser("13900070101");
        store.buyCourse(u, "101");
        store.reportPlay(u, "1012", 90);
        device.launch(SplashActivity.class);
        device.advance(2500);
        device.waitUntil(() -> device.find("ll_orbit") != null);
        device.click(device.find("ll_orbit"));
        device.pause(1500);
        System.out.println(device.dump());
    }
}
