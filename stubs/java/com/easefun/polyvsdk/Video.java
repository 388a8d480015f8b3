/* Stand-in for the Polyv video SDK's Video (not served here): a video's facts as
 * PolyvVideoVO.loadVideo reads them: its vid, its duration text (e.g. "00:01:00"), and the file
 * size in bytes of each of its download bit rates 1..getDfNum(). */
package com.easefun.polyvsdk;

public class Video {

    public interface OnVideoLoaded {
        /** v is null when the video's facts could not be loaded. */
        void onloaded(Video v);
    }

    private final String vid;
    private final String duration;
    private final long[] fileSizes;

    public Video(String vid, String duration, long[] fileSizes) {
        this.vid = vid;
        this.duration = duration;
        this.fileSizes = fileSizes;
    }

    public String getVid() {
        return vid;
    }

    public String getDuration() {
        return duration;
    }

    /** The number of download bit rates. */
    public int getDfNum() {
        return fileSizes.length;
    }

    /** The size of the file at bit rate 1..getDfNum(), 0 for any other. */
    public long getFileSize(int bitrate) {
        return bitrate >= 1 && bitrate <= fileSizes.length ? fileSizes[bitrate - 1] : 0;
    }
}
