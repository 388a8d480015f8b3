package com.valrira.primaryhpc.bean;

/**
 * Data of GET mobile/index/get_contact: the support phone number and WeChat id.
 */
public class CustomContractData {
    private String phone_num;
    private String wx;

    public String getPhone_num() {
        return phone_num;
    }

    public String getWx() {
        return wx;
    }
}
