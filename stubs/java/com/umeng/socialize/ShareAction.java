/* Stand-in for the Umeng share SDK's ShareAction (not served here): keeps the platform, the media
 * and the callback; share() reports onStart and then onError to the callback on the main thread,
 * since no social app can be reached from here, or onResult when a test has set the platform
 * installed (UMShareAPI.setInstalledForTest) and there is media to share. */
package com.umeng.socialize;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {

    private SHARE_MEDIA platform;
    private Object media;
    private UMShareListener callback;

    public ShareAction(Activity activity) {
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        this.media = web;
        return this;
    }

    public ShareAction withMedia(UMImage image) {
        this.media = image;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    public void share() {
        final UMShareListener listener = callback;
        final SHARE_MEDIA target = platform;
        if (listener == null) {
            return;
        }
        final String reason = media == null ? "nothing to share" : target + " is not installed";
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onStart(target);
                if (media != null && UMShareAPI.installed(target)) {
                    listener.onResult(target);
                } else {
                    listener.onError(target, new IllegalStateException(reason));
                }
            }
        });
    }
}
