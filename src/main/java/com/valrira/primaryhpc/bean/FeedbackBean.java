package com.valrira.primaryhpc.bean;

import java.util.List;

/**
 * Data of GET feedback/my (my feedback list, paged): one page of the user's feedback, newest first.
 */
public class FeedbackBean {
    private List<FeedbackItem> list;

    public List<FeedbackItem> getList() {
        return list;
    }

    /**
     * One sent feedback: its text, the addresses of its pictures (comma separated, as sent), when
     * it was sent and the answer, if any.
     */
    public static class FeedbackItem {
        private String id;
        private String content;
        private String images;
        private String create_time;
        private String reply;

        public String getId() {
            return id;
        }

        public String getContent() {
            return content;
        }

        public String getImages() {
            return images;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getReply() {
            return reply;
        }
    }
}
