/* Stand-in for the Polyv video SDK's IPolyvOnGestureSwipeLeftListener (not served here): told of a
 * leftward swipe across the player, once per step: begin on the first, end on the last. */
package com.easefun.polyvsdk.video.listener;

public interface IPolyvOnGestureSwipeLeftListener {
    void callback(boolean begin, boolean end);
}
