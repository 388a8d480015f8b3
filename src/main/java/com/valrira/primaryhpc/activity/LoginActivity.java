/*
 * Runs the login screen. It offers three ways to sign in: password login, SMS-code login, and
 * third-party authorization through the Umeng share SDK. Each successful sign-in writes the
 * returned token into the shared RefreshTokenData held by TokenStore, the same object that
 * fetchCsrfToken fills with a CSRF value. It also caches the user id before leaving the screen.
 * The agreement checkbox persists a flag in CacheUtils, and each login entry point reads that flag
 * rather than the checkbox itself. The SMS resend countdown is driven by MyHandler posting itself
 * a message once per second until the counter runs out.
 */
package com.valrira.primaryhpc.activity;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.valrira.primaryhpc.R;
import com.valrira.primaryhpc.application.MyApplication;
import com.valrira.primaryhpc.baseclass.BaseActivity;
import com.valrira.primaryhpc.baseclass.BaseResponse;
import com.valrira.primaryhpc.bean.CsrfTokenBean;
import com.valrira.primaryhpc.bean.LoginResponseBean;
import com.valrira.primaryhpc.callback.HttpCallback;
import com.valrira.primaryhpc.common.ConstantData;
import com.valrira.primaryhpc.net.RefreshTokenData;
import com.valrira.primaryhpc.net.TokenStore;
import com.valrira.primaryhpc.utils.APPUtils;
import com.valrira.primaryhpc.utils.CheckInputUtils;
import com.valrira.primaryhpc.utils.NetworkUtil;
import com.valrira.primaryhpc.utils.PolyvUtils;
import com.valrira.primaryhpc.utils.cache.CacheUtils;
import com.valrira.primaryhpc.utils.statusbarutil.StatusBarCompat;
import com.valrira.primaryhpc.view.IconTextView;
import com.umeng.analytics.AnalyticsConfig;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.lang.ref.WeakReference;
import java.util.Map;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

import retrofit2.Call;

/**
 * Makes the PermissionsDispatcher processor generate LoginActivityPermissionsDispatcher. That
 * class is called from onRequestPermissionsResult and checkPhoneStatePermission, and it routes
 * outcomes to the methods annotated with the READ_PHONE_STATE handlers below.
 */
@RuntimePermissions
public class LoginActivity extends BaseActivity {

    /**
     * Phone field for password mode. etSecondPhone is its counterpart in code mode, and both are
     * prefilled with the same account in initData.
     */
    @BindView(R.id.et_phone)
    public EditText etPhone;//用户名
    @BindView(R.id.et_password)
    public EditText etPassword;//密码
    /**
     * Shared login button. The phone text watchers and the delete icons switch its enabled state,
     * so it reflects whichever phone field was edited last.
     */
    @BindView(R.id.fl_login)
    public FrameLayout flLogin;//登录
    @BindView(R.id.tv_forget_password)
    public TextView tvForgetPassword;//忘记密码
    @BindView(R.id.img_qq)
    public ImageView imgQQ;//QQ三方登录
    @BindView(R.id.img_wechat)
    public ImageView imgWechat;//微信三方登录
    @BindView(R.id.cb_user_agreement)
    public CheckBox cbAgreement;
    @BindView(R.id.tv_policy)
    public TextView tvPolicy;
    @BindView(R.id.itv_delete)
    public IconTextView itvDelete;
    @BindView(R.id.et_url_change)
    public EditText etUrlChange;
    @BindView(R.id.tv_user_agreement)
    public TextView tvUserAgreement;
    @BindView(R.id.tv_url_change)
    public TextView tvUrlChange;
    @BindView(R.id.tv_login_type)
    public TextView tvLoginType;
    @BindView(R.id.tv_change_login_type)
    public TextView tvChangeLoginType;
    @BindView(R.id.et_second_phone)
    public EditText etSecondPhone;
    @BindView(R.id.itv_second_delete)
    public IconTextView itvSecondDelete;
    /**
     * Code entered by the user for SMS login. It is sent together with etSecondPhone in
     * loginWithVerifyCode.
     */
    @BindView(R.id.et_captcha)
    public EditText etCaptcha;
    @BindView(R.id.tv_send_captcha)
    public TextView tvSendCaptcha;
    /**
     * Exactly one of these two layouts is shown at a time. The visibility of llPasswordLogin
     * decides whether a login click runs loginWithPassword or loginWithVerifyCode.
     */
    @BindView(R.id.ll_password_login)
    public LinearLayout llPasswordLogin;
    @BindView(R.id.ll_verify_login)
    public LinearLayout llVerifyLogin;

    /**
     * Obtained in initData. It is used by the two third-party click handlers for the install and
     * support checks and for starting authorization.
     */
    private UMShareAPI umShareApi;
    @BindView(R.id.layout_login)
    public LinearLayout layoutLogin;

    //验证码60s重新获取
    private boolean isCaptchaSending = false;
    /**
     * Starts at 61 because each handler tick decrements before drawing. The first tick shows 60,
     * and after 61 ticks it reaches 0; the retry text is then restored and the value is reset to
     * 61 for the next send.
     */
    private int countdown = 61; //验证码发送倒计时
    /**
     * Weak reference passed to MyHandler when the handler is built in initView.
     */
    private WeakReference<LoginActivity> activityRef;
    /**
     * Countdown handler. Its pending messages are cleared in onDestroy.
     */
    private MyHandler handler;

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void initView() {
        StatusBarCompat.setStatusBarColor(this, Color.WHITE);
        // The handler must exist before any SMS send. sendSmsCode and MyHandler both post to it.
        activityRef = new WeakReference<LoginActivity>(this);
        handler = new MyHandler(activityRef);
        //禁止截屏
        forbidScreenShotListener(true);
        //过滤空格
        etPassword.setFilters(new InputFilter[]{spaceFilter});
        //判断是否是正式API
        if (APPUtils.isDebug()) {
            // In debug builds the label shows the current server. The label text also serves as
            // the state that the tvUrlChange click listener reads to decide which way to switch.
            if (APPUtils.isDebugUrl()) {
                tvUrlChange.setText("测试服");
            } else {
                tvUrlChange.setText("正式服");
            }
            tvUrlChange.setVisibility(View.VISIBLE);
            etUrlChange.setVisibility(View.VISIBLE);
        } else {
            tvUrlChange.setVisibility(View.GONE);
            etUrlChange.setVisibility(View.GONE);
        }
        // The checkbox is only ever set to true here. When the stored flag is false, it keeps
        // whatever state the layout gives it.
        if (CacheUtils.getBoolean(mContext, "IS_AGREE_USERAGREEMRNT")) {
            cbAgreement.setChecked(true);
        }
    }


    @Override
    public void initData() {
        umShareApi = UMShareAPI.get(this);
        Intent intent = getIntent();
        String account;
        // Falls back to an empty account when the intent or its extras are missing, so the cached
        // account is used instead.
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                account = bundle.getString("account");
            } else {
                account = "";
            }
        } else {
            account = "";
        }
        // No account was passed in, so the last cached account is restored. The code treats the
        // string "0" from CacheUtils as meaning no saved account.
        if (TextUtils.isEmpty(account)) {
            //回显
            String phone = CacheUtils.getString(mContext, "account");
            if (!phone.equals("0")) {
                etPhone.setText(phone);
                etSecondPhone.setText(phone);
                etPassword.requestFocus();
            } else {
                // With nothing to prefill, the button stays disabled until a watcher sees a valid
                // account.
                flLogin.setEnabled(false);
            }
        } else {
            etPhone.setText(account);
            etSecondPhone.setText(account);
            etPassword.requestFocus();
        }
        // Requests a CSRF token up front. On success it is stored in the same RefreshTokenData
        // that a later login writes its token into.
        fetchCsrfToken();
    }

    @Override
    public void bindListener() {
        // Mirrors the checkbox into a persisted flag. Every gate below checks this flag, so the
        // choice also survives a restart of the screen.
        cbAgreement.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    CacheUtils.putBoolean(mContext, "IS_AGREE_USERAGREEMRNT", true);
                } else {
                    CacheUtils.putBoolean(mContext, "IS_AGREE_USERAGREEMRNT", false);
                }
            }
        });
        tvPolicy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // A network type of -1 is treated as offline. In that case the bundled asset copy
                // of the policy opens in LoadAssetHtmlActivity; otherwise the hosted page opens in
                // WebDisActivity.
                if (NetworkUtil.GetNetype(mContext) == -1) {
                    Intent intent = new Intent(mContext, LoadAssetHtmlActivity.class);
                    intent.putExtra("jump_url", "file:///android_asset/elementary-calligraphy.html");
                    intent.putExtra("title", "隐私保护政策");
                    startActivity(intent);
                } else {
                    //跳转到Webview显示
                    Intent intent = new Intent(mContext, WebDisActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("jump_url", "https://www.learning-app.example/policy/elementary-calligraphy.html");
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });

        //监听文本框变化
        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Enables login only while the account passes judgeAccountNotoast. Programmatic
                // setText calls, such as the copy made when switching login mode, also trigger
                // this watcher.
                if (CheckInputUtils.getInstance().judgeAccountNotoast(etPhone.getText().toString())) {
                    flLogin.setEnabled(true);
                } else {
                    flLogin.setEnabled(false);
                }
            }
        });
        //监听文本框变化
        etSecondPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same check for the code-mode phone field. Because both watchers write to
                // flLogin, the field changed most recently decides its state.
                if (CheckInputUtils.getInstance().judgeAccountNotoast(etSecondPhone.getText().toString())) {
                    flLogin.setEnabled(true);
                } else {
                    flLogin.setEnabled(false);
                }
            }
        });

        tvUserAgreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                startActivity(new Intent(mContext, UseAgreementActivity.class));
            }
        });

        // Clearing the account also disables login right away, without waiting for the watcher's
        // validation.
        itvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etPhone.setText("");
                flLogin.setEnabled(false);
            }
        });

        itvSecondDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etSecondPhone.setText("");
                flLogin.setEnabled(false);
            }
        });

        // Switching mode is gated by the agreement flag. The label shows the other mode's name,
        // and the phone number is carried over with the cursor placed at its end.
        tvChangeLoginType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CacheUtils.getBoolean(mContext, "IS_AGREE_USERAGREEMRNT")) {
                    if (llPasswordLogin.getVisibility() == View.VISIBLE) {
                        tvChangeLoginType.setText("密码登录");
                        tvLoginType.setText("快速登录");
                        // Copies the number only when it is non-empty. An empty visible field
                        // leaves the other field's text as it was.
                        String phone = etPhone.getText().toString();
                        if (!TextUtils.isEmpty(phone)) {
                            etSecondPhone.setText(phone);
                            etSecondPhone.setSelection(phone.length());
                        }
                        llPasswordLogin.setVisibility(View.GONE);
                        llVerifyLogin.setVisibility(View.VISIBLE);
                    } else {
                        tvChangeLoginType.setText("快速登录");
                        tvLoginType.setText("密码登录");
                        String phone = etSecondPhone.getText().toString();
                        if (!TextUtils.isEmpty(phone)) {
                            etPhone.setText(phone);
                            etPhone.setSelection(phone.length());
                        }
                        llPasswordLogin.setVisibility(View.VISIBLE);
                        llVerifyLogin.setVisibility(View.GONE);
                    }
                } else {
                    //隐藏键盘
                    hideKeyboard();
                    Toast.makeText(mContext, "请先阅读并勾选用户协议和隐私保护政策", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Toggles between the two server labels. In both directions the new MAIN_ADDRESS comes
        // from etUrlChange when it has text, otherwise from the built-in default;
        // APPUtils.setDebugUrl records which side was chosen.
        tvUrlChange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tvUrlChange.getText().toString().equals("测试服")) {
                    tvUrlChange.setText("正式服");
                    if (!TextUtils.isEmpty(etUrlChange.getText())) {
                        ConstantData.MAIN_ADDRESS = etUrlChange.getText().toString();
                    } else {
                        ConstantData.MAIN_ADDRESS = "https://api.learning-app.example/";
                    }
                    APPUtils.setDebugUrl(false);
                } else if (tvUrlChange.getText().toString().equals("正式服")) {
                    tvUrlChange.setText("测试服");
                    if (!TextUtils.isEmpty(etUrlChange.getText())) {
                        ConstantData.MAIN_ADDRESS = etUrlChange.getText().toString();
                    } else {
                        ConstantData.MAIN_ADDRESS = "https://api.learning-app.example/";
                    }
                    APPUtils.setDebugUrl(true);
                }
            }
        });

        // Every keystroke writes the whole current text into ConstantData.MAIN_ADDRESS, so the
        // address changes while the user is still typing.
        etUrlChange.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                ConstantData.MAIN_ADDRESS = s.toString();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        //忘记密码
        tvForgetPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Hands the current etPhone text to GetPasswordBackActivity under the "account"
                // key.
                Intent intent = new Intent(mContext, GetPasswordBackActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("account", etPhone.getText().toString());
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        //登录
        flLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (CacheUtils.getBoolean(mContext, "IS_AGREE_USERAGREEMRNT")) {
                    if (llPasswordLogin.getVisibility() == View.VISIBLE) {
                        //密码登录
                        loginWithPassword();
                    } else {
                        //验证码登录
                        loginWithVerifyCode();
                    }
                } else {
                    //隐藏键盘
                    hideKeyboard();
                    Toast.makeText(mContext, "请先阅读并勾选用户协议和隐私保护政策", Toast.LENGTH_SHORT).show();
                }
            }
        });

        tvSendCaptcha.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendSmsCode();
            }
        });

        //QQ登录
        imgQQ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!CacheUtils.getBoolean(mContext, "IS_AGREE_USERAGREEMRNT")) {
                    //隐藏键盘
                    hideKeyboard();
                    Toast.makeText(mContext, "请先阅读并勾选用户协议和隐私保护政策", Toast.LENGTH_SHORT).show();
                } else {
                    if (!umShareApi.isInstall(LoginActivity.this, SHARE_MEDIA.QQ)) {
                        Toast.makeText(mContext, "请先安装QQ应用", Toast.LENGTH_SHORT).show();
                    } else if (!umShareApi.isSupport(LoginActivity.this, SHARE_MEDIA.QQ)) {
                        Toast.makeText(mContext, "请先更新QQ应用", Toast.LENGTH_SHORT).show();
                    } else {
                        umShareApi.getPlatformInfo(LoginActivity.this, SHARE_MEDIA.QQ, authListener);
                    }
                }
            }
        });
        //微信登录
        imgWechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!CacheUtils.getBoolean(mContext, "IS_AGREE_USERAGREEMRNT")) {
                    //隐藏键盘
                    hideKeyboard();
                    Toast.makeText(mContext, "请先阅读并勾选用户协议和隐私保护政策", Toast.LENGTH_SHORT).show();
                } else {
                    if (!umShareApi.isInstall(LoginActivity.this, SHARE_MEDIA.WEIXIN)) {
                        Toast.makeText(mContext, "请先安装微信应用", Toast.LENGTH_SHORT).show();
                    } else if (!umShareApi.isSupport(LoginActivity.this, SHARE_MEDIA.WEIXIN)) {
                        Toast.makeText(mContext, "请先更新微信应用", Toast.LENGTH_SHORT).show();
                    } else {
                        umShareApi.getPlatformInfo(LoginActivity.this, SHARE_MEDIA.WEIXIN, authListener);
                    }
                }
            }
        });
    }

    /**
     * Password login uses the same endpoint as postOpenIdLogin, with type "username" and null for
     * the token, openid and login-type arguments. The loading window shown here is hidden in both
     * callbacks.
     */
    private void loginWithPassword() {
        showLoadWindow("登录中...");
        mAPIService.postUserNameLogin("android", "username", etPhone.getText().toString(), etPassword.getText().toString(), null, null, null)
                .enqueue(new HttpCallback<BaseResponse<LoginResponseBean>>() {
                    @Override
                    public void onError(int code, String errorMsg) {
                        Toast.makeText(LoginActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
                        hideLoadWindow();
                    }

                    @Override
                    public void onSuccess(Call<BaseResponse<LoginResponseBean>> call, BaseResponse<LoginResponseBean> response) {
                        // Success path: close the keyboard and cache the account so it is
                        // prefilled next time. Then show the credit toast, store USER_ID and the
                        // token, mark the first run as done, and open MainActivity.
                        hideLoadWindow();
                        //登录成功后关闭软键盘
                        PolyvUtils.closeKeybord(etPassword, mContext);
                        //保存用户账号到缓存中
                        CacheUtils.putString(mContext, "account", etPhone.getText().toString());
                        LoginResponseBean loginResponseBean = response.getData();
                        //积分提示
                        int cridits = loginResponseBean.getCridits();
                        // Example: cridits of 5 shows "登录成功,+5积分". A value of 0 or less shows only
                        // "登录成功".
                        if (cridits > 0) {
                            Toast.makeText(mContext, "登录成功,+" + cridits + "积分", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(mContext, "登录成功", Toast.LENGTH_SHORT).show();
                        }
                        String token = loginResponseBean.getToken();
                        String user_id = loginResponseBean.getUser_id();
                        CacheUtils.putString(mContext, "USER_ID", user_id);
                        // Read-modify-write on the shared RefreshTokenData. Setting only the token
                        // keeps the CSRF value that fetchCsrfToken stored in the same object.
                        RefreshTokenData refreshTokenData = TokenStore.getTokenStore().getRefreshTokenData();
                        refreshTokenData.setToken(token);
                        TokenStore.getTokenStore().setRefreshTokenData(refreshTokenData);
                        //将第一次进入APP的标志改为false
                        CacheUtils.putBoolean(mContext, "IS_NOT_FIRST_RUN", true);

                        //跳转到主页
                        Intent intent = new Intent(mContext, MainActivity.class);
                        startActivity(intent);
                        // Finishing removes the login screen, so Back from MainActivity does not
                        // return here.
                        finish();
                    }
                });
    }

    /**
     * SMS-code login via postReg. It sends the code-mode phone, the captcha, a fixed "!" argument,
     * the install channel from AnalyticsConfig and ConstantData.APP_USE_DEVICE_ID.
     */
    private void loginWithVerifyCode() {
        showLoadWindow("登录中...");
        String market = AnalyticsConfig.getChannel(this);
        mAPIService.postReg(etSecondPhone.getText().toString(), etCaptcha.getText().toString(), "!", market, ConstantData.APP_USE_DEVICE_ID)
                .enqueue(new HttpCallback<BaseResponse<LoginResponseBean>>() {
                    @Override
                    public void onSuccess(Call<BaseResponse<LoginResponseBean>> call, BaseResponse<LoginResponseBean> body) {
                        hideLoadWindow();
                        // Here the body code is checked explicitly. Only code 0 continues to the
                        // same token, cache and navigation steps as password login; any other code
                        // shows the server message.
                        if (body.getCode() == 0) {
                            //登录成功后关闭软键盘
                            PolyvUtils.closeKeybord(etCaptcha, mContext);
                            //保存用户账号到缓存中
                            CacheUtils.putString(mContext, "account", etSecondPhone.getText().toString());
                            LoginResponseBean loginResponseBean = body.getData();
                            //积分提示
                            int cridits = loginResponseBean.getCridits();
                            if (cridits > 0) {
                                Toast.makeText(mContext, "登录成功,+" + cridits + "积分", Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(mContext, "登录成功", Toast.LENGTH_SHORT).show();
                            }
                            String token = loginResponseBean.getToken();
                            String user_id = loginResponseBean.getUser_id();
                            CacheUtils.putString(mContext, "USER_ID", user_id);
                            RefreshTokenData refreshTokenData = TokenStore.getTokenStore().getRefreshTokenData();
                            refreshTokenData.setToken(token);
                            TokenStore.getTokenStore().setRefreshTokenData(refreshTokenData);
                            //将第一次进入APP的标志改为false
                            CacheUtils.putBoolean(mContext, "IS_NOT_FIRST_RUN", true);

                            //跳转到主页
                            Intent intent = new Intent(mContext, MainActivity.class);
                            startActivity(intent);
                            finish();
                        } else {
                            Toast.makeText(mContext, body.getMsg(), Toast.LENGTH_SHORT).show();
                        }

                    }

                    @Override
                    public void onError(int code, String errorMsg) {
                        // Transport or HTTP failure. It hides the loader and shows a fixed retry
                        // message instead of errorMsg.
                        hideLoadWindow();
                        Toast.makeText(mContext, "注册失败，请重试！", Toast.LENGTH_SHORT).show();
                    }
                });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwards the result to the Umeng SDK, which is how an authorization started by
        // getPlatformInfo completes into authListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the grant results to the generated dispatcher, which calls the matching annotated
        // method below.
        LoginActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onDestroy() {
        // Removes any pending countdown message, so the handler stops touching views of a
        // destroyed activity.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * 隐藏软键盘
     */
    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Hides the keyboard only when the input method is active and a focused view with a window
        // token exists; otherwise it does nothing.
        if (imm.isActive() && getCurrentFocus() != null) {
            if (getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    // 第三方登录监听
    private UMAuthListener authListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            String token = data.get("accessToken");
            Toast.makeText(mContext, "授权成功", Toast.LENGTH_SHORT).show();
            String openid = data.get("uid");
            if (platform.equals(SHARE_MEDIA.QQ)) {
                postOpenIdLogin("qq_app", token, openid);
            } else if (platform.equals(SHARE_MEDIA.WEIXIN)) {
                postOpenIdLogin("weixin_app", token, openid);
            } else if (platform.equals(SHARE_MEDIA.SINA)) {
                postOpenIdLogin("weibo_app", token, openid);
            }
        }

        @Override
        public void onError(SHARE_MEDIA share_media, int action, Throwable throwable) {
            Toast.makeText(mContext, "授权失败", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int action) {
            Toast.makeText(mContext, "取消授权", Toast.LENGTH_SHORT).show();
        }
    };


    /**
     * Exchanges a third-party token and openid for an app login. Besides the TokenStore update
     * shared with the other paths, it also writes the token into the private "token"
     * SharedPreferences, using commit so the write finishes before continuing.
     */
    private void postOpenIdLogin(final String logintype, final String token, final String openid) {
        mAPIService.postUserNameLogin("android", "openid", null, null, token, openid, logintype).enqueue(new HttpCallback<BaseResponse<LoginResponseBean>>() {
            @Override
            public void onSuccess(Call<BaseResponse<LoginResponseBean>> call, BaseResponse<LoginResponseBean> response) {
                hideLoadWindow();
                LoginResponseBean loginResponseBean = response.getData();
                //积分提示
                int cridits = loginResponseBean.getCridits();
                SharedPreferences preferences = getSharedPreferences("token", MODE_PRIVATE);
                SharedPreferences.Editor editor = preferences.edit();
                editor.putString("token", response.getData().getToken());
                editor.commit();
                if (cridits > 0) {
                    Toast.makeText(mContext, "登录成功,+" + cridits + "积分", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(mContext, "登录成功", Toast.LENGTH_SHORT).show();
                }
                //存储token
                String token = loginResponseBean.getToken();
                String user_id = loginResponseBean.getUser_id();
                CacheUtils.putString(mContext, "USER_ID", user_id);
                RefreshTokenData refreshTokenData = TokenStore.getTokenStore().getRefreshTokenData();
                refreshTokenData.setToken(token);
                TokenStore.getTokenStore().setRefreshTokenData(refreshTokenData);
                //跳转到主页
                if ("WebDisActivity".equals(getIntent().getStringExtra("activity"))) {
                    setResult(30);
                } else {
                    Intent intent = new Intent(mContext, MainActivity.class);
                    startActivity(intent);
                }
                finish();
            }

            @Override
            public void onError(int code, String errorMsg) {
                hideLoadWindow();
                // Error code 40001 sends the user to BindAccountActivity with the openid, login
                // type and access token. Any other error only shows its message.
                if (code == 40001) {
                    //跳转到绑定界面
                    Intent intent = new Intent(mContext, BindAccountActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("openid", openid);
                    bundle.putString("type", logintype);
                    bundle.putString("access_token", token);
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else {
                    Toast.makeText(mContext, errorMsg, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Stores the server CSRF token in RefreshTokenData. A failure is ignored, leaving whatever
     * value the store already held.
     */
    private void fetchCsrfToken() {
        mAPIService.getCsrfToken().enqueue(new HttpCallback<BaseResponse<CsrfTokenBean>>() {
            @Override
            public void onSuccess(Call<BaseResponse<CsrfTokenBean>> call, BaseResponse<CsrfTokenBean> response) {
                RefreshTokenData refreshTokenData = TokenStore.getTokenStore().getRefreshTokenData();
                refreshTokenData.setCsrf_code_value(response.getCsrf_token());
                TokenStore.getTokenStore().setRefreshTokenData(refreshTokenData);
            }

            @Override
            public void onError(int code, String errorMsg) {

            }
        });
    }

    private void sendSmsCode() {
        // Proceeds only when judgeAccount accepts the number. The button becomes unclickable
        // before the request, so repeated taps cannot send twice.
        if (CheckInputUtils.getInstance().judgeAccount(etSecondPhone.getText().toString(), mContext)) {
            tvSendCaptcha.setClickable(false);
            mAPIService.postSMSCode(etSecondPhone.getText().toString()).enqueue(new HttpCallback<BaseResponse>() {
                @Override
                public void onSuccess(Call<BaseResponse> call, BaseResponse body) {
                    // The send button is disabled while the request runs and stays so after the
                    // server answers with code 0. On any other code or a transport error it becomes
                    // clickable again with the retry text, so the user can ask again at once.
                    if (body.getCode() == 0) {
                        tvSendCaptcha.setClickable(false);
                        // Starts the countdown. The first tick arrives one second later, and
                        // MyHandler schedules each following tick itself.
                        handler.sendEmptyMessageDelayed(1, 1000L);
                        Toast.makeText(mContext, "发送成功", Toast.LENGTH_SHORT).show();
                    } else {
                        tvSendCaptcha.setText("重新获取");
                        tvSendCaptcha.setTextColor(Color.parseColor("#2966FF"));
                        tvSendCaptcha.setClickable(true);
                        Toast.makeText(mContext, body.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onError(int code, String errorMsg) {
                    tvSendCaptcha.setText("重新获取");
                    tvSendCaptcha.setTextColor(Color.parseColor("#2966FF"));
                    tvSendCaptcha.setClickable(true);
                    Toast.makeText(mContext, errorMsg, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * Returns "" to drop an insert whose text is exactly one space; null keeps the input
     * unchanged. Example: typing "a", space, "b" key by key yields "ab", but pasting "a b" arrives
     * as a single source and is kept.
     */
    public InputFilter spaceFilter = new InputFilter() {
        public CharSequence filter(CharSequence source, int start,
                                   int end, Spanned dest, int dstart, int dend) {
            if (source.toString().equals(" "))
                return "";
            return null;
        }
    };

    private void checkPhoneStatePermission() {
        // Asks for READ_PHONE_STATE only if the last recorded denial is more than two days old
        // (2*24*60*60*1000 = 172,800,000 ms). Otherwise it initializes the SDK without asking.
        if (CacheUtils.getLong(mContext, "READ_PHONE_STATE") + 2 * 24 * 60 * 60 * 1000 < System.currentTimeMillis()) {
            LoginActivityPermissionsDispatcher.initSdkWhenPermittedWithPermissionCheck(this);
        } else {
            MyApplication.getInstance().initSDK();
        }
    }

    /**
     * Every permission outcome below ends in initSDK, so the SDK starts whether or not the
     * permission is granted.
     */
    @NeedsPermission(Manifest.permission.READ_PHONE_STATE)
    public void initSdkWhenPermitted() {
        MyApplication.getInstance().initSDK();
    }

    @OnNeverAskAgain(Manifest.permission.READ_PHONE_STATE)
    public void initSdkNeverAskAgain() {
        MyApplication.getInstance().initSDK();

    }

    @OnPermissionDenied(Manifest.permission.READ_PHONE_STATE)
    public void onPhoneStateDenied() {
        // Records the denial time that checkPhoneStatePermission compares against, which
        // suppresses the prompt for the next two days.
        CacheUtils.putLong(mContext, "READ_PHONE_STATE", System.currentTimeMillis());
        MyApplication.getInstance().initSDK();
    }

    @OnShowRationale(Manifest.permission.READ_PHONE_STATE)
    public void showPhoneStateRationale(final PermissionRequest request) {
        // Continues to the system prompt immediately, without showing any rationale to the user.
        request.proceed();
    }

    /**
     * Drives the SMS resend countdown on the thread that created it. The constructor dereferences
     * the WeakReference once and keeps the result in a final field.
     */
    public static class MyHandler extends Handler {
        private final LoginActivity activity;

        public MyHandler(WeakReference<LoginActivity> ref) {
            activity = ref.get();
        }

        @Override
        public void handleMessage(Message msg) {
            // Handles only message 1. Each tick greys the button, shows the seconds left and
            // reschedules itself while countdown is above 0.
            if (activity != null) {
                if (msg.what == 1) {
                    activity.countdown = activity.countdown - 1;
                    activity.tvSendCaptcha.setTextColor(Color.parseColor("#999999"));
                    activity.tvSendCaptcha.setText(activity.countdown + "秒后重新获取");
                    if (activity.countdown > 0) {
                        this.sendEmptyMessageDelayed(1, 1000L);
                    } else {
                        // At 0 the "0秒" text drawn just above is replaced by the retry text in the
                        // active color. The button becomes clickable and countdown returns to 61.
                        activity.tvSendCaptcha.setText("重新获取");
                        activity.tvSendCaptcha.setTextColor(Color.parseColor("#2966FF"));
                        activity.tvSendCaptcha.setClickable(true);
                        activity.countdown = 61;
                    }
                }
            }
        }
    }
}
