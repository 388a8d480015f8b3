/*
 * Checks video downloads of a bought course end to end: fetching single videos or a whole course,
 * the notification and list that show them, deleting one, playing a finished file with no network,
 * and picking the storage folder. Each test logs in a fresh account, buys through the shared
 * store, and opens the course screen before downloading. The app's download table, read through
 * DBManager, is polled with waitUntil so that later checks on the list, the files and the player
 * see finished downloads. File checks go through the Polyv SDK's download folder.
 */
package com.valrira.primaryhpc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import backend.Store;

import com.easefun.polyvsdk.PolyvSDKClient;
import com.valrira.primaryhpc.activity.DownloadListActivity;
import com.valrira.primaryhpc.activity.SetDownloadPathActivity;
import com.valrira.primaryhpc.activity.SplashActivity;
import com.valrira.primaryhpc.activity.VideoDetailActivity;
import com.valrira.primaryhpc.activity.VideoFullActivity;
import com.valrira.primaryhpc.sqlite.DBManager;

/** Downloading a bought course's videos, the download list, and watching offline. */
public class DownloadTest extends CourseScreens {

    @Test
    public void buyerDownloadsTwoVideosAndPlaysOneOffline() {
        Store.User u = loggedInUser("13960000101");
        store.buyCourse(u, "103");
        VideoDetailActivity a = openCourse("103");
        download(0, 0);
        download(1, 1);
        DBManager db = new DBManager(a);
        // The later checks read this table, the list built from it and the files on disk, so the
        // test waits until both downloads are recorded.
        device.waitUntil(() -> db.getDownloadFiles().size() == 2);

        // the download notification leads to the list
        List<Notification> notes = shadowOf((NotificationManager) a.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        // Launches the intent held in the first notification's PendingIntent, as a tap on the
        // notification would.
        device.launch(shadowOf(notes.get(0).contentIntent).getSavedIntent());
        assertTrue(device.current() instanceof DownloadListActivity);
        RecyclerView list = (RecyclerView) device.find("rv_download");
        // Child 1 of the list is the finished-section header, and its title carries the count of
        // completed downloads, here 2.
        assertEquals("已下载（2）", ((TextView) list.getChildAt(1).findViewById(R.id.tv_section_title)).getText().toString());
        // A finished download is a non-empty file in the SDK's download folder, not just a row in
        // the table.
        assertTrue(new File(PolyvSDKClient.getInstance().getDownloadDir(), "pl1032_2.mp4").length() > 0);

        // with no network the app starts at the download list, and a finished video plays
        device.closeAll();
        wifi(false);
        device.launch(SplashActivity.class);
        // Moves the clock 2.5 s so the splash screen's delayed hand-off runs, which without a
        // network ends on the download list.
        device.advance(2500);
        assertTrue(device.current() instanceof DownloadListActivity);
        RecyclerView offline = (RecyclerView) device.find("rv_download");
        assertEquals("单人旁的写法", ((TextView) offline.getChildAt(2).findViewById(R.id.tv_title)).getText().toString());
        // Tapping the finished row opens the full-screen player on that video at bit rate 1,
        // already playing.
        device.click(offline.getChildAt(2));
        VideoFullActivity player = (VideoFullActivity) device.current();
        assertEquals("pl1031", player.videoview.getCurrentVid());
        assertEquals(1, player.videoview.getBitRate());
        assertTrue(player.videoview.isPlaying());
    }

    @Test
    public void downloadAllTakesEveryVideoAtTheHighestBitRate() {
        Store.User u = loggedInUser("13960000102");
        store.buyCourse(u, "104");
        VideoDetailActivity a = openCourse("104");
        // The download-all button is used instead of choosing videos one at a time, so the app
        // picks each bit rate itself.
        device.click(device.find("iv_download_all"));
        DBManager db = new DBManager(a);
        device.waitUntil(() -> db.getDownloadFiles().size() == 2);
        // Both rows have bit rate 3, the highest this test expects.
        assertEquals(3, db.getDownloadFiles().get(0).getBitrate());
        assertEquals(3, db.getDownloadFiles().get(1).getBitrate());
    }

    @Test
    public void aDeletedDownloadLeavesTheListAndTheFolder() {
        Store.User u = loggedInUser("13960000103");
        store.buyCourse(u, "106");
        VideoDetailActivity a = openCourse("106");
        download(0, 0);
        download(1, 0);
        DBManager db = new DBManager(a);
        device.waitUntil(() -> db.getDownloadFiles().size() == 2);
        File dir = PolyvSDKClient.getInstance().getDownloadDir();
        // The file checked here must exist before the deletion so that its absence afterwards
        // shows the delete removed it.
        assertTrue(new File(dir, "pl1061_1.mp4").isFile());

        device.launch(DownloadListActivity.class);
        RecyclerView list = (RecyclerView) device.find("rv_download");
        // Row 2 is the first video entry after the headers; its delete button asks for
        // confirmation, which the next step gives.
        device.click(list.getChildAt(2).findViewById(R.id.tv_delete));
        clickText("删除");
        // The table loses exactly one row, and the header count drops from 2 to 1 to match.
        assertEquals(1, db.getDownloadFiles().size());
        assertEquals("已下载（1）", ((TextView) list.getChildAt(1).findViewById(R.id.tv_section_title)).getText().toString());
        // exactly the deleted video's file is gone; the other still plays
        assertFalse(new File(dir, "pl1061_1.mp4").exists());
        assertTrue(new File(dir, "pl1062_1.mp4").isFile());
        // Tapping the remaining row must still open the player on the other video.
        device.click(list.getChildAt(2));
        assertEquals("pl1062", ((VideoFullActivity) device.current()).videoview.getCurrentVid());
    }

    @Test
    public void choosingAStorageSetsTheDownloadFolder() {
        device.launch(SetDownloadPathActivity.class);
        ListView roots = (ListView) device.find("listView_storage");
        // Taps the last storage root in the list.
        tapItem(roots, roots.getCount() - 1);
        String internal = com.easefun.polyvsdk.PolyvDevMountInfo.getInstance().getInternalSDCardPath();
        // The SDK's folder becomes the chosen root plus "/primaryhpc/VideoDownload".
        assertEquals(new File(internal + "/primaryhpc/VideoDownload"), PolyvSDKClient.getInstance().getDownloadDir());
        // The root itself is stored under DOWNLOAD_PATH; the default "none" would show if nothing
        // had been saved.
        assertEquals(internal, com.valrira.primaryhpc.utils.ValueStore.get(RuntimeEnvironment.getApplication(), "DOWNLOAD_PATH", "none"));
    }
}
