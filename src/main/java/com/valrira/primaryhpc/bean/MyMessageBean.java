package com.valrira.primaryhpc.bean;

/**
 * One comment reminder of GET message/get_comment_remind; the reply's data is a list of these.
 * It tells the user that someone (nick, avatar) answered their comment comment_id with content.
 */
public class MyMessageBean {
    private String id;
    private String comment_id;
    private String nick;
    private String avatar;
    private String content;
    private String comment;
    private String dateline;

    public String getId() {
        return id;
    }

    public String getComment_id() {
        return comment_id;
    }

    public String getNick() {
        return nick;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getContent() {
        return content;
    }

    public String getComment() {
        return comment;
    }

    public String getDateline() {
        return dateline;
    }
}
