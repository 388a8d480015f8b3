/*
 * Login screen for the operator-3 path. It shows the mobile number passed in EXTRA_MOBILE. When a
 * LoginViewBuilder is set, it also shows that builder's background, icon and an agreement line
 * whose links open WrWebActivity. loginBtn asks the shared QuickLogin for the token, wraps it with
 * TokenGenerator as type "2", and reports it or the error to the SDK's OnePassTokenListener,
 * closing the screen in both cases.
 */
package com.unicom.woreader.onekeylogin.sdk;

import android.app.Activity;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.nis.quicklogin.listener.QuickLoginTokenListener;
import com.unicom.woreader.onekeylogin.R;
import com.unicom.woreader.onekeylogin.sdk.viewbuild.LoginViewBuilder;
import com.unicom.woreader.onekeylogin.utils.TokenGenerator;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public class WrTelecomLoginActivity extends Activity {

    public static final String EXTRA_MOBILE = "extraMobile";
    public View container;
    public ImageView ivIcon;
    public TextView tvAgreement;
    public TextView tvPhone;

    public String mShowMobile;

    @Override
    public void onCreate(@NonNull Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wrlogin);
        // Null when the extra is absent, in which case the phone field shows no text.
        mShowMobile = getIntent().getStringExtra(EXTRA_MOBILE);
        // Views must be found before initView uses them.
        findView();
        initView();
    }

    private void findView() {
        container = findViewById(R.id.container);
        ivIcon = (ImageView) findViewById(R.id.image);
        tvAgreement = (TextView) findViewById(R.id.usdk_textview1);
        tvPhone = (TextView) findViewById(R.id.usdk_phone_number);
    }

    private void initView() {

        // Read directly from the SDK singleton, so the styling reflects whatever was set before
        // this screen opened.
        LoginViewBuilder loginViewBuilder = WrOnekeyLoginSdk.getInstance().loginViewBuilder;
        if (loginViewBuilder != null) {

            container.setBackgroundResource(loginViewBuilder.getBgBackgroud());
            ivIcon.setImageResource(loginViewBuilder.getIcon());

            // The line is built by appending: the prefix, the fixed terms link, then "以及" and
            // agreement 1 if present, then "和" and agreement 2 if present. "和" is added even when
            // agreement 1 is empty.
            tvAgreement.setText("登录即同意");
            SpannableStringBuilder spannableStringBuilder1 = new SpannableStringBuilder("《中国电信认证服务条款》");
            // The span covers the whole appended text, from 0 to its length, so the full title is
            // clickable.
            spannableStringBuilder1.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@Nullable View widget) {
                    startActivity(WrWebActivity.newIntent(WrTelecomLoginActivity.this,"《中国电信认证服务条款》","https://e.189.cn/sdk/agreement/content.do?type=main&appKey=&hidetop=true&returnUr1="));
                }
            }, 0, spannableStringBuilder1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvAgreement.append(spannableStringBuilder1);
            if (!TextUtils.isEmpty(loginViewBuilder.getAgreement1())) {
                tvAgreement.append("以及");
                SpannableStringBuilder spannableStringBuilder2 = new SpannableStringBuilder(loginViewBuilder.getAgreement1());
                spannableStringBuilder2.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(@Nullable View widget) {
                        startActivity(WrWebActivity.newIntent(WrTelecomLoginActivity.this, loginViewBuilder.getAgreement1(),loginViewBuilder.getAgreementUrl1()));
                    }
                }, 0, spannableStringBuilder2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvAgreement.append(spannableStringBuilder2);
            }
            if (!TextUtils.isEmpty(loginViewBuilder.getAgreement2())) {
                tvAgreement.append("和");
                SpannableStringBuilder spannableStringBuilder2 = new SpannableStringBuilder(loginViewBuilder.getAgreement2());
                spannableStringBuilder2.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(@Nullable View widget) {
                        startActivity(WrWebActivity.newIntent(WrTelecomLoginActivity.this, loginViewBuilder.getAgreement2(),loginViewBuilder.getAgreementUrl2()));
                    }
                }, 0, spannableStringBuilder2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvAgreement.append(spannableStringBuilder2);
            }

            // Without LinkMovementMethod, the ClickableSpan handlers would not receive taps.
            tvAgreement.setMovementMethod(LinkMovementMethod.getInstance());

        }
        tvPhone.setText(mShowMobile);
    }

    /**
     * goBack and loginBtn take a View, the signature a layout click handler uses.
     */
    public void goBack(View view) {
        finish();
    }

    public void loginBtn(View view) {
        // getQuickLogin is non-null only after initWangDun ran for this operator.
        WrOnekeyLoginSdk.getInstance().getQuickLogin().onePass(new QuickLoginTokenListener() {
            @Override
            public void onGetTokenError(String accessCode, String reason) {
                WrOnekeyLoginSdk.getInstance().getOnePassTokenListener().onTokenGetError(accessCode,reason);
                finish();
            }

            @Override
            public void onGetTokenSuccess(String accessCode, String token) {
                // The screen closes before the token is built and delivered. Unlike the operator-2
                // path, accessCode goes first and the library token third, with type "2".
                finish();
                String retToken16 = TokenGenerator.buildToken(accessCode, null ,token,"2");
                WrOnekeyLoginSdk.getInstance().getOnePassTokenListener().onTokenGet( retToken16);
            }
        });
    }
}
