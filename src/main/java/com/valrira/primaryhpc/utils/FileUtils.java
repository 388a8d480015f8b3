package com.valrira.primaryhpc.utils;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import java.io.File;

/**
 * File names and folders of the app's pictures, the camera capture intent and Uri-to-path
 * lookups.
 */
public class FileUtils {
    public static final String AVATAR_NAME = "avatar.jpg";
    public static final String CROP_AVATAR_NAME = "crop_avatar.jpg";
    public static final String FEEDBACK_IMAGE_NAME = "feedback.jpg";
    public static final String CROP_COMMENT_PIC_NAME = "crop_comment_pic.jpg";

    /**
     * The app's picture folder on external storage, ending with a separator.
     */
    public static String getImageFileDir() {
        return Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator
                + "primaryhpc" + File.separator + "images" + File.separator;
    }

    /**
     * Opens the camera to take a picture into file; the result comes back with requestCode. From
     * Android 7.0 the file is handed over through the app's FileProvider (authority = package
     * name).
     */
    public static void startActionCapture(Activity activity, File file, int requestCode) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(activity, activity.getPackageName(), file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * The file path behind a picked image's Uri (file, media content or document Uri), or null
     * when the Uri names no file on the device.
     */
    public static String getRealFilePath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        String scheme = uri.getScheme();
        if (scheme == null || ContentResolver.SCHEME_FILE.equals(scheme)) {
            return uri.getPath();
        }
        if (!ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            return null;
        }
        if (DocumentsContract.isDocumentUri(context, uri)) {
            String[] parts = DocumentsContract.getDocumentId(uri).split(":");
            String authority = uri.getAuthority();
            if ("com.android.externalstorage.documents".equals(authority) && parts.length > 1
                    && "primary".equalsIgnoreCase(parts[0])) {
                return Environment.getExternalStorageDirectory() + File.separator + parts[1];
            }
            if ("com.android.providers.media.documents".equals(authority) && parts.length > 1) {
                Uri mediaUri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, Long.parseLong(parts[1]));
                return queryData(context, mediaUri);
            }
            return null;
        }
        return queryData(context, uri);
    }

    private static String queryData(Context context, Uri uri) {
        Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
        if (cursor == null) {
            return null;
        }
        try {
            if (cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                if (index > -1) {
                    return cursor.getString(index);
                }
            }
            return null;
        } finally {
            cursor.close();
        }
    }
}
