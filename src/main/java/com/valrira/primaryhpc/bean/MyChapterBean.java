/*
 * Holds the user's course list. Each CourseBean carries string ids, title and image plus progress
 * counters, read through getters only, so absent strings stay null and absent ints stay 0.
 */
package com.valrira.primaryhpc.bean;

import java.util.List;

/**
 * The user's courses carried by GET myChapter/my_chapter (getMyChapter).
 */
public class MyChapterBean {
    private List<CourseBean> course;

    public List<CourseBean> getCourse() {
        return course;
    }

    /**
     * One bought course with its progress.
     */
    public static class CourseBean {
        private String cid;
        private String sid;
        private String mid;
        private String title;
        private String img;
        private String videos;
        private String total_videos;
        /**
         * The done counts are ints while the totals are strings, so a progress share needs the
         * total parsed first and a zero guard. For example, total_videos "20" with complete_videos
         * 5 gives 5 * 100 / 20 = 25 percent, while a total of "0" would divide by zero.
         */
        private int complete_videos;
        private String total_questions;
        private int complete_questions;
        private int expire_day;

        public String getCid() {
            return cid;
        }

        public String getSid() {
            return sid;
        }

        public String getMid() {
            return mid;
        }

        public String getTitle() {
            return title;
        }

        public String getImg() {
            return img;
        }

        public String getVideos() {
            return videos;
        }

        public String getTotal_videos() {
            return total_videos;
        }

        public int getComplete_videos() {
            return complete_videos;
        }

        public String getTotal_questions() {
            return total_questions;
        }

        public int getComplete_questions() {
            return complete_questions;
        }

        public int getExpire_day() {
            return expire_day;
        }
    }
}
