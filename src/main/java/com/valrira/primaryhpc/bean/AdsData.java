package com.valrira.primaryhpc.bean;

/**
 * Ads list of GET message/get_ads; the reply's data is a list of {@link DataBean}.
 */
public class AdsData {

    public static class DataBean {
        private String linkurl;
        private String title;
        private String img;
        private String start_time;

        public String getLinkurl() {
            return linkurl;
        }

        public String getTitle() {
            return title;
        }

        public String getImg() {
            return img;
        }

        public String getStart_time() {
            return start_time;
        }
    }
}
