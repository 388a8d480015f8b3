/* Stand-in for the Polyv video SDK's IPolyvOnGestureRightDownListener (not served here): told of a
 * downward swipe on the right half of the player, once per step: begin on the first, end on the
 * last. */
package com.easefun.polyvsdk.video.listener;

public interface IPolyvOnGestureRightDownListener {
    void callback(boolean begin, boolean end);
}
