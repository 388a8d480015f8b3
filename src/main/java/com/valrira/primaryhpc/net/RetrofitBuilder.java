/*
 * Fluent wrapper around an OkHttpClient.Builder and a Retrofit.Builder. The chained calls
 * configure one or the other and return this. build() then creates the OkHttp client and attaches
 * it to the Retrofit instance.
 */
package com.valrira.primaryhpc.net;

import com.valrira.primaryhpc.utils.APPUtils;

import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import retrofit2.CallAdapter;
import retrofit2.Converter;
import retrofit2.Retrofit;

public class RetrofitBuilder {
    public Retrofit.Builder mBuilder;
    public OkHttpClient.Builder mOkHttpClient;
    /**
     * 15*1000 = 15000 ms, or 15 seconds. It is applied only as the connect timeout; read and write
     * timeouts keep OkHttp's defaults.
     */
    private static final long DEFAULT_TIMEOUT = 15*1000;

    public RetrofitBuilder(){
        mOkHttpClient=new OkHttpClient.Builder();
        mOkHttpClient.connectTimeout(DEFAULT_TIMEOUT,TimeUnit.MILLISECONDS);
        mBuilder = new Retrofit.Builder();
    }

    public RetrofitBuilder addInterceptor(Interceptor interceptor){
        mOkHttpClient.addInterceptor(interceptor);
        return this;
    }

    public RetrofitBuilder addLogInterceptor(){
        // The logging interceptor is added only in debug builds. The method returns this either
        // way, so the chain continues.
        if(APPUtils.isDebug()){
            Interceptor logInterceptor= InterceptorHelper.getLogInterceptor();
            mOkHttpClient.addInterceptor(logInterceptor);
        }
        return this;
    }

    public RetrofitBuilder baseUrl(String url){
        mBuilder.baseUrl(url);
        return this;
    }

    public RetrofitBuilder addCallAdapterFactory(CallAdapter.Factory factory){
        mBuilder.addCallAdapterFactory(factory);
        return this;
    }

    public RetrofitBuilder addConverterFactory(Converter.Factory factory){
        mBuilder.addConverterFactory(factory);
        return this;
    }

    /**
     * The client is built here, so interceptors must be added before this call. Retrofit.Builder
     * throws IllegalStateException if baseUrl was never set.
     */
    public Retrofit build(){
        mBuilder.client(mOkHttpClient.build());
        return mBuilder.build();
    }


}
