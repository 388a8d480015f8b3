/*
 * Starts social shares through the Umeng share SDK to QQ, QZone, WeChat, WeChat Moments and Sina
 * Weibo, either as a web link card or as a single image. Each share method first stores its
 * Activity in the static shareContext. It then checks that the target app is installed and
 * supported, builds the media and hands it to a ShareAction together with the one static
 * shareListener. Every outcome is broadcast on the EventBus as an Event carrying true for success
 * or false otherwise, including the early install and support failures, and the user sees a toast.
 * On success the listener also posts a share log to the server when a non-zero share type is
 * stored.
 */
package com.valrira.primaryhpc.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.Toast;

import com.valrira.primaryhpc.baseclass.BaseResponse;
import com.valrira.primaryhpc.callback.HttpCallback;
import com.valrira.primaryhpc.net.RetrofitClient;
import com.valrira.primaryhpc.utils.eventBus.Event;
import com.valrira.primaryhpc.utils.eventBus.EventBus;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.io.File;

import retrofit2.Call;

public class ShareUtil {
    /**
     * Context that shareListener uses for its toasts and for reading the stored share type. Each
     * share method overwrites it before anything else, so after a call it refers to that call's
     * Activity. Being static, it keeps holding that Activity until the next share replaces it.
     */
    private static Context shareContext;
    //友盟回调事件
    private static UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            // Subscribers get true here and false from onError, onCancel and the early returns in
            // the share methods, so one subscriber sees every outcome.
            EventBus.getBus().broadcastEvent(new Event<>(true));
            Toast.makeText(getShareContext(), "分享成功", Toast.LENGTH_SHORT).show();
            //上传分享成功统计
            int commit_type = (int) ValueStore.get(getShareContext(), "APP_SHARE_KEY", 0);
            String from = "";
            if (commit_type != 0) {
                // QQ and QZone both log as qq, WeChat and Moments as weixin, and Sina as weibo.
                // Any other platform keeps the empty from and is still posted.
                if (platform.equals(SHARE_MEDIA.QQ) || platform.equals(SHARE_MEDIA.QZONE)) {
                    from = "qq";
                } else if (platform.equals(SHARE_MEDIA.WEIXIN) || platform.equals(SHARE_MEDIA.WEIXIN_CIRCLE)) {
                    from = "weixin";
                } else if (platform.equals(SHARE_MEDIA.SINA)) {
                    from = "weibo";
                }
                Call<BaseResponse> call = RetrofitClient.getAPIService().postShareLog(from, commit_type);
                // The log request runs asynchronously and both callbacks are empty, so a failed
                // upload changes nothing the user sees.
                call.enqueue(new HttpCallback<BaseResponse>() {
                    @Override
                    public void onSuccess(Call<BaseResponse> call, BaseResponse res) {

                    }

                    @Override
                    public void onError(int code, String msg) {

                    }
                });
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            EventBus.getBus().broadcastEvent(new Event<>(false));
            Toast.makeText(getShareContext(), "分享失败", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            EventBus.getBus().broadcastEvent(new Event<>(false));
            Toast.makeText(getShareContext(), "分享取消", Toast.LENGTH_SHORT).show();
        }
    };

    public static Context getShareContext() {
        return shareContext;
    }

    /**
     * Shares a web link card, using imageUrl as its thumbnail only when it is non-empty. A shareTo
     * of 0 sends it to QZone and any other value to a QQ chat; both targets are gated on the QQ
     * app.
     */
    public static void shareToQQ(Activity context, String title, String description, String url, String imageUrl, int shareTo, int commit_type) {
        shareContext = context;
        // A missing app and an outdated app both end the call with a false event and a toast,
        // before any media is built.
        if (!UMShareAPI.get(context).isInstall(context, SHARE_MEDIA.QQ)) {
            EventBus.getBus().broadcastEvent(new Event<>(false));
            Toast.makeText(context, "请先安装QQ应用", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!UMShareAPI.get(context).isSupport(context, SHARE_MEDIA.QQ)) {
            EventBus.getBus().broadcastEvent(new Event<>(false));
            Toast.makeText(context, "请先更新QQ应用", Toast.LENGTH_SHORT).show();
            return;
        }
        UMWeb umWeb = new UMWeb(url);
        umWeb.setTitle(title);
        umWeb.setDescription(description);
        if (!TextUtils.isEmpty(imageUrl)) {
            umWeb.setThumb(new UMImage(context, imageUrl));
        }
        if (shareTo == 0) {
            new ShareAction(context).setPlatform(SHARE_MEDIA.QZONE).withMedia(umWeb).setCallback(shareListener).share();
        } else {
            new ShareAction(context).setPlatform(SHARE_MEDIA.QQ).withMedia(umWeb).setCallback(shareListener).share();
        }
    }

    /**
     * Shares one image to QZone when shareTo is 0, otherwise to a QQ chat. The source is the first
     * usable one in this order: non-empty picUrl, an existing picFile, the pic bytes, the bitmap,
     * and finally the picRes resource id, which is used whenever nothing earlier applies. For
     * example, an empty picUrl, a file that does not exist, null bytes and a non-null bitmap give
     * a bitmap share.
     */
    public static void sharePicToQQ(Activity context, String picUrl, File picFile, int picRes, Bitmap bitmap, byte[] pic, int shareTo, int commit_type) {
        shareContext = context;
        if (!UMShareAPI.get(context).isInstall(context, SHARE_MEDIA.QQ)) {
            EventBus.getBus().broadcastEvent(new Event<>(false));
            Toast.makeText(context, "请先安装QQ应用", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!UMShareAPI.get(context).isSupport(context, SHARE_MEDIA.QQ)) {
            EventBus.getBus().broadcastEvent(new Event<>(false));
            Toast.makeText(context, "请先更新QQ应用", Toast.LENGTH_SHORT).show();
            return;
        }
        UMImage image;
        UMImage thumb;
        // The checks do not follow the parameter order: the byte array is tried before the bitmap.
        if (!TextUtils.isEmpty(picUrl)) {
            image = new UMImage(context, picUrl);
            thumb = new UMImage(context, picUrl);
        } else if (picFile != null && picFile.exists()) {
            image = new UMImage(context, picFile);
            thumb = new UMImage(context, picFile);
        } else if (pic != null) {
            image = new UMImage(context, pic);
            thumb = new UMImage(context, pic);
        } else if (bitmap != null) {
            image = new UMImage(context, bitmap);
            thumb = new UMImage(context, bitmap);
        } else {
            image = new UMImage(context, picRes);
            thumb = new UMImage(context, picRes);
        }
        // The thumbnail is a second UMImage built from the same source as the main image.
        image.setThumb(thumb);
        //分享到空间
        if (shareTo == 0) {
            new ShareAction(context).setPlatform(SHARE_MEDIA.QZONE).withMedia(image).setCallback(shareListener).share();
        } else {
            new ShareAction(context).setPlatform(SHARE_MEDIA.QQ).withMedia(image).setCallback(shareListener).share();
        }
    }

    /**
     * Same link card flow as shareToQQ but checked against WeChat; shareTo 0 posts to Moments and
     * any other value to a chat. The install and update messages go through ToastUtils, so the
     * same message repeated within two seconds is not shown again.
     */
    public static void shareToWeChat(Activity context, String title, String description, String url, String imageUrl, int shareTo, int commit_type) {
        shareContext = context;
        if (!UMShareAPI.get(context).isInstall(context, SHARE_MEDIA.WEIXIN)) {
            EventBus.getBus().broadcastEvent(new Event<>(false));
            ToastUtils.showToast(getShareContext(), "请先安装微信应用", Toast.LENGTH_SHORT);
            return;
        }
        if (!UMShareAPI.get(context).isSupport(context, SHARE_MEDIA.WEIXIN)) {
            EventBus.getBus().broadcastEvent(new Event<>(false));
            ToastUtils.showToast(getShareContext(), "请先更新微信应用", Toast.LENGTH_SHORT);
            return;
        }
        UMWeb umWeb = new UMWeb(url);
        umWeb.setTitle(title);
        umWeb.setDescription(description);
        if (!TextUtils.isEmpty(imageUrl)) {
            umWeb.setThumb(new UMImage(context, imageUrl));
        }
        //分享到朋友圈
        if (shareTo == 0) {
            new ShareAction(context).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).withMedia(umWeb).setCallback(shareListener).share();
        } else {
            new ShareAction(context).setPlatform(SHARE_MEDIA.WEIXIN).withMedia(umWeb).setCallback(shareListener).share();
        }
    }

    /**
     * Image share with the same source order as sharePicToQQ, routed to Moments when shareTo is 0
     * and to a WeChat chat otherwise.
     */
    public static void sharePicToWeChat(Activity context, String picUrl, File picFile, int picRes, Bitmap bitmap, byte[] pic, int shareTo, int commit_type) {
        shareContext = context;
        if (!UMShareAPI.get(context).isInstall(context, SHARE_MEDIA.WEIXIN)) {
            EventBus.getBus().broadcastEvent(new Event<>(false));
            ToastUtils.showToast(getShareContext(), "请先安装微信应用", Toast.LENGTH_SHORT);
            return;
        }
        if (!UMShareAPI.get(context).isSupport(context, SHARE_MEDIA.WEIXIN)) {
            EventBus.getBus().broadcastEvent(new Event<>(false));
            ToastUtils.showToast(getShareContext(), "请先更新微信应用", Toast.LENGTH_SHORT);
            return;
        }
        UMImage image;
        UMImage thumb;
        if (!TextUtils.isEmpty(picUrl)) {
            image = new UMImage(context, picUrl);
            thumb = new UMImage(context, picUrl);
        } else if (picFile != null && picFile.exists()) {
            image = new UMImage(context, picFile);
            thumb = new UMImage(context, picFile);
        } else if (pic != null) {
            image = new UMImage(context, pic);
            thumb = new UMImage(context, pic);
        } else if (bitmap != null) {
            image = new UMImage(context, bitmap);
            thumb = new UMImage(context, bitmap);
        } else {
            image = new UMImage(context, picRes);
            thumb = new UMImage(context, picRes);
        }
        image.setThumb(thumb);
        //分享到朋友圈
        if (shareTo == 0) {
            new ShareAction(context).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).withMedia(image).setCallback(shareListener).share();
        } else {
            new ShareAction(context).setPlatform(SHARE_MEDIA.WEIXIN).withMedia(image).setCallback(shareListener).share();
        }
    }

    /**
     * Link card share to Sina Weibo; there is no shareTo choice, so the target is always SINA.
     */
    public static void shareToWeiBo(Activity context, String title, String description, String url, String imageUrl, int commit_type) {
        shareContext = context;
        if (!UMShareAPI.get(context).isInstall(context, SHARE_MEDIA.SINA)) {
            EventBus.getBus().broadcastEvent(new Event<>(false));
            Toast.makeText(context, "请先安装微博应用", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!UMShareAPI.get(context).isSupport(context, SHARE_MEDIA.SINA)) {
            EventBus.getBus().broadcastEvent(new Event<>(false));
            Toast.makeText(context, "请先更新微博应用", Toast.LENGTH_SHORT).show();
            return;
        }
        UMWeb umWeb = new UMWeb(url);
        umWeb.setTitle(title);
        umWeb.setDescription(description);
        if (!TextUtils.isEmpty(imageUrl)) {
            umWeb.setThumb(new UMImage(context, imageUrl));
        }
        new ShareAction(context).setPlatform(SHARE_MEDIA.SINA).withMedia(umWeb).setCallback(shareListener).share();
    }

    /**
     * Image share to Sina Weibo, picking its image source in the same order as sharePicToQQ.
     */
    public static void sharePicToWeibo(Activity context, String picUrl, File picFile, int picRes, Bitmap bitmap, byte[] pic, int commit_type) {
        shareContext = context;
        if (!UMShareAPI.get(context).isInstall(context, SHARE_MEDIA.SINA)) {
            EventBus.getBus().broadcastEvent(new Event<>(false));
            Toast.makeText(context, "请先安装微博应用", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!UMShareAPI.get(context).isSupport(context, SHARE_MEDIA.SINA)) {
            EventBus.getBus().broadcastEvent(new Event<>(false));
            Toast.makeText(context, "请先更新微博应用", Toast.LENGTH_SHORT).show();
            return;
        }
        UMImage image;
        UMImage thumb;
        if (!TextUtils.isEmpty(picUrl)) {
            image = new UMImage(context, picUrl);
            thumb = new UMImage(context, picUrl);
        } else if (picFile != null && picFile.exists()) {
            image = new UMImage(context, picFile);
            thumb = new UMImage(context, picFile);
        } else if (pic != null) {
            image = new UMImage(context, pic);
            thumb = new UMImage(context, pic);
        } else if (bitmap != null) {
            image = new UMImage(context, bitmap);
            thumb = new UMImage(context, bitmap);
        } else {
            image = new UMImage(context, picRes);
            thumb = new UMImage(context, picRes);
        }
        image.setThumb(thumb);
        new ShareAction(context).setPlatform(SHARE_MEDIA.SINA).withMedia(image).setCallback(shareListener).share();
    }
}
