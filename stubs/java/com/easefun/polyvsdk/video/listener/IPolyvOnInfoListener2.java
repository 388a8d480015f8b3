/* Stand-in for the Polyv video SDK's IPolyvOnInfoListener2 (not served here): told of playback
 * events (android.media.MediaPlayer MEDIA_INFO_* codes); true when handled. */
package com.easefun.polyvsdk.video.listener;

public interface IPolyvOnInfoListener2 {
    boolean onInfo(int what, int extra);
}
