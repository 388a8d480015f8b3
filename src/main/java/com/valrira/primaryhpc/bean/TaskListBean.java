package com.valrira.primaryhpc.bean;

/**
 * One task with its reward and state, an item of GET task/my (getTaskListData).
 */
public class TaskListBean {
    private String title;
    private String credits;
    private String coins;
    private String complete;
    private String get_ids;

    public String getTitle() {
        return title;
    }

    public String getCredits() {
        return credits;
    }

    public String getCoins() {
        return coins;
    }

    public String getComplete() {
        return complete;
    }

    public String getGet_ids() {
        return get_ids;
    }
}
