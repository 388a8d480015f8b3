/* Stand-in for the Polyv video SDK's PolyvDevMountInfo (not served here): the device's storage roots
 * for downloads and their sizes in bytes: the shared ("internal SD card") storage, and a removable
 * card when the system names one in SECONDARY_STORAGE ("" when there is none). */
package com.easefun.polyvsdk;

import android.os.Environment;
import android.os.StatFs;

import java.io.File;

public class PolyvDevMountInfo {

    private static final PolyvDevMountInfo INSTANCE = new PolyvDevMountInfo();

    public static PolyvDevMountInfo getInstance() {
        return INSTANCE;
    }

    public String getInternalSDCardPath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    public String getExternalSDCardPath() {
        String secondary = System.getenv("SECONDARY_STORAGE");
        if (secondary == null) {
            return "";
        }
        for (String path : secondary.split(":")) {
            if (!path.isEmpty() && new File(path).canWrite()) {
                return path;
            }
        }
        return "";
    }

    public long getSDCardTotalSpace() {
        String path = getExternalSDCardPath();
        return path.isEmpty() ? 0 : new StatFs(path).getTotalBytes();
    }

    public long getSDCardAvailSpace() {
        String path = getExternalSDCardPath();
        return path.isEmpty() ? 0 : new StatFs(path).getAvailableBytes();
    }

    public static long getTotalInternalMemorySize() {
        return new StatFs(Environment.getDataDirectory().getPath()).getTotalBytes();
    }

    public static long getAvailableInternalMemorySize() {
        return new StatFs(Environment.getDataDirectory().getPath()).getAvailableBytes();
    }
}
