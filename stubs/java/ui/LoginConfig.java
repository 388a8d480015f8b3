/* Stand-in for the operator-auth SDK's LoginConfig (not served here): the look of AspLoginActivity,
 * read from the UIConfig the app hands to MergeAuthHelper.setAuthUIConfig (UIConfig.Builder's
 * defaults until then). Offsets, sizes and margins are in dp, as AspLoginActivity uses them. */
package ui;

import com.obnolio.loginmobileauth.View.UIConfig;

public class LoginConfig {

    private final UIConfig ui;

    public LoginConfig(UIConfig ui) {
        this.ui = ui;
    }

    private static String text(String value) {
        return value == null ? "" : value;
    }

    public int getStatusBarColor() { return ui.statusBarColor; }
    public boolean isLightStatusBar() { return ui.isLightColor; }
    public String getBackgroundImage() { return ui.authBGImgPath; }

    public String getTitleBarText() { return ui.navText; }
    public boolean isTitleBarTransparent() { return ui.authNavTransparent; }
    public int getTitleBarBackgroundColor() { return ui.navColor; }
    public int getTitleTextColor() { return ui.navTextColor; }
    public int getTitleTextSize() { return ui.navTextSize; }
    public String getBackButtonImage() { return ui.navReturnImgPath; }

    public String getLogoImage() { return ui.logoImgPath; }
    public int getLogoWidth() { return ui.logoWidth; }
    public int getLogoHeight() { return ui.logoHeight; }
    public int getLogoTopOffset() { return ui.logoOffsetY; }
    public int getLogoBottomOffset() { return ui.logoOffsetY_B; }
    public boolean isLogoHidden() { return ui.logoHidden; }

    public int getPhoneTopOffset() { return ui.numFieldOffsetY; }
    public int getPhoneBottomOffset() { return ui.numFieldOffsetY_B; }
    public int getPhoneTextIndent() { return ui.numberOffsetX; }
    public int getPhoneTextSize() { return ui.numberSize; }
    public int getPhoneTextColor() { return ui.numberColor; }

    /** Hides the "other login ways" link. */
    public boolean isPhoneHidden() { return ui.switchAccHidden; }
    public String getSwitchText() { return ui.switchAccText; }
    public int getSwitchTextSize() { return ui.switchAccTextSize; }
    public int getSwitchTextColor() { return ui.switchAccTextColor; }
    public int getSwitchTopOffset() { return ui.switchAccOffsetY; }
    public int getSwitchBottomOffset() { return ui.switchOffsetY_B; }

    /** The "provided by the carrier" line (the slogan). */
    public int getProviderTextSize() { return ui.sloganTextSize; }
    public int getProviderTextColor() { return ui.sloganTextColor; }
    public int getProviderTopOffset() { return ui.sloganOffsetY; }
    public int getProviderBottomOffset() { return ui.sloganOffsetY_B; }

    public String getLoginButtonText() { return ui.logBtnText; }
    public int getLoginButtonTextSize() { return ui.logBtnTextSize; }
    public int getLoginButtonTextColor() { return ui.logBtnTextColor; }
    public String getLoginButtonBackground() { return ui.logBtnBackgroundPath; }
    /** -1 when not set. */
    public int getLoginButtonMaxWidth() { return ui.logBtnWidth; }
    public int getLoginButtonMinHeight() { return ui.logBtnHeight; }
    public int getLoginButtonPadding() { return ui.logBtnMrgin; }
    public int getLoginButtonTopOffset() { return ui.logBtnOffsetY; }
    public int getLoginButtonBottomOffset() { return ui.logBtnOffsetY_B; }

    public String getCheckImage() { return ui.checkedImgPath; }
    public String getUncheckImage() { return ui.uncheckedImgPath; }
    public int getCheckBoxWidth() { return ui.checkedImgWidth; }
    public int getCheckBoxHeight() { return ui.checkedImgHeight; }
    public boolean isCheckedByDefault() { return ui.privacyState; }

    public String getAgreementPrefix() { return text(ui.clauseBefore); }
    public String getAgreementSuffix() { return text(ui.clauseEnd); }
    public String getAgreementPartyA() { return text(ui.CLAUSE_NAME); }
    public String getAgreementPartyB() { return text(ui.CLAUSE_NAME_TWO); }
    public String getPrivacyUrl() { return ui.CLAUSE_URL; }
    public String getThirdPartyUrl() { return ui.CLAUSE_URL_TWO; }
    public int getAgreementTextSize() { return ui.privacyTextSize; }
    public int getAgreementTextColor() { return ui.CLAUSE_BASE_COLOR; }
    public int getLinkColor() { return ui.CLAUSE_COLOR; }
    public boolean isAgreementCentered() { return ui.isPrivacyTextGravityCenter; }
    public int getAgreementSideMargin() { return ui.privacyMargin; }
    public int getAgreementTopOffset() { return ui.privacyOffsetY; }
    public int getAgreementBottomOffset() { return ui.privacyOffsetY_B; }
}
