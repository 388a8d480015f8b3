/* Stand-in for the operator-auth SDK's callback types (not served here): MergeAuthHelper's init and
 * login callbacks. */
package com.obnolio.loginmobileauth;

import org.json.JSONObject;

public interface MergeAuthInterface {

    interface InitListener {
        /** 0 means ready. */
        void initResult(int resultCode);
    }

    interface TokenListener {
        /** Carries "resultCode" (0 = success), "resultDesc", and on success "accessToken" and "operatorType". */
        void getToken(JSONObject result);
    }
}
