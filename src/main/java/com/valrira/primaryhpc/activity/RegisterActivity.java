/*
 * Runs the phone-number registration screen: it fills the number, requests an SMS code at once and
 * counts down before a resend is allowed, then registers with the entered code. initData takes the
 * number from the intent extra "account", or else from the cached "account", and calls
 * sendSmsCode. A successful SMS response starts a chain of what==1 messages on handler, and
 * MyHandler lowers the shared countdown field once a second to update and re-enable the send
 * button. The verification box enables the register button once input is complete. doRegister
 * stores the account, user id and token, then opens MainActivity and finishes.
 */
package com.valrira.primaryhpc.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.valrira.primaryhpc.R;
import com.valrira.primaryhpc.baseclass.BaseActivity;
import com.valrira.primaryhpc.baseclass.BaseResponse;
import com.valrira.primaryhpc.bean.LoginResponseBean;
import com.valrira.primaryhpc.callback.HttpCallback;
import com.valrira.primaryhpc.net.RefreshTokenData;
import com.valrira.primaryhpc.net.TokenStore;
import com.valrira.primaryhpc.utils.PolyvUtils;
import com.valrira.primaryhpc.utils.cache.CacheUtils;
import com.valrira.primaryhpc.utils.statusbarutil.StatusBarCompat;
import com.valrira.primaryhpc.view.IconTextView;
import com.valrira.primaryhpc.view.VerificationBoxView;
import com.umeng.analytics.AnalyticsConfig;
import com.umeng.analytics.MobclickAgent;

import java.lang.ref.WeakReference;

import retrofit2.Call;

/**
 * 注册界面
 */
public class RegisterActivity extends BaseActivity implements VerificationBoxView.InputEndListener {
    @BindView(R.id.tv_phone_number)
    public TextView tvPhoneNumber;
    @BindView(R.id.tv_register)
    public TextView tvRegister;
    @BindView(R.id.btn_sendsms)
    public TextView btnSendsms;
    @BindView(R.id.itv_back)
    public IconTextView itvBack;
    @BindView(R.id.vb_verification)
    public VerificationBoxView vbVerification;

    /**
     * Weak reference handed to MyHandler, which resolves it once when it is built.
     */
    private WeakReference<RegisterActivity> activityRef;
    /**
     * Created in initView. It must exist before an SMS response succeeds, because onSuccess posts
     * the countdown through it.
     */
    private MyHandler handler;
    /**
     * Stays empty until inputEnd runs. doRegister sends whatever value was stored last.
     */
    private String verificationCode = "";
    /**
     * Starts at 61 because each tick decrements before it displays. The first tick shows 60, the
     * tick that reaches 0 restores the button and resets this to 61, so a full run takes about 61
     * seconds.
     */
    private int countdown = 61;

    @Override
    public void initView() {
        StatusBarCompat.setStatusBarColor(this, Color.WHITE);
        activityRef = new WeakReference<RegisterActivity>(this);
        handler = new MyHandler(activityRef);
        forbidScreenShotListener(true);
    }

    @Override
    public void bindListener() {
        // This activity receives the box's inputEnd and afterTextChanged calls, which switch the
        // register button on and off.
        vbVerification.setInputEndListener(this);
        itvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btnSendsms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendSmsCode();
            }
        });
        tvRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The loading window and label change before the request. Both callbacks hide the
                // window and restore the label.
                showLoadWindow("注册中…");
                tvRegister.setText("注册中");
                doRegister();
            }
        });
    }

    /**
     * 注册
     */
    private void doRegister() {
        String mode = "!";
        String channel = AnalyticsConfig.getChannel(this);
        String app_id = "41";
        // Sends the displayed phone number, the last completed code, the fixed mode string, the
        // analytics channel and an app id parsed from "41".
        mAPIService.postReg(tvPhoneNumber.getText().toString(), verificationCode, mode, channel, Integer.parseInt(app_id)).enqueue(new HttpCallback<BaseResponse<LoginResponseBean>>() {
            @Override
            public void onError(int errorCode, String errorMsg) {
                tvRegister.setText("注册");
                tvRegister.setClickable(true);
                hideLoadWindow();
                Toast.makeText(mContext, "注册失败，请重试！", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(Call<BaseResponse<LoginResponseBean>> call, BaseResponse<LoginResponseBean> loginSuccessData) {
                hideLoadWindow();
                // Code 0 means the account was created. Any other code shows the server's message
                // and restores the button.
                if (loginSuccessData.getCode() == 0) {
                    //关闭键盘
                    PolyvUtils.closeKeybord(vbVerification.getEditText(), mContext);
                    CacheUtils.putString(mContext, "account", tvPhoneNumber.getText().toString());

                    LoginResponseBean responseBean = loginSuccessData.getData();
                    int cridits = responseBean.getCridits();
                    // A positive credit count is added to the toast, so 5 gives "登录成功,+5积分". Zero
                    // or a negative count shows the plain message.
                    if (cridits > 0) {
                        Toast.makeText(mContext, "登录成功,+" + cridits + "积分", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(mContext, "登录成功", Toast.LENGTH_SHORT).show();
                    }
                    String token = responseBean.getToken();
                    String user_id = responseBean.getUser_id();
                    CacheUtils.putString(mContext, "USER_ID", user_id);
                    // Only the token in the stored RefreshTokenData changes. The object is read,
                    // updated and written back to TokenStore.
                    RefreshTokenData refreshTokenData = TokenStore.getTokenStore().getRefreshTokenData();
                    refreshTokenData.setToken(token);
                    TokenStore.getTokenStore().setRefreshTokenData(refreshTokenData);
                    Intent intent = new Intent(mContext, MainActivity.class);
                    startActivity(intent);
                    tvRegister.setText("注册");
                    tvRegister.setClickable(true);
                    // Finishing after startActivity removes this screen from the back stack.
                    finish();
                } else {
                    Toast.makeText(mContext, loginSuccessData.getMsg(), Toast.LENGTH_SHORT).show();
                    tvRegister.setText("注册");
                    tvRegister.setClickable(true);
                }
            }
        });
    }

    /**
     * 发送短信验证码
     */
    private void sendSmsCode() {
        // On error or a nonzero code the button turns back to a blue, clickable "重新获取".
        mAPIService.postSMSCode(tvPhoneNumber.getText().toString()).enqueue(new HttpCallback<BaseResponse>() {
            @Override
            public void onError(int errorCode, String errorMsg) {
                btnSendsms.setText("重新获取");
                btnSendsms.setTextColor(Color.parseColor("#2966FF"));
                btnSendsms.setClickable(true);
                Toast.makeText(mContext, errorMsg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(Call<BaseResponse> call, BaseResponse response) {
                int code = response.getCode();
                if (code == 0) {
                    // The button stays unclickable until MyHandler's final tick re-enables it.
                    btnSendsms.setClickable(false);
                    // Any running countdown is restarted so only one chain of ticks is pending.
                    handler.removeMessages(1);
                    // Resetting here makes a new countdown start again from 60.
                    countdown = 61;
                    handler.sendEmptyMessageDelayed(1, 1000);
                    Toast.makeText(mContext, "发送成功", Toast.LENGTH_SHORT).show();
                } else {
                    btnSendsms.setText("重新获取");
                    btnSendsms.setTextColor(Color.parseColor("#2966FF"));
                    btnSendsms.setClickable(true);
                    Toast.makeText(mContext, response.getMsg(), Toast.LENGTH_SHORT).show();
                }

            }
        });
    }

    @Override
    public void initData() {
        // A non-empty extra "account" wins. TextUtils.isEmpty also covers a missing key, for which
        // getString returns null.
        Intent intent = getIntent();
        String account = "";
        if (intent != null && intent.getExtras() != null) {
            Bundle bundle = intent.getExtras();
            account = bundle.getString("account");
        }
        if (TextUtils.isEmpty(account)) {
            String accountCache = CacheUtils.getString(mContext, "account");
            // A cached value of "0" is skipped, so the field keeps its layout text.
            if (!accountCache.equals("0")) {
                tvPhoneNumber.setText(accountCache);
            }
        } else {
            tvPhoneNumber.setText(account);
        }
        // A code is requested as soon as the screen loads, with no button press.
        sendSmsCode();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    public void inputEnd(String value) {
        verificationCode = value;
        tvRegister.setEnabled(true);

    }

    @Override
    public void afterTextChanged(String value) {
        tvRegister.setEnabled(false);
    }

    @Override
    public void onResume() {
        MobclickAgent.onPageStart("注册页面");
        super.onResume();
    }

    @Override
    public void onPause() {
        MobclickAgent.onPageEnd("注册页面");
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Drops pending ticks so no countdown message updates views after the activity is
        // destroyed.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    /**
     * 验证码倒计时
     */
    public static class MyHandler extends Handler {
        private final RegisterActivity activity;

        public MyHandler(WeakReference<RegisterActivity> weakReference) {
            // Reads the reference once and keeps the activity in a final field for every later
            // message.
            activity = weakReference.get();
        }

        @Override
        public void handleMessage(Message msg) {
            // Null when the reference was already cleared at construction. In that case every
            // message is ignored.
            if (activity != null) {
                if (msg.what == 1) {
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
                }
            }
        }
    }
}
