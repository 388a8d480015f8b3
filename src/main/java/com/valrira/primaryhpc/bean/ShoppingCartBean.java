/*
 * Describes the cart as one contents object holding two lists, chapters and packages, that share
 * the same item type. Every item carries an id, display fields, prices and counts. All types here
 * are read-only, with no setters anywhere.
 */
package com.valrira.primaryhpc.bean;

import java.util.List;

/**
 * The cart's courses and packages, carried by GET buy/cart_show (getShoppingCart) and POST
 * buy/cart_del (postCartDel).
 */
public class ShoppingCartBean {
    private ContentsBean contents;

    public ContentsBean getContents() {
        return contents;
    }

    /**
     * Either list is null when nothing assigns it, because no empty list is created here. Iterate
     * only after a null check.
     */
    public static class ContentsBean {
        private List<ChaptersBean> chapters;
        /**
         * packages reuses ChaptersBean instead of a type of its own. Any field added to the item
         * therefore appears on entries of both lists.
         */
        private List<ChaptersBean> packages;

        public List<ChaptersBean> getChapters() {
            return chapters;
        }

        public List<ChaptersBean> getPackages() {
            return packages;
        }

        public static class ChaptersBean {
            private String id;
            /**
             * is_package is the item's only int field. Every other value, prices and counts
             * included, is kept as a String and must be parsed before comparing or summing.
             */
            private int is_package;
            private String name;
            private String img;
            private String price;
            private String yprice;
            private String count;
            private String videos;
            private String q_num;

            public String getId() {
                return id;
            }

            public int getIs_package() {
                return is_package;
            }

            public String getName() {
                return name;
            }

            public String getImg() {
                return img;
            }

            public String getPrice() {
                return price;
            }

            public String getYprice() {
                return yprice;
            }

            public String getCount() {
                return count;
            }

            public String getVideos() {
                return videos;
            }

            public String getQ_num() {
                return q_num;
            }
        }
    }
}
