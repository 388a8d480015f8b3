package com.valrira.primaryhpc.net;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.logging.HttpLoggingInterceptor;

/**
 * Interceptors of the app's OkHttp client.
 */
public class InterceptorHelper {

    /**
     * Logs each request and reply body (debug builds only, see RetrofitBuilder.addLogInterceptor).
     */
    public static Interceptor getLogInterceptor() {
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        return interceptor;
    }

    /**
     * Sends the stored login token and csrf token with every request, as headers "token" and
     * "csrf-token".
     */
    public static Interceptor getTokenInterceptor() {
        return new Interceptor() {
            @Override
            public okhttp3.Response intercept(Chain chain) throws java.io.IOException {
                Request.Builder builder = chain.request().newBuilder();
                RefreshTokenData data = TokenStore.getTokenStore().getRefreshTokenData();
                if (data != null && data.getToken() != null) {
                    builder.header("token", data.getToken());
                }
                if (data != null && data.getCsrf_code_value() != null) {
                    builder.header("csrf-token", data.getCsrf_code_value());
                }
                return chain.proceed(builder.build());
            }
        };
    }
}
