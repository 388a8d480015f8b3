/*
 * Runs the first step of password recovery. It shows the account's phone number, asks the server
 * to text a code, counts down before a resend is allowed, checks the typed code, and then opens
 * RestPasswordActivity with the phone and code. The countdown is a Handler that reposts message 1
 * every second and edits the resend button, so the handler, countdown and button share state on
 * the main thread. initView() must create the handler before initData() sends the first request,
 * because that request's success starts the countdown.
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
import com.valrira.primaryhpc.callback.HttpCallback;
import com.valrira.primaryhpc.utils.PolyvUtils;
import com.valrira.primaryhpc.utils.cache.CacheUtils;
import com.valrira.primaryhpc.utils.statusbarutil.StatusBarCompat;
import com.valrira.primaryhpc.view.IconTextView;
import com.valrira.primaryhpc.view.VerificationBoxView;
import com.umeng.analytics.MobclickAgent;

import java.lang.ref.WeakReference;

import retrofit2.Call;

public class GetPasswordBackActivity extends BaseActivity implements VerificationBoxView.InputEndListener {
    @BindView(R.id.itv_back)
    public IconTextView itvBack;
    @BindView(R.id.tv_phone_number)
    public TextView tvPhoneNumber;
    @BindView(R.id.vb_verification)
    public VerificationBoxView vbVerification;
    @BindView(R.id.tv_next_step)
    public TextView tvNextStep;
    @BindView(R.id.btn_sendsms)
    public TextView btnSendsms;

    /**
     * Holds the last complete code from the verification box; it stays empty until inputEnd()
     * runs.
     */
    private String code = "";
    /**
     * The start value is 61 because each tick decrements before drawing, so the first tick, one
     * second after sending, shows 60.
     */
    private int countdown = 61;
    private MyHandler handler;
    private WeakReference<GetPasswordBackActivity> handlerRef;

    /**
     * Each message 1 decrements countdown and reposts itself one second later while the count is
     * above zero. At zero it replaces the label with the retry text, re-enables the button and
     * resets to 61. From 61, the button stays unclickable for sixty-one ticks, about 61 seconds.
     */
    public static class MyHandler extends Handler {
        private final GetPasswordBackActivity activity;

        public MyHandler(WeakReference<GetPasswordBackActivity> ref) {
            activity = ref.get();
        }

        @Override
        public void handleMessage(Message msg) {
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

    @Override
    public int getLayoutId() {
        return R.layout.activity_getpsd_back;
    }

    @Override
    public void initView() {
        StatusBarCompat.setStatusBarColor(this, Color.WHITE);
        handlerRef = new WeakReference<>(this);
        handler = new MyHandler(handlerRef);
    }

    @Override
    public void initData() {
        String phone = "";
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                phone = bundle.getString("account");
            }
        }
        if (TextUtils.isEmpty(phone)) {
            phone = CacheUtils.getString(mContext, "account");
            // A cached value of "0" is not shown, so the layout's own text stays in place.
            if (!phone.equals("0")) {
                tvPhoneNumber.setText(phone);
            }
        } else {
            tvPhoneNumber.setText(phone);
        }

        // The request reads the number back from tvPhoneNumber, so it must run after that view is
        // filled above.
        requestSmsCode();
    }

    @Override
    public void bindListener() {
        vbVerification.setInputEndListener(this);
        itvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GetPasswordBackActivity.this.finish();
            }
        });
        btnSendsms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Disabling the button before the request stops repeated taps from sending
                // duplicate requests; both failure paths re-enable it.
                btnSendsms.setClickable(false);
                requestSmsCode();

            }
        });
        tvNextStep.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //提交验证码，发送到后台
                showLoadWindow("提交中…");
                tvNextStep.setClickable(false);
                verifySmsCode();
            }
        });
    }

    private void verifySmsCode() {
        // Sends the displayed phone number with the code captured by inputEnd(); the third
        // argument is always the literal "default".
        mAPIService.postSMSVerify(tvPhoneNumber.getText().toString(), code, "default").enqueue(new HttpCallback<BaseResponse>() {
            @Override
            public void onError(int code, String errorMsg) {
                hideLoadWindow();
                tvNextStep.setClickable(true);
                Toast.makeText(mContext, errorMsg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(Call<BaseResponse> call, BaseResponse response) {
                hideLoadWindow();
                // This activity is not finished, so pressing back on the next screen returns here.
                PolyvUtils.closeKeybord(vbVerification.getEditText(), mContext);
                Intent intent = new Intent(mContext, RestPasswordActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("phone", tvPhoneNumber.getText().toString());
                bundle.putString("code", code);
                intent.putExtras(bundle);
                startActivity(intent);
                tvNextStep.setClickable(true);
            }
        });
    }

    private void requestSmsCode() {
        mAPIService.postSMSCodeFindPSW(tvPhoneNumber.getText().toString()).enqueue(new HttpCallback<BaseResponse>() {
            @Override
            public void onError(int code, String errorMsg) {
                btnSendsms.setText("重新获取");
                btnSendsms.setTextColor(Color.parseColor("#2966FF"));
                btnSendsms.setClickable(true);
                Toast.makeText(mContext, errorMsg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(Call<BaseResponse> call, BaseResponse response) {
                // A reply without a transport error can still carry a non-zero code. Only code 0
                // counts as sent; any other code shows the server's message and re-arms the
                // button, as onError does.
                if (response.getCode() == 0) {
                    btnSendsms.setClickable(false);
                    // Dropping pending ticks first stops two countdown chains from running at once
                    // when a resend succeeds; the count then restarts from 61.
                    handler.removeMessages(1);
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
    public void inputEnd(String content) {
        code = content;
        tvNextStep.setEnabled(true);
    }

    @Override
    public void afterTextChanged(String content) {
        // Any edit disables the next step again until the box holds a complete code and inputEnd()
        // fires.
        tvNextStep.setEnabled(false);
    }

    @Override
    public void onPause() {
        MobclickAgent.onPageEnd("GetPasswordBackScreen");
        super.onPause();
    }

    @Override
    public void onResume() {
        MobclickAgent.onPageStart("GetPasswordBackScreen");
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // Removing all pending messages stops the countdown from touching views after the activity
        // is destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
