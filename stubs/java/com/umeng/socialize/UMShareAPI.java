/* Stand-in for the Umeng share SDK's UMShareAPI (not served here; the real one hands sign-in and
 * sharing to the QQ / WeChat / Weibo apps). No social app can be reached from here, so every
 * platform answers "not installed" and "not supported", and a sign-in request reports onError to
 * the caller's listener on the main thread, as an unavailable platform would. Only a test's own
 * call (setInstalledForTest) makes platforms count as installed, whose shares then succeed. */
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Arrays;
import java.util.EnumSet;
import java.util.Set;

public class UMShareAPI {

    /** The action code passed to UMAuthListener for a user-info request. */
    private static final int ACTION_GET_PROFILE = 2;

    private static UMShareAPI instance;
    private static final Set<SHARE_MEDIA> INSTALLED = EnumSet.noneOf(SHARE_MEDIA.class);

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    /** for tests: the platforms whose apps count as installed (none by default) */
    public static synchronized void setInstalledForTest(SHARE_MEDIA... platforms) {
        INSTALLED.clear();
        INSTALLED.addAll(Arrays.asList(platforms));
    }

    static synchronized boolean installed(SHARE_MEDIA platform) {
        return INSTALLED.contains(platform);
    }

    public boolean isInstall(Activity activity, SHARE_MEDIA platform) {
        return installed(platform);
    }

    public boolean isSupport(Activity activity, SHARE_MEDIA platform) {
        return installed(platform);
    }

    public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        if (listener == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onStart(platform);
                listener.onError(platform, ACTION_GET_PROFILE,
                        new IllegalStateException(platform + " is not installed"));
            }
        });
    }

    /** Sign-in and share results come back through onActivityResult; none is ever pending here. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
