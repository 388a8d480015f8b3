/* Stand-in for the Unicom one-click login SDK's HttpUtils (not served here): a real HTTP GET of
 * url + query on a background thread; the reply body, or on failure the SDK's failure reply
 * {"result":1,"msg":...}, goes to the callback on the main thread. */
package com.unicom.woreader.onekeylogin.sdk;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class HttpUtils {

    private final String url;
    private final String query;
    private final IHttpCallback callback;

    private HttpUtils(String url, String query, IHttpCallback callback) {
        this.url = url;
        this.query = query;
        this.callback = callback;
    }

    public static HttpUtils getHttpUtil(String url, String query, IHttpCallback callback) {
        return new HttpUtils(url, query, callback);
    }

    public void httpGet() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                deliver(fetch());
            }
        }).start();
    }

    private String fetch() {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url + query).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            int status = conn.getResponseCode();
            if (status != HttpURLConnection.HTTP_OK) {
                return failure("HTTP " + status);
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            in.close();
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return failure(String.valueOf(e));
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private static String failure(String msg) {
        JSONObject reply = new JSONObject();
        try {
            reply.put("result", 1);
            reply.put("msg", msg);
        } catch (JSONException e) {
            // put with a non-null key and a plain value does not throw
        }
        return reply.toString();
    }

    private void deliver(final String body) {
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onResponse(body);
            }
        });
    }
}
