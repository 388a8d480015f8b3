/* Stand-in for the Polyv video SDK's PolyvDownloadProgressListener (not served here): told, on the
 * main thread, of a download's progress in bytes, its end, or its failure. */
package com.easefun.polyvsdk;

public interface PolyvDownloadProgressListener {
    void onDownload(long current, long total);

    void onDownloadSuccess();

    void onDownloadFail(PolyvDownloaderErrorReason errorReason);
}
