package com.valrira.primaryhpc.bean;

/**
 * The new order, carried by POST buy/submit_order (postSubmitOrder).
 */
public class SubmitOrderBean {
    private String id;

    public String getId() {
        return id;
    }
}
