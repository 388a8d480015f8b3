package com.valrira.primaryhpc.bean;

/**
 * The reply of POST buy/cart_add (postAddShopCar).
 */
public class ShopCarAddData {
}
