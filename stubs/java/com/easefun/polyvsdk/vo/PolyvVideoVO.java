/* Stand-in for the Polyv video SDK's PolyvVideoVO (not served here; the real one asks Polyv's
 * cloud). loadVideo fetches <PolyvSDKClient.downloadBaseUrl>/video/info/<vid> on a background
 * thread, a JSON object (alone or as the "data" of a wrapper)
 * {"vid":"..","duration":"00:01:00","filesize":[bytes at bit rate 1, 2, ..]}, and hands the Video
 * to the callback on the main thread; null on any failure. */
package com.easefun.polyvsdk.vo;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.easefun.polyvsdk.PolyvSDKClient;
import com.easefun.polyvsdk.Video;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class PolyvVideoVO {

    public static void loadVideo(final String vid, final Video.OnVideoLoaded callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Video video = fetch(vid);
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onloaded(video);
                    }
                });
            }
        }).start();
    }

    private static Video fetch(String vid) {
        String base = PolyvSDKClient.downloadBaseUrl;
        if (base == null || base.isEmpty()) {
            Log.w("PolyvVideoVO", "no server address set");
            return null;
        }
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(base.replaceAll("/+$", "") + "/video/info/" + vid).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                Log.w("PolyvVideoVO", "HTTP " + conn.getResponseCode() + " for video " + vid);
                return null;
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            in.close();
            JSONObject json = new JSONObject(new String(out.toByteArray(), StandardCharsets.UTF_8));
            if (json.optJSONObject("data") != null) {
                json = json.getJSONObject("data");
            }
            JSONArray sizes = json.getJSONArray("filesize");
            long[] fileSizes = new long[sizes.length()];
            for (int i = 0; i < fileSizes.length; i++) {
                fileSizes[i] = sizes.getLong(i);
            }
            return new Video(json.optString("vid", vid), json.getString("duration"), fileSizes);
        } catch (Exception e) {
            Log.w("PolyvVideoVO", "video " + vid + ": " + e);
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
