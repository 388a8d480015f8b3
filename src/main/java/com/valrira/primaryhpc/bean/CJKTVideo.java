package com.valrira.primaryhpc.bean;

/**
 * One entry of the download bitrate chooser in the course player: the bitrate's display name
 * (built locally, not from JSON).
 */
public class CJKTVideo {
    public String title;
}
