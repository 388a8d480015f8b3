/*
 * Drives a one-key login screen. onCreate loads the layout, styles it from the SDK's
 * LoginViewBuilder and builds the agreement links. It then registers this activity as
 * OneKeyLogin's HTTP callback and replays any response saved in shared preferences. onResponse
 * parses the JSON reply, decrypts its "data" field with AES, shows the mobile number and keeps the
 * access token. loginBtn either hands a built token to the SDK's token listener or shows a
 * progress dialog and requests a token, whose reply comes back through onResponse; the dialog is
 * shared by loginBtn, onResponse and finish.
 */
package com.unicom.woreader.onekeylogin.sdk;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.unicom.woreader.onekeylogin.R;
import com.unicom.woreader.onekeylogin.encrypt.utils.AESUtil;
import com.unicom.woreader.onekeylogin.sdk.viewbuild.LoginViewBuilder;
import com.unicom.woreader.onekeylogin.utils.TokenGenerator;

import android.support.annotation.NonNull;

import org.json.JSONObject;

public class WrUnicomLoginActivity extends Activity implements IHttpCallback  {
    /**
     * Stays empty until onResponse decrypts a reply containing accessToken; loginBtn passes
     * whatever it holds to TokenGenerator.buildToken.
     */
    public String accessToken = "";
    public ProgressDialog dialog;
    public SharedPreferences sharedPreferences;
    public TextView tvAgreement;
    /**
     * Set by loginBtn and not reset in this class, so later replies complete the login
     * automatically and failures are reported to the token listener.
     */
    public boolean isClick = false;//是否点击登录

    public View container;
    public ImageView ivIcon;

    @Override
    public void finish() {
        super.finish();
        // Closing the dialog here means every exit path (goBack, onOff, loginBtn) also dismisses a
        // progress dialog opened by loginBtn.
        dialogDismiss();
    }

    //显示手机号
    private void setPhoneNumberTV(String phone) {
        ((TextView) findViewById(R.id.usdk_phone_number)).setText(phone);
    }

    /**
     * 请求权限
     */
    private void requestPermission() {
        OneKeyLogin.getInstance().setIHttpCallback(this);
        // Asks only when READ_PHONE_STATE is not yet granted; the answer arrives in
        // onRequestPermissionsResult with request code 10010.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.READ_PHONE_STATE}, 10010);
        }
    }

    private void init() {
        // Registering before any request makes replies to OneKeyLogin.requestAccessToken land in
        // onResponse.
        OneKeyLogin.getInstance().setIHttpCallback(this);
        // The same file and key decide in loginBtn whether to finish with the held token or make a
        // network request.
        sharedPreferences = getSharedPreferences("unicom_one_key_login", MODE_PRIVATE);
        if (sharedPreferences.contains("unicom_one_key_login_key")) {
            String key = sharedPreferences.getString("unicom_one_key_login_key", null);
            if (!TextUtils.isEmpty(key)) {
                // A stored non-empty value is treated as a server reply, so the phone number and
                // token can be filled in before any tap.
                onResponse(key);
            }
        }
    }

    /**
     * object解密
     *
     * @param enryptedHexString 加密字符串
     * @return 解密后的明文
     * @throws Exception
     */
    private String decryptStr(String enryptedHexString) throws Exception {
        // Expects a hex string; bad input throws, and onResponse catches it.
        return AESUtil.decrypt_PKCS5Padding_hex(enryptedHexString, OneKeyLogin.AES_KEY);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (grantResults[0]) {
            case PackageManager.PERMISSION_GRANTED:
                break;
            case PackageManager.PERMISSION_DENIED:
                break;
        }
    }

    private void setErrorMsg(String msg) {
        TextUtils.isEmpty(msg);
    }

    /**
     * 一键登录接口返回数据
     */
    @Override
    public void onResponse(String response) {
        // Dismissing before any early return closes the dialog even when the screen is finishing
        // or parsing fails.
        dialogDismiss();

        if (isFinishing()) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(response);
            // A reply without "result" defaults to 1 and is handled as a failure.
            int result = jsonObject.optInt("result", 1);
            if (result == 0) {
                //请求成功，解密返回的数据
                OneKeyLogin.callbackAct = null;
                String encryptedData = jsonObject.getString("data");
                // The plaintext must be JSON; if it has accessToken but no mobile, getString
                // throws and the catch runs.
                String data = this.decryptStr(encryptedData);
                JSONObject dataJson = new JSONObject(data);
                if (dataJson.has("accessToken")) {
                    String mobile = dataJson.getString("mobile");
                    accessToken = dataJson.getString("accessToken");
                    setPhoneNumberTV(mobile);
                    // The user tapped before the reply arrived, so login is resumed now; loginBtn
                    // does not read its view argument, hence null.
                    if (isClick) {
                        loginBtn(null);
                    }
                }

            } else {
                setErrorMsg(jsonObject.optString("msg"));
            }
        } catch (Exception e) {
            // Parse and decryption failures are logged; once login was tapped, the token listener
            // is told of the error.
            e.printStackTrace();
            if (isClick) {
                WrOnekeyLoginSdk.getInstance().getOnePassTokenListener().onTokenGetError("9999", "登录失败");
            }
        }
    }



    private void dialogDismiss() {
        // dialog is only created in loginBtn's network branch, so it can still be null here.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    private void findView() {
        container  = findViewById(R.id.container);
        ivIcon  = (ImageView) findViewById(R.id.image);
        tvAgreement = (TextView) findViewById(R.id.usdk_textview1);
    }

    private void initView() {
        final LoginViewBuilder loginViewBuilder = WrOnekeyLoginSdk.getInstance().loginViewBuilder;
        // Without a builder, the layout's own background, icon and text are left as they are.
        if (loginViewBuilder != null) {
            container.setBackgroundResource(loginViewBuilder.getBgBackgroud());
            ivIcon.setImageResource(loginViewBuilder.getIcon());

            tvAgreement.setText("登录即同意");
            // The operator agreement is always shown first; its span covers the whole string, so
            // any tap on it opens WrWebActivity with that title.
            final SpannableStringBuilder style = new SpannableStringBuilder("《中国联通认证服务条款》");
            //设置文字的单击事件
            style.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View view) {
                    WrUnicomLoginActivity.this.startActivity(WrWebActivity.newIntent(WrUnicomLoginActivity.this,"《中国联通认证服务条款》",
                            "https://agreement.example/page/statichtml/onekey_login.html"));
                }
            }, 0, style.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvAgreement.append(style);

            // Optional agreements are appended only when their names are non-empty, e.g. only
            // agreement2 set gives "登录即同意《中国联通认证服务条款》和" followed by that name.
            if (!TextUtils.isEmpty(loginViewBuilder.getAgreement1())) {
                tvAgreement.append("以及");

                SpannableStringBuilder style2 = new SpannableStringBuilder(loginViewBuilder.getAgreement1());
                //设置文字的单击事件
                style2.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View view) {
                        // The getters run at click time, so the title and link come from the
                        // builder's fields as they are when tapped.
                        WrUnicomLoginActivity.this.startActivity(WrWebActivity.newIntent(WrUnicomLoginActivity.this,loginViewBuilder.getAgreement1(),
                                loginViewBuilder.getAgreementUrl1()));
                    }
                }, 0, style2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvAgreement.append(style2);
            }

            if (!TextUtils.isEmpty(loginViewBuilder.getAgreement2())) {
                tvAgreement.append("和");

                SpannableStringBuilder style3 = new SpannableStringBuilder(loginViewBuilder.getAgreement2());
                //设置文字的单击事件
                style3.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View view) {
                        WrUnicomLoginActivity.this.startActivity(WrWebActivity.newIntent(WrUnicomLoginActivity.this,loginViewBuilder.getAgreement2(),loginViewBuilder.getAgreementUrl2()));
                    }
                }, 0, style3.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvAgreement.append(style3);
            }

            //设置TextView可点击
            tvAgreement.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    /**
     * 返回
     * @param view
     */
    public void goBack(View view) {
        finish();
    }

    /**
     * 登录
     * @param view
     */
    public void loginBtn(View view) {
        isClick = true;
        // With a stored key, a missing tokenWo reports error "9999" and keeps the screen open;
        // otherwise the screen closes and the token built from accessToken with "0" goes to the
        // listener.
        if (sharedPreferences.contains("unicom_one_key_login_key")) {
            if (TextUtils.isEmpty(WrOnekeyLoginSdk.getInstance().tokenWo)) {
                WrOnekeyLoginSdk.getInstance().getOnePassTokenListener().onTokenGetError("9999","应用鉴权失败");
                return;
            }
            finish();
            String token = TokenGenerator.buildToken(accessToken, null, null,"0");
            WrOnekeyLoginSdk.getInstance().getOnePassTokenListener().onTokenGet(token);
        } else {
            // The dialog is dismissed in onResponse or finish, and touching outside it also closes
            // it.
            this.dialog = ProgressDialog.show(this, "提示", "操作请求正在发送，请稍等", true, false);
            this.dialog.setCanceledOnTouchOutside(true);
            OneKeyLogin.requestAccessToken();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wrlogin);

        // findView must run first because initView uses container, ivIcon and tvAgreement; init
        // runs last so a replayed reply can set the phone number text.
        findView();
        initView();
        init();
    }

    /**
     * 关闭
     * @param v
     */
    public void onOff(View v) {
        finish();
    }
}
