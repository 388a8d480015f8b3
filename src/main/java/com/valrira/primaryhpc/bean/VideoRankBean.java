/*
 * Holds only the nested RankBean row type, whose four string fields are set by deserialization and
 * read through getters. Because credits stays a string, any numeric ordering or sum needs parsing
 * by the caller.
 */
package com.valrira.primaryhpc.bean;

/**
 * Video ranking carried by GET chapter/video_rank (getVideoRankData).
 */
public class VideoRankBean {
    /**
     * One ranked user.
     */
    public static class RankBean {
        private String credits;
        private String nick;
        private String avatar;
        private String user_id;

        public String getCredits() {
            return credits;
        }

        public String getNick() {
            return nick;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getUser_id() {
            return user_id;
        }
    }
}
