/* Stand-in for the Polyv video SDK's IPolyvOnPreparedListener2 (not served here): told when a video
 * is ready to play. */
package com.easefun.polyvsdk.video.listener;

public interface IPolyvOnPreparedListener2 {
    void onPrepared();
}
