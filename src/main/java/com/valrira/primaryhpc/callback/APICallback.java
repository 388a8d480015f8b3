/*
 * Callback contract for BaseResponse replies: typed success, failure with code and message, and
 * completion.
 */
package com.valrira.primaryhpc.callback;

import com.valrira.primaryhpc.baseclass.BaseResponse;

public interface APICallback<T extends BaseResponse> {
    void onSuccess(T t);
    void onFailure(int code, String msg);
    void onCompleted();
}
