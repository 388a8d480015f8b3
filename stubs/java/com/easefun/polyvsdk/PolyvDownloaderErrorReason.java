/* Stand-in for the Polyv video SDK's PolyvDownloaderErrorReason (not served here): why a download
 * failed. */
package com.easefun.polyvsdk;

public class PolyvDownloaderErrorReason {

    private final String reason;

    PolyvDownloaderErrorReason(String reason) {
        this.reason = reason;
    }

    @Override
    public String toString() {
        return reason;
    }
}
