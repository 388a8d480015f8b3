package com.valrira.primaryhpc.bean;

/**
 * One subject of the question bank, an item of GET questions/lst (getQuestionSubejects).
 */
public class MyQuestionSubjectData {
    private int id;
    private String name;
    private int count;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getCount() {
        return count;
    }
}
