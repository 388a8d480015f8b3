/*
 * Holds the login screen's look: drawable ids for the icon and background, plus up to two extra
 * agreement name and link pairs that WrUnicomLoginActivity reads through the getters. Setters
 * return this so calls can be chained.
 */
package com.unicom.woreader.onekeylogin.sdk.viewbuild;

import android.support.annotation.DrawableRes;

public class LoginViewBuilder {
    /**
     * Unset ids stay 0; the activity passes them straight to setImageResource and
     * setBackgroundResource.
     */
    @DrawableRes
    public int icon;
    @DrawableRes
    public int bgBackgroud;
    public String agreement1;
    public String agreementUrl1;
    public String agreement2;
    public String agreementUrl2;

    public String getAgreement1() {
        return agreement1;
    }

    public String getAgreement2() {
        return agreement2;
    }

    public String getAgreementUrl1() {
        return agreementUrl1;
    }

    public String getAgreementUrl2() {
        return agreementUrl2;
    }

    public int getBgBackgroud() {
        return bgBackgroud;
    }

    public int getIcon() {
        return icon;
    }

    /**
     * Name and link are stored together; the activity shows an agreement only when its name is
     * non-empty, so a link without a name is not shown.
     */
    public LoginViewBuilder setAgreeMent1(String agreement1,String agreementUrl1){
        this.agreement1 = agreement1;
        this.agreementUrl1 = agreementUrl1;
        return this;
    }
    public LoginViewBuilder setAgreeMent2(String agreement2,String agreementUrl2){
        this.agreement2 = agreement2;
        this.agreementUrl2 = agreementUrl2;
        return this;
    }

    public LoginViewBuilder setBgBackGround(int bgBackGround){
        this.bgBackgroud = bgBackGround;
        return this;
    }
    public LoginViewBuilder setIcon(int icon){
        this.icon = icon;
        return this;
    }


}
