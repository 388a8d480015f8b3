/* Stand-in for the Lelink (hpplay) screencast SDK's LelinkServiceInfo (not served here): a
 * screencast receiver found on the network, by its unique id and shown name. */
package com.hpplay.sdk.source.browse.api;

public class LelinkServiceInfo {

    private final String uid;
    private final String name;

    public LelinkServiceInfo(String uid, String name) {
        this.uid = uid;
        this.name = name;
    }

    public String getUid() {
        return uid;
    }

    public String getName() {
        return name;
    }
}
