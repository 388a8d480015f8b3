package com.valrira.primaryhpc.bean;

/**
 * Video information carried by GET video/info (getVideoInfoData).
 */
public class VideoInfoBean {
}
