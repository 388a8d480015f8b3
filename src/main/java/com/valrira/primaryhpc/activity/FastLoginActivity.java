/*
 * Runs the login screen, which offers two modes: phone number plus SMS code (loginMode 0) and
 * phone number plus password (any other loginMode), switched by one toggle. A text watcher on the
 * phone field enables the buttons, and CountdownHandler drives the send-code button's resend
 * countdown through the countdown field. Each successful login, including the one-click path
 * through onePassTokenListener and postOneClickVerify, follows the same steps: it caches the user
 * id, sets the new token in TokenStore, registers a push alias, opens MainActivity and finishes
 * this screen. Ticking the agreement box stores the choice and leads, through the permission
 * dispatcher, to MyApplication.initSDK().
 */
package com.valrira.primaryhpc.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.valrira.primaryhpc.R;
import com.valrira.primaryhpc.application.MyApplication;
import com.valrira.primaryhpc.baseclass.BaseActivity;
import com.valrira.primaryhpc.baseclass.BaseResponse;
import com.valrira.primaryhpc.bean.LoginResponseBean;
import com.valrira.primaryhpc.bean.LoginResponseData;
import com.valrira.primaryhpc.bean.LoginSmsBean;
import com.valrira.primaryhpc.callback.HttpCallback;
import com.valrira.primaryhpc.common.ConstantData;
import com.valrira.primaryhpc.net.RefreshTokenData;
import com.valrira.primaryhpc.net.TokenStore;
import com.umeng.analytics.AnalyticsConfig;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;
import com.unicom.woreader.onekeylogin.sdk.WrOnekeyLoginSdk;

import com.valrira.primaryhpc.utils.NetworkUtil;

import android.support.annotation.NonNull;

import java.lang.ref.WeakReference;

import com.valrira.primaryhpc.utils.ScreenUtils;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

import com.valrira.primaryhpc.utils.cache.CacheUtils;

import permissions.dispatcher.NeedsPermission;

import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

/**
 * The dispatcher class FastLoginActivityPermissionsDispatcher, used in checkPhoneStatePermission
 * and onRequestPermissionsResult, is generated from this annotation and the READ_PHONE_STATE
 * handlers at the bottom of the class.
 */
@RuntimePermissions
public class FastLoginActivity extends BaseActivity {
    //定义登录方式变量  0  验证码登陆 其他  密码登录
    private int loginMode = 0;
    //定义验证码登录相关的视图
    @BindView(R.id.tv_fast_login)
    TextView tvLoginType;   //修改登录方式（验证码登录 /  密码登录）
    @BindView(R.id.et_fast_login_phone)
    EditText etLoginPhone;     //登录手机号输入框
    @BindView(R.id.rl_fast_login_sms)
    RelativeLayout rlLoginsms;     //登录验证码输入布局
    @BindView(R.id.et_fast_login_sms)
    EditText etLoginsms;           //登录验证码输入框
    @BindView(R.id.btn_fast_login_getsms)
    Button btnLoginsms;            //发送验证码按钮
    //定义密码登录相关的视图
    @BindView(R.id.rl_psw_login_psw)
    RelativeLayout rlLoginPsw;    //密码输入布局
    @BindView(R.id.et_psw_login_psw)
    EditText etLoginPsw;            //登录密码输入框
    @BindView(R.id.tv_psw_login_forget)
    TextView tvLoginForget;          //忘记密码跳转
    //定义公共视图
    @BindView(R.id.btn_fast_login_login)
    Button btnLogin;               //登录按钮
    @BindView(R.id.tv_fast_login_change_type)
    TextView tvLoginChangeType;     //修改登录方式按钮
    //定义隐私权限相关视图
    @BindView(R.id.tv_policy)
    TextView tvPolicy;       //隐私保护政策
    @BindView(R.id.tv_user_agreement)
    TextView tvUserAgreement;    //用户协议
    @BindView(R.id.cb_user_agreement)
    CheckBox cbAgreement;      //是否同意隐私权限的勾选按钮
    /**
     * Shared between the send-code callback, which resets it, and CountdownHandler, which counts
     * it down. Starting at 61, the first tick shows 60, so the button stays disabled for about 61
     * seconds.
     */
    private int countdown = 61;  //记录倒计时
    /**
     * Created in initView. The phone watcher and the send-code callback both call it, so initView
     * must run before any text input or click.
     */
    private FastLoginActivity.CountdownHandler countdownHandler;
    private TextWatcher phoneTextWatcher;
    /**
     * The handler is built from this reference, and its constructor reads the activity out of it
     * once.
     */
    private WeakReference<FastLoginActivity> activityRef;
    private Message countdownMessage = Message.obtain(countdownHandler, new Runnable() {
        @Override
        public void run() {

        }
    });
    /**
     * Handles the one-click login result. Only a non-empty result is parsed, and a missing
     * "accessToken" ends in the caught JSONException, so no verify request is sent. An SDK error
     * is ignored, so the screen stays as it is.
     */
    final WrOnekeyLoginSdk.OnePassTokenListener onePassTokenListener = new WrOnekeyLoginSdk.OnePassTokenListener() {
        @Override
        public void onTokenGet(String tokenJson) {
            if (!TextUtils.isEmpty(tokenJson)) {
                try {
                    JSONObject jsonObject = new JSONObject(tokenJson);
                    String accessToken = jsonObject.getString("accessToken");
                    postOneClickVerify(accessToken);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onTokenGetError(String errorCode, String msg) {
        }
    };

    @Override
    public int getLayoutId() {
        // Besides returning the layout, this makes the status bar transparent as a side effect.
        ScreenUtils.setWindowStatusBarTrasparent(this);
        return R.layout.activity_fast_login;
    }

    @Override
    public void initView() {
        //弱引用Handler初始化
        activityRef = new WeakReference<FastLoginActivity>(this);
        countdownHandler = new FastLoginActivity.CountdownHandler(activityRef);
        //登录及获取验证码按钮默认不可用
        btnLogin.setEnabled(false);
        if (btnLoginsms.getVisibility()!=View.GONE){
            btnLoginsms.setEnabled(false);
        }
        phoneTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only the length is checked: exactly 11 characters enables the buttons (the SMS
                // button only when no countdown is running) and any other length disables them.
                // The same rule gates the login button in password mode, where the password field
                // is not checked.
                if (s.length() == 11) {//验证码按钮能用
                    btnLogin.setEnabled(true);
                    // The pending message what=1 marks a running countdown. While it exists,
                    // typing an 11-character number does not re-enable the send-code button.
                    if (btnLoginsms.getVisibility()!=View.GONE && !countdownHandler.hasMessages(1)){
                        btnLoginsms.setEnabled(true);
                    }
                } else {
                    btnLogin.setEnabled(false);//验证码按钮不可用
                    if (btnLoginsms.getVisibility()!=View.GONE){
                        btnLoginsms.setEnabled(false);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        // The watcher is attached only after the buttons are disabled, so the initial state is not
        // overwritten.
        etLoginPhone.addTextChangedListener(phoneTextWatcher);

        //从本地读取是否已经同意隐私协议
        if (CacheUtils.getBoolean(mContext, "IS_AGREE_USERAGREEMRNT")) {
            cbAgreement.setChecked(true);
            checkPhoneStatePermission();
        }
    }

    @Override
    public void initData() {
    }

    @Override
    public void bindListener() {
        //监听用户是否同意隐私 协议
        cbAgreement.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Each change of the box is saved, so the next launch restores the same state.
                // Only ticking it leads to the permission step.
                if (isChecked) {//用户同意协议 获取手机权限
                    CacheUtils.putBoolean(mContext, "IS_AGREE_USERAGREEMRNT", true);
                    checkPhoneStatePermission();
                } else {//不同意
                    CacheUtils.putBoolean(mContext, "IS_AGREE_USERAGREEMRNT", false);
                }
            }
        });
        //跳转忘记密码
        tvLoginForget.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, GetPasswordBackActivity.class);
                Bundle bundle = new Bundle();
                // The phone number typed so far is passed as "account", so the recovery screen can
                // prefill it. It may be empty.
                bundle.putString("account", etLoginPhone.getText().toString());
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        //跳转查看隐私政策页面
        tvPolicy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When GetNetype returns -1, the policy page bundled in the assets is shown.
                // Otherwise the hosted page is loaded in WebDisActivity.
                if(NetworkUtil.GetNetype(mContext) == -1) {
                    Intent intent = new Intent(mContext,LoadAssetHtmlActivity.class);
                    intent.putExtra("jump_url","file:///android_asset/elementary-calligraphy.html");
                    intent.putExtra("title","隐私保护政策");

                    startActivity(intent);
                } else {
                    Intent intent = new Intent(mContext, WebDisActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("jump_url", "https://www.eduapp.example/policy/elementary-calligraphy.html");
                    intent.putExtras(bundle);
                    startActivity(intent);
                }

            }
        });

        //跳转至用户协议
        tvUserAgreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, UseAgreementActivity.class);
                startActivity(intent);
            }
        });

        //账户登陆按钮事件
        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The agreement check comes before the loading window, so refusing does not leave
                // a spinner on screen. The keyboard is hidden so the toast is not covered.
                if (!cbAgreement.isChecked()) {
                    hideSoftInput();
                    Toast.makeText(mContext, "请先勾选用户协议和隐私保护政策", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The loading window is closed by hideLoadWindow in both onSuccess and onError of
                // whichever request follows.
                showLoadWindow("验证中...");

                // The mode decides which request is sent. The SMS request reads the code field,
                // and the password request reads the password field.
                if (loginMode == 0) {//验证码登陆
                    String channel = AnalyticsConfig.getChannel(mContext);
                    // Sends the phone number, the SMS code, a fixed "!" argument, the analytics
                    // channel and the device id from ConstantData.
                    mAPIService.postVerifySMSLogin(etLoginPhone.getText().toString(), etLoginsms.getText().toString(),"!",channel,ConstantData.APP_USE_DEVICE_ID)
                            .enqueue(new HttpCallback<BaseResponse<LoginSmsBean>>() {
                                @Override
                                public void onError(int code, String err) {
                                    hideLoadWindow();
                                    Toast.makeText(mContext, err, Toast.LENGTH_SHORT).show();
                                }

                                @Override
                                public void onSuccess(Call<BaseResponse<LoginSmsBean>> call, BaseResponse<LoginSmsBean> response) {
                                    hideLoadWindow();
                                    LoginSmsBean responseBean = response.getData();


                                    //记录登录用户的登录账号用于快速登录
                                    CacheUtils.putString(mContext, "account", etLoginPhone.getText().toString());

                                    //接口返回的用户相关信息

                                    int cridits = responseBean.getCredits();
                                    // The toast names the credits only when the server awarded
                                    // more than zero. For example, 5 credits adds "+5" to the
                                    // success message.
                                    if (cridits > 0) {
                                        Toast.makeText(mContext, "登录成功,+" + cridits + "积分", Toast.LENGTH_SHORT).show();
                                    } else {
                                        Toast.makeText(mContext, "登录成功", Toast.LENGTH_SHORT).show();
                                    }
                                    String accessToken = responseBean.getToken();
                                    //PUSH SDK用户唯一值ID
                                    String user_id = responseBean.getUser_id();


                                    // The user id becomes the push alias under the "cjkt_id" type.
                                    // The callback result is ignored, so a failed alias does not
                                    // block the login.
                                    PushAgent.getInstance(mContext).addAlias(user_id, "cjkt_id", new UTrack.ICallBack() {
                                        @Override
                                        public void onMessage(boolean success, String s) {
                                            //后台用户推送用
                                        }
                                    });

                                    CacheUtils.putString(mContext, "USER_ID", user_id);
                                    // The stored token data is read, updated with the new access
                                    // token and written back, so any other fields it holds are
                                    // kept.
                                    RefreshTokenData refreshTokenData = TokenStore.getTokenStore().getRefreshTokenData();
                                    refreshTokenData.setToken(accessToken);
                                    TokenStore.getTokenStore().setRefreshTokenData(refreshTokenData);

                                    Intent intent = new Intent(mContext, MainActivity.class);

                                    Bundle bundle = new Bundle();
                                    // MainActivity receives "newUser" from the server's isNewX
                                    // flag. In the password path the same extra comes from the
                                    // login count instead.
                                    if (responseBean.isNewX()) {
                                        bundle.putBoolean("newUser", true);
                                    } else {
                                        bundle.putBoolean("newUser", false);
                                    }
                                    intent.putExtras(bundle);


                                    startActivity(intent);
                                    // Finishing removes the login screen from the back stack, so
                                    // Back from MainActivity does not return here.
                                    finish();
                                }
                            });


                } else {//密码登陆
                    // Password login sends the fixed "android" and "username" values with the
                    // typed phone and password, and null for the last three arguments.
                    mAPIService.postUserNameLogin("android", "username", etLoginPhone.getText().toString(), etLoginPsw.getText().toString(), null, null,null)
                            .enqueue(new HttpCallback<BaseResponse<LoginResponseBean>>() {
                                @Override
                                public void onSuccess(Call<BaseResponse<LoginResponseBean>> call, BaseResponse<LoginResponseBean> response) {
                                    hideLoadWindow();

                                    // Only this path logs the login_success analytics event. The
                                    // SMS and one-click paths do not.
                                    MobclickAgent.onEvent(mContext, "login_success");
                                    //记录登录用户的登录账号用于快速登录
                                    CacheUtils.putString(mContext, "account", etLoginPhone.getText().toString());
                                    LoginResponseBean responseBean = response.getData();

                                    //接口返回的用户相关信息
                                    int cridits = responseBean.getCridits();
                                    if (cridits > 0) {
                                        Toast.makeText(mContext, "登录成功,+" + cridits + "积分", Toast.LENGTH_SHORT).show();
                                    } else {
                                        Toast.makeText(mContext, "登录成功", Toast.LENGTH_SHORT).show();
                                    }
                                    String accessToken = responseBean.getToken();
                                    //PUSH SDK用户唯一值ID
                                    String user_id = responseBean.getUser_id();


                                    PushAgent.getInstance(mContext).addAlias(user_id, "cjkt_id", new UTrack.ICallBack() {
                                        @Override
                                        public void onMessage(boolean success, String s) {
                                            //后台用户推送用
                                        }
                                    });

                                    CacheUtils.putString(mContext, "USER_ID", user_id);
                                    RefreshTokenData refreshTokenData = TokenStore.getTokenStore().getRefreshTokenData();
                                    refreshTokenData.setToken(accessToken);
                                    TokenStore.getTokenStore().setRefreshTokenData(refreshTokenData);

                                    Intent intent = new Intent(mContext, MainActivity.class);

                                    Bundle bundle = new Bundle();
                                    // A user counts as new when this is their first login. A count
                                    // of 1 gives newUser true, and 2 or more gives false.
                                    if (responseBean.getTotal_login_times() == 1) {
                                        bundle.putBoolean("newUser", true);
                                    } else {
                                        bundle.putBoolean("newUser", false);
                                    }
                                    intent.putExtras(bundle);


                                    startActivity(intent);
                                    finish();

                                }

                                @Override
                                public void onError(int code, String err) {
                                    hideLoadWindow();
                                    Toast.makeText(mContext, err, Toast.LENGTH_SHORT).show();
                                }
                            });


                }

            }
        });

        tvLoginChangeType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Switching modes only changes view visibility, the labels and loginMode. Text
                // already typed in the hidden fields is kept, and the buttons' enabled state is
                // left as it is.
                if (loginMode == 0) {
                    //切换成密码登录方式
                    tvLoginType.setText("密码登录");
                    tvLoginChangeType.setText("快速登录");
                    rlLoginsms.setVisibility(View.GONE);
                    tvLoginForget.setVisibility(View.VISIBLE);
                    rlLoginPsw.setVisibility(View.VISIBLE);
                    loginMode = 1;
                } else {//切换成验证码登录方式
                    tvLoginType.setText("快速登陆");
                    tvLoginChangeType.setText("密码登录");
                    rlLoginsms.setVisibility(View.VISIBLE);
                    tvLoginForget.setVisibility(View.GONE);
                    rlLoginPsw.setVisibility(View.GONE);
                    loginMode = 0;
                }
            }
        });

        btnLoginsms.setOnClickListener(new View.OnClickListener() {///验证码按钮，登录时发送验证码

            @Override
            public void onClick(View v) {
                String phone = etLoginPhone.getText().toString();
                // The request uses the phone text as it is at the moment of the click. Its length
                // is checked only through the watcher that enables this button.
                mAPIService.postLoginSMSCode(phone).enqueue(new HttpCallback<BaseResponse>() {
                    @Override
                    public void onSuccess(Call<BaseResponse> call, BaseResponse response) {
                        Toast.makeText(mContext, "验证码发送成功，请注意查收！", Toast.LENGTH_SHORT).show();
                        //发送成功，获取按钮进入倒计时，发送handler用于按钮倒计时
                        countdownHandler.removeMessages(1);
                        countdown = 61;
                        countdownHandler.sendEmptyMessageDelayed(1, 1000);
                        // The button is disabled here, not before the request, so a failed send
                        // leaves it clickable for a retry.
                        btnLoginsms.setEnabled(false);

                    }

                    @Override
                    public void onError(int code, String err) {
                        Toast.makeText(mContext, err, Toast.LENGTH_SHORT).show();
                    }
                });

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending ticks are removed so that none runs after the activity is destroyed. The null
        // check covers the case where initView never ran.
        if (countdownHandler != null) {
            countdownHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The result is passed to the permissions dispatcher as well as to the base class.
        FastLoginActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);

    }

    /**
     * Every path ends in MyApplication.initSDK(), either here or through the granted, denied and
     * never-ask handlers below. The SDK therefore starts whether or not the permission is given.
     */
    private void checkPhoneStatePermission() {
        // 距上次记录的拒绝时间超过两天才重新申请权限
        long requestTime = CacheUtils.getLong(mContext, "READ_PHONE_STATE");
        // Two days is 2 * 24 * 60 * 60 * 1000 = 172800000 ms. A denial saved 100000000 ms ago is
        // too recent, so the SDK starts without asking again. A zero or missing value makes the
        // condition true, so the permission is requested.
        if (requestTime + 2 * 24 * 60 * 60 * 1000 < System.currentTimeMillis()) {
            // The dispatcher checks the permission and either calls onPhoneStatePermissionGranted
            // directly or asks the user and routes the outcome to the annotated handlers.
            FastLoginActivityPermissionsDispatcher.onPhoneStatePermissionGrantedWithPermissionCheck(this);
        } else {
            MyApplication.getInstance().initSDK();
        }
    }

    /**
     * 一键登录
     * 启动一键登录
     */
    private void startOnePassLogin() {
        // Starts the one-click SDK flow. The result comes back asynchronously through
        // onePassTokenListener.
        WrOnekeyLoginSdk.getInstance().onepassLogin(onePassTokenListener);
    }

    /**
     * Posts what=1 once a second while the countdown runs. Other message codes are ignored.
     */
    private static class CountdownHandler extends Handler {
        private final FastLoginActivity activity;

        public CountdownHandler(WeakReference<FastLoginActivity> activity) {
            // The activity is read out of the reference once and kept in a final field, so later
            // ticks use this instance without calling get() again.
            this.activity = activity.get();
        }

        @Override
        public void handleMessage(Message msg) {
            if (activity != null) {
                if (msg.what == 1) {
                    // Each tick counts down by one. While the value stays above zero, it shows the
                    // seconds left and schedules the next tick. When it reaches zero, it restores
                    // the resend label, enables the button and resets the value to 61.
                    activity.countdown--;
                    if (activity.countdown > 0) {
                        activity.btnLoginsms.setText(activity.countdown + "s后可重新发送");
                        sendEmptyMessageDelayed(1, 1000);
                    } else {
                        activity.btnLoginsms.setText("重新发送");
                        activity.btnLoginsms.setEnabled(true);
                        activity.countdown = 61;
                    }
                }
            }
        }
    }

    private void hideSoftInput() {
        InputMethodManager manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // The keyboard is hidden only when an input method is active and some view has focus with
        // a window token; otherwise nothing is done.
        if (manager.isActive()) {
            if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
                // 隐藏键盘
                manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    @OnShowRationale(Manifest.permission.READ_PHONE_STATE)
    public void onPhoneStatePermissionRequest(PermissionRequest request) {
        // The rationale step proceeds at once without showing anything, so the system dialog
        // appears directly.
        request.proceed();
    }

    @NeedsPermission(Manifest.permission.READ_PHONE_STATE)
    public void onPhoneStatePermissionGranted() {
        MyApplication.getInstance().initSDK();
    }

    @OnPermissionDenied(Manifest.permission.READ_PHONE_STATE)
    public void onPhoneStatePermissionDenied() {
        // A denial that can be asked again stores no timestamp, so the next check will request the
        // permission again.
        MyApplication.getInstance().initSDK();
    }

    @OnNeverAskAgain(Manifest.permission.READ_PHONE_STATE)
    public void onPhoneStatePermissionNeverAsk() {
        // Storing the time here starts the two-day wait that checkPhoneStatePermission applies
        // before asking again.
        CacheUtils.putLong(mContext, "READ_PHONE_STATE", System.currentTimeMillis());
        MyApplication.getInstance().initSDK();
    }

    public void readCountdownCallback() {
        countdownMessage.getCallback();
    }

    /**
     * 一键授权登录---提交一键登陆token等后台进行处理
     */
    private void postOneClickVerify(String token) {

        String channel = AnalyticsConfig.getChannel(this);
        // The one-click token is sent with an empty first argument, "1", the analytics channel,
        // null and the device id.
        mAPIService.postOneClickVerifyNew("",token, "1",channel,null,ConstantData.APP_USE_DEVICE_ID)
                .enqueue(new HttpCallback<BaseResponse<LoginResponseData>>() {
                    @Override
                    public void onSuccess(Call<BaseResponse<LoginResponseData>> call, BaseResponse<LoginResponseData> response) {
                        hideLoadWindow();

                        //接口返回的用户相关信息
                        LoginResponseData responseBean = response.getData();
                        // Same credits toast rule as the other paths: it shows only when more than
                        // zero credits were awarded.
                        int cridits = responseBean.getCridits();
                        if (cridits > 0) {
                            Toast.makeText(mContext, "登录成功,+" + cridits + "积分", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(mContext, "登录成功", Toast.LENGTH_SHORT).show();
                        }
                        String accessToken = responseBean.getToken();
                        //PUSH SDK用户唯一值ID
                        String user_id = responseBean.getUser_id();

                        PushAgent.getInstance(mContext).addAlias(user_id, "cjkt_id", new UTrack.ICallBack() {
                            @Override
                            public void onMessage(boolean success, String s) {
                                //后台用户推送用
                            }
                        });

                        CacheUtils.putString(mContext, "USER_ID", user_id);
                        RefreshTokenData refreshTokenData = TokenStore.getTokenStore().getRefreshTokenData();
                        refreshTokenData.setToken(accessToken);
                        TokenStore.getTokenStore().setRefreshTokenData(refreshTokenData);
                        // Only the one-click path sets IS_NOT_FIRST_RUN. It also opens
                        // MainActivity with no newUser extra.
                        CacheUtils.putBoolean(mContext, "IS_NOT_FIRST_RUN", true);

                        Intent intent = new Intent(mContext, MainActivity.class);
                        startActivity(intent);
                        finish();
                    }

                    @Override
                    public void onError(int code, String err) {
                        hideLoadWindow();
                        // On failure a fresh FastLoginActivity is started and this one finishes,
                        // so the user lands back on the manual login form.
                        Toast.makeText(mContext, "一键登录验证失败，请使用其他方式登录", Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(mContext, FastLoginActivity.class);
                        startActivity(intent);
                        finish();
                    }
                });
    }
}
