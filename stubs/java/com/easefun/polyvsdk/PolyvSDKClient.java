/* Stand-in for the Polyv video SDK's PolyvSDKClient (not served here): the SDK's settings. The
 * download directory is set by the app (setDownloadDir). downloadBaseUrl is the server that stands
 * in for Polyv's cloud (the app's backend replacement): PolyvDownloader fetches
 * <downloadBaseUrl>/video/file/<vid> and PolyvVideoVO <downloadBaseUrl>/video/info/<vid>. The app
 * sets it at start (null: nothing can be fetched). */
package com.easefun.polyvsdk;

import java.io.File;

public class PolyvSDKClient {

    public static volatile String downloadBaseUrl;

    private static final PolyvSDKClient INSTANCE = new PolyvSDKClient();

    private volatile File downloadDir;

    public static PolyvSDKClient getInstance() {
        return INSTANCE;
    }

    public void setDownloadDir(File downloadDir) {
        this.downloadDir = downloadDir;
    }

    public File getDownloadDir() {
        return downloadDir;
    }
}
