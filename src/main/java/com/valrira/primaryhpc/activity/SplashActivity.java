/*
 * Decides where the app goes after launch. initData logs an analytics event, starts an
 * asynchronous token check when a token is stored, and then either shows the privacy-policy dialog
 * or schedules the delayed route decision. After ConstantData.LOADING_TIME that decision reads the
 * network type and the verified flag and posts a message to MyHandler, which opens the download
 * list, main or login screen and finishes this activity. The token callback fills the shared
 * bundle and verified field that the route decision and the main-screen intent read later. The
 * policy and refuse dialogs hand off to each other until the user agrees, which stores a cache
 * flag and starts the delay, or quits the process.
 */
package com.valrira.primaryhpc.activity;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.valrira.primaryhpc.R;
import com.valrira.primaryhpc.application.MyApplication;
import com.valrira.primaryhpc.baseclass.BaseActivity;
import com.valrira.primaryhpc.baseclass.BaseResponse;
import com.valrira.primaryhpc.bean.VerifyToken;
import com.valrira.primaryhpc.callback.HttpCallback;
import com.valrira.primaryhpc.common.ConstantData;
import com.valrira.primaryhpc.net.TokenStore;
import com.valrira.primaryhpc.utils.NetworkUtil;
import com.valrira.primaryhpc.utils.cache.CacheUtils;
import com.valrira.primaryhpc.utils.dialog.MyDailogBuilder;
import com.umeng.analytics.MobclickAgent;

import java.lang.ref.WeakReference;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

import retrofit2.Call;

/**
 * The permission library keys on these annotations; SplashActivityPermissionsDispatcher calls the
 * annotated methods below according to each request's outcome.
 */
@RuntimePermissions
public class SplashActivity extends BaseActivity {
    /**
     * Extras handed to MainActivity: always holds "from"; loginCode is -1 when no token is stored,
     * otherwise it is set by the verify callback, which also adds days and credits on success.
     */
    private Bundle bundle;
    private AlertDialog policyDialog;
    private AlertDialog refuseDialog;

    /**
     * Only the verify-token callback sets this, and it is read when the delayed route runs, so a
     * response arriving after LOADING_TIME leaves it false and the login route is taken.
     */
    private boolean verified = false;
    /**
     * Static, so it is shared by every instance and outlives this activity; MyHandler turns it
     * into the initOneClickLogin extra ("success" or "fails") for LoginActivity.
     */
    private static boolean oneClickInitSuccess = false;
    private MyHandler handler;

    public WeakReference<SplashActivity> activityRef; // 弱引用

    /**
     * Turns a route message into a screen switch; each handled case starts its target and then
     * finishes the splash so back navigation does not return here.
     */
    public static class MyHandler extends Handler {
        /**
         * Resolved once at construction; if the reference was already cleared it is null and every
         * message is ignored.
         */
        private final SplashActivity activity;

        public MyHandler(WeakReference<SplashActivity> ref) {
            activity = ref.get();
        }

        @Override
        public void handleMessage(Message msg) {
            if (activity != null) {
                // 调用外部类Activity的方法处理消息
                Intent intent = new Intent();
                // The guide and login codes fall into one branch, so both open LoginActivity.
                switch (msg.what) {
                    case ConstantData.SWITCH_GUIDACTIVITY:
                    case ConstantData.SWITCH_LOGINACTIVITY:
                        intent.setClass(activity, LoginActivity.class);
                        if (oneClickInitSuccess) {
                            intent.putExtra("initOneClickLogin", "success");
                        } else {
                            intent.putExtra("initOneClickLogin", "fails");
                        }
                        activity.startActivity(intent);
                        activity.finish();
                        break;
                    case ConstantData.SWITCH_MAINACTIVITY:
                        intent.setClass(activity, MainActivity.class);
                        // Carries whatever the verify callback had stored in the bundle by the
                        // time this message runs.
                        intent.putExtras(activity.bundle);
                        activity.startActivity(intent);
                        activity.finish();
                        break;
                    case ConstantData.SWITCH_DOWNLOADACTIVITY:
                        intent.setClass(activity, DownloadListActivity.class);
                        activity.startActivity(intent);
                        activity.finish();
                        break;
                    default:
                        break;
                }
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    public void initData() {
        MobclickAgent.onEvent(mContext, "open_app");
        forbidScreenShotListener(true);
        bundle = new Bundle();
        bundle.putString("from", getClass().getSimpleName());
        if (TokenStore.getTokenStore().getToken() != null) {
            requestVerifyToken();
        } else {
            bundle.putInt("loginCode", -1);
        }
        // A stored true flag means the policy was accepted on an earlier launch, so the dialog is
        // skipped; with no stored flag it reads false and the dialog appears.
        if (!CacheUtils.getBoolean(mContext, "IS_SPLASH_USERAGREEMENT_AGREEED")) {
            showPolicyDialog();
        } else {
            startSplash();
        }
    }

    @Override
    public void initView() {
        // The handler must exist before startSplash runs, because postSplashDelay and
        // proceedWithPermission post to it without a null check.
        activityRef = new WeakReference<SplashActivity>(this);
        handler = new MyHandler(activityRef);
    }

    @Override
    public void bindListener() {
    }

    @Override
    protected void onDestroy() {
        // Clears pending delayed route runnables and messages so no screen is launched after this
        // activity is destroyed.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    @TargetApi(Build.VERSION_CODES.M)
    private void startSplash() {
        postSplashDelay();
    }

    /**
     * After LOADING_TIME: if NetworkUtil.GetNetype returns -1 the download list opens; otherwise
     * the main screen opens when verified is true, and login opens when it is false. Example:
     * token stored, response back within the delay, network type 1 → SWITCH_MAINACTIVITY with days
     * and credits in the bundle.
     */
    private void postSplashDelay() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (NetworkUtil.GetNetype(mContext) == -1) {
                    handler.sendEmptyMessage(ConstantData.SWITCH_DOWNLOADACTIVITY);
                } else if (verified) {
                    handler.sendEmptyMessage(ConstantData.SWITCH_MAINACTIVITY);
                } else {
                    handler.sendEmptyMessage(ConstantData.SWITCH_LOGINACTIVITY);
                }
            }
        }, ConstantData.LOADING_TIME);
    }

    /**
     * Built on first use and reused afterwards. It cannot be cancelled, so only its two buttons
     * close it: cancel ends the process with System.exit(0), and confirm reopens the policy
     * dialog.
     */
    private void showRefuseDialog(){
        if (refuseDialog == null) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.alertdialog_personal_policy_refuse, null, false);
            TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
            TextView tv_confirm = (TextView) view.findViewById(R.id.tv_confirm);

            tv_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    refuseDialog.dismiss();
                    System.exit(0);
                }
            });
            tv_confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    refuseDialog.dismiss();
                    showPolicyDialog();
                }
            });

            // The click listeners read refuseDialog when clicked, and it is assigned here before
            // the dialog can receive any click.
            refuseDialog = new MyDailogBuilder(mContext)
                    .setCustomView(view, true)
                    .setWidth(0.79f)
                    .setCancelable(false)
                    .create().show();
        } else {
            refuseDialog.show();
        }
    }

    /**
     * Runs asynchronously. onError leaves verified false and stores the error code as loginCode;
     * onSuccess sets verified and stores count as days, credits, and the response code as
     * loginCode.
     */
    private void requestVerifyToken() {
        mAPIService.getVerifyToken()
                .enqueue(new HttpCallback<BaseResponse<VerifyToken>>() {
                    @Override
                    public void onError(int code, String errorMsg) {
                        verified = false;
                        bundle.putInt("loginCode", code);
                    }

                    @Override
                    public void onSuccess(Call<BaseResponse<VerifyToken>> call,
                                          BaseResponse<VerifyToken> body) {
                        VerifyToken data = body.getData();
                        verified = true;
                        bundle.putInt("days", data.getCount());
                        bundle.putInt("credits", data.getCredits());
                        bundle.putInt("loginCode", body.getCode());
                    }
                });
    }

    /**
     * The dispatcher calls this after a denial when the rationale check returns false. The confirm
     * button opens this app's system settings page with request code 111, and onActivityResult
     * uses that code to resume the splash.
     */
    @OnNeverAskAgain({"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.CAMERA", "android.permission.READ_PHONE_STATE"})
    public void showPermissionSettingsDialog() {
        new MyDailogBuilder(mContext)
                .setTitle("帮助")
                .setCancelable(false)
                .setContent("当前应用缺少必要权限。请点击\"去开启\"-前往设置页面-点击\"权限\"-打开需要的所有权限。")
                .addConfirmBtn("去开启", new MyDailogBuilder.OnConfirmListener() {
                    @Override
                    public void confirmBtnOnClick(AlertDialog dialog) {
                        Uri packageURI = Uri.parse("package:" + mContext.getPackageName());
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
                        startActivityForResult(intent, 111);
                        dialog.dismiss();
                    }
                })
                .create().show();
    }

    /**
     * on permission denied
     * ActivityCompat.requestPermissions(…) 调用后，会弹出一个权限请求的弹框，如果用户选择「拒绝」，则会触发该方法。
     */
    @OnPermissionDenied({"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.CAMERA", "android.permission.READ_PHONE_STATE"})
    public void handlePermissionDenied() {

        // A plain denial, or a cancelled rationale request, ends the app through the application's
        // exit routine.
        MyApplication.getInstance().exit();
    }

    /**
     * Runs the same delayed route decision as postSplashDelay once all four permissions are held
     * or granted.
     */
    @NeedsPermission({"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.CAMERA", "android.permission.READ_PHONE_STATE"})
    public void proceedWithPermission() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (NetworkUtil.GetNetype(mContext) == -1) {
                    handler.sendEmptyMessage(ConstantData.SWITCH_DOWNLOADACTIVITY);
                } else if (verified) {
                    handler.sendEmptyMessage(ConstantData.SWITCH_MAINACTIVITY);
                } else {
                    handler.sendEmptyMessage(ConstantData.SWITCH_LOGINACTIVITY);
                }
            }
        }, ConstantData.LOADING_TIME);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Returning from the settings page with code 111 restarts the delay whatever the result
        // code, so routing continues whether or not permissions were turned on.
        switch (requestCode) {
            case 111:
                startSplash();
                break;

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to the dispatcher, which picks proceedWithPermission,
        // showPermissionSettingsDialog or handlePermissionDenied.
        SplashActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * show rationale
     */
    @OnShowRationale({"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.CAMERA", "android.permission.READ_PHONE_STATE"})
    public void showPermissionRationale(final PermissionRequest request) {
        // Proceeds at once, so the rationale step re-issues the system request without showing any
        // explanation of its own.
        request.proceed();
    }

    /**
     * user agreement
     */
    public void showPolicyDialog() {
        // Built on the first call and reused afterwards; the refuse dialog's confirm button brings
        // back this same instance.
        if (policyDialog == null) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.alertdialog_personal_policy, null, false);
            TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
            TextView tv_content = (TextView) view.findViewById(R.id.tv_content);
            TextView tv_confirm = (TextView) view.findViewById(R.id.tv_confirm);

            SpannableStringBuilder builder = new SpannableStringBuilder();
            // The spans below use fixed character offsets into this text (44–53 and 54–60), so the
            // color, underline and click ranges must move if the text changes.
            builder.append("为了加强对您个人信息的保护，根据最新法律法规要求，我们更新了隐私政策，请您仔细阅读并确认“隐私权相关政策”和“用户协议”（特别是加粗或下划线标注的内容），我们将严格按照政策内容使用和保护您的个人信息，为您提供更好的服务，感谢您的信任。");
            // 设置指定位置文字的颜色
            ForegroundColorSpan foreColorSpan = new ForegroundColorSpan(Color.parseColor("#3993FF"));
            // 参数依次对应 起始位置 结束位置 flag
            builder.setSpan(foreColorSpan, 44, 53, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            builder.setSpan(foreColorSpan, 54, 60, Spannable.SPAN_INCLUSIVE_INCLUSIVE);

            UnderlineSpan underlineSpan = new UnderlineSpan();
            builder.setSpan(underlineSpan, 44, 53, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            builder.setSpan(underlineSpan, 54, 60, Spannable.SPAN_INCLUSIVE_INCLUSIVE);

            // When GetNetype returns -1 this opens the bundled asset page in
            // LoadAssetHtmlActivity; otherwise WebDisActivity loads the hosted copy.
            ClickableSpan privacyPolicyLink = new ClickableSpan() {

                @Override
                public void onClick(View widget) {

                    if (NetworkUtil.GetNetype(mContext) == -1) {
                        Intent intent = new Intent(mContext, LoadAssetHtmlActivity.class);
                        intent.putExtra("jump_url", "file:///android_asset/elementary-calligraphy.html");
                        intent.putExtra("title", "隐私保护政策");
                        startActivity(intent);
                    } else {
                        //跳到链接的地址
                        Intent intent = new Intent(mContext, WebDisActivity.class);
                        // This local bundle only feeds the web page intent and is separate from
                        // the field that goes to MainActivity.
                        Bundle bundle = new Bundle();
                        bundle.putString("jump_url", "https://www.policy-host.example/policy/elementary-calligraphy.html");
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                }

                @Override
                public void updateDrawState(TextPaint ds) {//定义文本样式
                    // super applies the default link styling first, then the color is overridden
                    // so the link matches the blue foreground span.
                    super.updateDrawState(ds);
                    ds.setColor(Color.parseColor("#3993FF"));
                }
            };

            ClickableSpan userAgreementLink = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    startActivity(new Intent(mContext, UseAgreementActivity.class));
                }

                @Override
                public void updateDrawState(TextPaint ds) {//定义文本样式
                    super.updateDrawState(ds);
                    ds.setColor(Color.parseColor("#3993FF"));
                }
            };

            // Each click span covers the same range as its colored, underlined text, so tapping
            // either highlighted phrase opens its page.
            builder.setSpan(privacyPolicyLink, 44, 53, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            builder.setSpan(userAgreementLink, 54, 60, Spannable.SPAN_INCLUSIVE_INCLUSIVE);

            tv_content.setText(builder);
            //开始响应点击事件
            tv_content.setMovementMethod(LinkMovementMethod.getInstance());
            // A transparent highlight keeps a tapped span from showing a selection background.
            tv_content.setHighlightColor(Color.TRANSPARENT);

            // Cancel switches to the refuse dialog; the policy stays unaccepted and no delay is
            // scheduled.
            tv_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    policyDialog.dismiss();
                    showRefuseDialog();
                }
            });
            tv_confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    policyDialog.dismiss();
                    // The flag is saved before startSplash, so the next launch skips this dialog
                    // in initData.
                    CacheUtils.putBoolean(mContext, "IS_SPLASH_USERAGREEMENT_AGREEED", true);
                    startSplash();
                }
            });
            policyDialog = new MyDailogBuilder(mContext)
                    .setCustomView(view, true)
                    .setWidth(0.79f)
                    .setCancelable(false)
                    .create().show();
        } else {
            policyDialog.show();
        }
    }
}
