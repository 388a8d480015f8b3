/* Stand-in for the Umeng push SDK's UTrack (not served here): the callback type of
 * PushAgent.addAlias. */
package com.umeng.message;

public class UTrack {

    public interface ICallBack {
        void onMessage(boolean success, String message);
    }
}
