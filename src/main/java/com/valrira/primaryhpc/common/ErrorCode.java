/*
 * Numeric result codes carried in the server's response body; HttpCallback switches on the token
 * and CSRF codes to log in again, refresh, fetch a CSRF token or log out.
 */
package com.valrira.primaryhpc.common;

public class ErrorCode {
    public static final int SUCCESS = 0;
    public static final int TOKEN_DEL = 40000;
    public static final int TOKEN_MISS = 40003;
    public static final int TOKEN_ERROR = 40004;
    public static final int TOKEN_OUT_OF_DATE = 40005;

    public static final int CSRFTOKEN_OUT_OF_DATE = 40009;
    public static final int L0GIN_OTHER_DEVICE = 40011;

    public static final int ONECLOICK_TO_LOGIN = 50002;
    public static final int ONECLOICK_TO_REGISTER = 50003;
}
