package com.valrira.primaryhpc.bean;

/**
 * Data of POST auth/reg: the new account's login token.
 */
public class RegisterBean {
    private String token;

    public String getToken() {
        return token;
    }
}
