package com.valrira.primaryhpc.bean;

/**
 * Batch video order status carried by GET video/is_order (getVideoIsOrderData).
 */
public class VideoIsOrderBean {
}
