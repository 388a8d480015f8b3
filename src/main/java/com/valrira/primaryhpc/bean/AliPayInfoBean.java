package com.valrira.primaryhpc.bean;

/**
 * Alipay order fields and sign for a course order, carried by GET pay/majia (getAliPayInfo): the
 * same reply as a top-up's (AliPayBean).
 */
public class AliPayInfoBean extends AliPayBean {
}
