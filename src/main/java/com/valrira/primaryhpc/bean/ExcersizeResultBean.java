/*
 * Holds a video's exercise result as parsed, mixing int flags and counts with string rates and
 * scores.
 */
package com.valrira.primaryhpc.bean;

/**
 * A video's exercise result, carried by GET question/stats (getExcersizeResult).
 */
public class ExcersizeResultBean {
    private int islottery;
    private int complete;
    private String defeat;
    private String credits;
    /**
     * correct_rate and defeat are strings, so any percentage formatting is whatever the server
     * sent.
     */
    private String correct_rate;
    private int ex;

    public int getIslottery() {
        return islottery;
    }

    public int getComplete() {
        return complete;
    }

    public String getDefeat() {
        return defeat;
    }

    public String getCredits() {
        return credits;
    }

    public String getCorrect_rate() {
        return correct_rate;
    }

    public int getEx() {
        return ex;
    }
}
