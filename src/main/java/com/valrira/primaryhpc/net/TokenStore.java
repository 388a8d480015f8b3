/*
 * Singleton that holds the login token and csrf value in memory and mirrors them in the "Login"
 * SharedPreferences. init(context) must run before any other method, since they all use the
 * context, the token data or the observable that it sets. setRefreshTokenData is the single write
 * path: it updates memory and preferences and reports login state to LoginStateObservable.
 * forceLogout clears everything through that path and then opens DialogLoginOutActivity.
 */
package com.valrira.primaryhpc.net;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.valrira.primaryhpc.activity.DialogLoginOutActivity;
import com.valrira.primaryhpc.observable.LoginStateObservable;

public class TokenStore {
    private RefreshTokenData refreshTokenData;
    private Context context;
    private LoginStateObservable loginStateObservable;


    private TokenStore() {
    }

    public String getCsrfToken() {
        return refreshTokenData.getCsrf_code_value();
    }


    public static TokenStore getTokenStore() {
        return SingleTokenStore.INSTANCE;
    }


    /**
     * FLAG_ACTIVITY_NEW_TASK lets the activity start even when the stored context is not an
     * Activity, as Android requires.
     */
    public void forceLogout(boolean isOtherLogin) {
        setRefreshTokenData(null);
        Intent intent = new Intent(context, DialogLoginOutActivity.class);
        intent.putExtra("isOtherLogin", isOtherLogin);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 拿取Token值
     * @return refreshTokenData.getToken()
     */
    public String getToken() {
        return refreshTokenData.getToken();
    }

    public void init(Context context) {
        this.context=context;
        // Only the first init reads the preferences; later calls keep the in-memory values but
        // replace the context.
        if (refreshTokenData == null) {
            refreshTokenData = new RefreshTokenData(context.getSharedPreferences("Login", Context.MODE_PRIVATE).getString("token", null),
                    context.getSharedPreferences("Login", Context.MODE_PRIVATE).getString("csrf_code_value", null));
        }
        loginStateObservable = LoginStateObservable.getInstance();
    }

    public long getRequestTime(){
       // Returns 0 when no request time has been saved.
       return context.getSharedPreferences("Login",Context.MODE_PRIVATE).getLong("request_time",0);
    }

    public void saveRequestTime(long request_time){
        SharedPreferences.Editor editor = context.getSharedPreferences("Login", Context.MODE_PRIVATE).edit();
        editor.putLong("request_time",request_time);
        // apply writes in the background, unlike the commit used for the tokens.
        editor.apply();
    }

    public RefreshTokenData getRefreshTokenData() {
        return refreshTokenData;
    }

    public void setRefreshTokenData(RefreshTokenData refreshTokenData) {

        SharedPreferences.Editor editor = context.getSharedPreferences("Login", Context.MODE_PRIVATE).edit();
            /*
                如果refreshTokenData为null表示主动登出，需要清空所有登录信息，所以locationCsrfToken和locationToken设置为null
                locationCsrfToken和locationToken不为空则分别刷新并保存到本地
             */
        if (refreshTokenData == null) {
            // The held object is cleared rather than set to null, so getToken and getCsrfToken
            // return null after logout instead of throwing.
            this.refreshTokenData.setToken(null);
            this.refreshTokenData.setCsrf_code_value(null);
            editor.putString("csrf_code_value", null);
            editor.putString("token", null);
            loginStateObservable.LoginStateChange(false);
        } else {
            String locationCsrfToken = refreshTokenData.getCsrf_code_value();
            String locationToken = refreshTokenData.getToken();
            // A null field in the argument means "keep the current value". For example,
            // BuyJavaScript's (token, null) replaces only the token. The login-true notification
            // fires only when a token is given.
            if (locationCsrfToken != null) {
                this.refreshTokenData.setCsrf_code_value(locationCsrfToken);
                editor.putString("csrf_code_value", locationCsrfToken);
            }
            if (locationToken != null) {
                this.refreshTokenData.setToken(locationToken);
                editor.putString("token", locationToken);
                loginStateObservable.LoginStateChange(true);
            }
        }

        // commit writes synchronously on the calling thread before the method returns.
        editor.commit();

    }


    public static class SingleTokenStore {
        public static final TokenStore INSTANCE = new TokenStore();
    }
}
