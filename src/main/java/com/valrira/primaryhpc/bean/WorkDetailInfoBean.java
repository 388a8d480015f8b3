/*
 * Read-only holder for one work's detail as the server sends it. It has strings for the user's
 * avatar and nick, the picture and voice URLs, the text fields and the like fields, plus an int
 * day count. All are set by deserialization and read through getters.
 */
package com.valrira.primaryhpc.bean;

/**
 * A work's detail carried by GET mobile/videoComment/info (getWorksDetailData).
 */
public class WorkDetailInfoBean {
    private String avatar;
    private String pic_url;
    private String nick;
    private String create_time;
    private String keyword;
    private String teacher;
    /**
     * liked and like are two separate strings, each kept as sent; this class does not relate them
     * or turn either into a boolean or a count.
     */
    private String liked;
    private String like;
    private String voice_url;
    private int days;
    private String content;

    public String getAvatar() {
        return avatar;
    }

    public String getPic_url() {
        return pic_url;
    }

    public String getNick() {
        return nick;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getKeyword() {
        return keyword;
    }

    public String getTeacher() {
        return teacher;
    }

    public String getLiked() {
        return liked;
    }

    public String getLike() {
        return like;
    }

    public String getVoice_url() {
        return voice_url;
    }

    public int getDays() {
        return days;
    }

    public String getContent() {
        return content;
    }
}
