/*
 * Plain holder for one history entry as the server sends it. Six string fields are set by
 * deserialization and read through getters, with no setters, checks or logic.
 */
package com.valrira.primaryhpc.bean;

/**
 * One watched video, an item of GET myChapter/subject_video_history (getVideoHistory).
 */
public class VideoHistoryData {
    private String cid;
    private String id;
    private String title;
    private String chapter_title;
    private String img;
    /**
     * Kept as a raw string; nothing in this class parses or formats it.
     */
    private String update_time;

    public String getCid() {
        return cid;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getChapter_title() {
        return chapter_title;
    }

    public String getImg() {
        return img;
    }

    public String getUpdate_time() {
        return update_time;
    }
}
