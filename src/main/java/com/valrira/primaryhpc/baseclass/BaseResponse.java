package com.valrira.primaryhpc.baseclass;

/**
 * Envelope of every server reply: {code, msg, time, csrf_token, data}. A code of 0 is success.
 */
public class BaseResponse<T> {
    private int code;
    private String msg;
    private long time;
    private String csrf_token;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public long getTime() {
        return time;
    }

    public String getCsrf_token() {
        return csrf_token;
    }

    public T getData() {
        return data;
    }

    public boolean isSuccess() {
        return code == 0;
    }
}
