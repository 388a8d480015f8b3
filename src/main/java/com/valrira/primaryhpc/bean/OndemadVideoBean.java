package com.valrira.primaryhpc.bean;

/**
 * One bought on-demand video, an item of GET video/order (getOndemandVideoListData).
 */
public class OndemadVideoBean {
    private String vid;
    private String title;
    private String img;
    private String expire_time;

    public String getVid() {
        return vid;
    }

    public String getTitle() {
        return title;
    }

    public String getImg() {
        return img;
    }

    public String getExpire_time() {
        return expire_time;
    }
}
