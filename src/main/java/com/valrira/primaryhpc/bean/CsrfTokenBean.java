package com.valrira.primaryhpc.bean;

/**
 * Data of GET token/csrf: the csrf token.
 */
public class CsrfTokenBean {
    private String csrf_token;

    public String getCsrf_token() {
        return csrf_token;
    }
}
