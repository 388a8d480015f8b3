/*
 * Lets the user bind a phone number or change the bound one, chosen by the "type" launch extra:
 * "0" hides the old-number row and binds, and "1" asks for old and new numbers and updates. The
 * send button checks the new number, requests an SMS and, on success, becomes a once-a-second
 * countdown driven by countdownHandler. The complete button checks the needed numbers, disables
 * itself and sends either the update or the bind request, whose callbacks re-enable it and close
 * the screen on success. Countdown messages still pending are removed in onDestroy.
 */
package com.valrira.primaryhpc.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;

import com.valrira.primaryhpc.R;
import com.valrira.primaryhpc.baseclass.BaseActivity;
import com.valrira.primaryhpc.baseclass.BaseResponse;
import com.valrira.primaryhpc.callback.HttpCallback;
import com.valrira.primaryhpc.utils.CheckInputUtils;
import com.valrira.primaryhpc.view.TopBar;
import com.umeng.analytics.MobclickAgent;

import retrofit2.Call;

public class PhoneSettingActivity extends BaseActivity {

    @BindView(R.id.topbar)
    public TopBar topBar;
    @BindView(R.id.edit_phonenum)
    public EditText editPhonenum;
    @BindView(R.id.btn_sendsms)
    public Button btnSendsms;
    @BindView(R.id.layout_oldphone)
    public LinearLayout layoutOldphone;
    @BindView(R.id.edit_oldphonenum)
    public EditText editOldphonenum;
    @BindView(R.id.edit_captcha)
    public EditText editCaptcha;
    @BindView(R.id.btn_complete)
    public Button btnComplete;
    private String smsScene = "";
    /**
     * Either "0" or "1" selects a mode; any other value, including the "" default for a missing
     * extra, sets no title and makes the complete button do nothing.
     */
    private String settingType;
    /**
     * Holds the first countdown message; later ticks are obtained fresh inside the handler.
     */
    private Message pendingMessage;

    @Override
    public int getLayoutId() {
        return R.layout.activity_phonesetting;
    }

    @Override
    public void initView() {
        Bundle bundle = getIntent().getExtras();
        settingType = bundle.getString("type","");

        if (settingType.equals("1")) {
            smsScene = "change_new";
            topBar.setTitle("更改手机号");
        }else if (settingType.equals("0")) {
            smsScene = "bind";
            layoutOldphone.setVisibility(View.GONE);
            topBar.setTitle("绑定手机号");
        }
    }

    @Override
    public void bindListener() {
        btnSendsms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CheckInputUtils checkInputUtils = CheckInputUtils.getInstance();
                // Only a number accepted by judgephonenum is sent; sendSms only enqueues, so the
                // button is set to sending and disabled before any callback can restore it.
                boolean flag = checkInputUtils.judgephonenum(editPhonenum.getText().toString(),PhoneSettingActivity.this);

                if (flag) {
                    sendSms();
                    btnSendsms.setText("发送中…");
                    btnSendsms.setClickable(false);
                }
            }
        });


        btnComplete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CheckInputUtils checkInputUtils = CheckInputUtils.getInstance();
                boolean flag = false;
                // For a change both numbers must pass; && checks the old one first and skips the
                // new one if it fails.
                if (settingType.equals("1")) {
                    if (checkInputUtils.judgephonenum(editOldphonenum.getText().toString(),PhoneSettingActivity.this)
                            && checkInputUtils.judgephonenum(editPhonenum.getText().toString(),PhoneSettingActivity.this)) {
                        flag = true;
                    }
                } else if (settingType.equals("0")) {
                    flag = checkInputUtils.judgephonenum(editPhonenum.getText().toString(),PhoneSettingActivity.this);
                }

                // Both modes disable the button before the request, so a second tap cannot submit
                // again; each callback re-enables it.
                if (flag) {
                    if (settingType.equals("1")) {
                        btnComplete.setText("提交中…");
                        btnComplete.setClickable(false);
                        updatePhone();
                    }else if (settingType.equals("0")) {
                        btnComplete.setText("提交中…");
                        btnComplete.setClickable(false);
                        bindPhone();
                    }
                }
            }
        });
    }

    @Override
    public void initData() {

    }

    private void sendSms() {
        // Sends to the number in the new-number field, read when the request is made.
        mAPIService.postSMS(editPhonenum.getText().toString()).enqueue(new HttpCallback<BaseResponse>() {
            @Override
            public void onError(int code, String errorMsg) {
                // A failure restores the button so the user can retry at once.
                btnSendsms.setText("发送验证码");
                btnSendsms.setClickable(true);
                Toast.makeText(PhoneSettingActivity.this, errorMsg, Toast.LENGTH_SHORT).show();

            }

            @Override
            public void onSuccess(Call<BaseResponse> call, BaseResponse body) {
                // The first countdown tick comes one second after the send succeeds.
                pendingMessage = countdownHandler.obtainMessage(1);// 开始倒计时
                countdownHandler.sendMessageDelayed(pendingMessage, 1000);
                Toast.makeText(PhoneSettingActivity.this, "发送成功", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void updatePhone() {
        // Sends the old number, the new number and the entered code; both outcomes restore the
        // button, and success also closes the screen.
        mAPIService.postUpdatePhone(editOldphonenum.getText().toString(), editPhonenum.getText().toString(), editCaptcha.getText().toString()).enqueue(new HttpCallback<BaseResponse>() {
            @Override
            public void onError(int code, String errorMsg) {
                btnComplete.setClickable(true);
                btnComplete.setText("确认修改");
                Toast.makeText(PhoneSettingActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(Call<BaseResponse> call, BaseResponse body) {
                btnComplete.setClickable(true);
                btnComplete.setText("确认修改");
                Toast.makeText(PhoneSettingActivity.this, "修改成功", Toast.LENGTH_SHORT).show();
                finish();
            }
        });
    }

    private void bindPhone() {
        // Takes no arguments from this screen; the outcome is judged by the response code as well
        // as by the error callback.
        mAPIService.bingPhone().enqueue(new HttpCallback<BaseResponse>() {
            @Override
            public void onError(int code, String errorMsg) {
                btnComplete.setClickable(true);
                btnComplete.setText("完成");
                Toast.makeText(mContext, errorMsg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(Call<BaseResponse> call, BaseResponse body) {
                // Code 0 counts as bound and closes the screen; any other code keeps the screen
                // open and shows the server's message.
                if (body.getCode() == 0) {
                    btnComplete.setClickable(true);
                    btnComplete.setText("确认修改");
                    Toast.makeText(mContext, "绑定成功", Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    btnComplete.setClickable(true);
                    btnComplete.setText("确认修改");
                    Toast.makeText(mContext, body.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * 倒计时
     */
    public final Handler countdownHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // With countdownSeconds at 61 the first tick shows (60), then one tick per second down
            // to (0), where the button is at once given its default text, re-enabled and the
            // counter put back to 61; the button stays disabled for about 61 seconds after a
            // successful send.
            if (msg.what == 1) {
                // 每秒倒数一次，倒数结束后将发送按钮恢复为发送验证码
                countdownSeconds--;
                btnSendsms.setText("(" + countdownSeconds + ")秒后重发");
                if (countdownSeconds > 0) {
                    Message message = countdownHandler.obtainMessage(1);
                    countdownHandler.sendMessageDelayed(message, 1000);
                } else {
                    btnSendsms.setText("发送验证码");// 重发按钮回复默认状态
                    btnSendsms.setClickable(true);
                    countdownSeconds = 61;
                }
            }
            // Passed up for every message, including a handled tick.
            super.handleMessage(msg);
        }
    };

    /**
     * 验证码重发的倒计时秒数
     */
    private int countdownSeconds = 61;

    @Override
    public void onDestroy() {
        // Without this, a pending tick would still run after the screen is gone and update its
        // button.
        super.onDestroy();
        // 界面销毁时取消倒计时的消息队列
        countdownHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onPause() {
        // Page tracking pairs the start on resume with the end on pause under the same page name.
        MobclickAgent.onPageEnd("手机号设置修改页面");
        super.onPause();
    }

    @Override
    public void onResume() {
        MobclickAgent.onPageStart("手机号设置修改页面");
        super.onResume();
    }

}
