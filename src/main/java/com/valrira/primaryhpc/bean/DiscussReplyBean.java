/*
 * Mirrors the reply-list JSON in three parts: paging info, the top comment and its replies.
 * CommentBean and PageBean have getters only. DataBean is the one type whose fields can be changed
 * after parsing, through setters for the deleted flag, like count and liked flag. Because DataBean
 * also serves as the add-reply result, a newly posted reply and a fetched one share one shape.
 */
package com.valrira.primaryhpc.bean;

import java.util.List;

/**
 * A comment with its replies, carried by GET video/get_reply (getDiscussReplyData); DataBean is
 * also the reply returned by POST video/add_reply and video/add_comment_reply.
 */
public class DiscussReplyBean {
    private PageBean page;
    private CommentBean comment;
    private List<DataBean> data;

    public PageBean getPage() {
        return page;
    }

    public CommentBean getComment() {
        return comment;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Paging of the reply list.
     */
    public static class PageBean {
        /**
         * The total is the server's count of replies, which may differ from the size of the data
         * list on this page.
         */
        private int total;

        public int getTotal() {
            return total;
        }
    }

    /**
     * The top comment.
     */
    public static class CommentBean {
        private String id;
        private String avatar;
        private String nick;
        private String create_time;
        private String content;
        /**
         * reply, like and is_like arrive as strings, not numbers or booleans, and any conversion
         * is left to the code that displays them.
         */
        private String reply;
        private String like;
        private String img;
        private String is_like;

        public String getId() {
            return id;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getNick() {
            return nick;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getContent() {
            return content;
        }

        public String getReply() {
            return reply;
        }

        public String getLike() {
            return like;
        }

        public String getImg() {
            return img;
        }

        public String getIs_like() {
            return is_like;
        }
    }

    /**
     * One reply.
     */
    public static class DataBean {
        private String id;
        private String nick;
        /**
         * isdel is a string flag kept exactly as the server sent it.
         */
        private String isdel;
        private String like;
        private String avatar;
        private String create_time;
        private String content;
        private String is_like;

        public String getId() {
            return id;
        }

        public String getNick() {
            return nick;
        }

        public String getIsdel() {
            return isdel;
        }

        /**
         * setIsdel, setLike and setIs_like are the only setters in this file, so a reply already
         * in a list can change these three fields in place, while every other field keeps its
         * parsed value.
         */
        public void setIsdel(String isdel) {
            this.isdel = isdel;
        }

        public String getLike() {
            return like;
        }

        /**
         * The like count stays a string, so callers that add or remove a like must parse it and
         * then write it back.
         */
        public void setLike(String like) {
            this.like = like;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getContent() {
            return content;
        }

        public String getIs_like() {
            return is_like;
        }

        public void setIs_like(String is_like) {
            this.is_like = is_like;
        }
    }
}
