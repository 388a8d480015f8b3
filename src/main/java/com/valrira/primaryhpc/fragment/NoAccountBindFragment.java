/*
 * Registers a new account from a phone number, SMS captcha and password, and binds it to the
 * third-party login whose openid, access token and type arrive in the fragment arguments. Tapping
 * the send-captcha button validates the phone and requests a code. When the request succeeds,
 * MyHandler runs a one-second countdown that keeps the button disabled until it ends. Tapping the
 * register button works only while the agreement is checked: it validates the inputs, posts the
 * registration, stores the returned token, fetches the personal profile, caches its uid and opens
 * MainActivity. If either request fails, the button is restored, the loading window is hidden and
 * the server message is shown.
 */
package com.valrira.primaryhpc.fragment;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.valrira.primaryhpc.R;
import com.valrira.primaryhpc.activity.MainActivity;
import com.valrira.primaryhpc.activity.UseAgreementActivity;
import com.valrira.primaryhpc.baseclass.BaseFragment;
import com.valrira.primaryhpc.baseclass.BaseResponse;
import com.valrira.primaryhpc.bean.PersonalBean;
import com.valrira.primaryhpc.bean.RegisterBean;
import com.valrira.primaryhpc.callback.HttpCallback;
import com.valrira.primaryhpc.common.ConstantData;
import com.valrira.primaryhpc.net.RefreshTokenData;
import com.valrira.primaryhpc.net.RetrofitClient;
import com.valrira.primaryhpc.net.TokenStore;
import com.valrira.primaryhpc.utils.CheckInputUtils;
import com.valrira.primaryhpc.utils.cache.CacheUtils;
import com.umeng.analytics.AnalyticsConfig;

import java.lang.ref.WeakReference;

import retrofit2.Call;

/**
 * 注册并绑定第三方帐号Fragment
 */
public class NoAccountBindFragment extends BaseFragment {

    @BindView(R.id.et_phone)
    public EditText etPhone;
    @BindView(R.id.et_captcha)
    public EditText etCaptcha;
    @BindView(R.id.tv_send_captcha)
    public TextView tvSendCaptcha;
    @BindView(R.id.et_set_password)
    public EditText etSetPassword;
    @BindView(R.id.et_invite_code)
    public EditText etInviteCode;
    @BindView(R.id.icon_check)
    public View iconCheck;
    @BindView(R.id.tv_agree)
    public TextView tvAgree;
    @BindView(R.id.tv_cjktagreement)
    public TextView tvCjktagreement;
    @BindView(R.id.tv_register_bind)
    public TextView tvRegisterBind;

    /**
     * This and the next two fields are read from the arguments in initData, and they stay null
     * when no arguments were passed.
     */
    private String openId;
    private String accessToken;
    private String loginType;
    /**
     * Starts true to match the checked look of the layout; each tap on iconCheck flips it, and the
     * register button checks it first.
     */
    private boolean agreeChecked = true;
    private WeakReference<NoAccountBindFragment> fragmentRef;
    private MyHandler handler;
    /**
     * It is decremented before each display, so starting at 61 makes the first shown value 60; it
     * is set back to 61 when a countdown finishes.
     */
    private int countdown = 61;


    @Override
    public View getLayourView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_noaccount, null);
    }

    @Override
    public void initData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            openId = bundle.getString("openid");
            accessToken = bundle.getString("access_token");
            loginType = bundle.getString("type");
        }
    }

    @Override
    public void initHolder(View v) {
        // The handler keeps only this weak reference, so queued countdown messages do not hold the
        // fragment strongly.
        fragmentRef = new WeakReference<>(this);
        handler = new MyHandler(fragmentRef);
        // setFlags replaces all of the paint's flags, so the agreement link ends up with only
        // underline and anti-aliasing set.
        tvCjktagreement.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // Drops any queued countdown tick, so handleMessage stops updating this fragment's
            // views after it is destroyed.
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void bindListener() {
        //复选框点击监听
        iconCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The restyle depends on the state being left: checked turns grey with the
                // unselected circle, and unchecked turns back to dark text with the selected
                // circle; the flag is flipped only afterwards.
                if (agreeChecked) {
                    iconCheck.setBackgroundResource(R.drawable.shape_circle_not_selected);
                    tvAgree.setTextColor(ContextCompat.getColor(mContext, R.color.font_999999));
                    tvCjktagreement.setTextColor(ContextCompat.getColor(mContext, R.color.font_999999));
                } else {
                    iconCheck.setBackgroundResource(R.drawable.shape_circle_selected);
                    tvAgree.setTextColor(ContextCompat.getColor(mContext, R.color.font_33));
                    tvCjktagreement.setTextColor(ContextCompat.getColor(mContext, R.color.font_33));
                }
                agreeChecked = !agreeChecked;
            }
        });
        //用户协议点击监听
        tvCjktagreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, UseAgreementActivity.class);
                startActivity(intent);
            }
        });
        //发送验证码按钮点击监听
        tvSendCaptcha.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckInputUtils checkInputUtils = CheckInputUtils.getInstance();
                if (checkInputUtils.judgephonenum(etPhone.getText().toString(), mContext)) {
                    tvSendCaptcha.setText("发送中…");
                    // It stays unclickable until the request fails, the server returns a non-zero
                    // code, or the countdown reaches zero.
                    tvSendCaptcha.setClickable(false);
                    //发送验证码请求
                    sendSmsCode();
                }
            }
        });
        //注册绑定按钮点击监听
        tvRegisterBind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (agreeChecked) {
                    CheckInputUtils checkInputUtils = CheckInputUtils.getInstance();
                    // The && chain stops at the first failing check, so phone, password and
                    // captcha are validated in that order and later fields are skipped once one
                    // fails.
                    if (checkInputUtils.judgephonenum(etPhone.getText().toString(), mContext) &&
                            checkInputUtils.newJudgepasw(etSetPassword.getText().toString(), mContext) &&
                            checkInputUtils.judgecode(etCaptcha.getText().toString(), mContext)) {
                        //注册绑定(注册成功后账号自动绑定到当前第三方账号)
                        tvRegisterBind.setText("注册绑定中");
                        // The button stays disabled and the loading window stays shown across both
                        // requests; only an error callback or the success path of
                        // loadPersonalAndEnter restores them.
                        tvRegisterBind.setClickable(false);
                        showLoadWindow("注册绑定中…");
                        registerAndBind();
                    }
                } else {
                    Toast.makeText(mContext, "请先同意《小学硬笔书法用户协议》", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * 提交注册数据至服务器,如果注册成功则拉取账号数据，登陆成功.
     */
    private void registerAndBind() {
        String channelType = AnalyticsConfig.getChannel(getContext());
        String os = "android";
        String username = etPhone.getText().toString();
        String password = etSetPassword.getText().toString();
        String code = etCaptcha.getText().toString();
        String clienttype = "";
        String inviteId = etInviteCode.getText().toString();
        // Maps the login type to a client type: weibo_app gives 4, qq_app gives 3 and weixin_app
        // gives 5, while any other type sends the empty string; loginType must not be null because
        // equals is called on it.
        if (loginType.equals("weibo_app")) {
            clienttype = "4";
        } else if (loginType.equals("qq_app")) {
            clienttype = "3";
        } else if (loginType.equals("weixin_app")) {
            clienttype = "5";
        }
        // Besides the form fields and the third-party openid and token, the request carries the
        // analytics channel and the device id constant.
        mAPIService.postReg(username, password, code, os, clienttype,
                inviteId, accessToken, openId, loginType, channelType, ConstantData.APP_USE_DEVICE_ID)
                .enqueue(new HttpCallback<BaseResponse<RegisterBean>>() {
                    @Override
                    public void onError(int errorCode, String msg) {
                        tvRegisterBind.setText("注册并绑定");
                        tvRegisterBind.setClickable(true);
                        hideLoadWindow();
                        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onSuccess(Call<BaseResponse<RegisterBean>> call,
                                          BaseResponse<RegisterBean> response) {
                        // The new token is written into the stored refresh-token data before
                        // loadPersonalAndEnter issues the profile request.
                        String token = response.getData().getToken();
                        RefreshTokenData refreshTokenData = TokenStore.getTokenStore().getRefreshTokenData();
                        refreshTokenData.setToken(token);
                        TokenStore.getTokenStore().setRefreshTokenData(refreshTokenData);
                        loadPersonalAndEnter();
                    }
                });
    }

    /**
     * 拉取用户数据，存储并进入主界面.
     */
    private void loadPersonalAndEnter() {
        mAPIService.getPersonal().enqueue(new HttpCallback<BaseResponse<PersonalBean>>() {
            @Override
            public void onError(int errorCode, String msg) {
                tvRegisterBind.setText("注册并绑定");
                tvRegisterBind.setClickable(true);
                hideLoadWindow();
                Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(Call<BaseResponse<PersonalBean>> call, BaseResponse<PersonalBean> response) {
                PersonalBean personalBean = response.getData();
                String uid = personalBean.getUid();
                //把uid存入缓存中
                CacheUtils.putString(getContext(), "USER_ID", uid);

                // MainActivity is started without finishing this screen, so the button and loading
                // window are reset first.
                tvRegisterBind.setText("注册并绑定");
                tvRegisterBind.setClickable(true);
                hideLoadWindow();

                Intent intent = new Intent(getActivity(), MainActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * 异步发送短信验证码.
     */
    private void sendSmsCode() {
        // This uses RetrofitClient.getAPIService() directly rather than the inherited mAPIService.
        RetrofitClient.getAPIService().postSMSCode(etPhone.getText().toString())
                .enqueue(new HttpCallback<BaseResponse>() {
                    @Override
                    public void onError(int errorCode, String msg) {
                        tvSendCaptcha.setText("发送验证码");
                        tvSendCaptcha.setClickable(true);
                        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onSuccess(Call<BaseResponse> call, BaseResponse response) {
                        // A delivered response can still carry a non-zero code; only code 0 starts
                        // the countdown, and any other code restores the button and shows the
                        // server message.
                        if (response.getCode() == 0) {
                            // The first tick fires one second after success, and handleMessage
                            // then reschedules itself every second.
                            handler.sendEmptyMessageDelayed(1, 1000);
                            Toast.makeText(mContext, "发送成功", Toast.LENGTH_SHORT).show();
                        } else {
                            tvSendCaptcha.setText("发送验证码");
                            tvSendCaptcha.setClickable(true);
                            Toast.makeText(mContext, response.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    //处理验证码发送倒计时效果
    public static class MyHandler extends Handler {
        private final WeakReference<NoAccountBindFragment> fragmentRef;

        public MyHandler(WeakReference<NoAccountBindFragment> reference) {
            // Only the weak reference is kept; the fragment is read from it for each message.
            fragmentRef = reference;
        }

        @Override
        public void handleMessage(Message msg) {
            NoAccountBindFragment fragment = fragmentRef.get();
            // Once the reference is empty, every message is ignored.
            if (fragment == null) {
                return;
            }
            // Only what == 1 is handled; any other message falls through and does nothing.
            switch (msg.what) {
                case 1:
                    // Trace from 61: ticks show (60) down to (1), each scheduling the next. The
                    // tick that reaches 0 sets (0), then at once overwrites it with 发送验证码,
                    // re-enables the button and resets the value to 61 for the next send.
                    fragment.countdown--;
                    fragment.tvSendCaptcha.setText(
                            ("(" + fragment.countdown) + ")秒后重发");
                    if (fragment.countdown > 0) {
                        sendEmptyMessageDelayed(1, 1000);
                    } else {
                        fragment.tvSendCaptcha.setText("发送验证码");
                        fragment.tvSendCaptcha.setClickable(true);
                        fragment.countdown = 61;
                    }
                    break;
            }
        }
    }
}
