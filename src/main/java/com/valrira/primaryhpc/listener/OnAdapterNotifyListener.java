/*
 * Callbacks through which an adapter reports that one order, identified by its ID, was changed.
 */
package com.valrira.primaryhpc.listener;

/**
 * adapter> fragment
 * 更新我的订单，各item信息
 */
public interface OnAdapterNotifyListener {

    void onAdapterNewlyNotify(String orderID);

    void onAdapterDeleteNotify(String orderID);

    void onAdapterCancelNotify(String orderID);

    void onAdapterCancelRefundNotify(String orderID);

}
