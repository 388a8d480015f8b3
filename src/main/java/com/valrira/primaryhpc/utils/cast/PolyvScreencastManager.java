/*
 * Discovers UPnP AVTransport renderers with an SSDP M-SEARCH and drives playback on the chosen one
 * with SOAP calls over HTTP. browse() queues a search on the single worker thread. For each
 * answer, the description at its LOCATION is fetched, and the renderer's uid, name and absolute
 * control address go into devices and controlUrls; these are reported to the listener as copies,
 * on the main thread. connect() only records a found device, while playNetMedia(), pause(),
 * resume() and stop() look up its control address and queue SOAP actions on the same worker.
 * castSerial ties each callback to one cast: play and stop raise it, and the poll loop and the
 * main-thread posts drop anything carrying an older value.
 */
package com.valrira.primaryhpc.utils.cast;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;

import com.easefun.polyvsdk.PolyvSDKClient;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.MulticastSocket;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Screencast helper of the course player: finds the TV boxes and TVs on the local network that
 * take media from a phone (UPnP / DLNA media renderers, found by SSDP), and plays a course video on
 * the chosen one, with pause, resume and stop. Network work runs on one background thread, the
 * polling of a playing cast on a thread of its own; the listeners are called on the main thread.
 */
public class PolyvScreencastManager {
    /**
     * The SSDP multicast group and port that the M-SEARCH request is sent to.
     */
    private static final String SSDP_ADDRESS = "239.255.255.250";
    private static final int SSDP_PORT = 1900;
    /**
     * Used as the search target, matched against serviceType in device descriptions, and used as
     * the SOAP namespace and the SOAPAction prefix.
     */
    private static final String AV_TRANSPORT = "urn:schemas-upnp-org:service:AVTransport:1";
    /**
     * Longer than the MX of 3 seconds sent in the request, so renderers that wait that long before
     * answering are still heard.
     */
    private static final int SEARCH_MILLIS = 4000;
    private static final int POLL_MILLIS = 2000;
    /**
     * Used for both connect and read in http(), so a silent renderer fails a single call after
     * about 5 s at each stage.
     */
    private static final int TIMEOUT_MILLIS = 5000;

    /**
     * Created once by getInstance() and kept for the life of the process.
     */
    private static PolyvScreencastManager instance;

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * A single thread for searches and SOAP calls, so they run in the order queued; a play queued
     * during a search waits for it to end, up to SEARCH_MILLIS.
     */
    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    /**
     * Renderers found by the last search, by uid, with the address their AVTransport takes.
     */
    private final Map<String, String> controlUrls = new LinkedHashMap<>();
    /**
     * Guarded by its own monitor, which also covers the controlUrls write in addRenderer(),
     * because report() copies the list for the main thread.
     */
    private final List<LelinkServiceInfo> devices = new ArrayList<>();
    /**
     * Volatile because the caller's thread sets it and the worker's receive loop reads it.
     */
    private volatile boolean browsing;
    private LelinkServiceInfo connectInfo;
    /**
     * The listener of the latest play; it is read on the main thread each time a post runs.
     */
    private OnPlayStateListener playStateListener;
    /**
     * Increased by every play and stop, so a poll of an older cast ends by itself.
     */
    private volatile int castSerial;

    public interface OnBrowseListener {
        /**
         * The renderers found so far; finished is true once the search is over.
         */
        void onBrowse(List<LelinkServiceInfo> devices, boolean finished);
    }

    public interface OnPlayStateListener {
        void onPlaying();

        void onPause();

        /**
         * The renderer has played the video to its end.
         */
        void onCompletion();

        void onError(String msg);
    }

    private PolyvScreencastManager(Context context) {
        // The singleton keeps the application context, so it holds no Activity.
        this.context = context.getApplicationContext();
    }

    public static synchronized PolyvScreencastManager getInstance(Context context) {
        if (instance == null) {
            instance = new PolyvScreencastManager(context);
        }
        return instance;
    }

    /**
     * Where the renderer fetches a course video: the video file of the given vid on the video
     * server.
     */
    public static String getPlayUrl(String vid) {
        String base = PolyvSDKClient.downloadBaseUrl;
        if (base == null || base.isEmpty() || vid == null) {
            return null;
        }
        // Trailing slashes are stripped before the path is added: a base ending in "/" and vid
        // "abc" give the base without the slash plus "/video/file/abc". A null result makes
        // playNetMedia() report the select-a-device error.
        return base.replaceAll("/+$", "") + "/video/file/" + vid;
    }

    /**
     * Searches the network for a few seconds, reporting each renderer as it answers.
     */
    public void browse(final OnBrowseListener listener) {
        // Set before queuing. A stopBrowse() made before the task starts then ends the receive
        // loop at once; the request is still sent and a final report is still made.
        browsing = true;
        worker.execute(new Runnable() {
            @Override
            public void run() {
                search(listener);
            }
        });
    }

    public void stopBrowse() {
        browsing = false;
    }

    public void connect(LelinkServiceInfo info) {
        connectInfo = info;
    }

    public LelinkServiceInfo getConnectInfo() {
        return connectInfo;
    }

    public boolean isConnected() {
        return connectInfo != null;
    }

    /**
     * Stops the renderer and forgets it.
     */
    public void disconnect() {
        // stop() has to come before connectInfo is cleared, because transport() reads connectInfo
        // when called and returns without sending Stop if it is null.
        stop();
        connectInfo = null;
    }

    /**
     * Plays the url on the connected renderer and follows its state until it stops.
     */
    public void playNetMedia(final String url, final String title, OnPlayStateListener listener) {
        // Replaced even when the play then fails, so the previous listener gets no further events.
        playStateListener = listener;
        final LelinkServiceInfo info = connectInfo;
        // Raised before the checks, so even a failed play ends the poll of the previous cast and
        // mutes that cast's pending posts.
        final int serial = ++castSerial;
        if (info == null || url == null) {
            postError(serial, "请先选择投屏设备");
            return;
        }
        worker.execute(new Runnable() {
            @Override
            public void run() {
                // Read on the worker, the same thread that fills controlUrls during a search. A
                // device missing from the map fails the play.
                final String control = controlUrls.get(info.getUid());
                // The DIDL-Lite is already XML-escaped to sit as text inside CurrentURIMetaData,
                // so the title is escaped twice: "A&B" becomes "A&amp;B" and then "A&amp;amp;B".
                // The SOAP level unescapes it once and the DIDL level once more, giving back
                // "A&B".
                String metadata = "&lt;DIDL-Lite xmlns=\"urn:schemas-upnp-org:metadata-1-0/DIDL-Lite/\" "
                        + "xmlns:dc=\"http://purl.org/dc/elements/1.1/\" xmlns:upnp=\"urn:schemas-upnp-org:metadata-1-0/upnp/\"&gt;"
                        + "&lt;item id=\"0\" parentID=\"-1\" restricted=\"1\"&gt;&lt;dc:title&gt;" + escape(escape(title))
                        + "&lt;/dc:title&gt;&lt;upnp:class&gt;object.item.videoItem&lt;/upnp:class&gt;&lt;/item&gt;&lt;/DIDL-Lite&gt;";
                // Short-circuit order: Play is sent only after SetAVTransportURI got a 200 reply,
                // and any failed step ends in a single error post.
                if (control == null
                        || soap(control, "SetAVTransportURI", "<CurrentURI>" + escape(url) + "</CurrentURI>"
                        + "<CurrentURIMetaData>" + metadata + "</CurrentURIMetaData>") == null
                        || soap(control, "Play", "<Speed>1</Speed>") == null) {
                    postError(serial, "投屏失败，请检查设备是否在同一网络");
                    return;
                }
                // Polling gets a thread of its own because follow() loops until the cast ends; on
                // the single worker it would block every later pause, resume or stop.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        follow(control, serial);
                    }
                }).start();
            }
        });
    }

    public void pause() {
        // On a 200 reply, PAUSED is posted at once without waiting for the poll; the poll then
        // sees the same state.
        transport("Pause", "", false);
    }

    public void resume() {
        transport("Play", "<Speed>1</Speed>", true);
    }

    public void stop() {
        // Raised first, so follow() exits at its next check and queued posts for the old cast are
        // dropped. A failure of the Stop call itself is still reported under the new serial.
        castSerial++;
        transport("Stop", "", false);
    }

    private void transport(final String action, final String args, final boolean playing) {
        final LelinkServiceInfo info = connectInfo;
        if (info == null) {
            return;
        }
        // Captured when the call is made, so if a newer play starts before the reply arrives, the
        // result of this call is dropped.
        final int serial = castSerial;
        worker.execute(new Runnable() {
            @Override
            public void run() {
                String control = controlUrls.get(info.getUid());
                if (control == null || soap(control, action, args) == null) {
                    postError(serial, "投屏设备无响应");
                    return;
                }
                // A successful Stop posts nothing; the raised serial has already silenced the
                // cast.
                if (!"Stop".equals(action)) {
                    post(serial, playing ? State.PLAYING : State.PAUSED);
                }
            }
        });
    }

    private enum State { PLAYING, PAUSED, COMPLETED }

    /**
     * Polls the renderer's transport state; a stop after playing is the end of the video.
     */
    private void follow(String control, int serial) {
        // Completion needs PLAYING to have been seen first, so a STOPPED reported while the
        // renderer is still loading the URI does not end the cast.
        boolean played = false;
        String last = null;
        // Ends when a play or stop raises castSerial, at completion, or when the thread is
        // interrupted.
        while (serial == castSerial) {
            String reply = soap(control, "GetTransportInfo", "");
            // A failed request or a missing tag gives null, which is skipped, and polling goes on.
            String state = reply == null ? null : tag(reply, "CurrentTransportState");
            // Only changes are reported. For example, PLAYING, PLAYING, PAUSED_PLAYBACK gives
            // onPlaying once, then onPause. Other states such as TRANSITIONING update last but
            // post nothing.
            if (state != null && !state.equals(last)) {
                last = state;
                if (state.equals("PLAYING")) {
                    played = true;
                    post(serial, State.PLAYING);
                } else if (state.equals("PAUSED_PLAYBACK")) {
                    post(serial, State.PAUSED);
                } else if (played && (state.equals("STOPPED") || state.equals("NO_MEDIA_PRESENT"))) {
                    post(serial, State.COMPLETED);
                    return;
                }
            }
            try {
                Thread.sleep(POLL_MILLIS);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    private void post(final int serial, final State state) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                OnPlayStateListener listener = playStateListener;
                // Checked again on the main thread, because a newer play or stop may have raised
                // castSerial after this was posted.
                if (serial != castSerial || listener == null) {
                    return;
                }
                if (state == State.PLAYING) {
                    listener.onPlaying();
                } else if (state == State.PAUSED) {
                    listener.onPause();
                } else {
                    listener.onCompletion();
                }
            }
        });
    }

    private void postError(final int serial, final String msg) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (serial == castSerial && playStateListener != null) {
                    playStateListener.onError(msg);
                }
            }
        });
    }

    private void search(final OnBrowseListener listener) {
        WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        // The lock is held only for the search and is released in the finally block if still held.
        WifiManager.MulticastLock lock = wifi == null ? null : wifi.createMulticastLock("screencast");
        MulticastSocket socket = null;
        try {
            if (lock != null) {
                lock.acquire();
            }
            socket = new MulticastSocket();
            // A 500 ms receive timeout lets the loop recheck browsing and the deadline, so
            // stopBrowse() takes effect within about half a second.
            socket.setSoTimeout(500);
            // ST asks only for AVTransport services, and MX 3 lets renderers spread their answers
            // over up to 3 seconds.
            byte[] request = ("M-SEARCH * HTTP/1.1\r\nHOST: " + SSDP_ADDRESS + ":" + SSDP_PORT
                    + "\r\nMAN: \"ssdp:discover\"\r\nMX: 3\r\nST: " + AV_TRANSPORT + "\r\n\r\n")
                    .getBytes(StandardCharsets.US_ASCII);
            socket.send(new DatagramPacket(request, request.length, InetAddress.getByName(SSDP_ADDRESS), SSDP_PORT));
            // Cleared only after the request has gone out, so every search rebuilds the list from
            // empty.
            synchronized (devices) {
                devices.clear();
            }
            long end = System.currentTimeMillis() + SEARCH_MILLIS;
            byte[] buf = new byte[2048];
            while (browsing && System.currentTimeMillis() < end) {
                DatagramPacket packet = new DatagramPacket(buf, buf.length);
                try {
                    socket.receive(packet);
                } catch (SocketTimeoutException e) {
                    continue;
                }
                String answer = new String(packet.getData(), 0, packet.getLength(), StandardCharsets.UTF_8);
                String location = header(answer, "LOCATION");
                if (location != null) {
                    // addRenderer() makes a blocking HTTP GET, up to the timeouts, and no other
                    // answer is read meanwhile. The report after it is sent even when nothing was
                    // added.
                    addRenderer(location);
                    report(listener, false);
                }
            }
        } catch (Exception e) {
            // no network for a search: the list stays as found so far
        } finally {
            if (socket != null) {
                socket.close();
            }
            if (lock != null && lock.isHeld()) {
                lock.release();
            }
            // Cleared here so a search that ended by deadline or by error leaves the flag off.
            browsing = false;
        }
        // The finished report is sent after cleanup, even when the search failed early.
        report(listener, true);
    }

    private void report(final OnBrowseListener listener, final boolean finished) {
        final List<LelinkServiceInfo> found;
        synchronized (devices) {
            // The list is copied under the lock, so the main thread gets a list that later
            // additions do not change.
            found = new ArrayList<>(devices);
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onBrowse(found, finished);
                }
            }
        });
    }

    /**
     * Reads a renderer's description for its name, id and the address of its AVTransport.
     */
    private void addRenderer(String location) {
        String description = http(location, null, null);
        if (description == null) {
            return;
        }
        // The UDN serves as the uid that keys controlUrls and identifies duplicates.
        String uid = tag(description, "UDN");
        String name = tag(description, "friendlyName");
        Matcher service = Pattern.compile("<service>(.*?)</service>", Pattern.DOTALL).matcher(description);
        String control = null;
        // When several AVTransport services are listed, the controlURL of the last one is kept.
        while (service.find()) {
            if (AV_TRANSPORT.equals(tag(service.group(1), "serviceType"))) {
                control = tag(service.group(1), "controlURL");
            }
        }
        if (uid == null || control == null) {
            return;
        }
        try {
            control = new URL(new URL(location), control).toString();
        } catch (Exception e) {
            return;
        }
        // Renderers can answer the multicast more than once; the first description for a uid is
        // kept, and its control address is not updated.
        synchronized (devices) {
            for (LelinkServiceInfo device : devices) {
                if (uid.equals(device.getUid())) {
                    return;
                }
            }
            controlUrls.put(uid, control);
            // The uid stands in as the name when the description has no friendlyName.
            devices.add(new LelinkServiceInfo(uid, name == null ? uid : name));
        }
    }

    private String soap(String control, String action, String args) {
        // InstanceID 0 comes first, then the action's own arguments, inside an element named after
        // the action.
        String body = "<?xml version=\"1.0\" encoding=\"utf-8\"?>"
                + "<s:Envelope xmlns:s=\"http://schemas.xmlsoap.org/soap/envelope/\" "
                + "s:encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\"><s:Body>"
                + "<u:" + action + " xmlns:u=\"" + AV_TRANSPORT + "\"><InstanceID>0</InstanceID>" + args
                + "</u:" + action + "></s:Body></s:Envelope>";
        // The SOAPAction header is the quoted service type plus "#" and the action, for example
        // "\"urn:schemas-upnp-org:service:AVTransport:1#Play\"".
        return http(control, body, "\"" + AV_TRANSPORT + "#" + action + "\"");
    }

    /**
     * A GET, or a SOAP POST when body is given; the reply text, or null on any failure.
     */
    private static String http(String address, String body, String soapAction) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(address).openConnection();
            conn.setConnectTimeout(TIMEOUT_MILLIS);
            conn.setReadTimeout(TIMEOUT_MILLIS);
            if (body != null) {
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "text/xml; charset=\"utf-8\"");
                conn.setRequestProperty("SOAPAction", soapAction);
                OutputStream out = conn.getOutputStream();
                out.write(body.getBytes(StandardCharsets.UTF_8));
                out.close();
            }
            // Any non-200 reply, including a SOAP fault, gives null, so callers treat an error
            // reply the same as no reply.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream text = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) != -1) {
                text.write(buf, 0, n);
            }
            in.close();
            return new String(text.toByteArray(), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        } finally {
            if (conn != null) {
                // Runs on every path, including the early null returns.
                conn.disconnect();
            }
        }
    }

    private static String header(String message, String name) {
        for (String line : message.split("\r\n")) {
            int colon = line.indexOf(':');
            if (colon > 0 && line.substring(0, colon).trim().equalsIgnoreCase(name)) {
                return line.substring(colon + 1).trim();
            }
        }
        return null;
    }

    private static String tag(String xml, String name) {
        // An optional namespace prefix and attributes are allowed, and the first match wins, with
        // its inner text trimmed: "<s:friendlyName> Room </s:friendlyName>" gives "Room" for name
        // "friendlyName".
        Matcher m = Pattern.compile("<(?:\\w+:)?" + name + "[^>]*>(.*?)</(?:\\w+:)?" + name + ">", Pattern.DOTALL).matcher(xml);
        return m.find() ? m.group(1).trim() : null;
    }

    private static String escape(String text) {
        if (text == null) {
            return "";
        }
        // "&" is replaced first, so the entities added by the later replacements are not escaped
        // again.
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
