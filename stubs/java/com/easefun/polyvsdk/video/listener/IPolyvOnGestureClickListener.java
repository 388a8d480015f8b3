/* Stand-in for the Polyv video SDK's IPolyvOnGestureClickListener (not served here): told of a tap
 * on the player, once per step: begin on the first, end on the last. */
package com.easefun.polyvsdk.video.listener;

public interface IPolyvOnGestureClickListener {
    void callback(boolean begin, boolean end);
}
