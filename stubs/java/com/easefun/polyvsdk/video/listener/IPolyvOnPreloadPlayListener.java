/* Stand-in for the Polyv video SDK's IPolyvOnPreloadPlayListener (not served here): told when a
 * preloaded video starts playing. */
package com.easefun.polyvsdk.video.listener;

public interface IPolyvOnPreloadPlayListener {
    void onPlay();
}
