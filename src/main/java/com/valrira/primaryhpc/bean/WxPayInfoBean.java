/*
 * Read-only holder for the signed fields of a course payment request. Seven strings are set by
 * deserialization and exposed through getters, with no validation here.
 */
package com.valrira.primaryhpc.bean;

/**
 * WeChat Pay request fields for a course order, carried by GET pay/majia (getWxPayInfo).
 */
public class WxPayInfoBean {
    private String appid;
    private String partnerid;
    private String prepayid;
    /**
     * Named packagevalue because package is a Java keyword, so this bean's getter name differs
     * from the one in WXPayBean.
     */
    private String packagevalue;
    private String noncestr;
    private String timestamp;
    private String sign;

    public String getAppid() {
        return appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getPackagevalue() {
        return packagevalue;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getSign() {
        return sign;
    }
}
