/* Stand-in for the Umeng push SDK (not served here; the real one registers with Umeng's push
 * servers): keeps the alias it is given per alias type and answers through the callback on the main
 * thread. */
package com.umeng.message;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class PushAgent {

    private static PushAgent instance;

    /** alias type -> alias, e.g. "cjkt_id" -> "1024". */
    private final Map<String, String> aliases = new HashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent();
        }
        return instance;
    }

    public void addAlias(final String alias, final String aliasType, final UTrack.ICallBack callBack) {
        final boolean ok = !TextUtils.isEmpty(alias) && !TextUtils.isEmpty(aliasType);
        if (ok) {
            synchronized (aliases) {
                aliases.put(aliasType, alias);
            }
        }
        final String message = ok ? "alias kept: " + aliasType + "=" + alias : "alias or alias type is empty";
        Log.i("PushAgent", message);
        if (callBack != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    callBack.onMessage(ok, message);
                }
            });
        }
    }
}
