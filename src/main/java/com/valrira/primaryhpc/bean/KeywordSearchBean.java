/*
 * Holds three result lists from one search: chapters, videos and suggestions. Each item is a small
 * read-only class with an id and a title. Any list absent from the data stays null, so callers
 * check for null before iterating.
 */
package com.valrira.primaryhpc.bean;

import java.util.List;

/**
 * Data of GET mobile/index/combine_search: matching chapters and videos, and suggestions for
 * when neither matches.
 */
public class KeywordSearchBean {
    private List<ChaptersBean> chapters;
    private List<VideosBean> videos;
    private List<SuggestBean> suggest;

    public List<ChaptersBean> getChapters() {
        return chapters;
    }

    public List<VideosBean> getVideos() {
        return videos;
    }

    public List<SuggestBean> getSuggest() {
        return suggest;
    }

    public static class ChaptersBean {
        private String id;
        private String title;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }
    }

    /**
     * Video entries alone carry cid beside their own id; chapter and suggestion entries have only
     * id and title.
     */
    public static class VideosBean {
        private String id;
        private String cid;
        private String title;

        public String getId() {
            return id;
        }

        public String getCid() {
            return cid;
        }

        public String getTitle() {
            return title;
        }
    }

    public static class SuggestBean {
        private String id;
        private String title;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }
    }
}
