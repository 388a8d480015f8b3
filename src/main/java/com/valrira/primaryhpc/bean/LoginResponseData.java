package com.valrira.primaryhpc.bean;

/**
 * Data of POST verify (one-click login): the login token, user id and points granted.
 */
public class LoginResponseData {
    private String token;
    private String user_id;
    private int cridits;

    public String getToken() {
        return token;
    }

    public String getUser_id() {
        return user_id;
    }

    public int getCridits() {
        return cridits;
    }
}
