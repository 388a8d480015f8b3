package com.valrira.primaryhpc.bean;

/**
 * The user's daily-practice state and totals, carried by GET questions/exercises
 * (getExercisesOnceDayData).
 */
public class ExerciseOnceDayData {
    private int is_done;
    private String counts;
    private String rank;
    private String credits;

    public int getIs_done() {
        return is_done;
    }

    public String getCounts() {
        return counts;
    }

    public String getRank() {
        return rank;
    }

    public String getCredits() {
        return credits;
    }
}
