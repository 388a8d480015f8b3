package com.valrira.primaryhpc.bean;

/**
 * One entry of the praised works list, an item of GET mobile/videoComment/praise (getTaskGoodData).
 * Its id is the work id WorksDetailActivity opens.
 */
public class TaskGoodBean {
    private String id;
    private String nick;
    private String avatar;
    private String pic_url;
    private String keyword;
    private String teacher;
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

    public String getKeyword() {
        return keyword;
    }

    public String getTeacher() {
        return teacher;
    }

    public String getLike() {
        return like;
    }
}
