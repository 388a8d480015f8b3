/* Stand-in for the Umeng share SDK's UMShareAPI (not served here; the real one hands sign-in and
 * sharing to the QQ / WeChat / Weibo apps). No social app can be reached from here, so every
 * platform answers "not installed" and "not supported", and a sign-in request reports onError to
 * the caller's listener on the main thread, as an unavailable platform would. */
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class UMShareAPI {

    /** The action code passed to UMAuthListener for a user-info request. */
    private static final int ACTION_GET_PROFILE = 2;

    private static UMShareAPI instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    public boolean isInstall(Activity activity, SHARE_MEDIA platform) {
        return false;
    }

    public boolean isSupport(Activity activity, SHARE_MEDIA platform) {
        return false;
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
