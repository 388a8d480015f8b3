/*
 * Login screen that sends the typed phone number and a login token to the one-click verify
 * endpoint. On success it caches the account and user id, puts the returned token into the shared
 * TokenStore record and opens MainActivity. On failure it sends the user to registration or to the
 * password login screen. initData registers a connectivity receiver and fetches a CSRF token into
 * the same TokenStore record, and onDestroy unregisters that receiver. initView fills in a valid
 * cached phone number and, in debug builds only, shows controls that rewrite the global
 * ConstantData.MAIN_ADDRESS.
 */
package com.valrira.primaryhpc.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.valrira.primaryhpc.R;
import com.valrira.primaryhpc.application.MyApplication;
import com.valrira.primaryhpc.baseclass.BaseActivity;
import com.valrira.primaryhpc.baseclass.BaseResponse;
import com.valrira.primaryhpc.bean.CsrfTokenBean;
import com.valrira.primaryhpc.bean.LoginResponseData;
import com.valrira.primaryhpc.callback.HttpCallback;
import com.valrira.primaryhpc.common.ConstantData;
import com.valrira.primaryhpc.net.RefreshTokenData;
import com.valrira.primaryhpc.net.TokenStore;
import com.valrira.primaryhpc.utils.APPUtils;
import com.valrira.primaryhpc.utils.CheckInputUtils;
import com.valrira.primaryhpc.utils.NetworkUtil;
import com.valrira.primaryhpc.utils.cache.CacheUtils;
import com.valrira.primaryhpc.utils.statusbarutil.StatusBarCompat;
import com.umeng.analytics.AnalyticsConfig;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;

import java.util.HashMap;

import retrofit2.Call;

public class OneClickLoginActivity extends BaseActivity {
    //退出
    private long lastBackPressTime = 0;
    /**
     * Base-address field, visible only in debug builds; its text is copied into
     * ConstantData.MAIN_ADDRESS on every edit and when the server label is toggled.
     */
    @BindView(R.id.et_url_change)
    public EditText etUrlChange;
    @BindView(R.id.tv_url_change)
    public TextView tvUrlChange;
    @BindView(R.id.et_phone)
    public EditText etPhone;
    @BindView(R.id.tv_login)
    public TextView tvLogin;
    @BindView(R.id.tv_agreement)
    public TextView tvAgreement;
    @BindView(R.id.layout_login)
    public LinearLayout layoutLogin;
    @BindView(R.id.tv_police_agreement)
    public TextView tvPolice;
    /**
     * Kept as a field so that onDestroy unregisters the same instance that initData registered.
     */
    private NetWorkStateChangeReceiver networkStateReceiver;

    //启动登录页
    public static void launchLoginActivity(OneClickLoginActivity activity) {
        // Only opens LoginActivity and does not finish this screen, so the user can come back here
        // with the back key.
        activity.startLoginActivity();
    }

    //一键验证
    private void oneClickVerify(String loginTocken) {

        // The channel comes from the analytics config. The phone number is read from etPhone when
        // the request is built. The "1" and null arguments are passed through unchanged, along
        // with the fixed device id.
        String channel = AnalyticsConfig.getChannel(OneClickLoginActivity.this);
        mAPIService
                .postOneClickVerify(etPhone.getText().toString(), loginTocken,"1", channel, null, ConstantData.APP_USE_DEVICE_ID)
                .enqueue(new HttpCallback<BaseResponse<LoginResponseData>>() {
                    @Override
                    public void onSuccess(Call<BaseResponse<LoginResponseData>> call, BaseResponse<LoginResponseData> response) {
                        // Both callbacks first dismiss the loading window that the login button
                        // shows.
                        hideLoadWindow();
                        MobclickAgent.onEvent(mContext, "login_success");
                        //保存当前用户的手机号码
                        CacheUtils.putString(mContext, "account", etPhone.getText().toString());
                        //显示正确提示
                        LoginResponseData loginResponseData = response.getData();

                        // The credit count picks the toast text: for example, 5 shows the success
                        // text with "+5" points, while 0 or a negative count shows the plain
                        // success text.
                        int credit = loginResponseData.getCridits();
                        if(credit>0){
                            Toast.makeText(mContext, "登录成功,+" + credit + "积分", Toast.LENGTH_SHORT).show();
                        }else{
                            Toast.makeText(mContext, "登录成功", Toast.LENGTH_SHORT).show();
                        }

                        //设置refreshTokenData
                        String newToken = loginResponseData.getToken();
                        String userId = loginResponseData.getUser_id();

                        //保存user_id
                        CacheUtils.putString(mContext, "USER_ID", userId);
                        // Read-modify-write on the shared record: only setToken is called before
                        // it is stored back. fetchCsrfToken uses the same pattern for the CSRF
                        // value.
                        RefreshTokenData refreshTokenData = TokenStore.getTokenStore().getRefreshTokenData();
                        refreshTokenData.setToken(newToken);
                        TokenStore.getTokenStore().setRefreshTokenData(refreshTokenData);
                        HashMap<String, String> map = new HashMap<>();
                        // The success event is sent with an empty map. The error path sends the
                        // same event name with confirmStatus set to failed, so the two outcomes
                        // are told apart by that key.
                        MobclickAgent.onEvent(mContext, "fast_loginAndRegist", map);
                        Intent intent = new Intent(mContext, MainActivity.class);
                        startActivity(intent);

                        // Finishing here keeps this screen out of the back stack behind
                        // MainActivity.
                        finish();
                    }

                    @Override
                    public void onError(int errorCode, String errorMsg) {
                        HashMap<String,String> map=new HashMap<>();
                        map.put("confirmStatus","failed");
                        MobclickAgent.onEvent(mContext, "fast_loginAndRegist", map);
                        hideLoadWindow();
                        // Code 50003 opens RegisterActivity with the typed phone number under
                        // "account". Code 50002 and every other code open LoginActivity with the
                        // same extra. This screen stays open in all cases.
                        if (errorCode == 50002) {
                            launchLoginActivity(OneClickLoginActivity.this);
                        } else if (errorCode == 50003) {
                            //跳转注册界面
                            Intent intent=new Intent(mContext, RegisterActivity.class);
                            Bundle bundle=new Bundle();
                            bundle.putString("account",etPhone.getText().toString());
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }else{
                            launchLoginActivity(OneClickLoginActivity.this);

                        }
                    }
                });


    }

    //获取csrf
    private void fetchCsrfToken() {
        // Stores the returned csrf_token in the shared RefreshTokenData. A failed request changes
        // nothing, so any CSRF value stored earlier stays in place.
        mAPIService.getCsrfToken().enqueue(new HttpCallback<BaseResponse<CsrfTokenBean>>() {
            @Override
            public void onSuccess(Call<BaseResponse<CsrfTokenBean>> call, BaseResponse<CsrfTokenBean> response) {
                RefreshTokenData refreshTokenData = TokenStore.getTokenStore().getRefreshTokenData();
                refreshTokenData.setCsrf_code_value(response.getCsrf_token());
                TokenStore.getTokenStore().setRefreshTokenData(refreshTokenData);
            }

            @Override
            public void onError(int errorCode, String errorMsg) {

            }
        });
    }

    //启动登录界面
    private void startLoginActivity() {
        // Passes the current phone text under the "account" key, the same key used for the
        // registration intent and for the cache.
        Intent intent=new Intent(mContext, LoginActivity.class);
        Bundle bundle=new Bundle();
        bundle.putString("account",etPhone.getText().toString());
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_oneclicklogin;
    }

    @Override
    public void bindListener() {

        tvPolice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A GetNetype result of -1 is treated as offline: the bundled asset copy of the
                // privacy policy opens in LoadAssetHtmlActivity with a title extra. Otherwise the
                // online page opens in WebDisActivity.
                if(NetworkUtil.GetNetype(mContext) == -1){
                    //无网络加载asset下网页
                    Intent intent = new Intent(mContext, LoadAssetHtmlActivity.class);
                    intent.putExtra("jump_url", "file:///android_asset/middle-chemistry-learning-private-policy.html");
                    intent.putExtra("title", "隐私保护政策");
                    startActivity(intent);
                }else{
                    Intent intent = new Intent(mContext,WebDisActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("jump_url","http://www.app-host.example/policy/junior-high-school-chemistry-study.html");
                    intent.putExtras(bundle);
                    startActivity(intent);
                }

            }
        });


        // Flips the label between the two server names and sets the APPUtils debug-url flag to
        // match. When the label showed the test name it switches to the production label and sets
        // the flag false, and the reverse also holds. In both branches MAIN_ADDRESS takes the
        // typed address, or the built-in API address when the field is empty.
        tvUrlChange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (tvUrlChange.getText().toString().equals("测试服")) {
                    tvUrlChange.setText("正式服");
                    if (!TextUtils.isEmpty(etUrlChange.getText())) {
                        ConstantData.MAIN_ADDRESS = etUrlChange.getText().toString();
                    } else {
                        ConstantData.MAIN_ADDRESS = "https://api.service-host.example/";
                    }
                    APPUtils.setDebugUrl(false);
                } else if (tvUrlChange.getText().toString().equals("正式服")) {
                    tvUrlChange.setText("测试服");
                    if (!TextUtils.isEmpty(etUrlChange.getText())) {
                        ConstantData.MAIN_ADDRESS = etUrlChange.getText().toString();
                    } else {
                        ConstantData.MAIN_ADDRESS = "https://api.service-host.example/";
                    }
                    APPUtils.setDebugUrl(true);

                }
            }
        });
        etUrlChange.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every keystroke overwrites MAIN_ADDRESS with the whole field text, including an
                // empty string once the field is cleared.
                ConstantData.MAIN_ADDRESS = s.toString();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {

                // Re-checked after each edit, so the login button is enabled only while the text
                // passes judgeAccountNotoast. initView applies the same check to the cached
                // account.
                if (CheckInputUtils.getInstance().judgeAccountNotoast(etPhone.getText().toString())) {
                    tvLogin.setEnabled(true);


                } else {
                    tvLogin.setEnabled(false);
                }
            }
        });
        tvLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showLoadWindow("验证中...");
            }
        });
        tvAgreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, UseAgreementActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    public void initData() {
        //注册广播监听
        networkStateReceiver = new NetWorkStateChangeReceiver();
        // The CONNECTIVITY_ACTION receiver is registered before the CSRF request starts. Because
        // the field is assigned here, initData must run before onDestroy can unregister it.
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(networkStateReceiver, filter);
        //获取csrfToken
        fetchCsrfToken();
    }


    @Override
    public void initView() {
        StatusBarCompat.setStatusBarColor(this, Color.WHITE);
        forbidScreenShotListener(true);
        //是否为测试环境,如果为测试环境,显示正式服,测试服的转换按钮
        if (APPUtils.isDebug()) {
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
        String account = CacheUtils.getString(mContext, "account");
        // The cached account is filled in only if it is non-null and passes the same check as
        // typed input; otherwise login starts disabled.
        if (account!=null&&CheckInputUtils.getInstance().judgeAccountNotoast(account)) {
            etPhone.setText(account);
            tvLogin.setEnabled(true);
        } else {
            tvLogin.setEnabled(false);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Passes the result to the share SDK before the base class handles it.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);

    }

    //双击退出
    @Override
    public void onBackPressed() {
        // Two presses within 2000 ms exit the app. For example, a press at time T shows the hint
        // and records T; a second press at T+1500 calls exit, while one at T+2500 shows the hint
        // again and records the new time. The initial value of 0 makes the first press always show
        // the hint.
        if (System.currentTimeMillis() - lastBackPressTime > 2000) {
            Toast.makeText(mContext, "再按一次退出程序", Toast.LENGTH_SHORT).show();
            lastBackPressTime = System.currentTimeMillis();
        } else {
            MyApplication.getInstance().exit();
        }
    }

    @Override
    public void onDestroy() {
        // Pairs with registerReceiver in initData.
        unregisterReceiver(networkStateReceiver);
        super.onDestroy();
    }

    /**
     * Inspects connectivity on each CONNECTIVITY_ACTION broadcast. On API 21 and above it queries
     * the active network; below that it queries the mobile network type.
     */
    public class NetWorkStateChangeReceiver extends BroadcastReceiver {

        private NetWorkStateChangeReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            ConnectivityManager cm = (ConnectivityManager) context
                    .getSystemService(context.CONNECTIVITY_SERVICE);
            // No connectivity service means there is nothing to query.
            if (cm == null) {
                return;
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                //5.0的手机   NET.CONNECTIVITY_CHANGE在系统开发网络连接改变后产生的消息。
                NetworkInfo info = cm.getActiveNetworkInfo();
                if (info != null) {
                    //当前有可用网络
                    if (info.isConnected()) {
                        info.getType();
                    }

                } else {
                    // When no active network is reported, a second lookup runs 1000 ms later on a
                    // Handler for the receiving thread, using the activity's mContext rather than
                    // the broadcast context.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ConnectivityManager cm1 = (ConnectivityManager) mContext
                                    .getSystemService(Context.CONNECTIVITY_SERVICE);
                            NetworkInfo info1 = cm1.getActiveNetworkInfo();
                            if (info1 != null && info1.isConnected()) {
                                info1.getType();
                            }
                        }
                    }, 1000); // 延迟1秒后再判断
                }
            } else {
                //5.0以下
                NetworkInfo info = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                if (info != null) {
                    //判断移动网络是否连接
                    info.isConnected();
                }
            }
        }
    }

    @Override
    public void onPause() {
        // Must use the same page name as onPageStart in onResume so the analytics page session is
        // closed.
        MobclickAgent.onPageEnd("OneClickLoginScreen");
        super.onPause();
    }

    @Override
    public void onResume() {
        MobclickAgent.onPageStart("OneClickLoginScreen");
        super.onResume();
    }
}
