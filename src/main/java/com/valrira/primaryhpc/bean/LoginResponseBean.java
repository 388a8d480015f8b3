package com.valrira.primaryhpc.bean;

/**
 * Data of POST auth/login and POST verify/sms (5-field form): the login token, user id, points
 * granted and login count.
 */
public class LoginResponseBean {
    private String token;
    private String user_id;
    private int cridits;
    private int total_login_times;

    public String getToken() {
        return token;
    }

    public String getUser_id() {
        return user_id;
    }

    public int getCridits() {
        return cridits;
    }

    public int getTotal_login_times() {
        return total_login_times;
    }
}
