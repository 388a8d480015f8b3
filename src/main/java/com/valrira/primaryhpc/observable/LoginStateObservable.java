package com.valrira.primaryhpc.observable;

import com.valrira.primaryhpc.net.TokenStore;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands login state changes from TokenStore to the registered screens.
 */
public class LoginStateObservable {
    private static final LoginStateObservable INSTANCE = new LoginStateObservable();
    private final List<LoginStateObserver> observers = new ArrayList<>();

    private LoginStateObservable() {
    }

    public static LoginStateObservable getInstance() {
        return INSTANCE;
    }

    /** a new observer is told the current login state at once */
    public void register(LoginStateObserver observer) {
        if (!observers.contains(observer)) {
            observers.add(observer);
            observer.onLoginStateChanged(TokenStore.getTokenStore().getToken() != null);
        }
    }

    public void unRegister(LoginStateObserver observer) {
        observers.remove(observer);
    }

    public void LoginStateChange(boolean loggedIn) {
        for (LoginStateObserver observer : new ArrayList<>(observers)) {
            observer.onLoginStateChanged(loggedIn);
        }
    }
}
