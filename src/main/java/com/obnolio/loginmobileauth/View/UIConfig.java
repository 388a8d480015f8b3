/*
 * Collects every visual setting for a login authorization page and its SMS-code page: colors,
 * texts, image names, sizes, vertical offsets and the privacy-clause line. A caller creates the
 * nested Builder, whose field initializers hold the working defaults, chains its setters, and
 * calls build(). build() hands the Builder to the private constructor, which assigns every
 * UIConfig field from the matching Builder field, so the values written on UIConfig's own field
 * declarations never survive into a built instance. Each value is then readable both as a public
 * field and through a getter that returns it unchanged; nothing in the class validates nulls,
 * sizes or colors.
 */
package com.obnolio.loginmobileauth.View;

import android.graphics.Color;
import android.text.TextUtils;
import android.widget.ImageView;

/**
 * 授权页面界面定制
 */
public class UIConfig {
    // 状态栏颜色。
    public int statusBarColor;
    // 状态栏字体是否为暗色。
    public boolean isLightColor;
    // 自定义 Nav 标题栏背景颜色，默认颜色为白色Color.WHITE。
    public int navColor = -1;
    // 自定义 Nav 标题栏title文字，默认为“登录”。
    public String navText;
    // 自定义 Nav 标题文字颜色， 默认黑色 Color.BLACK。
    public int navTextColor = -1;
    // title 文字大小，默认 17dp。
    public int navTextSize;
    // 自定义Nav 返回按钮图标，默认 return_bg。
    public String navReturnImgPath;
    /**
     * Scale mode for the back icon; the Builder starts it at ImageView.ScaleType.CENTER, and only
     * the four-argument setNavReturnImgPath changes it.
     */
    public ImageView.ScaleType navReturnImgScaleType;
    // 返回按钮图标的宽度。
    public int navReturnImgWidth = -1;
    // 返回按钮图标的高度。
    public int navReturnImgHeight = -1;
    //自定义运营商logo图片。
    public String logoImgPath;
    // logo图片的宽度，默认111。
    public int logoWidth = -1;
    //logo图片的高度，默认111。
    public int logoHeight = -1;
    //logo位于标题栏下边缘的偏移量，默认100。
    public int logoOffsetY = -1;
    // 设置logo是否隐藏，默认为FALSE。
    public boolean logoHidden;

    //手机号码字体颜色。默认黑色。
    public int numberColor = -1;
    //手机号码字号，默认为18dp。
    public int numberSize = -1;
    //手机号码X轴偏移量。默认0。
    public int numberOffsetX;
    //设置切换登录方式是否隐藏，默认为FALSE。
    public boolean switchAccHidden;
    //切换登录方式的字体颜色，默认 #ff5292d9。
    public int switchAccTextColor = -1;
    //切换登录方式的偏移量，表示距离标题栏下边缘，默认300。
    public int switchAccOffsetY = -1;
    //切换账号字体内容默认“切换到其他方式”。
    public String switchAccText;
    //切换账号字号，默认14dp。
    public int switchAccTextSize;
    //号码栏偏移量。默认184。
    public int numFieldOffsetY = -1;

    //登录按钮字号，默认15dp。
    public int logBtnTextSize;
    //登录按钮文字栏内容，默认为“确认登录”。
    public String logBtnText;
    //登录按钮偏移量。默认254。
    public int logBtnOffsetY = -1;
    //登录按钮文字内容颜色。默认白色。
    public int logBtnTextColor = -1;
    //登录按钮背景图。默认 umcsdk_login_btn_bg。
    public String logBtnBackgroundPath;
    //登录按钮宽度，默认是填充父布局。
    public int logBtnWidth = -1;
    //登录按钮的高度。默认是36。
    public int logBtnHeight = 36;
    //登录按钮的左右边距。默认46dp。
    public int logBtnMrgin = 46;
    //登录按钮的上边距。
    public int logBtnMrginTop = 46;
    //登录按钮的右边距。
    public int logBtnMrginRight = 46;
    //登录按钮的下边距。
    public int logBtnMrginBottom = 46;
    //隐私栏按钮未选中的图片 默认umcsdk_uncheck_image。
    public String uncheckedImgPath;
    //隐私栏选中状态的图片。默认umcsdk_check_image。
    public String checkedImgPath;
    //隐私栏按钮图片的宽度。默认9dp。
    public int checkedImgWidth;
    //隐私栏按钮图片的高度。默认9dp。
    public int checkedImgHeight;
    //隐私栏偏移量。默认 0
    public int privacyOffsetY = -1;
    //协议栏边距
    public int privacyMargin;
    //协议条款的前置文字。默认”登录即同意“。
    public String clauseBefore;
    //协议条款的后置文字。默认”并使用本机号码登录“。
    public String clauseEnd;
    //隐私运营条款名称1。
    public String CLAUSE_NAME = null;
    //隐私运营保存网址 url1
    public String CLAUSE_URL = null;
    //隐私运营条款名称二
    public String CLAUSE_NAME_TWO = null;
    //隐私运营保存网址 url2
    public String CLAUSE_URL_TWO = null;
    //隐私栏前置文字字体颜色。默认#666666。
    public int CLAUSE_BASE_COLOR = -1;
    //隐私栏运营商字体颜色。默认#f08200。
    public int CLAUSE_COLOR = -1;
    //slogan偏移量，默认值224。
    public int sloganOffsetY = -1;
    //slogan字体颜色，默认#666666
    public int sloganTextColor = -1;
    //slogan字号，默认10dp。
    public int sloganTextSize;
    // 下发短信的标题栏标题栏，默认“登录”
    public String smsNavText;
    // 下发短信的登录按钮显示文字，默认为“短信验证码登录”
    public String smsLogBtnText;
    // 下发短信登录按钮文字颜色。默认白色。
    public int smsLogBtnTextColor;
    // 下发短信登录按钮图片。默认umcsdk_login_btn_bg。
    public String smsLogBtnImgPath;
    //授权页背景图
    public String authBGImgPath = null;
    //授权页导航栏透明
    public boolean authNavTransparent = false;
    //短信验证码页导航栏透明
    public boolean smsNavTransparent = false;
    //短信验证码页背景图
    public String smsBGImgPath = null;
    /**
     * 短信验证码页 本机号码登录按钮背景图片
     */
    public String smsCodeImgPath = null;
    /**
     * 短信验证码页 本机号码登录按钮文字颜色
     */
    public int smsCodeBtnTextColor = -1;
    /**
     * 短信验证码页 短信验证码登录SLOGAN文字颜色
     */
    public int smsSloganTextColor = -1;

    /**
     * logo按钮水平方向上下移动
     */
    public int logoOffsetY_B = 0;
    /**
     * 号码栏按钮水平方向上下移动
     */
    public int numFieldOffsetY_B = 0;
    /**
     * 切换账号按钮水平方向上下移动
     */
    public int switchOffsetY_B = 0;
    /**
     * 登录按钮水平方向上下移动
     */
    public int logBtnOffsetY_B = 0;
    /**
     * 隐私栏按钮水平方向上下移动
     */
    public int privacyOffsetY_B = 0;
    /**
     * slogan水平方向上下移动
     */
    public int sloganOffsetY_B = 0;
    /*隐私协议是否默认选中勾选，默认false 不选中 选中时isPrivacyState=true；未选中时 isPrivacyState=false；*/
    public boolean privacyState;
    /*默认false 隐私协议文本居左显示；true时居中*/
    public boolean isPrivacyTextGravityCenter = false;
    // 隐私协议文字大小
    public int privacyTextSize = 10;
    /**
     * 是否显示短信登录选项
     */
    public boolean smsOn = false;

    /**
     * This and every getter below return one field as stored, with no fallback or conversion, so a
     * getter yields exactly what the Builder held when build() ran, including negative sizes such
     * as the -2 back-icon width.
     */
    public String getAuthBGImgPath() {
        return authBGImgPath;
    }

    public boolean getAuthNavTransparent() {
        return authNavTransparent;
    }

    /**
     * Filled from the Builder's checkBoxImgHeight, which only setCheckBoxImgPath changes; the
     * Builder default is 9.
     */
    public int getCheckedImgHeight() {
        return checkedImgHeight;
    }

    public String getCheckedImgPath() {
        return checkedImgPath;
    }

    public int getCheckedImgWidth() {
        return checkedImgWidth;
    }

    /**
     * Reads CLAUSE_BASE_COLOR, which setPrivacyText and setClauseColor both write, so the later of
     * those two calls decides it.
     */
    public int getClauseBaseColor() {
        return CLAUSE_BASE_COLOR;
    }

    public String getClauseBefore() {
        return clauseBefore;
    }

    public int getClauseColor() {
        return CLAUSE_COLOR;
    }

    public String getClauseEnd() {
        return clauseEnd;
    }

    /**
     * Null unless setClauseOne or privacyAlignment stored a name, because the Builder starts
     * CLAUSE_NAME at null.
     */
    public String getClauseName() {
        return CLAUSE_NAME;
    }

    /**
     * Returns the same CLAUSE_NAME field as getClauseName, so the two getters always agree.
     */
    public String getClauseNameToCMCC() {
        return CLAUSE_NAME;
    }

    public String getClauseNameTwo() {
        return CLAUSE_NAME_TWO;
    }

    /**
     * Returns the same CLAUSE_NAME_TWO field as getClauseNameTwo.
     */
    public String getClauseNameTwoToCMCC() {
        return CLAUSE_NAME_TWO;
    }

    public String getClauseUrl() {
        return CLAUSE_URL;
    }

    public String getClauseUrlTwo() {
        return CLAUSE_URL_TWO;
    }

    public String getLogBtnBackgroundPath() {
        return logBtnBackgroundPath;
    }

    public int getLogBtnHeight() {
        return logBtnHeight;
    }

    /**
     * Filled from setLogBtnMargin, which changes only this margin and leaves top, right and bottom
     * alone.
     */
    public int getLogBtnMrgin() {
        return logBtnMrgin;
    }

    /**
     * Top, right and bottom margins have no Builder setter, so they hold the Builder default 46
     * unless the public field is reassigned after build().
     */
    public int getLogBtnMrginBottom() {
        return logBtnMrginBottom;
    }

    public int getLogBtnMrginRight() {
        return logBtnMrginRight;
    }

    public int getLogBtnMrginTop() {
        return logBtnMrginTop;
    }

    public int getLogBtnOffsetY() {
        return logBtnOffsetY;
    }

    public int getLogBtnOffsetY_B() {
        return logBtnOffsetY_B;
    }

    public String getLogBtnText() {
        return logBtnText;
    }

    public int getLogBtnTextColor() {
        return logBtnTextColor;
    }

    public int getLogBtnTextSize() {
        return logBtnTextSize;
    }

    /**
     * The Builder default -1 agrees with the fill-parent note on the field declaration; Android's
     * ViewGroup.LayoutParams.MATCH_PARENT is also -1.
     */
    public int getLogBtnWidth() {
        return logBtnWidth;
    }

    public int getLogoHeight() {
        return logoHeight;
    }

    public String getLogoImgPath() {
        return logoImgPath;
    }

    public int getLogoOffsetY() {
        return logoOffsetY;
    }

    public int getLogoOffsetY_B() {
        return logoOffsetY_B;
    }

    public int getLogoWidth() {
        return logoWidth;
    }

    /**
     * The Builder default Color.parseColor("#ffffff") is 0xFFFFFFFF, which as a Java int is -1,
     * the same number the field declaration above uses.
     */
    public int getNavColor() {
        return navColor;
    }

    public int getNavReturnImgHeight() {
        return navReturnImgHeight;
    }

    public String getNavReturnImgPath() {
        return navReturnImgPath;
    }

    public ImageView.ScaleType getNavReturnImgScaleType() {
        return navReturnImgScaleType;
    }

    public int getNavReturnImgWidth() {
        return navReturnImgWidth;
    }

    public String getNavText() {
        return navText;
    }

    public int getNavTextColor() {
        return navTextColor;
    }

    public int getNavTextSize() {
        return navTextSize;
    }

    public int getNumFieldOffsetY() {
        return numFieldOffsetY;
    }

    public int getNumFieldOffsetY_B() {
        return numFieldOffsetY_B;
    }

    public int getNumberColor() {
        return numberColor;
    }

    public int getNumberOffsetX() {
        return numberOffsetX;
    }

    public int getNumberSize() {
        return numberSize;
    }

    public int getPrivacyMargin() {
        return privacyMargin;
    }

    public int getPrivacyOffsetY() {
        return privacyOffsetY;
    }

    /**
     * Unlike the other five bottom-relative offsets, which start at 0, the Builder starts this one
     * at 30.
     */
    public int getPrivacyOffsetY_B() {
        return privacyOffsetY_B;
    }

    /**
     * False unless setPrivacyState(true) was called on the Builder.
     */
    public boolean getPrivacyState() {
        return privacyState;
    }

    public int getPrivacyTextSize() {
        return privacyTextSize;
    }

    public int getSloganOffsetY() {
        return sloganOffsetY;
    }

    public int getSloganOffsetY_B() {
        return sloganOffsetY_B;
    }

    public int getSloganTextColor() {
        return sloganTextColor;
    }

    public int getSloganTextSize() {
        return sloganTextSize;
    }

    public String getSmsBGImgPath() {
        return smsBGImgPath;
    }

    public int getSmsCodeBtnTextColor() {
        return smsCodeBtnTextColor;
    }

    public String getSmsCodeImgPath() {
        return smsCodeImgPath;
    }

    public String getSmsLogBtnImgPath() {
        return smsLogBtnImgPath;
    }

    public String getSmsLogBtnText() {
        return smsLogBtnText;
    }

    public int getSmsLogBtnTextColor() {
        return smsLogBtnTextColor;
    }

    public String getSmsNavText() {
        return smsNavText;
    }

    public boolean getSmsNavTransparent() {
        return smsNavTransparent;
    }

    /**
     * No Builder setter changes smsOn, so a built config reports false unless the public field is
     * assigned afterwards.
     */
    public boolean getSmsOn() {
        return smsOn;
    }

    public int getSmsSloganTextColor() {
        return smsSloganTextColor;
    }

    /**
     * The Builder default is Color.TRANSPARENT, whose int value is 0, and only setStatusBar
     * changes it.
     */
    public int getStatusBarColor() {
        return statusBarColor;
    }

    public int getSwitchAccOffsetY() {
        return switchAccOffsetY;
    }

    public String getSwitchAccText() {
        return switchAccText;
    }

    public int getSwitchAccTextColor() {
        return switchAccTextColor;
    }

    public int getSwitchAccTextSize() {
        return switchAccTextSize;
    }

    public int getSwitchOffsetY_B() {
        return switchOffsetY_B;
    }

    public String getUncheckedImgPath() {
        return uncheckedImgPath;
    }

    /**
     * Field and method share the name isLightColor, which Java allows; the value comes only from
     * setStatusBar's second argument.
     */
    public boolean isLightColor() {
        return isLightColor;
    }

    public boolean isLogoHidden() {
        return logoHidden;
    }

    public boolean isPrivacyTextGravityCenter() {
        return isPrivacyTextGravityCenter;
    }

    public boolean isSwitchAccHidden() {
        return switchAccHidden;
    }

    /**
     * Private, so Builder.build() is the only place an instance is created; every field is
     * overwritten here, replacing the -1, 36, 46 and other initializers on the declarations.
     * Strings and the ScaleType enum are shared with the Builder rather than cloned, which cannot
     * leak changes because both types are immutable.
     */
    private UIConfig(Builder builder) {
        // The order of these assignments carries no meaning: each writes a distinct field from the
        // Builder and none reads another field of this object.
        statusBarColor = builder.statusBarColor;
        isLightColor = builder.isLightColor;
        navColor = builder.navColor;
        navText = builder.navText;
        navTextColor = builder.navTextColor;
        navTextSize = builder.navTextSize;
        navReturnImgPath = builder.navReturnImgPath;
        navReturnImgScaleType = builder.navReturnImgScaleType;
        navReturnImgWidth = builder.navReturnImgWidth;
        navReturnImgHeight = builder.navReturnImgHeight;
        logoImgPath = builder.logoImgPath;
        logoWidth = builder.logoWidth;
        logoHeight = builder.logoHeight;
        logoOffsetY = builder.logoOffsetY;
        logoHidden = builder.logoHidden;
        numberColor = builder.numberColor;
        numberOffsetX = builder.numberOffsetX;
        switchAccHidden = builder.switchAccHidden;
        switchAccTextColor = builder.switchAccTextColor;
        switchAccText = builder.switchAccText;
        switchAccTextSize = builder.switchAccTextSize;
        numFieldOffsetY = builder.numFieldOffsetY;
        logBtnTextSize = builder.logBtnTextSize;
        logBtnText = builder.logBtnText;
        logBtnOffsetY = builder.logBtnOffsetY;
        logBtnTextColor = builder.logBtnTextColor;
        logBtnBackgroundPath = builder.logBtnBackgroundPath;
        logBtnWidth = builder.logBtnWidth;
        logBtnHeight = builder.logBtnHeight;
        logBtnMrgin = builder.logBtnMrgin;
        logBtnMrginTop = builder.logBtnMrginTop;
        logBtnMrginRight = builder.logBtnMrginRight;
        logBtnMrginBottom = builder.logBtnMrginBottom;
        switchAccOffsetY = builder.switchAccOffsetY;
        uncheckedImgPath = builder.uncheckedImgPath;
        checkedImgPath = builder.checkedImgPath;
        // The Builder calls these checkBoxImgWidth and checkBoxImgHeight while this class calls
        // them checkedImgWidth and checkedImgHeight; renaming either side must keep this mapping.
        checkedImgWidth = builder.checkBoxImgWidth;
        checkedImgHeight = builder.checkBoxImgHeight;
        privacyOffsetY = builder.privacyOffsetY;
        clauseBefore = builder.clauseBefore;
        clauseEnd = builder.clauseEnd;
        CLAUSE_NAME = builder.CLAUSE_NAME;
        CLAUSE_URL = builder.CLAUSE_URL;
        CLAUSE_BASE_COLOR = builder.CLAUSE_BASE_COLOR;
        CLAUSE_COLOR = builder.CLAUSE_COLOR;
        CLAUSE_NAME_TWO = builder.CLAUSE_NAME_TWO;
        CLAUSE_URL_TWO = builder.CLAUSE_URL_TWO;
        sloganOffsetY = builder.sloganOffsetY;
        sloganTextColor = builder.sloganTextColor;
        sloganTextSize = builder.sloganTextSize;
        smsNavText = builder.smsNavText;
        smsLogBtnText = builder.smsLogBtnText;
        smsLogBtnTextColor = builder.smsLogBtnTextColor;
        smsLogBtnImgPath = builder.smsLogBtnImgPath;
        authBGImgPath = builder.authBGImgPath;
        authNavTransparent = builder.authNavTransparent;
        smsNavTransparent = builder.smsNavTransparent;
        smsBGImgPath = builder.smsBGImgPath;
        smsCodeImgPath = builder.smsCodeImgPath;
        smsCodeBtnTextColor = builder.smsCodeBtnTextColor;
        smsSloganTextColor = builder.smsSloganTextColor;
        logoOffsetY_B = builder.logoOffsetY_B;
        numFieldOffsetY_B = builder.numFieldOffsetY_B;
        switchOffsetY_B = builder.switchOffsetY_B;
        logBtnOffsetY_B = builder.logBtnOffsetY_B;
        privacyOffsetY_B = builder.privacyOffsetY_B;
        sloganOffsetY_B = builder.sloganOffsetY_B;
        numberSize = builder.numberSize;
        privacyState = builder.privacyState;
        isPrivacyTextGravityCenter = builder.isPrivacyTextGravityCenter;
        privacyTextSize = builder.privacyTextSize;
        smsOn = builder.smsOn;
        privacyMargin = builder.privacyMargin;
    }

    /**
     * Holds the pending values as public mutable fields seeded with defaults; each setter writes
     * one or more of them and returns this, so calls chain in any order and a later call on the
     * same field replaces an earlier one. A Builder can be reused, because build() copies the
     * current values and later setter calls affect only configs built afterwards.
     */
    public static class Builder {
        //状态栏颜色的设置
        public int statusBarColor = Color.TRANSPARENT;
        /**
         * Changed only together with statusBarColor through setStatusBar.
         */
        public boolean isLightColor = false;
        //授权页导航栏的设置
        public int navColor = Color.parseColor("#ffffff");
        /**
         * The three-argument setNavText replaces text, color and size together; the one-argument
         * form replaces only the text.
         */
        public String navText = "登录";
        /**
         * Color.parseColor accepts #RRGGBB or #AARRGGBB and throws IllegalArgumentException on
         * anything else; here it gives opaque black 0xFF000000, which is -16777216 as an int.
         * Because this runs in a field initializer, a bad literal would make every new Builder()
         * fail.
         */
        public int navTextColor = Color.parseColor("#ff000000");
        /**
         * Only the three-argument setNavText changes this size.
         */
        public int navTextSize = 17;
        public String navReturnImgPath = "return_bg";
        /**
         * Only the four-argument setNavReturnImgPath replaces this scale type.
         */
        public ImageView.ScaleType navReturnImgScaleType = ImageView.ScaleType.CENTER;
        /**
         * The one-argument setNavReturnImgPath leaves both back-icon dimensions at this -2.
         */
        public int navReturnImgWidth = -2;
        public int navReturnImgHeight = -2;
        //授权页Logo的设置
        public String logoImgPath = "umcsdk_mobile_logo";
        /**
         * setLogoWidthDip and setLogoHeightDip store their argument unchanged; no unit conversion
         * happens in this class.
         */
        public int logoWidth = 111;
        public int logoHeight = 111;
        /**
         * The vertical offsets default in ascending order, measured below the title bar per the
         * field comments: logo 100, number field 184, slogan 224, login button 254, switch link
         * 300.
         */
        public int logoOffsetY = 100;
        public boolean logoHidden = false;
        //授权页手机号码的设置
        public int numberColor = Color.parseColor("#ff000000");
        public int numberOffsetX = 0;
        //授权页切换账号的设置
        public boolean switchAccHidden = false;
        /**
         * A hex literal with the top byte set is a valid negative Java int; the ff alpha byte
         * makes this color fully opaque.
         */
        public int switchAccTextColor = 0xff5292d9;
        public int switchAccOffsetY = 300;
        public String switchAccText = "切换到其他方式";
        /**
         * Only setSwitchAccTex changes this size, and it also replaces the text and color.
         */
        public int switchAccTextSize = 14;
        //登录按钮的设置
        public int numFieldOffsetY = 184;
        /**
         * Only the three-argument setLogBtnText changes this size.
         */
        public int logBtnTextSize = 15;
        public String logBtnText = "确认登录";
        public int logBtnOffsetY = 254;
        /**
         * Parses to 0xFFFFFFFF, that is -1 as an int.
         */
        public int logBtnTextColor = Color.parseColor("#ffffff");
        public String logBtnBackgroundPath = "umcsdk_login_btn_bg";
        /**
         * setLogBtn replaces width and height together; there is no setter for width alone.
         */
        public int logBtnWidth = -1;
        public int logBtnHeight = 36;
        /**
         * setLogBtnMargin writes only this field, while the three margins below have no setter and
         * reach every built config as 46.
         */
        public int logBtnMrgin = 46;
        public int logBtnMrginTop = 46;
        public int logBtnMrginRight = 46;
        public int logBtnMrginBottom = 46;
        //隐私条款栏的设置
        public String uncheckedImgPath = "umcsdk_uncheck_image";
        public String checkedImgPath = "umcsdk_check_image";
        /**
         * Both sizes change only through setCheckBoxImgPath, together with both image names.
         */
        public int checkBoxImgWidth = 9;
        public int checkBoxImgHeight = 9;
        public int privacyOffsetY = 0;
        /**
         * Changed through setPrivacyMargin; the UIConfig declaration has no initializer, but it
         * always receives this value.
         */
        public int privacyMargin = 52;
        public String clauseBefore = "登录即同意";
        public String clauseEnd = "并使用本机号码登录";
        /**
         * Null until setClauseOne or privacyAlignment runs; a null name or URL is copied into the
         * built config as null.
         */
        public String CLAUSE_NAME = null;
        public String CLAUSE_URL = null;
        /**
         * The same opaque gray as sloganTextColor below.
         */
        public int CLAUSE_BASE_COLOR = 0xff666666;
        /**
         * A six-digit string gets alpha ff, so this becomes 0xFFF08200.
         */
        public int CLAUSE_COLOR = Color.parseColor("#f08200");
        public String CLAUSE_NAME_TWO = null;
        public String CLAUSE_URL_TWO = null;
        //SLOGAN的设置
        public int sloganOffsetY = 224;
        public int sloganTextColor = 0xff666666;
        /**
         * Only setSloganText changes this size; setSloganTextColor leaves it alone.
         */
        public int sloganTextSize = 10;
        //点击切换到短信验证码页面后的相关设置
        public String smsNavText = "登录";
        public String smsLogBtnText = "短信验证码登录";
        public int smsLogBtnTextColor = Color.parseColor("#ffffff");
        /**
         * Defaults to the same background name as logBtnBackgroundPath.
         */
        public String smsLogBtnImgPath = "umcsdk_login_btn_bg";
        //授权页/短信页背景设置
        public String authBGImgPath = null;
        public boolean authNavTransparent = false;
        public boolean smsNavTransparent = false;
        public String smsBGImgPath = null;
        //短信验证码页 本机号码登录按钮背景图片
        public String smsCodeImgPath = null;
        //短信验证码页 本机号码登录按钮文字颜色
        public int smsCodeBtnTextColor = Color.WHITE;
        //短信验证码页 短信验证码登录SLOGAN文字颜色
        public int smsSloganTextColor = 0xff999999;
        /*UI相对底部（手机底部虚拟按键上部）上下移动偏移量*/
        public int logoOffsetY_B = 0;
        /**
         * The bottom-relative offsets are each changed by their own setter ending in _B and start
         * at 0, except privacyOffsetY_B.
         */
        public int numFieldOffsetY_B = 0;
        public int switchOffsetY_B = 0;
        public int logBtnOffsetY_B = 0;
        /**
         * Starts at 30, so the privacy line sits off the bottom edge unless setPrivacyOffsetY_B(0)
         * is called.
         */
        public int privacyOffsetY_B = 30;
        public int sloganOffsetY_B = 0;
        /**
         * Changed through setNumberSize; the UIConfig declaration's -1 is always replaced by this
         * 18.
         */
        public int numberSize = 18;
        public boolean privacyState = false;
        public boolean isPrivacyTextGravityCenter = false;
        /**
         * Only setPrivacyText changes this size, and that call also replaces both clause colors
         * and the centering flag.
         */
        public int privacyTextSize = 10;
        /**
         * No setter writes smsOn, so build() always copies false unless the public field is set
         * directly on the Builder.
         */
        public boolean smsOn = false;

        /**
         * 一般配置
         *
         * @param statusBarColor 状态栏颜色
         * @param isLightColor   状态栏字体是否为暗色
         */
        public Builder setStatusBar(int statusBarColor,
                                    boolean isLightColor) {
            // The only setter for either value, so both must be supplied even when only one
            // changes.
            this.statusBarColor = statusBarColor;
            this.isLightColor = isLightColor;
            return this;
        }

        /**
         * 授权页导航栏
         *
         * @param navText      导航栏文字内容
         * @param navTextColor 导航栏文字颜色
         * @param navTextSize  导航栏文字大小
         */
        public Builder setNavText(String navText,
                                  int navTextColor,
                                  int navTextSize) {
            // Writes all three nav text values at once; calling it after setNavTextColor discards
            // that color.
            this.navText = navText;
            this.navTextColor = navTextColor;
            this.navTextSize = navTextSize;
            return this;
        }

        public Builder setNavColor(int navColor) {
            this.navColor = navColor;
            return this;
        }

        /**
         * Changes the title text only; color and size keep their current values.
         */
        public Builder setNavText(String navText) {
            this.navText = navText;
            return this;
        }

        public Builder setNavTextColor(int navTextColor) {
            this.navTextColor = navTextColor;
            return this;
        }

        /**
         * @param navReturnImgPath   导航栏返回按键图标路径
         * @param navReturnImgWidth  图标宽度
         * @param navReturnImgHeight 图标高度
         */
        public Builder setNavReturnImgPath(String navReturnImgPath,
                                           int navReturnImgWidth,
                                           int navReturnImgHeight) {
            // Leaves navReturnImgScaleType at its current value, CENTER unless the four-argument
            // form ran earlier.
            this.navReturnImgPath = navReturnImgPath;
            this.navReturnImgWidth = navReturnImgWidth;
            this.navReturnImgHeight = navReturnImgHeight;
            return this;
        }

        /**
         * @param navReturnImgPath 导航栏返回按键图标路径
         */
        public Builder setNavReturnImgPath(String navReturnImgPath) {
            // Keeps the current width and height, which are -2 on a fresh Builder.
            this.navReturnImgPath = navReturnImgPath;
            return this;
        }

        /**
         * @param navReturnImgPath      导航栏返回按键图标路径
         * @param navReturnImgWidth     图标宽度
         * @param navReturnImgHeight    图标高度
         * @param navReturnImgScaleType 图标的缩放方式
         */
        public Builder setNavReturnImgPath(String navReturnImgPath,
                                           int navReturnImgWidth,
                                           int navReturnImgHeight,
                                           ImageView.ScaleType navReturnImgScaleType) {
            // A null scale type is stored as given; nothing here substitutes CENTER.
            this.navReturnImgPath = navReturnImgPath;
            this.navReturnImgWidth = navReturnImgWidth;
            this.navReturnImgHeight = navReturnImgHeight;
            this.navReturnImgScaleType = navReturnImgScaleType;
            return this;
        }

        /**
         * 授权页Logo
         *
         * @param logoImgPath logo图片路径
         */
        public Builder setLogoImgPath(String logoImgPath) {
            this.logoImgPath = logoImgPath;
            return this;
        }

        /**
         * Despite the name, the value is stored as passed; any density conversion happens wherever
         * the config is read.
         */
        public Builder setLogoWidthDip(int logoWidth) {
            this.logoWidth = logoWidth;
            return this;
        }

        public Builder setLogoHeightDip(int logoHeight) {
            this.logoHeight = logoHeight;
            return this;
        }

        public Builder setLogoOffsetY(int logoOffsetY) {
            this.logoOffsetY = logoOffsetY;
            return this;
        }

        /**
         * Hides the logo without clearing its path or size, so toggling back restores the earlier
         * settings.
         */
        public Builder setLogoHidden(boolean logoHidden) {
            this.logoHidden = logoHidden;
            return this;
        }

        /**
         * 授权页手机号码
         *
         * @param numberColor 号码颜色
         */
        public Builder setNumberColor(int numberColor) {
            this.numberColor = numberColor;
            return this;
        }

        /**
         * 授权页手机号码X轴偏移量
         *
         * @param numberOffsetX X轴偏移量
         */
        public Builder setNumberOffsetX(int numberOffsetX) {
            // The only horizontal offset in this class; all other offsets are vertical.
            this.numberOffsetX = numberOffsetX;
            return this;
        }

        /**
         * 切换账号栏
         *
         * @param switchAccHidden 切换账号栏是否隐藏
         */
        public Builder setSwitchAccHidden(boolean switchAccHidden) {
            this.switchAccHidden = switchAccHidden;
            return this;
        }

        public Builder setSwitchAccTextColor(int switchAccTextColor) {
            this.switchAccTextColor = switchAccTextColor;
            return this;
        }

        /**
         * Writes switchAccOffsetY, measured from the top; setSwitchOffsetY_B writes the separate
         * bottom-relative value.
         */
        public Builder setSwitchOffsetY(int switchAccOffsetY) {
            this.switchAccOffsetY = switchAccOffsetY;
            return this;
        }
        /**
         * Replaces the switch link's text, color and size together; a color set earlier with
         * setSwitchAccTextColor is lost if this runs after it.
         */
        public Builder setSwitchAccTex(String switchAccText,int switchAccTextColor,int switchAccTextSize) {
            this.switchAccText = switchAccText;
            this.switchAccTextColor = switchAccTextColor;
            this.switchAccTextSize = switchAccTextSize;
            return this;
        }
        /**
         * 号码栏偏移
         *
         * @param numFieldOffsetY Y轴偏移
         */
        public Builder setNumFieldOffsetY(int numFieldOffsetY) {
            // Top-relative; the bottom-relative counterpart is set by setNumFieldOffsetY_B.
            this.numFieldOffsetY = numFieldOffsetY;
            return this;
        }

        /**
         * 登录按钮文字
         *
         * @param logBtnText 按钮文字
         */
        public Builder setLogBtnText(String logBtnText) {
            // Text only; color and size are kept.
            this.logBtnText = logBtnText;
            return this;
        }

        /**
         * 登录按钮
         *
         * @param logBtnText      按钮文字
         * @param logBtnTextColor 按钮文字颜色
         * @param logBtnTextSize  按钮文字大小
         */
        public Builder setLogBtnText(String logBtnText,
                                     int logBtnTextColor,
                                     int logBtnTextSize) {
            // Overrides color and size as well; for example, calling setLogBtnTextColor(red) and
            // then this with white ends in white.
            this.logBtnText = logBtnText;
            this.logBtnTextColor = logBtnTextColor;
            this.logBtnTextSize = logBtnTextSize;
            return this;
        }

        public Builder setLogBtnTextColor(int logBtnTextColor) {
            this.logBtnTextColor = logBtnTextColor;
            return this;
        }

        public Builder setLogBtnOffsetY(int logBtnOffsetY) {
            this.logBtnOffsetY = logBtnOffsetY;
            return this;
        }

        /**
         * Stores into logBtnBackgroundPath, whose name differs from this setter's.
         */
        public Builder setLogBtnImgPath(String logBtnBackgroundPath) {
            this.logBtnBackgroundPath = logBtnBackgroundPath;
            return this;
        }

        /**
         * 登录按钮
         *
         * @param logBtnWidth  按钮宽度
         * @param logBtnHeight 按钮高度
         */
        public Builder setLogBtn(int logBtnWidth, int logBtnHeight) {
            // Both values are stored as given; passing -1 for width keeps the fill-parent value.
            this.logBtnWidth = logBtnWidth;
            this.logBtnHeight = logBtnHeight;
            return this;
        }

        /**
         * Only the combined left and right margin changes; top, right and bottom margin fields
         * keep 46.
         */
        public Builder setLogBtnMargin(int logBtnMrgin) {
            this.logBtnMrgin = logBtnMrgin;
            return this;
        }
        /**
         * 隐私栏
         *
         * @param checkedImgPath      已选择图片
         * @param uncheckedImgPath    未选择图片
         * @param checkBoxImgWidth    图片宽度
         * @param checkBoxImgHeight   图片高度
         */
        public Builder setCheckBoxImgPath(String checkedImgPath,
                                          String uncheckedImgPath,
                                          int checkBoxImgWidth,
                                          int checkBoxImgHeight) {
            // The checked image comes first and the unchecked one second, so swapping the
            // arguments swaps the two states.
            this.checkedImgPath = checkedImgPath;
            this.uncheckedImgPath = uncheckedImgPath;
            this.checkBoxImgWidth = checkBoxImgWidth;
            this.checkBoxImgHeight = checkBoxImgHeight;
            return this;
        }
        /**
         * Changes the checked image only; the shared width and height are kept.
         */
        public Builder setCheckedImgPath(String checkedImgPath){
            this.checkedImgPath = checkedImgPath;
            return this;
        }
        public Builder setUncheckedImgPath(String uncheckedImgPath){
            this.uncheckedImgPath = uncheckedImgPath;
            return this;
        }
        /**
         * Stored as given; the Builder default 52 applies when this is never called.
         */
        public Builder setPrivacyMargin(int privacyMargin) {
            this.privacyMargin = privacyMargin;
            return this;
        }
        /**
         * Top-relative offset; the bottom-relative one starts at 30 and is set by
         * setPrivacyOffsetY_B.
         */
        public Builder setPrivacyOffsetY(int privacyOffsetY) {
            this.privacyOffsetY = privacyOffsetY;
            return this;
        }
        /**
         * Sets whether the privacy checkbox starts checked; the Builder default is false.
         */
        public Builder setPrivacyState(boolean privacyState) {
            this.privacyState = privacyState;
            return this;
        }

        /**
         * @param privacyTextSize            文字大小
         * @param CLAUSE_BASE_COLOR          隐私文字颜色
         * @param CLAUSE_COLOR               用户协议文字颜色
         * @param isPrivacyTextGravityCenter 是否居中
         */
        public Builder setPrivacyText(int privacyTextSize,
                                      int CLAUSE_BASE_COLOR,
                                      int CLAUSE_COLOR,
                                      boolean isPrivacyTextGravityCenter) {
            // Shares CLAUSE_BASE_COLOR and CLAUSE_COLOR with setClauseColor, so whichever of the
            // two runs last decides both colors.
            this.privacyTextSize = privacyTextSize;
            this.CLAUSE_BASE_COLOR = CLAUSE_BASE_COLOR;
            this.CLAUSE_COLOR = CLAUSE_COLOR;
            this.isPrivacyTextGravityCenter = isPrivacyTextGravityCenter;
            return this;
        }

        /**
         * @param clauseBefore 条款前的文字
         * @param CLAUSE_NAME  第一个条款
         * @param CLAUSE_URL   第一个条款链接
         * @param CLAUSE_NAME_TWO 第二个条款
         * @param CLAUSE_URL_TWO  第二个条款链接
         * @param clauseEnd    条款后面的文字
         */
        public Builder privacyAlignment(String clauseBefore,
                                        String CLAUSE_NAME, String CLAUSE_URL,
                                        String CLAUSE_NAME_TWO, String CLAUSE_URL_TWO,
                                        String clauseEnd) {
            //运营商条款
            this.clauseBefore = clauseBefore;
            // Sets both clauses and both surrounding texts in one call, with arguments ordered
            // before-text, name one, URL one, name two, URL two, end-text; null arguments are
            // stored as null.
            this.CLAUSE_NAME = CLAUSE_NAME;
            this.CLAUSE_URL = CLAUSE_URL;
            this.CLAUSE_NAME_TWO = CLAUSE_NAME_TWO;
            this.CLAUSE_URL_TWO = CLAUSE_URL_TWO;
            this.clauseEnd = clauseEnd;
            return this;
        }

        /**
         * @param CLAUSE_BASE_COLOR 运营商条款前文字颜色
         * @param CLAUSE_COLOR      运营商条款文字颜色
         */
        public Builder setClauseColor(int CLAUSE_BASE_COLOR, int CLAUSE_COLOR) {
            // Changes only the two clause colors, leaving text size and centering as they were.
            this.CLAUSE_BASE_COLOR = CLAUSE_BASE_COLOR;
            this.CLAUSE_COLOR = CLAUSE_COLOR;
            return this;
        }

        /**
         * @param CLAUSE_NAME 第一个条款
         * @param CLAUSE_URL  第一个条款链接
         */
        public Builder setClauseOne(String CLAUSE_NAME, String CLAUSE_URL) {
            // TextUtils.isEmpty is true for null or length zero; both outcomes store the argument
            // as given, and the URL is stored regardless of the name.
            if (TextUtils.isEmpty(CLAUSE_NAME)) {
                this.CLAUSE_NAME = CLAUSE_NAME;
            } else {
                this.CLAUSE_NAME = CLAUSE_NAME;
            }
            this.CLAUSE_URL = CLAUSE_URL;
            return this;
        }

        /**
         * @param CLAUSE_NAME_TWO 第二个条款
         * @param CLAUSE_URL_TWO  第二个条款链接
         */
        public Builder setClauseTwo(String CLAUSE_NAME_TWO, String CLAUSE_URL_TWO) {
            // As in setClauseOne, the name is stored as passed whether empty or not, and the URL
            // is stored in every case.
            if (TextUtils.isEmpty(CLAUSE_NAME_TWO)) {
                this.CLAUSE_NAME_TWO = CLAUSE_NAME_TWO;
            } else {
                this.CLAUSE_NAME_TWO = CLAUSE_NAME_TWO;
            }
            this.CLAUSE_URL_TWO = CLAUSE_URL_TWO;
            return this;
        }

        /**
         * @param sloganTextColor slogen文字颜色
         * @param sloganTextSize  slogen文字大小
         */
        public Builder setSloganText(int sloganTextColor, int sloganTextSize) {
            // Replaces color and size together; setSloganTextColor changes only the color.
            this.sloganTextColor = sloganTextColor;
            this.sloganTextSize = sloganTextSize;
            return this;
        }

        public Builder setSloganTextColor(int sloganTextColor) {
            this.sloganTextColor = sloganTextColor;
            return this;
        }

        /**
         * Top-relative offset; setSloganOffsetY_B writes the bottom-relative one.
         */
        public Builder setSloganOffsetY(int sloganOffsetY) {
            this.sloganOffsetY = sloganOffsetY;
            return this;
        }

        /**
         * Title for the SMS-code page; the authorization page title is set separately through
         * setNavText.
         */
        public Builder setSmsNavText(String smsNavText) {
            this.smsNavText = smsNavText;
            return this;
        }

        public Builder setSmsLogBtnText(String smsLogBtnText) {
            this.smsLogBtnText = smsLogBtnText;
            return this;
        }

        public Builder setSmsLogBtnTextColor(int smsLogBtnTextColor) {
            this.smsLogBtnTextColor = smsLogBtnTextColor;
            return this;
        }

        /**
         * Starts at the same background name as the main login button; changing one does not
         * change the other.
         */
        public Builder setSmsLogBtnImgPath(String smsLogBtnImgPath) {
            this.smsLogBtnImgPath = smsLogBtnImgPath;
            return this;
        }

        /**
         * A null path is accepted and keeps the Builder default.
         */
        public Builder setAuthBGImgPath(String authBGImgPath) {
            this.authBGImgPath = authBGImgPath;
            return this;
        }

        /**
         * Applies to the authorization page only; setSmsNavTransparent controls the SMS page.
         */
        public Builder setAuthNavTransparent(boolean authNavTransparent) {
            this.authNavTransparent = authNavTransparent;
            return this;
        }

        public Builder setSmsBGImgPath(String smsBGImgPath) {
            this.smsBGImgPath = smsBGImgPath;
            return this;
        }

        public Builder setSmsNavTransparent(boolean smsNavTransparent) {
            this.smsNavTransparent = smsNavTransparent;
            return this;
        }

        /**
         * Background for the local-number login button shown on the SMS-code page, separate from
         * smsLogBtnImgPath.
         */
        public Builder setSmsCodeImgPath(String smsCodeImgPath) {
            this.smsCodeImgPath = smsCodeImgPath;
            return this;
        }

        public Builder setSmsCodeBtnTextColor(int smsCodeBtnTextColor) {
            this.smsCodeBtnTextColor = smsCodeBtnTextColor;
            return this;
        }

        public Builder setSmsSloganTextColor(int smsSloganTextColor) {
            this.smsSloganTextColor = smsSloganTextColor;
            return this;
        }

        /**
         * Each setter ending in _B writes one bottom-relative offset from a parameter named
         * offsetY_B; the top-relative setters write different fields.
         */
        public Builder setLogoOffsetY_B(int offsetY_B) {
            this.logoOffsetY_B = offsetY_B;
            return this;
        }

        public Builder setNumFieldOffsetY_B(int offsetY_B) {
            this.numFieldOffsetY_B = offsetY_B;
            return this;
        }

        public Builder setSwitchOffsetY_B(int offsetY_B) {
            this.switchOffsetY_B = offsetY_B;
            return this;
        }

        public Builder setLogBtnOffsetY_B(int offsetY_B) {
            this.logBtnOffsetY_B = offsetY_B;
            return this;
        }

        /**
         * Calling this with 0 removes the starting offset of 30 that the other _B values do not
         * have.
         */
        public Builder setPrivacyOffsetY_B(int offsetY_B) {
            this.privacyOffsetY_B = offsetY_B;
            return this;
        }

        public Builder setSloganOffsetY_B(int offsetY_B) {
            this.sloganOffsetY_B = offsetY_B;
            return this;
        }

        /**
         * Replaces the Builder default of 18.
         */
        public Builder setNumberSize(int size) {
            this.numberSize = size;
            return this;
        }

        /**
         * Each call makes a new UIConfig from the current Builder values, so one Builder can
         * produce several configs that differ only by the setters called between builds.
         */
        public UIConfig build() {
            return new UIConfig(this);
        }
    }
}
