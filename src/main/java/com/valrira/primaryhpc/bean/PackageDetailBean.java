/*
 * Holds a package's descriptive text and image fields, string totals for courses, videos and
 * questions, price and yprice, two int flags and a list of CoursesBean items. With only getters,
 * an absent string or list stays null and an absent int stays 0.
 */
package com.valrira.primaryhpc.bean;

import java.util.List;

/**
 * A course package's detail carried by GET package/new_detail (getPackageDetailInfo).
 */
public class PackageDetailBean {
    private String title;
    private String img;
    private String desc;
    private String desc_img;
    /**
     * The three totals are strings, so either display them as given or parse them and handle null
     * or non-numeric text.
     */
    private String course_num;
    private String video_num;
    private String question_num;
    private String price;
    private String yprice;
    /**
     * in_cart and is_buy are ints, so a missing value reads as 0, the same as an explicit 0.
     */
    private int in_cart;
    private int is_buy;
    private List<CoursesBean> courses;

    public String getTitle() {
        return title;
    }

    public String getImg() {
        return img;
    }

    public String getDesc() {
        return desc;
    }

    public String getDesc_img() {
        return desc_img;
    }

    public String getCourse_num() {
        return course_num;
    }

    public String getVideo_num() {
        return video_num;
    }

    public String getQuestion_num() {
        return question_num;
    }

    public String getPrice() {
        return price;
    }

    public String getYprice() {
        return yprice;
    }

    public int getIn_cart() {
        return in_cart;
    }

    public int getIs_buy() {
        return is_buy;
    }

    public List<CoursesBean> getCourses() {
        return courses;
    }

    /**
     * One course of the package.
     */
    public static class CoursesBean {
        private String id;
        private String title;
        private String img;
        private String videos;
        private String q_num;

        public String getId() {
            return id;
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

        public String getQ_num() {
            return q_num;
        }
    }
}
