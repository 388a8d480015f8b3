package com.valrira.primaryhpc.bean;

/**
 * One scope of answered questions with its count, an item of GET question/history_count
 * (getQuestionHistoryCount).
 */
public class QuestionHistoryCountBean {
    private int id;
    private String title;
    private String count;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getCount() {
        return count;
    }
}
