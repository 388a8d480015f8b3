package com.valrira.primaryhpc.bean;

/**
 * Data of GET mobile/home (getPackageDetailInfo).
 */
public class HostPackageDetailBean {
}
