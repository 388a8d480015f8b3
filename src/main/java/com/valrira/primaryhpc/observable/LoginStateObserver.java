package com.valrira.primaryhpc.observable;

/**
 * Told when the user logs in or out (TokenStore stores or clears the login token).
 */
public interface LoginStateObserver {
    void onLoginStateChanged(boolean loggedIn);
}
