/*
 * Lets the signed-in user cancel their account with an SMS code. The phone number comes from the
 * "account" extra, or failing that from the cached "account" value, and a code is requested as
 * soon as data loads. A successful send disables the resend button and starts a one-second
 * countdown driven by MyHandler. The confirm button is enabled only while the code field holds
 * exactly four characters; tapping it opens a confirmation dialog whose confirm action calls
 * requestDeregister. A response code of 0 clears the stored refresh token and moves to
 * LoginActivity.
 */
package com.valrira.primaryhpc.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.valrira.primaryhpc.R;
import com.valrira.primaryhpc.baseclass.BaseActivity;
import com.valrira.primaryhpc.baseclass.BaseResponse;
import com.valrira.primaryhpc.callback.HttpCallback;
import com.valrira.primaryhpc.net.TokenStore;
import com.valrira.primaryhpc.utils.cache.CacheUtils;
import com.valrira.primaryhpc.utils.dialog.MyDailogBuilder;
import com.valrira.primaryhpc.utils.statusbarutil.StatusBarCompat;
import com.valrira.primaryhpc.view.IconTextView;

import java.lang.ref.WeakReference;

import retrofit2.Call;

public class DeregisterActivity extends BaseActivity {
    @BindView(R.id.tv_phone_number)
    public TextView tvPhoneNumber;
    @BindView(R.id.tv_register)
    public TextView tvRegister;
    @BindView(R.id.btn_sendsms)
    public TextView btnSendsms;
    @BindView(R.id.itv_back)
    public IconTextView itvBack;
    @BindView(R.id.et_captcha)
    public EditText etCaptcha;

    /**
     * Seconds shown on the resend button. It starts at 61 because MyHandler decrements before
     * displaying, so the first visible value is 60.
     */
    private int countdown = 61;
    /**
     * Weak reference handed to MyHandler, so delayed messages do not keep a finished activity
     * reachable.
     */
    private WeakReference<DeregisterActivity> activityRef;
    private MyHandler handler;
    //注销对话框
    private MyDailogBuilder dialogBuilder;

    @Override
    public int getLayoutId() {
        return R.layout.activity_deregister;
    }

    @Override
    public void initView() {
        StatusBarCompat.setStatusBarColor(this, Color.WHITE);

        activityRef=new WeakReference<DeregisterActivity>(this);
        handler=new MyHandler(activityRef);

        //打开页面时禁止手机截屏
        forbidScreenShotListener(true);
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        String account = "";
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                account = bundle.getString("account");
            }
        }
        // An empty or missing extra falls back to the cache. A cached "0" is treated as no number
        // and leaves the text view as laid out.
        if (TextUtils.isEmpty(account)) {
            String phoneNumber = CacheUtils.getString(mContext, "account");
            if (!phoneNumber.equals("0")) {
                tvPhoneNumber.setText(phoneNumber);
            }
        }else{
            tvPhoneNumber.setText(account);
        }
        //进入页面一发送验证码
        requestSmsCode();
    }

    @Override
    public void bindListener() {

        etCaptcha.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Checks length only, not content: three or five characters leave the button
                // disabled, and exactly four enables it.
                if (etCaptcha.getText().length() == 4) {
                    tvRegister.setEnabled(true);
                }else{
                    tvRegister.setEnabled(false);
                }
            }
        });

        itvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DeregisterActivity.this.finish();
            }
        });

        btnSendsms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                requestSmsCode();
            }
        });

        tvRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                showDeregisterDialog();
            }
        });

    }


    /**
     * Static nested class holding only a weak reference, so queued delayed messages carry no
     * strong link to the activity; if the activity is gone the message is ignored.
     */
    public static class MyHandler extends Handler {

        private final WeakReference<DeregisterActivity> activityRef;

        public MyHandler(WeakReference<DeregisterActivity> ref){
            activityRef=ref;
        }
        @Override
        public void handleMessage(Message msg) {
            DeregisterActivity activity = activityRef.get();
            if (activity != null) {
                switch (msg.what) {
                    // Message 1 is one countdown tick. Starting from 61, the first tick shows 60
                    // and schedules the next. When the value reaches 0 the label is replaced, the
                    // button becomes clickable and countdown resets to 61, giving 60 ticks of
                    // about one second each.
                    case 1:
                        activity.countdown--;
                        activity.btnSendsms.setTextColor(Color.parseColor("#999999"));
                        activity.btnSendsms.setText(activity.countdown + "秒后重新获取");
                        if (activity.countdown > 0) {
                            sendEmptyMessageDelayed(1, 1000);
                        } else {
                            activity.btnSendsms.setText("重新获取");
                            activity.btnSendsms.setTextColor(Color.parseColor("#2966FF"));
                            activity.btnSendsms.setClickable(true);
                            activity.countdown = 61;
                        }
                        break;
                }
            }
        }
    };


    /**
     * 请求注销帐号
     */
    private void requestDeregister() {
        // Sends the displayed phone number and the typed code. The result arrives asynchronously
        // in the callback below, and both paths hide the loading window that the dialog opened.
        mAPIService.deregister(tvPhoneNumber
                .getText().toString(), etCaptcha
                .getText().toString())
                .enqueue(new HttpCallback<BaseResponse>() {
                    @Override
                    public void onError(int code, String errorMsg) {
                        // Restores the label that the dialog's confirm action changed to the
                        // in-progress text, so the user can try again.
                        tvRegister.setText("注销");
                        tvRegister.setClickable(true);
                        hideLoadWindow();
                        Toast.makeText(mContext, "注销失败，请重试！", Toast.LENGTH_SHORT)
                                .show();
                    }

                    @Override
                    public void onSuccess(Call<BaseResponse> call, BaseResponse response) {
                        hideLoadWindow();
                        // Only code 0 shows the success toast and leaves for the login page.
                        if (response.getCode() == 0) {

                            Toast.makeText(mContext, "注销成功！", Toast.LENGTH_SHORT)
                                    .show();
                            navigateToLogin();
                        }
                    }
                });
    }


    /**
     * 请求获取验证码
     */
    private void requestSmsCode() {
        // Requests a code for whatever number tvPhoneNumber shows, so initData must set it first.
        // It is called on entry and from the resend button.
        mAPIService.postSMSCode(
                tvPhoneNumber.getText().toString())
                .enqueue(new HttpCallback<BaseResponse>() {
                    @Override
                    public void onError(int code, String errorMsg) {
                        btnSendsms.setText("重新获取");
                        btnSendsms.setTextColor(Color
                                .parseColor("#2966FF"));
                        btnSendsms.setClickable(true);
                        Toast.makeText(mContext, errorMsg,
                                Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onSuccess(Call<BaseResponse> call,
                                          BaseResponse response) {
                        if (response.getCode() == 0) {
                            btnSendsms.setClickable(false);
                            // 验证码已发送，启动计时，每隔1s刷新1次。
                            handler.removeMessages(1);
                            countdown = 61;
                            handler
                                    .sendEmptyMessageDelayed(
                                            1, 1000);
                            Toast.makeText(mContext, "发送成功",
                                    Toast.LENGTH_SHORT).show();
                        } else {
                            // A non-zero code re-enables the button and shows the server's
                            // message, the same state a network error leaves.
                            btnSendsms.setText("重新获取");
                            btnSendsms
                                    .setTextColor(Color
                                            .parseColor("#2966FF"));
                            btnSendsms.setClickable(true);
                            Toast.makeText(mContext,
                                    response.getMsg(),
                                    Toast.LENGTH_SHORT).show();
                        }
                    }

                });
    }


    /**
     * 跳转页到登录页
     */
    private void navigateToLogin() {
        //清除登录期间用户相关信息
        TokenStore.getTokenStore().setRefreshTokenData(null);
        // Result code 1 goes back to whichever activity started this one for a result. The login
        // page is then started and this activity finished, so back does not return here.
        setResult(1);
        startActivity(new Intent(mContext, LoginActivity.class));
        finish();
    }


    /**
     * 注销帐号对话框
     */
    private void showDeregisterDialog() {
        // The dialog is built on the first tap and reused for later taps.
        if (dialogBuilder == null) {
            dialogBuilder = new MyDailogBuilder(mContext).setTitle("温馨提示")
                    .setContent("注销后无法恢复，确认要注销账号吗")
                    .addConfirmBtn("确认", new MyDailogBuilder.OnConfirmListener() {
                        @Override
                        public void confirmBtnOnClick(final AlertDialog dialog) {
                            // Shows progress and the in-progress label before the request is sent;
                            // onError puts the label back.
                            showLoadWindow("注销中…");
                            tvRegister.setText("注销中");
                            requestDeregister();
                            dialog.dismiss();
                        }
                    }).addCancelBtn("取消", new MyDailogBuilder.OnCancelListener() {
                        @Override
                        public void cancelBtnOnClick(AlertDialog dialog) {
                            dialog.dismiss();
                        }
                    }).create();
        }
        dialogBuilder.show();
    }

    @Override
    protected void onDestroy() {
        // Drops queued ticks so no countdown message runs after destruction; handler is null only
        // if initView never ran.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

}
