package com.valrira.primaryhpc.bean;

/**
 * The new top-up order, carried by POST charge/order_submit (postRechargeOrder).
 */
public class RechargeOrderData {
    private String orderid;

    public String getOrderid() {
        return orderid;
    }
}
