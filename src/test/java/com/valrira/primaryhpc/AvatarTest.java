package com.valrira.primaryhpc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowContentResolver;

import backend.Store;

import com.valrira.primaryhpc.activity.UserSettingActivity;

/** J29: a new avatar from an album picture, cropped by the system's crop screen. */
public class AvatarTest extends MeScreens {

    @Test
    public void setsAnAvatarFromAnAlbumPicture() throws Exception {
        Store.User u = openMeTab("13900090011");
        // for this app (target SDK 28, legacy storage) the media store lets it name the file of a new row:
        // here the test plays the media store and the crop screen
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, null);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click("iv_mine_avatar");
        waitForScreen(UserSettingActivity.class);
        click("layout_avatar");
        click("layout_choose");
        clickText("确认");
        Activity screen = device.current();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, last().getAction());

        // the album hands back a picture; the app asks the crop screen to write into a new media row
        shadowOf(screen).callOnActivityResult(2, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        device.settle();
        Uri output = last().getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        ShadowContentResolver resolver = shadowOf(screen.getContentResolver());
        List<ShadowContentResolver.InsertStatement> rows = resolver.getInsertStatements();
        String path = rows.get(rows.size() - 1).getContentValues().getAsString(MediaStore.Images.Media.DATA);
        new File(path).getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(path)) {
            Bitmap.createBitmap(180, 180, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        RoboCursor cursor = new RoboCursor();
        cursor.setColumnNames(Collections.singletonList(MediaStore.Files.FileColumns.DATA));
        cursor.setResults(new Object[][]{{path}});
        resolver.setCursor(output, cursor);
        shadowOf(screen).callOnActivityResult(3, Activity.RESULT_OK, null);

        device.waitUntil(() -> u.avatar.startsWith("@/profile/avatar/"));
        String avatar = get("profile", u.token).getAsJsonObject("data").get("avatar").getAsString();
        assertTrue(isJpeg(fetch(avatar)));
    }

    private Intent last() {
        return device.externalIntents.get(device.externalIntents.size() - 1);
    }
}
