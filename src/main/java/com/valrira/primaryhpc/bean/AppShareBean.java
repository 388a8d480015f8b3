/*
 * Carries the invite-and-share page data as read-only fields filled when the reply is parsed.
 */
package com.valrira.primaryhpc.bean;

import java.util.List;

/**
 * Data of GET mobile/index/app_share: the invite code, share texts, link, background image and
 * colour, and the list of invited users.
 */
public class AppShareBean {
    /**
     * The invited users, each with only a nick and an avatar.
     */
    private List<UserInfoBean> list;
    private String link;
    private String img;
    private String inviteid;
    private String share_title;
    private String share_desc;
    /**
     * r, g and b are the colour's red, green and blue parts as separate ints, not one packed
     * colour value.
     */
    private int r;
    private int g;
    private int b;

    public List<UserInfoBean> getList() {
        return list;
    }

    public String getLink() {
        return link;
    }

    public String getImg() {
        return img;
    }

    public String getInviteid() {
        return inviteid;
    }

    public String getShare_title() {
        return share_title;
    }

    public String getShare_desc() {
        return share_desc;
    }

    public int getR() {
        return r;
    }

    public int getG() {
        return g;
    }

    public int getB() {
        return b;
    }

    /**
     * The public fields with no accessors are set directly by the parser.
     */
    public static class UserInfoBean {
        public String nick;
        public String avatar;
    }
}
