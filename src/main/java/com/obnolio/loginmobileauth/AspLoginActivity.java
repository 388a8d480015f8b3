/*
 * Builds a phone-number login screen entirely in code and styles it from the LoginConfig held by
 * the AuthManager singleton. onCreate stores the activity as appContext and then calls initViews.
 * initViews reads the masked phone, operator type and app credentials from the launching intent,
 * picks operator-specific texts and an agreement page, and builds the title bar, logo, phone text,
 * switch text, provider text, login button and agreement row in a fixed order. adjustMargins and
 * the listeners rely on fields that the create methods fill, so that order matters. Clicks on the
 * checkbox slot, back button and switch text go through onClick by generated id. onDestroy
 * dismisses the dialogs and detaches the externally supplied controls.
 */
package com.obnolio.loginmobileauth;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatTextView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obnolio.loginmobileauth.View.LoadingView;

import java.util.HashMap;

import core.AuthManager;

import resources.ControlItem;
import resources.ControlClickListener;
import resources.EventManager;
import resources.LogHelper;
import resources.ViewHelper;
import resources.ResourceHelper;

import ui.LoginConfig;
import ui.WebDialog;

/**
 * The activity is the shared click listener for the checkbox slot, back button and switch text,
 * and onClick tells them apart by comparing each view's id with the id fields below.
 */
public class AspLoginActivity extends Activity implements View.OnClickListener {

    /**
     * The -1 start values stop onClick from matching anything before createAgreementView,
     * createTitleBar and createSwitchView store the generated ids.
     */
    private int checkBoxId = -1, backButtonId = -1, switchViewId = -1;

    /**
     * Set to the activity itself in onCreate before initViews runs. dipToPx and the drawable
     * lookups read it, so it must not be null when any create method runs.
     */
    private Context appContext;

    private LoadingView loadingView;
    /**
     * The create methods fill these fields. adjustMargins and the listeners in initViews
     * dereference them, so they must run only after every create call.
     */
    private RelativeLayout titleBar, providerLayout, loginButton, phoneLayout, contentLayout;
    private ImageButton backButton;
    private ImageView logoView;
    private LinearLayout checkBoxLayout, agreementLayout;
    private CheckBox agreeCheckBox;
    private TextView switchView;
    /**
     * agreementDialog is always built. privacyDialog and authDialog stay null when their config
     * URL is empty, and buildClickableText uses that null to skip the matching link.
     */
    private WebDialog agreementDialog, privacyDialog, authDialog;

    /**
     * Read from the intent extra "operatorType". Values "2" and "3" select their own texts in
     * initViews, and any other value, null included, takes the default branch.
     */
    private String operatorType;
    private String securePhone;
    private String appId;
    private String appKey;
    private String accessCode;
    /**
     * The length of serviceName fixes where the first clickable span ends in the agreement text,
     * so it must be set before createAgreementView runs.
     */
    private String serviceName, providerName;

    /**
     * Fetches the config from the singleton on every call instead of caching it in a field.
     */
    private LoginConfig getConfig() {
        return AuthManager.getInstance().getLoginConfig();
    }

    /**
     * Converts dp to pixels and rounds to the nearest pixel for positive values. For example, 46
     * dp at density 2.75 gives 126.5 + 0.5 = 127.0, which casts to 127. If reading the display
     * metrics throws, the dp value comes back unscaled.
     */
    public static int dipToPx(@NonNull Context context, float value) {
        try {
            float scale = context.getResources().getDisplayMetrics().density;
            return (int) (value * scale + 0.5f);
        } catch (Exception e) {
            return (int) value;
        }
    }

    /**
     * Static accessor that the anonymous listeners use to reach the field through the outer
     * instance. It returns the field as it stands, so the result may be null.
     */
    public static WebDialog getAgreementDialog(AspLoginActivity aspLoginActivity) {
        return aspLoginActivity.agreementDialog;
    }


    /**
     * Casts the existing layout params to RelativeLayout.LayoutParams, so the view must already
     * have params of that type. Every caller passes a view whose create method set such params.
     * Setting the params again makes the new margins take effect.
     */
    public static void setViewMargins(View parentView, int left, int top, int right, int bottom) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) parentView.getLayoutParams();
        params.setMargins(left, top, right, bottom);
        parentView.setLayoutParams(params);
    }

    /**
     * Returns null when no privacy URL was configured.
     */
    public static WebDialog getPrivacyDialog(AspLoginActivity aspLoginActivity) {
        return aspLoginActivity.privacyDialog;
    }

    /**
     * Returns null when no third-party URL was configured.
     */
    public static WebDialog getAuthDialog(AspLoginActivity aspLoginActivity) {
        return aspLoginActivity.authDialog;
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initViews() {
        /* 设置状态栏颜色 */
        if (Build.VERSION.SDK_INT >= 21) {
            // On API 21 and above both system bars start out translucent, so the content can draw
            // behind them.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);

            // A non-zero configured color switches from translucent bars to drawn bar backgrounds
            // and paints both bars with that one color. A value of 0 counts as unset, so the bars
            // stay translucent.
            if (getConfig().getStatusBarColor() != 0) {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
                getWindow().setStatusBarColor(getConfig().getStatusBarColor());
                getWindow().setNavigationBarColor(getConfig().getStatusBarColor());
            }
        }
        // setSystemUiVisibility replaces the whole flag set. The light flag gives dark status bar
        // icons, and the else branch clears any earlier flags.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (getConfig().isLightStatusBar()) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            } else {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
            }
        }

        // Any of these extras may be null. A null securePhone is shown as an empty string in
        // createPhoneLayout.
        securePhone = getIntent().getStringExtra("secure_phone");
        accessCode = getIntent().getStringExtra("accessCode");
        operatorType = getIntent().getStringExtra("operatorType");

        appId = getIntent().getStringExtra("appId");
        appKey = getIntent().getStringExtra("appKey");

        final String agreementUrl;
        // The branch sets serviceName, providerName and the agreement page address together, so
        // the agreement text and its first link always name the same operator's terms.
        if (TextUtils.equals(operatorType, "2")) {
            serviceName = "中国电信天翼账号服务条款";
            providerName = "中国电信提供认证服务";
            agreementUrl = "https://e.189.cn/sdk/agreement/detail.do?hidetop=true";
        } else if (TextUtils.equals(operatorType, "3")) {
            serviceName = "中国联通认证服务协议";
            providerName = "中国联通提供认证服务";
            agreementUrl = "https://opencloud.wostore.cn/authz/resource/html/disclaimer.html?fromsdk=true";
        } else {
            serviceName = "中国移动认证服务条款";
            providerName = "中国移动提供认证服务";
            agreementUrl = "http://wap.cmpassport.com/resources/html/contract.html";
        }

        // Each dialog gets a freshly generated view id.
        agreementDialog = new WebDialog(appContext, ViewHelper.generateViewId(), agreementUrl);

        // A first back-key press, with repeat count 0, dismisses the dialog. Returning false
        // leaves the event unconsumed, so the dialog's own key handling still runs.
        agreementDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK
                        && event.getRepeatCount() == 0) {
                    AspLoginActivity.getAgreementDialog(AspLoginActivity.this).dismiss();
                }
                return false;
            }
        });

        // Built only when a privacy URL is configured. Otherwise party A's name may still appear
        // in the agreement text, but it gets no link.
        if (!TextUtils.isEmpty(getConfig().getPrivacyUrl())) {
            privacyDialog = new WebDialog(appContext, ViewHelper.generateViewId(), getConfig().getPrivacyUrl());
            privacyDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK
                            && event.getRepeatCount() == 0) {
                        AspLoginActivity.getPrivacyDialog(AspLoginActivity.this).dismiss();
                    }
                    return false;
                }
            });
        }

        // Built only when a third-party URL is configured. Otherwise party B's name gets no link.
        if (!TextUtils.isEmpty(getConfig().getThirdPartyUrl())) {
            authDialog = new WebDialog(appContext, ViewHelper.generateViewId(), getConfig().getThirdPartyUrl());
            authDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK
                            && event.getRepeatCount() == 0) {
                        AspLoginActivity.getAuthDialog(AspLoginActivity.this).dismiss();
                    }
                    return false;
                }
            });
        }

        /* 页面背景控件 */
        RelativeLayout layout = new RelativeLayout(this);
        // The root fills the window, and every other view hangs off it or off contentLayout.
        layout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

        // The configured background image name is resolved to a drawable id. An empty name, or a
        // lookup that throws, gives a white background.
        String bgimage = getConfig().getBackgroundImage();
        if (!TextUtils.isEmpty(bgimage)) {
            try {

                layout.setBackgroundResource(ResourceHelper.getDrawableId(appContext, bgimage));
            } catch (Exception e) {
                e.printStackTrace();
                layout.setBackgroundColor(Color.parseColor("#ffffff"));
            }
        } else {
            layout.setBackgroundColor(Color.parseColor("#ffffff"));
        }

        /* 设置页面背景控件为根视图 */
        setContentView(layout);

        // With translucent bars, fitsSystemWindows pads the root so the title bar does not sit
        // under the status bar. Clipping to the padding keeps children out of that area.
        layout.setFitsSystemWindows(true);
        layout.setClipToPadding(true);

        // One try covers the rest of the build. An exception here skips every later step,
        // including the listener setup and adjustMargins, and reports a numeric event instead.
        try {
            /* 添加标题栏控件 */
            titleBar = createTitleBar(this, ViewHelper.generateViewId(), ViewHelper.generateViewId(), getConfig().getTitleBarText());

            layout.addView(titleBar);

            // The alpha change works on the ColorDrawable that createTitleBar installed with
            // setBackgroundColor.
            if (getConfig().isTitleBarTransparent()) {
                titleBar.getBackground().setAlpha(0);
            }

            /* 内容区域 */
            contentLayout = new RelativeLayout(this);
            RelativeLayout.LayoutParams relativeLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);

            // BELOW needs the title bar's id, which createTitleBar has already set, so the content
            // starts under the 49 dp bar.
            relativeLayoutParams.addRule(RelativeLayout.BELOW, titleBar.getId());
            contentLayout.setLayoutParams(relativeLayoutParams);
            layout.addView(contentLayout);


            /* 添加logo控件 */
            layout.addView(createLogoView());

            // Needs titleBar and contentLayout to exist. Because these controls are added before
            // the built-in views, later views draw on top of them wherever they overlap.
            addDynamicViews();

            /* 添加手机号码控件 */
            contentLayout.addView(createPhoneLayout());

            /* 切换到其他登录方式 */
            contentLayout.addView(createSwitchView());
            // onClick only reports an event for this view.
            switchView.setOnClickListener(this);

            /* 运营商提供认证服务 */
            contentLayout.addView(createProviderView());

            /* 登录按钮 */
            contentLayout.addView(createLoginButton());

            /* 服务条款 */
            contentLayout.addView(createAgreementView());

            // The login button acts only when the checkbox is checked. Otherwise it shows a short
            // toast asking the user to accept the terms.
            loginButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!AspLoginActivity.getAgreeCheckBox(AspLoginActivity.this).isChecked()) {
                        Toast.makeText(AspLoginActivity.getAppContext(AspLoginActivity.this), "请同意服务条款", Toast.LENGTH_SHORT).show();
                    } else {
                        startLogin();
                    }
                }

            });

            // Runs after every create call because it overwrites the placeholder margins those
            // methods set, using the configured offsets.
            adjustMargins();

            // Swaps the checkbox background between the configured check and uncheck images. If
            // the configured lookup throws, the built-in default drawable names are used. Both
            // branches leave the login button enabled.
            agreeCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                    if (isChecked) {
                        AspLoginActivity.getLoginButton(AspLoginActivity.this).setEnabled(true);
                        try {
                            AspLoginActivity.getAgreeCheckBox(AspLoginActivity.this).setBackgroundResource(ResourceHelper.getDrawableId(AspLoginActivity.getAppContext(AspLoginActivity.this), AspLoginActivity.getAppConfig(AspLoginActivity.this).getCheckImage()));
                        } catch (Exception e) {
                            AspLoginActivity.getAgreeCheckBox(AspLoginActivity.this).setBackgroundResource(ResourceHelper.getDrawableId(AspLoginActivity.getAppContext(AspLoginActivity.this), "umcsdk_check_image"));
                        }
                    } else {
                        AspLoginActivity.getLoginButton(AspLoginActivity.this).setEnabled(true);
                        try {
                            AspLoginActivity.getAgreeCheckBox(AspLoginActivity.this).setBackgroundResource(ResourceHelper.getDrawableId(AspLoginActivity.getAppContext(AspLoginActivity.this), AspLoginActivity.getAppConfig(AspLoginActivity.this).getUncheckImage()));
                        } catch (Exception e) {
                            AspLoginActivity.getAgreeCheckBox(AspLoginActivity.this).setBackgroundResource(ResourceHelper.getDrawableId(AspLoginActivity.getAppContext(AspLoginActivity.this), "umcsdk_uncheck_image"));
                        }
                    }
                }

            });

            // Needs loadingView from createLoginButton. It hides the spinner and makes the button
            // and checkbox clickable.
            enableLogin();

            // The checkbox starts unchecked in createAgreementView, so setChecked(true) fires the
            // listener above, while setChecked(false) changes nothing and fires no callback. The
            // background is then set explicitly either way. If a lookup throws, the box falls back
            // to unchecked.
            try {
                if (getConfig().isCheckedByDefault()) {
                    agreeCheckBox.setChecked(true);
                    agreeCheckBox.setBackgroundResource(ResourceHelper.getDrawableId(this, getConfig().getCheckImage()));
                    loginButton.setEnabled(true);
                } else {
                    agreeCheckBox.setChecked(false);
                    agreeCheckBox.setBackgroundResource(ResourceHelper.getDrawableId(this, getConfig().getUncheckImage()));
                    loginButton.setEnabled(true);
                }
            } catch (Exception e) {
                e.printStackTrace();
                agreeCheckBox.setChecked(false);
            }

            // Paired with EventManager.unregister in onDestroy.
            EventManager.getInstance().register(new EventManager.Listener() {
            });
        } catch (Exception e) {
            e.printStackTrace();
            // Reports a fixed numeric code with null extras to mark that the page build failed.
            AuthManager.getInstance().reportEvent(900301, null, null);
        }
    }

    public static CheckBox getAgreeCheckBox(AspLoginActivity aspLoginActivity) {
        return aspLoginActivity.agreeCheckBox;
    }

    /**
     * For each element, a bottom offset of 0 means the view was anchored to the top and gets the
     * top offset as its top margin. Otherwise it gets the bottom offset as its bottom margin.
     * These tests must stay in step with the anchoring rules in the create methods.
     */
    private void adjustMargins() {

        if (getConfig().getLogoBottomOffset() == 0) {
            setViewMargins(logoView, 0, dipToPx(appContext, getConfig().getLogoTopOffset()), 0, 0);
        } else {
            setViewMargins(logoView, 0, 0, 0, dipToPx(appContext, getConfig().getLogoBottomOffset()));
        }


        if (getConfig().getPhoneBottomOffset() == 0) {
            setViewMargins(phoneLayout, 0, dipToPx(appContext, getConfig().getPhoneTopOffset()), 0, 0);
        } else {
            setViewMargins(phoneLayout, 0, 0, 0, dipToPx(appContext, getConfig().getPhoneBottomOffset()));
        }

        if (getConfig().getProviderBottomOffset() == 0) {
            setViewMargins(providerLayout, 0, dipToPx(appContext, getConfig().getProviderTopOffset()), 0, 0);
        } else {
            setViewMargins(providerLayout, 0, 0, 0, dipToPx(appContext, getConfig().getProviderBottomOffset()));
        }

        if (getConfig().getSwitchBottomOffset() == 0) {
            setViewMargins(switchView, 0, dipToPx(appContext, getConfig().getSwitchTopOffset()), 0, 0);
        } else {
            setViewMargins(switchView, 0, 0, 0, dipToPx(appContext, getConfig().getSwitchBottomOffset()));
        }

        // In landscape the login button gets 146 dp side margins and in portrait 46 dp. Any other
        // orientation value leaves it without margins, because createLoginButton sets none.
        int orientation = this.getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            //当前为横屏
            if (getConfig().getLoginButtonBottomOffset() == 0) {
                setViewMargins(loginButton, dipToPx(appContext, 146), dipToPx(appContext, getConfig().getLoginButtonTopOffset()), dipToPx(appContext, 146), 0);
            } else {
                setViewMargins(loginButton, dipToPx(appContext, 146), 0, dipToPx(appContext, 146), dipToPx(appContext, getConfig().getLoginButtonBottomOffset()));
            }
        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            //当前为竖屏
            if (getConfig().getLoginButtonBottomOffset() == 0) {
                setViewMargins(loginButton, dipToPx(appContext, 46), dipToPx(appContext, getConfig().getLoginButtonTopOffset()), dipToPx(appContext, 46), 0);
            } else {
                setViewMargins(loginButton, dipToPx(appContext, 46), 0, dipToPx(appContext, 46), dipToPx(appContext, getConfig().getLoginButtonBottomOffset()));
            }
        }

        // The checkbox sits in a slot at least 30 dp wide, and a narrower box is pushed right by
        // 30 - width. Subtracting that gap keeps the visible box at the side margin. For example,
        // width 20 and side margin 40 give 40 - 10 = 30 dp, and the 10 dp inner margin brings the
        // box to 40 dp.
        int marginLeft;

        if (getConfig().getCheckBoxWidth() > 30) {
            marginLeft = getConfig().getAgreementSideMargin();
        } else {
            marginLeft = getConfig().getAgreementSideMargin() - (30 - getConfig().getCheckBoxWidth());
        }


        // Unlike the other elements, the agreement row is bottom-anchored when its top offset is
        // 0. Its right margin is always the side margin.
        if (getConfig().getAgreementTopOffset() == 0) {
            setViewMargins(agreementLayout, dipToPx(appContext, marginLeft), 0, dipToPx(appContext, getConfig().getAgreementSideMargin()), dipToPx(appContext, getConfig().getAgreementBottomOffset()));
        } else {
            setViewMargins(agreementLayout, dipToPx(appContext, marginLeft), dipToPx(appContext, getConfig().getAgreementTopOffset()), dipToPx(appContext, getConfig().getAgreementSideMargin()), 0);
        }

    }

    public static Context getAppContext(AspLoginActivity aspLoginActivity) {
        return aspLoginActivity.appContext;
    }

    /**
     * Built before adjustMargins, which replaces the 210 dp placeholder top margin below.
     */
    private View createPhoneLayout() {

        phoneLayout = new RelativeLayout(this);
        phoneLayout.setId(ViewHelper.generateViewId());
        RelativeLayout.LayoutParams phoneLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

        // Uses the same test as adjustMargins, so the margin applied later matches the edge chosen
        // here.
        if (getConfig().getPhoneBottomOffset() == 0) {
            phoneLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        } else {
            phoneLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        }

        phoneLayoutParams.setMargins(0, dipToPx(this, 210), 0, 0);
        phoneLayout.setLayoutParams(phoneLayoutParams);

        TextView phoneView = new TextView(this);

        RelativeLayout.LayoutParams textViewParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        textViewParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        phoneView.setGravity(Gravity.CENTER_VERTICAL);
        // A positive indent becomes left padding of twice the value, and a zero or negative indent
        // becomes right padding of twice its magnitude. The padding is in raw pixels, not dp. For
        // example, indent 5 gives 10 px on the left, and -4 gives 8 px on the right.
        int textIndent = getConfig().getPhoneTextIndent();
        if (textIndent > 0) {
            phoneView.setPadding(textIndent * 2, 0, 0, 0);
        } else {
            phoneView.setPadding(0, 0, -textIndent * 2, 0);
        }
        // Falls back to 18 sp if the config getter throws.
        try {
            phoneView.setTextSize(TypedValue.COMPLEX_UNIT_SP, getConfig().getPhoneTextSize());
        } catch (Exception e) {
            phoneView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        }
        // A null or empty extra becomes an empty string, so the phone text is blank rather than
        // failing.
        if (TextUtils.isEmpty(securePhone)) {
            securePhone = "";
        }
        phoneView.setText(securePhone);
        phoneView.setId(ViewHelper.generateViewId());
        phoneLayout.addView(phoneView, textViewParams);

        try {
            phoneView.setTextColor(getConfig().getPhoneTextColor());
        } catch (Exception e) {
            phoneView.setTextColor(0xff333333);
        }
        return phoneLayout;
    }

    public static RelativeLayout getLoginButton(AspLoginActivity aspLoginActivity) {
        return aspLoginActivity.loginButton;
    }

    /**
     * The 18 dp left and 300 dp top margins set here are placeholders that adjustMargins
     * overwrites, and the left margin becomes 0.
     */
    private TextView createSwitchView() {
        switchView = new TextView(this);
        RelativeLayout.LayoutParams switchViewParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

        switchViewParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        if (getConfig().getSwitchBottomOffset() == 0) {
            switchViewParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        } else {
            switchViewParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        }
        switchViewParams.setMargins(dipToPx(appContext, 18f), dipToPx(appContext, 300f), 0, 0);
        switchView.setGravity(Gravity.CENTER_VERTICAL);
        switchView.setTextSize(TypedValue.COMPLEX_UNIT_SP, getConfig().getSwitchTextSize());
        switchView.setText(getConfig().getSwitchText());
        // Stored so onClick can recognise this view.
        switchViewId = ViewHelper.generateViewId();
        switchView.setId(switchViewId);

        // The switch text's visibility follows isPhoneHidden. INVISIBLE keeps its space in the
        // layout, so the views around it do not move.
        if (getConfig().isPhoneHidden()) {
            switchView.setVisibility(View.INVISIBLE);
        } else {
            switchView.setVisibility(View.VISIBLE);
        }

        switchView.setLayoutParams(switchViewParams);
        try {
            switchView.setTextColor(getConfig().getSwitchTextColor());
        } catch (Exception e) {
            switchView.setTextColor(0xff329af3);
        }
        return switchView;
    }

    /**
     * The 270 dp placeholder margin is replaced by adjustMargins. providerName must already be set
     * by initViews.
     */
    private RelativeLayout createProviderView() {
        providerLayout = new RelativeLayout(this);
        RelativeLayout.LayoutParams providerLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        if (getConfig().getProviderBottomOffset() == 0) {
            providerLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        } else {
            providerLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        }
        providerLayoutParams.setMargins(0, dipToPx(this, 270), 0, 0);
        providerLayout.setLayoutParams(providerLayoutParams);

        TextView providerView = new TextView(this);
        RelativeLayout.LayoutParams textViewParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        textViewParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        providerView.setLayoutParams(textViewParams);
        providerView.setTextSize(TypedValue.COMPLEX_UNIT_SP, getConfig().getProviderTextSize());


        providerView.setText(providerName);

        providerLayout.addView(providerView);

        try {
            providerView.setTextColor(getConfig().getProviderTextColor());
        } catch (Exception e) {
            providerView.setTextColor(0x9a3a404c);
        }
        return providerLayout;
    }

    public static LoginConfig getAppConfig(AspLoginActivity aspLoginActivity) {
        return aspLoginActivity.getConfig();
    }

    /**
     * The width is worked out in pixels. A configured max width other than -1 is converted from dp
     * and raised to at least half the screen width. With -1, the width stays -1, which is the
     * value of MATCH_PARENT.
     */
    private RelativeLayout createLoginButton() {
        loginButton = new RelativeLayout(this);
        loginButton.setId(ViewHelper.generateViewId());
        RelativeLayout.LayoutParams buttonLayoutParams = null;

        int loginBtnMaxW;
        int halfScreenW = ViewHelper.getScreenWidth(appContext) / 2;

        if (getConfig().getLoginButtonMaxWidth() != -1) {

            loginBtnMaxW = dipToPx(appContext, getConfig().getLoginButtonMaxWidth());

            if (loginBtnMaxW < halfScreenW) {
                loginBtnMaxW = halfScreenW;
            }
        } else {
            loginBtnMaxW = -1;
        }

        // 按钮宽度不小于半屏, 未设置最大宽度时撑满父布局
        int buttonWidth;
        // If the screen minus twice the padding is still at least half the screen, the max width
        // is used, otherwise half the screen. For example, on a 1080 px screen at density 3 with a
        // 300 dp max and 20 dp padding, 960 >= 540 gives 900 px. With 100 dp padding, 480 < 540
        // gives 540 px.
        if (ViewHelper.getScreenWidth(appContext) - dipToPx(appContext, getConfig().getLoginButtonPadding() * 2) >= halfScreenW) {
            buttonWidth = loginBtnMaxW;
        } else {
            buttonWidth = halfScreenW;
        }

        // The height never drops below 36 dp.
        int buttonHeight = getConfig().getLoginButtonMinHeight() >= 36 ? getConfig().getLoginButtonMinHeight() : 36;

        buttonLayoutParams = new RelativeLayout.LayoutParams(buttonWidth,
                dipToPx(this, buttonHeight));

        if (getConfig().getLoginButtonBottomOffset() == 0) {
            buttonLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        } else {
            buttonLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        }
        // The centering rule is added on top of the top or bottom anchoring chosen above.
        buttonLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        loginButton.setLayoutParams(buttonLayoutParams);

        TextView loginButtonView = new TextView(this);
        loginButtonView.setTextSize(TypedValue.COMPLEX_UNIT_SP, getConfig().getLoginButtonTextSize());

        RelativeLayout.LayoutParams textViewParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        textViewParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        loginButtonView.setLayoutParams(textViewParams);
        loginButton.addView(loginButtonView);


        // Sits at the right edge inside the button and stays GONE until disableLogin shows it.
        loadingView = new LoadingView(this);
        loadingView.setBackgroundResource(ResourceHelper.getDrawableId(this, "umcsdk_load_dot_white"));
        loadingView.setVisibility(View.GONE);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        layoutParams.rightMargin = dipToPx(this, 12);

        loginButton.addView(loadingView, layoutParams);


        loginButtonView.setText(getConfig().getLoginButtonText());

        try {
            loginButtonView.setTextColor(getConfig().getLoginButtonTextColor());
        } catch (Exception e) {
            loginButtonView.setTextColor(Color.WHITE);
        }

        // If the configured background lookup throws, the built-in default button drawable is
        // used.
        try {
            loginButton.setBackgroundResource(ResourceHelper.getDrawableId(appContext, getConfig().getLoginButtonBackground()));
        } catch (Exception e) {
            e.printStackTrace();
            loginButton.setBackgroundResource(ResourceHelper.getDrawableId(appContext, "umcsdk_login_btn_bg"));
        }


        return loginButton;
    }

    /**
     * The width and height are configured in dp. The 126 dp placeholder top margin is later
     * replaced by adjustMargins.
     */
    private ImageView createLogoView() {
        logoView = new ImageView(this);
        RelativeLayout.LayoutParams logoLayoutParams = new RelativeLayout.LayoutParams(dipToPx(this, getConfig().getLogoWidth()), dipToPx(this, getConfig().getLogoHeight()));

        if (getConfig().getLogoBottomOffset() == 0) {
            logoLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        } else {
            logoLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        }
        logoLayoutParams.setMargins(0, dipToPx(this, 126), 0, 0);
        logoLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        logoView.setLayoutParams(logoLayoutParams);

        logoView.setId(ViewHelper.generateViewId());
        try {
            logoView.setBackgroundResource(ResourceHelper.getDrawableId(this, getConfig().getLogoImage()));
        } catch (Exception e) {
            logoView.setBackgroundResource(ResourceHelper.getDrawableId(this, "umcsdk_mobile_logo"));
        }
        // INVISIBLE keeps the logo's space, so hiding it does not shift the other views.
        if (getConfig().isLogoHidden()) {
            logoView.setVisibility(View.INVISIBLE);
        } else {
            logoView.setVisibility(View.VISIBLE);
        }
        return logoView;
    }

    /**
     * Builds a horizontal row holding the checkbox slot and the clickable agreement text. The
     * dialogs built in initViews must exist first, because the text links use them.
     */
    private LinearLayout createAgreementView() {

        agreementLayout = new LinearLayout(this);

        agreementLayout.setOrientation(LinearLayout.HORIZONTAL);
        agreementLayout.setHorizontalGravity(Gravity.CENTER_HORIZONTAL);
        RelativeLayout.LayoutParams agreementViewParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

        // The anchoring is inverted compared with the other elements: a top offset of 0 anchors
        // the row to the bottom.
        if (getConfig().getAgreementTopOffset() == 0) {
            agreementViewParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        } else {
            agreementViewParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        }
        agreementViewParams.setMargins(dipToPx(this, 42), 0, dipToPx(this, 52), dipToPx(this, 50));
        agreementLayout.setLayoutParams(agreementViewParams);

        int linearWidth;
        int linearHight;


        int checkBoxWidth = getConfig().getCheckBoxWidth();
        int checkBoxHeight = getConfig().getCheckBoxHeight();


        // The slot is at least 30 dp in each direction, so small checkboxes still get a usable tap
        // target. The slot itself is what carries the click listener.
        if (checkBoxWidth > 30) {
            linearWidth = checkBoxWidth;
        } else {
            linearWidth = 30;
        }

        if (checkBoxHeight > 30) {
            linearHight = checkBoxHeight;
        } else {
            linearHight = 30;
        }

        LinearLayout.LayoutParams checkBoxLayoutLayout = new LinearLayout.LayoutParams(AspLoginActivity.dipToPx(this, linearWidth), AspLoginActivity.dipToPx(this, linearHight));
        checkBoxLayout = new LinearLayout(this);
        checkBoxLayout.setOnClickListener(this);
        checkBoxLayout.setOrientation(LinearLayout.HORIZONTAL);
        checkBoxId = ViewHelper.generateViewId();
        checkBoxLayout.setId(checkBoxId);
        checkBoxLayout.setLayoutParams(checkBoxLayoutLayout);

        agreeCheckBox = new CheckBox(this);
        agreeCheckBox.setChecked(false);


        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(AspLoginActivity.dipToPx(this, checkBoxWidth), AspLoginActivity.dipToPx(appContext, checkBoxHeight));

        // A box narrower than 30 dp is pushed right by the difference, so it sits at the slot's
        // right edge. For example, width 20 gives a 10 dp left margin.
        if (checkBoxWidth > 30) {
            layoutParams.setMargins(AspLoginActivity.dipToPx(this, 0), 0, 0, 0);
        } else {
            layoutParams.setMargins(AspLoginActivity.dipToPx(this, 30 - checkBoxWidth), 0, 0, 0);
        }
        agreeCheckBox.setLayoutParams(layoutParams);

        checkBoxLayout.addView(agreeCheckBox);

        agreementLayout.addView(checkBoxLayout);


        // On each draw the view's top is set to the negative of (ascent - top). Font top sits at
        // or above ascent, so this is zero or negative and lifts the text by the gap above the
        // glyphs. For example, top -30 and ascent -26 give setTop(-4).
        AppCompatTextView agreementView = new AppCompatTextView(this) {
            @Override
            public void onDraw(Canvas canvas) {
                setTop(-(getPaint().getFontMetricsInt().ascent - getPaint().getFontMetricsInt().top));
                super.onDraw(canvas);
            }
        };

        agreementView.setTextSize(TypedValue.COMPLEX_UNIT_SP, getConfig().getAgreementTextSize());

        LinearLayout.LayoutParams textViewParams = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        textViewParams.setMargins(AspLoginActivity.dipToPx(this, 5), 0, 0, AspLoginActivity.dipToPx(this, 5));
        agreementView.setLayoutParams(textViewParams);

        agreementLayout.addView(agreementView);


        agreementView.setTextColor(getConfig().getAgreementTextColor());
        // The end index of the service name in the built text. For example, a prefix of length 4
        // and a service name of length 10 give 14, so the first link covers indices 4 to 13.
        int agreementStart = getConfig().getAgreementPrefix().length() + serviceName.length();
        SpannableString ss = buildClickableText(buildAgreementText(),
                agreementStart, agreementDialog, privacyDialog, authDialog);
        agreementView.setText(ss);

        agreementView.setLineSpacing(8, 1);
        agreementView.setIncludeFontPadding(false);
        /* 居中对齐 */
        if (getConfig().isAgreementCentered()) {
            agreementView.setGravity(Gravity.CENTER);
        }

        // The movement method is what routes taps to the ClickableSpans. The transparent highlight
        // hides the tap highlight on those spans.
        agreementView.setHighlightColor(Color.TRANSPARENT);
        agreementView.setMovementMethod(LinkMovementMethod.getInstance());

        // An empty drawable removes the default check mark, so the checked state is shown only
        // through the background image.
        agreeCheckBox.setButtonDrawable(new ColorDrawable());

        try {
            agreeCheckBox.setBackgroundResource(ResourceHelper.getDrawableId(this, getConfig().getUncheckImage()));
        } catch (Exception e) {
            agreeCheckBox.setBackgroundResource(ResourceHelper.getDrawableId(this, "umcsdk_uncheck_image"));
        }

        return agreementLayout;
    }

    /**
     * Lays the text out as prefix + serviceName, then any non-empty party names (joined with a
     * connector, and with a separator between A and B), then the suffix. buildClickableText
     * searches for the party names after the service name, so this order must not change.
     */
    private String buildAgreementText() {
        String text;
        try {
            text = getConfig().getAgreementSuffix();
        } catch (Exception e) {
            text = getConfig().getAgreementSuffix();
        }

        if (!TextUtils.isEmpty(getConfig().getAgreementPartyA())
                && !TextUtils.isEmpty(getConfig().getAgreementPartyB())) {
            text = getConfig().getAgreementPrefix() + serviceName + "和"
                    + getConfig().getAgreementPartyA()
                    + "、"
                    + getConfig().getAgreementPartyB() + text;
        } else if (!TextUtils.isEmpty(getConfig().getAgreementPartyA())) {
            text = getConfig().getAgreementPrefix() + serviceName + "和"
                    + getConfig().getAgreementPartyA() + text;
        } else if (!TextUtils.isEmpty(getConfig().getAgreementPartyB())) {
            text = getConfig().getAgreementPrefix() + serviceName + "和"
                    + getConfig().getAgreementPartyB() + text;
        } else {
            text = getConfig().getAgreementPrefix() + serviceName + text;
        }
        return text;
    }

    /**
     * Adds the externally supplied controls. Each control's click runs its listener, if it has
     * one, and finishes the activity when its key contains the finish marker. This replaces any
     * click listener already on the view. Location 1 places the control in the title bar and any
     * other value places it in the content area. A per-item try means one bad control does not
     * stop the rest. HashMap order is unspecified, so the stacking order of these controls is too.
     */
    private void addDynamicViews() {
        HashMap<String, ControlItem> controlItemHashMap = AuthManager.getInstance().getControlItems();
        if (controlItemHashMap == null) {
            return;
        }
        try {
            for (final String key : controlItemHashMap.keySet()) {
                try {
                    ControlItem control = AuthManager.getInstance().getControlItems().get(key);
                    View view = control.getView();
                    int location = control.getLocation();
                    final ControlClickListener listener = control.getListener();
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (null != listener) {
                                listener.onClick(v.getContext());
                            }
                            if (key.contains("umcskd_authority_finish")) {
                                AspLoginActivity.this.finish();
                            }
                        }
                    });
                    if (location == 1) {
                        // 顶部标题栏
                        titleBar.addView(view);
                    } else {
                        contentLayout.addView(view);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    LogHelper.logError("AspLoginActivity", "动态注册失败");
                }
            }
        } catch (Exception e) {
            LogHelper.logError("AspLoginActivity", "动态加载失败");
            e.printStackTrace();
        }
    }

    /**
     * Detaches each control from the container chosen by the same location rule used in
     * addDynamicViews, then releases it. After the loop it calls clearControlItems. A failure on
     * one item is logged and the loop moves on.
     */
    private void removeDynamicViews() {
        AuthManager authManager = AuthManager.getInstance();
        HashMap<String, ControlItem> controlItemHashMap = authManager.getControlItems();
        if (controlItemHashMap == null) {
            return;
        }
        for (String key : controlItemHashMap.keySet()) {
            ControlItem control = authManager.getControlItems().get(key);
            try {
                View view = control.getView();
                int location = control.getLocation();
                if (location == 1) {  // 顶部标题栏
                    titleBar.removeView(view);
                } else { // 内容区域
                    contentLayout.removeView(view);
                }
                control.release();
            } catch (Exception e) {
                e.printStackTrace();
                LogHelper.log("AspLoginActivity", "控件反注册失败");
            }
        }
        authManager.clearControlItems();
    }

    /**
     * Reverses disableLogin.
     */
    private void enableLogin() {
        loadingView.hide();
        loginButton.setClickable(true);
        agreeCheckBox.setClickable(true);
    }

    /**
     * Shows the spinner and blocks taps on the button and checkbox while a login is in progress.
     */
    private void disableLogin() {

        loadingView.show();
        loginButton.setClickable(false);
        agreeCheckBox.setClickable(false);
    }

    /**
     * Attaches up to three links to the text. The service-name link spans from the prefix length
     * to start, and the party links are found by searching the text for the configured names from
     * start onward. This relies on the text built by buildAgreementText containing those names
     * after the service name.
     */
    public SpannableString buildClickableText(final String text, int start,
                                              final WebDialog protocol, final WebDialog privacy, final WebDialog thirdUrl) {
        SpannableString ss = new SpannableString(text);


        ClickableSpan agreementSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // The page is loaded only when the dialog was not already showing, so repeated
                // taps do not reload an open page.
                if (protocol != null && !protocol.isShowing()) {
                    protocol.show();
                    protocol.loadPage();
                }
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                // Each link drops the underline and takes the configured link color, with a fixed
                // fallback if the getter throws.
                ds.setUnderlineText(false);//去掉下划线
                try {
                    ds.setColor(getAppConfig(AspLoginActivity.this).getLinkColor());
                } catch (Exception e) {
                    ds.setColor(0xf08200);
                }

            }
        };

        ClickableSpan privacySpan = null;
        if (privacy != null) {
            privacySpan = new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    if (privacy != null && !privacy.isShowing()) {
                        privacy.show();
                        privacy.loadPage();
                    }
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setUnderlineText(false);//去掉下划线
                    try {
                        ds.setColor(getAppConfig(AspLoginActivity.this).getLinkColor());
                    } catch (Exception e) {
                        ds.setColor(0xf08200);
                    }
                }
            };
        }

        ClickableSpan thirdUrlSpan = null;
        if (thirdUrl != null) {
            thirdUrlSpan = new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    if (thirdUrl != null && !thirdUrl.isShowing()) {
                        thirdUrl.show();
                        thirdUrl.loadPage();
                    }
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setUnderlineText(false);//去掉下划线
                    try {
                        ds.setColor(getAppConfig(AspLoginActivity.this).getLinkColor());
                    } catch (Exception e) {
                        ds.setColor(0xf08200);
                    }
                }
            };
        }

        ss.setSpan(agreementSpan, getConfig().getAgreementPrefix().length(),
                start, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        LogHelper.log("AspLoginActivity", "0 start " + getConfig().getAgreementPrefix().length() + " end " + start);
        // When both dialogs exist, B's search starts at the end of A's match. So if both names are
        // equal, B links to the second occurrence.
        if (privacy != null && thirdUrl != null) {
            String partyAName = getConfig().getAgreementPartyA();

            int first_start = text.indexOf(partyAName, start);
            int first_end = first_start + partyAName.length();
            ss.setSpan(privacySpan, first_start, first_end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            LogHelper.log("AspLoginActivity", "1 start " + first_start + " end " + first_end);

            String partyBName = getConfig().getAgreementPartyB();

            first_start = text.indexOf(partyBName, first_end);
            first_end = first_start + partyBName.length();
            LogHelper.log("AspLoginActivity", "2 start " + first_start + " end " + first_end);
            ss.setSpan(thirdUrlSpan, first_start, first_end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        } else if (privacy != null) {
            String privacyName = getConfig().getAgreementPartyA();

            int privacy_start = text.indexOf(privacyName, start);
            int privacy_end = privacy_start + privacyName.length();
            ss.setSpan(privacySpan, privacy_start, privacy_end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            LogHelper.log("AspLoginActivity", "3 start " + privacy_start + " end " + privacy_end);

        } else if (thirdUrl != null) {
            String third_Name = getConfig().getAgreementPartyB();

            int third_start = text.indexOf(third_Name, start);
            int third_end = third_start + third_Name.length();
            ss.setSpan(thirdUrlSpan, third_start, third_end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            LogHelper.log("AspLoginActivity", "4 start " + third_start + " end " + third_end);

        }

        return ss;
    }

    /**
     * Builds a 49 dp bar aligned to the parent's top, with a back button on the left and the title
     * centred. The backButtonId parameter shadows the field, hence the this prefix when storing
     * it.
     */
    public RelativeLayout createTitleBar(Context context, int id, int backButtonId, String titleBarText) {
        RelativeLayout titleBarLayout = new RelativeLayout(context);
        RelativeLayout.LayoutParams titleBarLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, AspLoginActivity.dipToPx(context, 49));

        titleBarLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        titleBarLayout.setLayoutParams(titleBarLayoutParams);


        titleBarLayout.setId(id);

        backButton = new ImageButton(context);
        RelativeLayout.LayoutParams authPageReturnBtnLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        authPageReturnBtnLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
        authPageReturnBtnLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);


        authPageReturnBtnLayoutParams.setMargins(AspLoginActivity.dipToPx(context, 12), 0, 0, 0);
        backButton.setLayoutParams(authPageReturnBtnLayoutParams);
        this.backButtonId = backButtonId;
        backButton.setId(backButtonId);
        backButton.setOnClickListener(this);
        backButton.setBackgroundColor(Color.TRANSPARENT);

        TextView titleView = new TextView(context);
        RelativeLayout.LayoutParams authPageTitleLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        authPageTitleLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        titleView.setLayoutParams(authPageTitleLayoutParams);
        // White is only an initial value, because the configured title color is applied further
        // down.
        titleView.setTextColor(Color.WHITE);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, getConfig().getTitleTextSize());

        titleBarLayout.addView(backButton);
        titleBarLayout.addView(titleView);
        try {
            // If the configured color getter throws, a fixed fallback color is used.
            titleBarLayout.setBackgroundColor(getConfig().getTitleBarBackgroundColor());
        } catch (Exception e) {
            titleBarLayout.setBackgroundColor(0xffffff);
        }
        titleView.setText(titleBarText);
        titleView.setTextColor(getConfig().getTitleTextColor());
        try {
            // If the configured image lookup throws, the built-in default back drawable is used.
            backButton.setImageResource(ResourceHelper.getDrawableId(context, getConfig().getBackButtonImage()));
        } catch (Exception e) {
            backButton.setImageResource(ResourceHelper.getDrawableId(context, "umcsdk_return_bg"));
        }
        return titleBarLayout;
    }

    /**
     * Prevents a second finish call when the back key and the back button both fire.
     */
    public void finishSafely() {
        if (!isFinishing()) {
            finish();
        }
    }

    /**
     * Shows the loading spinner and blocks the button and checkbox through disableLogin.
     */
    public void startLogin() {

        disableLogin();

        TextUtils.equals(operatorType, "2");
    }

    /* 点击事件处理 */
    @Override
    public void onClick(View v) {
        // Tapping the checkbox slot toggles the box, and that fires the OnCheckedChangeListener,
        // which swaps the image. The back button reports an event with the operator type and then
        // closes the page.
        int id = v.getId();
        if (id == checkBoxId) {
            if (agreeCheckBox.isChecked()) {
                agreeCheckBox.setChecked(false);
            } else {
                agreeCheckBox.setChecked(true);
            }

        } else if (id == backButtonId) {
            AuthManager.getInstance().reportEvent(900014, null, operatorType);
            finishSafely();
        } else if (id == switchViewId) {
            AuthManager.getInstance().reportEvent(900017, null, operatorType);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must come before initViews, which reads appContext throughout.
        appContext = this;
        initViews();
    }

    @Override
    public void onDestroy() {
        // Dismissing the dialogs here keeps windows tied to this activity from outliving it. The
        // privacy and third-party dialogs are optional, hence the null checks.
        if (agreementDialog != null) {
            agreementDialog.dismiss();
        }

        if (privacyDialog != null) {
            privacyDialog.dismiss();
        }

        if (authDialog != null) {
            authDialog.dismiss();
        }
        // Dynamic controls are removed before super.onDestroy while titleBar and contentLayout are
        // still referenced.
        EventManager.getInstance().unregister();
        removeDynamicViews();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key follows the same path as the title bar's back button. Returning true
        // consumes the event, and the repeat-count check means a held key triggers it only once.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            AuthManager.getInstance().reportEvent(900014, null, operatorType);
            finishSafely();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
