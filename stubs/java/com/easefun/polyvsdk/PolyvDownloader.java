/* Stand-in for the Polyv video SDK's PolyvDownloader (not served here; the real one fetches from
 * Polyv's cloud). It downloads <PolyvSDKClient.downloadBaseUrl>/video/file/<vid> over HTTP on a
 * background thread into <download dir>/<vid>_<bitrate>.mp4 (through a .part file, resumed with a
 * Range request after stop()), and tells the listener, on the main thread, the bytes received so
 * far, the end, or the failure. stop() ends the transfer quietly; start() again continues it. A
 * file that is already complete is reported finished at once. deleteVideo() stops it and deletes
 * the video's file and any part of it. */
package com.easefun.polyvsdk;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class PolyvDownloader {

    private static final long REPORT_STEP = 64 * 1024;

    private final String vid;
    private final int bitrate;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /** Guards the .part file, so a stopped transfer writes nothing after a new one has measured it. */
    private final Object fileLock = new Object();
    private volatile PolyvDownloadProgressListener listener;
    /** The thread doing the current transfer; null when none runs. */
    private volatile Thread worker;

    PolyvDownloader(String vid, int bitrate) {
        this.vid = vid;
        this.bitrate = bitrate;
    }

    public void setPolyvDownloadProressListener(PolyvDownloadProgressListener listener) {
        this.listener = listener;
    }

    public boolean isDownloading() {
        return worker != null;
    }

    public synchronized void start() {
        if (worker != null) {
            return;
        }
        worker = new Thread(new Runnable() {
            @Override
            public void run() {
                download();
            }
        }, "PolyvDownloader-" + vid + "_" + bitrate);
        worker.start();
    }

    public synchronized void stop() {
        Thread running = worker;
        worker = null;
        if (running != null) {
            running.interrupt();
        }
    }

    /** stops the transfer and deletes the video's file (and a part of it); true when one was there */
    public boolean deleteVideo() {
        stop();
        File dir = PolyvSDKClient.getInstance().getDownloadDir();
        if (dir == null) {
            return false;
        }
        File target = new File(dir, vid + "_" + bitrate + ".mp4");
        synchronized (fileLock) {
            boolean part = new File(dir, target.getName() + ".part").delete();
            return target.delete() || part;
        }
    }

    private boolean wanted() {
        return worker == Thread.currentThread();
    }

    private void download() {
        File dir = PolyvSDKClient.getInstance().getDownloadDir();
        String base = PolyvSDKClient.downloadBaseUrl;
        if (dir == null || base == null || base.isEmpty()) {
            fail(dir == null ? "no download directory set" : "no server address set");
            return;
        }
        File target = new File(dir, vid + "_" + bitrate + ".mp4");
        if (target.isFile()) {
            progress(target.length(), target.length());
            succeed();
            return;
        }
        File part = new File(dir, target.getName() + ".part");
        HttpURLConnection conn = null;
        try {
            dir.mkdirs();
            long have;
            synchronized (fileLock) {
                have = part.length();
            }
            conn = (HttpURLConnection) new URL(base.replaceAll("/+$", "") + "/video/file/" + vid).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            if (have > 0) {
                conn.setRequestProperty("Range", "bytes=" + have + "-");
            }
            int status = conn.getResponseCode();
            boolean resumed = status == HttpURLConnection.HTTP_PARTIAL;
            if (status != HttpURLConnection.HTTP_OK && !resumed) {
                throw new IOException("HTTP " + status + " for video " + vid);
            }
            if (!resumed) {
                have = 0;
            }
            long length = conn.getContentLengthLong();
            long total = length < 0 ? -1 : have + length;
            InputStream in = conn.getInputStream();
            OutputStream out = new FileOutputStream(part, resumed);
            try {
                byte[] buf = new byte[16 * 1024];
                long reported = have;
                int n;
                while ((n = in.read(buf)) != -1) {
                    synchronized (fileLock) {
                        if (!wanted()) {
                            break;
                        }
                        out.write(buf, 0, n);
                    }
                    have += n;
                    if (have - reported >= REPORT_STEP) {
                        reported = have;
                        progress(have, total);
                    }
                }
            } finally {
                out.close();
                in.close();
            }
            if (!wanted()) {
                return;
            }
            if (!part.renameTo(target)) {
                throw new IOException("cannot write " + target);
            }
            progress(have, have);
            succeed();
        } catch (Exception e) {
            if (wanted()) {
                fail(String.valueOf(e));
            }
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private void progress(final long current, final long total) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                PolyvDownloadProgressListener l = listener;
                if (l != null) {
                    l.onDownload(current, total);
                }
            }
        });
    }

    private void succeed() {
        finished();
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                PolyvDownloadProgressListener l = listener;
                if (l != null) {
                    l.onDownloadSuccess();
                }
            }
        });
    }

    private void fail(final String reason) {
        finished();
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                PolyvDownloadProgressListener l = listener;
                if (l != null) {
                    l.onDownloadFail(new PolyvDownloaderErrorReason(reason));
                }
            }
        });
    }

    private synchronized void finished() {
        if (worker == Thread.currentThread()) {
            worker = null;
        }
    }
}
