/* Stand-in for the operator-auth SDK's AuthManager (not served here): holds the login page's
 * LoginConfig (UIConfig.Builder's defaults until MergeAuthHelper.setAuthUIConfig sets one) and the
 * views added to the page, and writes the page's events to the log. */
package core;

import com.obnolio.loginmobileauth.View.UIConfig;

import java.util.HashMap;

import resources.ControlItem;
import resources.LogHelper;
import ui.LoginConfig;

public class AuthManager {

    private static final AuthManager INSTANCE = new AuthManager();

    private LoginConfig loginConfig;
    private final HashMap<String, ControlItem> controlItems = new HashMap<>();

    public static AuthManager getInstance() {
        return INSTANCE;
    }

    public synchronized LoginConfig getLoginConfig() {
        if (loginConfig == null) {
            loginConfig = new LoginConfig(new UIConfig.Builder().build());
        }
        return loginConfig;
    }

    public synchronized void setLoginConfig(LoginConfig loginConfig) {
        this.loginConfig = loginConfig;
    }

    public HashMap<String, ControlItem> getControlItems() {
        return controlItems;
    }

    public void clearControlItems() {
        controlItems.clear();
    }

    /** e.g. 900014 back pressed, 900017 switch to another login way, 900301 page build failed. */
    public void reportEvent(int code, String message, String operatorType) {
        LogHelper.log("AuthManager", "event " + code + " " + message + " operator " + operatorType);
    }
}
