package com.valrira.primaryhpc.bean;

/**
 * Data of POST verify/sms as read by the SMS login: the login token, user id, points granted and
 * whether the account is new.
 */
public class LoginSmsBean {
    private String token;
    private String user_id;
    private int credits;
    private boolean newX;

    public String getToken() {
        return token;
    }

    public String getUser_id() {
        return user_id;
    }

    public int getCredits() {
        return credits;
    }

    public boolean isNewX() {
        return newX;
    }
}
