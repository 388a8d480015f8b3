package com.valrira.primaryhpc.bean;

/**
 * Local record of one video download at one bitrate, stored by sqlite.DBManager in the
 * videodownloading and videodownloadfinish tables (built in code, not from JSON). flag marks the
 * row kind in the download list: 0 downloading header, 1 downloading, 2 finished header,
 * 3 finished.
 */
public class VideoDownloadInfo {
    private String vid;
    private String title;
    private String duration;
    private long filesize;
    private int bitrate;
    private int q_num;
    private String savedir;
    private String exerciseJson;
    private String deadline;
    private int percent;
    private int flag;

    public VideoDownloadInfo() {
    }

    public VideoDownloadInfo(String vid, String duration, long filesize, int q_num, int bitrate,
                             String savedir, String exerciseJson, String deadline) {
        this.vid = vid;
        this.duration = duration;
        this.filesize = filesize;
        this.q_num = q_num;
        this.bitrate = bitrate;
        this.savedir = savedir;
        this.exerciseJson = exerciseJson;
        this.deadline = deadline;
    }

    public String getVid() {
        return vid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDuration() {
        return duration;
    }

    public long getFilesize() {
        return filesize;
    }

    public int getBitrate() {
        return bitrate;
    }

    public int getQ_num() {
        return q_num;
    }

    public String getSavedir() {
        return savedir;
    }

    public String getExerciseJson() {
        return exerciseJson;
    }

    public String getDeadline() {
        return deadline;
    }

    public int getPercent() {
        return percent;
    }

    public void setPercent(int percent) {
        this.percent = percent;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }
}
