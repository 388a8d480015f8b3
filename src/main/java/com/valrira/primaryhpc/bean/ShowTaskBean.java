package com.valrira.primaryhpc.bean;

/**
 * One submitted work of the homework square, an item of GET mobile/videoComment (getShowTaskData).
 * Its id is the work id WorksDetailActivity opens.
 */
public class ShowTaskBean {
    private String id;
    private String nick;
    private String avatar;
    private String pic_url;
    private String like;

    public String getId() {
        return id;
    }

    public String getNick() {
        return nick;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getPic_url() {
        return pic_url;
    }

    public String getLike() {
        return like;
    }
}
