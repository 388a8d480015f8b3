package com.valrira.primaryhpc.bean;

import java.io.Serializable;

/**
 * Data of GET profile: the signed-in user's id, nickname, phone and avatar.
 */
public class PersonalBean implements Serializable {
    private String uid;
    private String nick;
    private String phone;
    private String avatar;

    public String getUid() {
        return uid;
    }

    public String getNick() {
        return nick;
    }

    public String getPhone() {
        return phone;
    }

    public String getAvatar() {
        return avatar;
    }
}
