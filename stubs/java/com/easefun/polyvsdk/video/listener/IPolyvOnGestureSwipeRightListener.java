/* Stand-in for the Polyv video SDK's IPolyvOnGestureSwipeRightListener (not served here): told of a
 * rightward swipe across the player, once per step: begin on the first, end on the last. */
package com.easefun.polyvsdk.video.listener;

public interface IPolyvOnGestureSwipeRightListener {
    void callback(boolean begin, boolean end);
}
