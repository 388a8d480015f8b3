/*
 * Mirrors a page of comments as a data list of DataBean. Each comment has a LevelBean and a nested
 * list of ReplysBean, and nearly every value, counts included, is a String. like and is_like are
 * the only fields with setters, on both comments and replies, so a loaded item's like count and
 * state can be changed in place without rebuilding the page.
 */
package com.valrira.primaryhpc.bean;

import java.util.List;

/**
 * A page of a video's comments carried by GET video/get_comment (getVideoCommentData).
 */
public class VideoCommentBeanNew {
    /**
     * Null when nothing assigns it, since no empty list is created here. Callers must check it
     * before iterating.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One comment with its first replies.
     */
    public static class DataBean {
        private String id;
        private String avatar;
        private String nick;
        private String create_time;
        private String content;
        /**
         * reply is a String kept apart from the replys list. Nothing here ties its value to the
         * list's size.
         */
        private String reply;
        private String like;
        /**
         * is_like is a String, not a boolean. Tests must compare string values.
         */
        private String is_like;
        private String isdel;
        private LevelBean level;
        /**
         * May be null, like data. Each reply entry is a ReplysBean, not a DataBean.
         */
        private List<ReplysBean> replys;
        private String img;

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

        /**
         * setLike and setIs_like are independent, so a caller toggling a like must update both.
         * For example, it flips is_like and turns like "12" into "13" by parsing, adding one and
         * formatting back. Nothing here keeps the two in step.
         */
        public void setLike(String like) {
            this.like = like;
        }

        public String getIs_like() {
            return is_like;
        }

        public void setIs_like(String is_like) {
            this.is_like = is_like;
        }

        public String getIsdel() {
            return isdel;
        }

        public LevelBean getLevel() {
            return level;
        }

        public List<ReplysBean> getReplys() {
            return replys;
        }

        /**
         * The picture posted with the comment.
         */
        public String getImg() {
            return img;
        }

        /**
         * The commenter's level.
         */
        public static class LevelBean {
            private String id;
            private String name;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }
        }

        /**
         * One reply shown under the comment.
         */
        public static class ReplysBean {
            /**
             * Has no avatar, img, reply count or replys list of its own. Replies are therefore one
             * level deep, with no nested replies.
             */
            private String id;
            private String nick;
            private String create_time;
            private String content;
            private String like;
            private String is_like;
            private String isdel;
            /**
             * Reuses DataBean.LevelBean, so comment and reply levels share the same id and name
             * shape.
             */
            private LevelBean level;

            public String getId() {
                return id;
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

            public String getLike() {
                return like;
            }

            /**
             * Like the comment's setters, setLike and setIs_like here change only their own field.
             * A toggle must set both to keep the reply's count and state consistent.
             */
            public void setLike(String like) {
                this.like = like;
            }

            public String getIs_like() {
                return is_like;
            }

            public void setIs_like(String is_like) {
                this.is_like = is_like;
            }

            public String getIsdel() {
                return isdel;
            }

            public LevelBean getLevel() {
                return level;
            }
        }
    }
}
