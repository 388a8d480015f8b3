/* Stand-in for the Polyv video SDK's IPolyvOnGestureLeftUpListener (not served here): told of an
 * upward swipe on the left half of the player, once per step: begin on the first, end on the last. */
package com.easefun.polyvsdk.video.listener;

public interface IPolyvOnGestureLeftUpListener {
    void callback(boolean begin, boolean end);
}
