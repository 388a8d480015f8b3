/*
 * Holds the order to confirm in five parts: a nested OrderBean with id, amount and coins; lists of
 * chapter, package and video items; and the usable tickets. The three item classes repeat many
 * fields under the same names but are separate types. OrderCommonBean is the only mutable class
 * and can carry any of them in one flat shape. Elsewhere, with no setters, a field absent from the
 * data keeps null or 0.
 */
package com.valrira.primaryhpc.bean;

import java.util.List;

/**
 * An order to confirm: its totals, items and usable coupons, carried by GET buy/order_info
 * (getOrderInfo).
 */
public class OrderInfoBean {
    /**
     * Inside this class, OrderBean names the nested class below, which shadows the top-level
     * OrderBean of the same package. That class has a different field set, so the two cannot be
     * swapped.
     */
    private OrderBean order;
    /**
     * Each list getter returns the stored list itself, so a list absent from the data comes back
     * null rather than empty.
     */
    private List<ChaptersBean> chapters;
    private List<PackagesBean> packages;
    private List<VideosBean> videos;
    private List<TicketsBean> tickets;

    public OrderBean getOrder() {
        return order;
    }

    public List<ChaptersBean> getChapters() {
        return chapters;
    }

    public List<PackagesBean> getPackages() {
        return packages;
    }

    public List<VideosBean> getVideos() {
        return videos;
    }

    public List<TicketsBean> getTickets() {
        return tickets;
    }

    public static class OrderBean {
        private String id;
        private String amount;
        private String coins;

        public String getId() {
            return id;
        }

        public String getAmount() {
            return amount;
        }

        public String getCoins() {
            return coins;
        }
    }

    public static class ChaptersBean {
        private String sid;
        private String mid;
        private String name;
        private String img;
        /**
         * is_package is an int in ChaptersBean, PackagesBean, VideosBean and OrderCommonBean, so a
         * missing value reads as 0.
         */
        private int is_package;
        private String validity;
        private String price;
        /**
         * price and yprice are strings. Parse them before any arithmetic, and expect a parse
         * failure on null or non-numeric text.
         */
        private String yprice;
        private String videos;
        private String q_num;

        public String getSid() {
            return sid;
        }

        public String getMid() {
            return mid;
        }

        public String getName() {
            return name;
        }

        public String getImg() {
            return img;
        }

        public int getIs_package() {
            return is_package;
        }

        public String getValidity() {
            return validity;
        }

        public String getPrice() {
            return price;
        }

        public String getYprice() {
            return yprice;
        }

        public String getVideos() {
            return videos;
        }

        public String getQ_num() {
            return q_num;
        }
    }

    public static class PackagesBean {
        private String name;
        private String img;
        private int is_package;
        private String validity;
        private String price;
        private String yprice;
        private String videos;
        private String q_num;
        /**
         * count is a string kept beside the chapters list, and nothing here ties it to
         * chapters.size().
         */
        private String count;
        /**
         * chapters is a list of string lists. The class puts no limit on the length of each inner
         * list, so check an inner list's size before indexing into it.
         */
        private List<List<String>> chapters;

        public String getName() {
            return name;
        }

        public String getImg() {
            return img;
        }

        public int getIs_package() {
            return is_package;
        }

        public String getValidity() {
            return validity;
        }

        public String getPrice() {
            return price;
        }

        public String getYprice() {
            return yprice;
        }

        public String getVideos() {
            return videos;
        }

        public String getQ_num() {
            return q_num;
        }

        public String getCount() {
            return count;
        }

        public List<List<String>> getChapters() {
            return chapters;
        }
    }

    /**
     * Video items lack the sid, mid, validity, videos, count and chapters fields that chapter or
     * package items have, so code reading them must not expect those getters.
     */
    public static class VideosBean {
        private String name;
        private String img;
        private int is_package;
        private String price;
        private String yprice;
        private String q_num;

        public String getName() {
            return name;
        }

        public String getImg() {
            return img;
        }

        public int getIs_package() {
            return is_package;
        }

        public String getPrice() {
            return price;
        }

        public String getYprice() {
            return yprice;
        }

        public String getQ_num() {
            return q_num;
        }
    }

    /**
     * A ticket exposes ut_id, val, filter and expire_time only as strings, so any numeric use of
     * val or date use of expire_time needs parsing first.
     */
    public static class TicketsBean {
        private String ut_id;
        private String val;
        private String filter;
        private String expire_time;

        public String getUt_id() {
            return ut_id;
        }

        public String getVal() {
            return val;
        }

        public String getFilter() {
            return filter;
        }

        public String getExpire_time() {
            return expire_time;
        }
    }

    /**
     * The union type holds orderid, amount and coins, with orderid in place of OrderBean's id,
     * plus every field of ChaptersBean and PackagesBean, which also covers all of VideosBean's
     * fields. Filling it from one item kind leaves the fields that kind lacks at null or 0.
     */
    public static class OrderCommonBean {
        private String orderid;
        private String amount;
        private String coins;
        private String sid;
        private String mid;
        private String name;
        private String img;
        /**
         * is_package is an int here too and stays 0 until setIs_package is called.
         */
        private int is_package;
        private String validity;
        private String price;
        private String yprice;
        private String videos;
        private String q_num;
        private String count;
        private List<List<String>> chapters;

        public String getOrderid() {
            return orderid;
        }

        public void setOrderid(String orderid) {
            this.orderid = orderid;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public String getCoins() {
            return coins;
        }

        public void setCoins(String coins) {
            this.coins = coins;
        }

        public String getSid() {
            return sid;
        }

        public void setSid(String sid) {
            this.sid = sid;
        }

        public String getMid() {
            return mid;
        }

        public void setMid(String mid) {
            this.mid = mid;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public int getIs_package() {
            return is_package;
        }

        public void setIs_package(int is_package) {
            this.is_package = is_package;
        }

        public String getValidity() {
            return validity;
        }

        public void setValidity(String validity) {
            this.validity = validity;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getYprice() {
            return yprice;
        }

        public void setYprice(String yprice) {
            this.yprice = yprice;
        }

        public String getVideos() {
            return videos;
        }

        public void setVideos(String videos) {
            this.videos = videos;
        }

        public String getQ_num() {
            return q_num;
        }

        public void setQ_num(String q_num) {
            this.q_num = q_num;
        }

        public String getCount() {
            return count;
        }

        public void setCount(String count) {
            this.count = count;
        }

        public List<List<String>> getChapters() {
            return chapters;
        }

        /**
         * setChapters stores the given list itself, not a copy, so later changes to that list, or
         * to its inner lists, show through getChapters.
         */
        public void setChapters(List<List<String>> chapters) {
            this.chapters = chapters;
        }
    }
}
