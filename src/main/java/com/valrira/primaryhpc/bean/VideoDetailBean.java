/*
 * Describes one course page: header text and counters, the user's progress and purchase flags,
 * prices, a preview entry, an exercise entry and the list of videos. Field types vary, so some
 * counts are Strings and others ints. The outer class, TryVideoBean and ExerciseBean have no
 * setters. Only VideosBean is mutable, through setDateline, setLiked and setLike, which let a
 * loaded video row be changed in place.
 */
package com.valrira.primaryhpc.bean;

import java.util.List;

/**
 * A course with its videos carried by GET chapter/video (getVideoDeatailData).
 */
public class VideoDetailBean {
    private String title;
    private String desc;
    private String author;
    private String pic_url;
    /**
     * star is a String while user_star is an int. Comparing them requires parsing star first.
     */
    private String star;
    private int user_star;
    private String buyer_num;
    private String video_num;
    private String total_video_num;
    private String question_num;
    /**
     * complete_video and complete_question are ints, but video_num and question_num are Strings. A
     * progress ratio such as 3 of "10" needs Integer.parseInt on the total before dividing, giving
     * 0.3, and a null or "0" total must be guarded before the division.
     */
    private int complete_video;
    private int complete_question;
    private int last_study;
    /**
     * is_buy and in_cart are plain ints with no boolean getters. Callers test them against numbers
     * themselves.
     */
    private int is_buy;
    private int in_cart;
    private String mprice;
    private String y_mprice;
    /**
     * try_video and exercise stay null when nothing assigns them. Callers must check them before
     * calling getPl_id or getId.
     */
    private TryVideoBean try_video;
    private ExerciseBean exercise;
    private List<VideosBean> videos;

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getAuthor() {
        return author;
    }

    public String getPic_url() {
        return pic_url;
    }

    public String getStar() {
        return star;
    }

    public int getUser_star() {
        return user_star;
    }

    public String getBuyer_num() {
        return buyer_num;
    }

    public String getVideo_num() {
        return video_num;
    }

    public String getTotal_video_num() {
        return total_video_num;
    }

    public String getQuestion_num() {
        return question_num;
    }

    public int getComplete_video() {
        return complete_video;
    }

    public int getComplete_question() {
        return complete_question;
    }

    public int getLast_study() {
        return last_study;
    }

    public int getIs_buy() {
        return is_buy;
    }

    public int getIn_cart() {
        return in_cart;
    }

    public String getMprice() {
        return mprice;
    }

    public String getY_mprice() {
        return y_mprice;
    }

    public TryVideoBean getTry_video() {
        return try_video;
    }

    public ExerciseBean getExercise() {
        return exercise;
    }

    public List<VideosBean> getVideos() {
        return videos;
    }

    /**
     * The preview video shown before purchase.
     */
    public static class TryVideoBean {
        private String pl_id;

        public String getPl_id() {
            return pl_id;
        }
    }

    /**
     * The course's overall exercise.
     */
    public static class ExerciseBean {
        /**
         * q_num is a String here, unlike the int complete_question on the outer class, so the two
         * must be converted before being compared.
         */
        private String id;
        private String q_num;
        private String doX;

        public String getId() {
            return id;
        }

        public String getQ_num() {
            return q_num;
        }

        public String getDoX() {
            return doX;
        }
    }

    /**
     * One video of the course.
     */
    public static class VideosBean {
        /**
         * Flag fields mix types: isfree and is_complete are Strings, while liked is an int. Each
         * must be tested in its own type.
         */
        private String vid;
        private String pl_id;
        private String title;
        private String img;
        private String desc;
        private String isfree;
        private String is_complete;
        /**
         * last_position is a String and must be parsed before it can be used as a number.
         */
        private String last_position;
        private String dateline;
        private String question_num;
        private int complete_question;
        private String rate_rate;
        private int user_credits;
        private String total_cridits;
        /**
         * liked (an int) and like (a String) are separate fields with separate setters. Changing
         * one leaves the other untouched, so a like toggle must set both.
         */
        private int liked;
        private String like;

        public String getVid() {
            return vid;
        }

        public String getPl_id() {
            return pl_id;
        }

        public String getTitle() {
            return title;
        }

        public String getImg() {
            return img;
        }

        public String getDesc() {
            return desc;
        }

        public String getIsfree() {
            return isfree;
        }

        public String getIs_complete() {
            return is_complete;
        }

        public String getLast_position() {
            return last_position;
        }

        public String getDateline() {
            return dateline;
        }

        /**
         * Replaces the stored value as given; nothing here formats or validates it.
         */
        public void setDateline(String dateline) {
            this.dateline = dateline;
        }

        public String getQuestion_num() {
            return question_num;
        }

        public int getComplete_question() {
            return complete_question;
        }

        public String getRate_rate() {
            return rate_rate;
        }

        public int getUser_credits() {
            return user_credits;
        }

        public String getTotal_cridits() {
            return total_cridits;
        }

        public int getLiked() {
            return liked;
        }

        public void setLiked(int liked) {
            this.liked = liked;
        }

        public String getLike() {
            return like;
        }

        public void setLike(String like) {
            this.like = like;
        }
    }
}
