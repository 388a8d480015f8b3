/*
 * Holds a list of app entries, each a ListEntity with five string fields; neither class has
 * setters, so any field the data leaves out stays null.
 */
package com.valrira.primaryhpc.bean;

import java.util.List;

/**
 * Data of GET mobile/rebate/getAppList: the list of other apps to recommend.
 */
public class FindMoreAppBean {
    private List<ListEntity> list;

    public List<ListEntity> getList() {
        return list;
    }

    public static class ListEntity {
        private String img;
        private String desc;
        /**
         * on_line is text rather than a boolean, so callers must compare or parse the string
         * themselves.
         */
        private String on_line;
        private String title;
        private String linkurl;

        public String getImg() {
            return img;
        }

        public String getDesc() {
            return desc;
        }

        public String getOn_line() {
            return on_line;
        }

        public String getTitle() {
            return title;
        }

        public String getLinkurl() {
            return linkurl;
        }
    }
}
