/* Stand-in for the Polyv video SDK's PolyvDownloaderManager (not served here): one PolyvDownloader
 * per vid and bit rate, made on first request and kept for the life of the process. */
package com.easefun.polyvsdk;

import java.util.HashMap;
import java.util.Map;

public class PolyvDownloaderManager {

    private static final Map<String, PolyvDownloader> DOWNLOADERS = new HashMap<>();

    public static synchronized PolyvDownloader getPolyvDownloader(String vid, int bitrate) {
        String key = vid + "_" + bitrate;
        PolyvDownloader downloader = DOWNLOADERS.get(key);
        if (downloader == null) {
            downloader = new PolyvDownloader(vid, bitrate);
            DOWNLOADERS.put(key, downloader);
        }
        return downloader;
    }
}
