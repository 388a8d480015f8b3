/* Stand-in for the Umeng analytics SDK (not served here; the real one reports to Umeng's servers):
 * records the page and event calls it gets in memory, where other code can read them, and in the
 * log. */
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class MobclickAgent {

    private static final String TAG = "MobclickAgent";

    /** Every call received, oldest first, e.g. "pageStart:登录页面" or "event:open_app {k=v}". */
    public static final List<String> RECORDED = Collections.synchronizedList(new ArrayList<String>());

    private static void record(String entry) {
        RECORDED.add(entry);
        Log.i(TAG, entry);
    }

    public static void onPageStart(String page) {
        record("pageStart:" + page);
    }

    public static void onPageEnd(String page) {
        record("pageEnd:" + page);
    }

    public static void onEvent(Context context, String eventId) {
        record("event:" + eventId);
    }

    public static void onEvent(Context context, String eventId, Map<String, String> attributes) {
        record("event:" + eventId + " " + attributes);
    }

    public static void onEventValue(Context context, String eventId, Map<String, String> attributes, int value) {
        record("event:" + eventId + " " + attributes + " value=" + value);
    }
}
