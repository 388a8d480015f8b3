package com.valrira.primaryhpc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import java.io.IOException;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import com.umeng.socialize.UMShareAPI;
import com.valrira.primaryhpc.activity.VideoDetailActivity;
import com.valrira.primaryhpc.bean.VideoDownloadInfo;
import com.valrira.primaryhpc.sqlite.DBManager;

/** What the tests of the course screens share: the device's state and the steps a person takes there. */
public abstract class CourseScreens extends AppTest {
    @Before
    public void setUpCourseDevice() {
        wifi(true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // the app's database helpers outlive one test: start with no download records, as a fresh install has
        DBManager db = new DBManager(RuntimeEnvironment.getApplication());
        for (VideoDownloadInfo info : db.getDownloadFiles()) db.deleteDownloadfinishFile(info);
        for (VideoDownloadInfo info : db.getDownloadingFiles()) db.deleteDownloadingFile(info);
    }

    @After
    public void uninstallSocialApps() {
        UMShareAPI.setInstalledForTest();
    }

    /** the device on wifi, or with no network at all */
    protected static void wifi(boolean on) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(on ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    /** the course screen as a course tile of the home tab opens it, once its detail has come */
    protected VideoDetailActivity openCourse(String cid) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoDetailActivity.class);
        intent.putExtra("cid", cid);
        intent.putExtra("subject_id", "2");
        intent.putExtra("module_id", "1");
        VideoDetailActivity a = device.launch(intent);
        device.waitUntil(() -> ((ListView) device.find("lv_video")).getChildCount() > 0);
        return a;
    }

    /** the course screen as a person opens it: the first course row of the home tab's module list (course 101) */
    protected VideoDetailActivity openCourseFromHome() {
        HomeTest.openHome(device);
        device.click(HomeTest.row(device, "rv_majia_index_sync").getChildAt(0));
        device.waitUntil(() -> videoRow(0) != null);
        return (VideoDetailActivity) device.current();
    }

    protected View videoRow(int index) {
        return ((ListView) device.find("lv_video")).getChildAt(index);
    }

    /** taps a row of the video list (its item, inside the expandable row) */
    protected void tapVideo(int index) {
        device.click(((ViewGroup) videoRow(index).findViewById(R.id.view_expandable_headerLayout)).getChildAt(0));
    }

    /** taps a row's download button and picks the bit rate of the given place in the dialog */
    protected void download(int index, int bitRatePlace) {
        device.click(videoRow(index).findViewById(R.id.fl_download));
        device.waitUntil(() -> device.dialog() != null);
        tapItem((ListView) device.find("list_bitrate"), bitRatePlace);
    }

    protected void tapItem(ListView list, int position) {
        list.performItemClick(list.getChildAt(position), position, list.getItemIdAtPosition(position));
        device.settle();
    }

    /** the picture button, then the device's picker and crop apps hand back a picture */
    protected void attachPicture() throws IOException {
        Device.installMediaApps();
        device.click(device.find("iv_pic_comment"));
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, lastExternal().getAction());
        assertTrue(device.pick(picture(32, 40, "page.jpg")));
        assertEquals("com.android.camera.action.CROP", lastExternal().getAction());
    }

    protected Intent lastExternal() {
        return device.externalIntents.get(device.externalIntents.size() - 1);
    }
}
