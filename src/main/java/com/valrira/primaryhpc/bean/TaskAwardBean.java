package com.valrira.primaryhpc.bean;

/**
 * The reward granted for a finished task, carried by GET task/get (getTaskAward).
 */
public class TaskAwardBean {
    private String credits;
    private String coins;

    public String getCredits() {
        return credits;
    }

    public String getCoins() {
        return coins;
    }
}
