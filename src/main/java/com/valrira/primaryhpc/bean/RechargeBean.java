package com.valrira.primaryhpc.bean;

/**
 * The wallet balance, carried by GET charge (getRechargeInfo).
 */
public class RechargeBean {
    private String coins;

    public String getCoins() {
        return coins;
    }
}
