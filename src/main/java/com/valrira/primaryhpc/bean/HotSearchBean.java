package com.valrira.primaryhpc.bean;

import java.util.List;

/**
 * Data of GET mobile/index/subject_hot_search: the hot search keywords.
 */
public class HotSearchBean {
    private List<String> hot_keywords;

    public List<String> getHot_keywords() {
        return hot_keywords;
    }
}
