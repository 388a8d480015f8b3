/*
 * Singleton holder for the APIService proxy. init must be given a Retrofit before getAPIService is
 * used; until then getAPIService returns null.
 */
package com.valrira.primaryhpc.net;

import retrofit2.Retrofit;

/**
 * RetrofitClient，
 * 提供唯一方法apiService供调用
 */
public class RetrofitClient {
    private APIService APISTORES;

    private RetrofitClient(){
    }

    public static APIService getAPIService(){
        return RetrofitClient.SingleRetrofit.INSTANCE.APISTORES;
    }

    public static RetrofitClient getRetrofit(){
        return RetrofitClient.SingleRetrofit.INSTANCE;
    }

    public void init(Retrofit retrofit) {
        // A later init replaces the proxy that later getAPIService calls return.
        APISTORES = retrofit.create(APIService.class);
    }

    /**
     * INSTANCE is created when SingleRetrofit is first used, by class initialization, which the
     * JVM runs once.
     */
    public static class SingleRetrofit{
        public static final RetrofitClient INSTANCE=new RetrofitClient();

        private SingleRetrofit(){
        }
    }

}
