/*
 * Holds a message-list response: a list of ad records, a list of order message records, a
 * selection flag on the container and another on each order message. The classes only store values
 * through getters and setters, returning and keeping list references as given. The container flag
 * is a boxed Boolean that starts at true, while each order message has its own primitive flag that
 * starts at false; the two are separate fields, and setting one never changes the other.
 */
package com.valrira.primaryhpc.bean;

import java.util.List;

public class MessageBean {
    private List<AdsBean> ads;

    private List<OrderMessageBean> order_message;
    /**
     * Boxed, so it can hold null: setChecked(null) is accepted, and unboxing that null into a
     * boolean, as in if (bean.getChecked()), throws NullPointerException. It reads true until a
     * setter runs.
     */
    private Boolean isChecked=true;
    public List<AdsBean> getAds() {
        return ads;
    }

    public Boolean getChecked() {
        return isChecked;
    }

    public List<OrderMessageBean> getOrder_message() {
        return order_message;
    }

    public void setAds(List<AdsBean> ads) {
        this.ads = ads;
    }

    /**
     * Stores the given Boolean as is, including null; it has no effect on the checked flag of any
     * OrderMessageBean in order_message.
     */
    public void setChecked(Boolean checked) {
        isChecked = checked;
    }

    public void setOrder_message(List<OrderMessageBean> order_message) {
        this.order_message = order_message;
    }
    /**
     * A separate class from MajiaIndexBean.AdsBean with the same fields minus sid and user_device,
     * so instances of one cannot be used where the other is expected.
     */
    public static class AdsBean {
        private String id;
        private String type;
        private String img;
        private String linkurl;
        private String content;
        private String order;
        private String start_time;
        private String end_time;
        private String title;
        private String status;
        private String update_time;
        /**
         * Object-typed, so it keeps whatever value is assigned; callers must check its runtime
         * type before casting.
         */
        private Object create_time;

        public String getId() {
            return id;
        }

        public String getType() {
            return type;
        }

        public String getImg() {
            return img;
        }

        public String getLinkurl() {
            return linkurl;
        }

        public String getContent() {
            return content;
        }

        public String getOrder() {
            return order;
        }

        public String getStart_time() {
            return start_time;
        }

        public String getEnd_time() {
            return end_time;
        }

        public String getTitle() {
            return title;
        }

        public String getStatus() {
            return status;
        }

        public String getUpdate_time() {
            return update_time;
        }

        public Object getCreate_time() {
            return create_time;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public void setLinkurl(String linkurl) {
            this.linkurl = linkurl;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setOrder(String order) {
            this.order = order;
        }

        public void setStart_time(String start_time) {
            this.start_time = start_time;
        }

        public void setEnd_time(String end_time) {
            this.end_time = end_time;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setUpdate_time(String update_time) {
            this.update_time = update_time;
        }

        public void setCreate_time(Object create_time) {
            this.create_time = create_time;
        }
    }

    /**
     * One order message entry whose text fields are stored exactly as set, with viewtime left as
     * an Object of any runtime type.
     */
    public static class OrderMessageBean {
        private String tid;
        private String smid;
        private String relatedid;
        private String uid;
        private String type;
        private String status;
        private String id;
        private String isdel;
        private String dateline;
        private String message;
        private Object viewtime;
        /**
         * Public as well as wrapped by isChecked and setChecked, so code may write it directly;
         * both routes touch the same field, which defaults to false.
         */
        public boolean checked;//是否选中

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }

        public String getTid() {
            return tid;
        }

        public String getSmid() {
            return smid;
        }

        public String getRelatedid() {
            return relatedid;
        }

        public String getUid() {
            return uid;
        }

        public String getType() {
            return type;
        }

        public String getStatus() {
            return status;
        }

        public String getId() {
            return id;
        }

        public String getIsdel() {
            return isdel;
        }

        public String getDateline() {
            return dateline;
        }

        public String getMessage() {
            return message;
        }

        public Object getViewtime() {
            return viewtime;
        }

        public void setTid(String tid) {
            this.tid = tid;
        }

        public void setSmid(String smid) {
            this.smid = smid;
        }

        public void setRelatedid(String relatedid) {
            this.relatedid = relatedid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setIsdel(String isdel) {
            this.isdel = isdel;
        }

        public void setDateline(String dateline) {
            this.dateline = dateline;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public void setViewtime(Object viewtime) {
            this.viewtime = viewtime;
        }
    }
}
