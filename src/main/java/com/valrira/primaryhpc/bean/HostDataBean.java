/*
 * Declares three nested record shapes for home-page entries: FreesBean, TemaisBean and HotsBean.
 * Each exposes its fields through getters only. With no setters or constructors, a field absent
 * from the data keeps its Java default: null for strings and 0 for the int.
 */
package com.valrira.primaryhpc.bean;

/**
 * Data of GET mobile/home (getHostDataInfo): free videos, discounted courses and hot courses of
 * the home page.
 */
public class HostDataBean {

    public static class FreesBean {
        private String img;
        private String duration;

        public String getImg() {
            return img;
        }

        public String getDuration() {
            return duration;
        }
    }

    public static class TemaisBean {
        private String title;
        private String pic_url;
        private String mprice;
        /**
         * Both prices are strings, so any discount or comparison must parse them first, and
         * parsing a null or non-numeric value throws.
         */
        private String y_mprice;

        public String getTitle() {
            return title;
        }

        public String getPic_url() {
            return pic_url;
        }

        public String getMprice() {
            return mprice;
        }

        public String getY_mprice() {
            return y_mprice;
        }
    }

    public static class HotsBean {
        private String title;
        private String pic_url;
        /**
         * buyers is the only int in these classes, so a missing value reads as 0 rather than null.
         */
        private int buyers;
        private String q_num;
        private String videos;
        private String total_videos;
        private String price;
        private String yprice;

        public String getTitle() {
            return title;
        }

        public String getPic_url() {
            return pic_url;
        }

        public int getBuyers() {
            return buyers;
        }

        public String getQ_num() {
            return q_num;
        }

        public String getVideos() {
            return videos;
        }

        public String getTotal_videos() {
            return total_videos;
        }

        public String getPrice() {
            return price;
        }

        public String getYprice() {
            return yprice;
        }
    }
}
