/*
 * Turns Retrofit's Callback into two outcomes, onSuccess and onError, after handling server-wide
 * rules first. onResponse saves the server time, keeps the newest CSRF token from successful POST
 * replies, and sends token error codes either to TokenStore.forceLogout or to a recovery request.
 * Each recovery request uses an anonymous HttpCallback that stores new tokens in the TokenStore
 * singleton and then re-enqueues a clone of the original call with this same callback. onFailure
 * turns transport exceptions into an error code and a message for the user.
 */
package com.valrira.primaryhpc.callback;

import com.valrira.primaryhpc.baseclass.BaseResponse;
import com.valrira.primaryhpc.bean.CsrfTokenBean;
import com.valrira.primaryhpc.bean.LoginResponseBean;
import com.valrira.primaryhpc.common.ErrorCode;
import com.valrira.primaryhpc.net.RefreshTokenData;
import com.valrira.primaryhpc.net.RetrofitClient;
import com.valrira.primaryhpc.net.TokenStore;

import java.io.EOFException;
import java.net.HttpRetryException;
import java.net.MalformedURLException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.net.UnknownServiceException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

/**
 * 封装过后的Retrofit回调接口，处理全局逻辑和异常统一处理
 */
public abstract class HttpCallback<T extends BaseResponse> implements Callback<T> {

    /**
     * Runs only when a body arrived and isSuccess() held, after any POST CSRF token was stored;
     * for a recovered call it runs for the retried request's reply.
     */
    public abstract void onSuccess(Call<T> call, T response);

    /**
     * The code is the server's business code, -1 when no body was read, the HTTP status for an
     * HttpException, or 0 for other throwables.
     */
    public abstract void onError(int errorCode, String msg);

    /**
     * 使用token重新登录，成功后重新发起原请求
     */
    private void TokenWithTokenLogin(final Call<T> mCall){
        // The token is read from TokenStore at send time, and the reply goes through an
        // HttpCallback, so a token error code in it hits the same recovery switch.
        RetrofitClient.getAPIService().postWithTokenLogin("android","token", TokenStore.getTokenStore().getRefreshTokenData().getToken())
                .enqueue(new HttpCallback<BaseResponse<LoginResponseBean>>() {
                    @Override
                    public void onSuccess(Call<BaseResponse<LoginResponseBean>> call, BaseResponse<LoginResponseBean> response) {
                        // Replaces the stored RefreshTokenData with the new token and the
                        // envelope's CSRF token before the retry is enqueued.
                        TokenStore.getTokenStore().setRefreshTokenData(new RefreshTokenData(response.getData().getToken(), response.getCsrf_token()));
                        // A Retrofit Call can be executed only once, so a clone is sent; passing
                        // HttpCallback.this routes its reply back through onResponse.
                        mCall.clone().enqueue(HttpCallback.this);
                    }

                    // With no retry here, the failure is passed to the original request's callback.
                    @Override
                    public void onError(int errorCode, String msg) {
                        HttpCallback.this.onError(errorCode, msg);
                    }
                });
    }
    /**
     * 强制登出，调用TokenStore的forceLogout方法
     */
    private void forceLogoutWithCheckout(boolean showMsg, Object result) {
        // Only showMsg reaches TokenStore; neither onSuccess nor onError is called on this path.
        TokenStore.getTokenStore().forceLogout(showMsg);
    }
    /**
     * 与服务器再次交互,获取CSRFTOKEN
     */
    private void getCsrfToken(final Call<T> mCall) {
        RetrofitClient.getAPIService().getCsrfToken().enqueue(new HttpCallback<BaseResponse<CsrfTokenBean>>() {
            @Override
            public void onSuccess(Call<BaseResponse<CsrfTokenBean>> call, BaseResponse<CsrfTokenBean> response) {
                // The stored RefreshTokenData holds only the new CSRF token, with a null token.
                TokenStore.getTokenStore().setRefreshTokenData(new RefreshTokenData(null, response.getData().getCsrf_token()));
                mCall.clone().enqueue(HttpCallback.this);
            }
            @Override
            public void onError(int errorCode, String msg) {
                HttpCallback.this.onError(errorCode, msg);
            }
        });
    }

    /**
     * 刷新token，成功后重新发起原请求
     */
    private void refreshToken(final Call<T> mCall) {
        RetrofitClient.getAPIService().getRefreshToken().enqueue(new HttpCallback<BaseResponse<RefreshTokenData>>() {
            @Override
            public void onSuccess(Call<BaseResponse<RefreshTokenData>> call, BaseResponse<RefreshTokenData> response) {
                TokenStore.getTokenStore().setRefreshTokenData(response.getData());
                mCall.clone().enqueue(HttpCallback.this);
            }
            @Override
            public void onError(int errorCode, String msg) {
                HttpCallback.this.onError(errorCode, msg);
            }
        });
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        // Retrofit gives a null body for non-2xx HTTP replies, so those end in the -1 branch below
        // rather than in onFailure.
        BaseResponse baseResponse = response.body();
        if (baseResponse != null) {
            int code = baseResponse.getCode();
            String msg = baseResponse.getMsg();
            long time = baseResponse.getTime();
            // Saved for every parsed reply, success or error, before any dispatch.
            TokenStore.getTokenStore().saveRequestTime(time);

            if (baseResponse.isSuccess()) {
                // The method is compared to the exact string POST, so CSRF tokens in other replies
                // are ignored.
                if (call.request().method().equals("POST") && baseResponse.getCsrf_token() != null) { //post请求需要刷新CSRF_TOKEN
                    TokenStore.getTokenStore().setRefreshTokenData(new RefreshTokenData(null, baseResponse.getCsrf_token()));
                }
                onSuccess(call, (T) baseResponse);
            } else {
                // Token codes never reach onError directly; each either retries the original call
                // (a failed recovery request is passed to onError) or logs out.
                switch (code) {
                    case ErrorCode.TOKEN_DEL:
                        //使用token重新登录
                        TokenWithTokenLogin(call);
                        break;
                    // 40003 and 40004 both log out without a message; 40011 below passes true.
                    case ErrorCode.TOKEN_MISS:
                        //强制登出
                        forceLogoutWithCheckout(false, baseResponse);
                        break;
                    case ErrorCode.TOKEN_ERROR:
                        //强制登出
                        forceLogoutWithCheckout(false, baseResponse);
                        break;
                    case ErrorCode.TOKEN_OUT_OF_DATE:
                        refreshToken(call);
                        break;
                    case ErrorCode.CSRFTOKEN_OUT_OF_DATE:
                        getCsrfToken(call);
                        break;
                    case ErrorCode.L0GIN_OTHER_DEVICE:
                        //其他设备登录，强制登出
                        forceLogoutWithCheckout(true, baseResponse);
                        break;

                    default:
                        // Any other failing code, such as 50002, reaches the caller unchanged with
                        // the server's message.
                        onError(code, msg);
                        break;
                }
            }

        } else {
            onError(-1, "连接服务器失败，请重试");
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        t.printStackTrace();
        if (t instanceof HttpException) {
            HttpException httpException = (HttpException) t;
            int code = httpException.code();
            String errorMsg = httpException.getMessage();
            // Only 505 to 599 get the fallback text: a 503 keeps the exception's message, while a
            // 507 is replaced.
            if (code > 504 && code < 600) {
                errorMsg = "网络不给力";
            }
            // Here the code is the HTTP status, not a server business code.
            onError(code, errorMsg);
        } else if (t instanceof UnknownHostException) {
            // Each network exception below maps to code 0 with the same prompt; none of them
            // subclasses another, so branch order does not change the result.
            onError(0, "请检查网络");
        }else if (t instanceof SocketException) {
            onError(0, "请检查网络");
        }  else if (t instanceof SocketTimeoutException) {
            onError(0, "请检查网络");
        }else if (t instanceof HttpRetryException) {
            onError(0, "请检查网络");
        } else if (t instanceof MalformedURLException) {
            onError(0, "请检查网络");
        } else if (t instanceof UnknownServiceException) {
            onError(0, "请检查网络");
        } else if (t instanceof EOFException) {
            onError(0, "请检查网络");
        }else {
            // Any other throwable gets code 0 with the same text used for a null body.
            onError(0, "连接服务器失败，请重试");
        }
    }
}
