package com.valrira.primaryhpc.bean;

/**
 * The verdict and credits for a submitted answer, carried by POST questions/submit_answer
 * (postSubmitAnswer) and POST question/post (postAnswer).
 */
public class SubmitAnswerData {
    private int credits;
    private int level_up;
    private int complete;
    private int istrue;
    private int multiple;
    private String correct_rate;

    public int getCredits() {
        return credits;
    }

    public int getLevel_up() {
        return level_up;
    }

    public int getComplete() {
        return complete;
    }

    public int getIstrue() {
        return istrue;
    }

    public int getMultiple() {
        return multiple;
    }

    public String getCorrect_rate() {
        return correct_rate;
    }
}
