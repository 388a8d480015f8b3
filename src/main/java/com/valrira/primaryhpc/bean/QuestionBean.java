/*
 * Holds one question's text, four options, answer and explanation in fields that have getters
 * only, plus choice and isdo, which have setters so a question's answer state can be recorded
 * after it is built. The class and its nested OptionsBean are both Serializable, so the whole
 * object can be written out as one unit.
 */
package com.valrira.primaryhpc.bean;

import java.io.Serializable;

/**
 * One daily-practice question, an item of GET mobile/home/exercise; also carried by GET questions
 * (getQuestion(int)). Cached per user with the choice made.
 */
public class QuestionBean implements Serializable {
    private String id;
    private String answer;
    /**
     * choice and isdo are the only fields with setters. Every other field keeps Java's default
     * null until whatever builds the object assigns it.
     */
    private String choice;
    private boolean isdo;
    private String question;
    private OptionsBean options;
    private String description;

    public String getId() {
        return id;
    }

    public String getAnswer() {
        return answer;
    }

    public String getChoice() {
        return choice;
    }

    public void setChoice(String choice) {
        this.choice = choice;
    }

    public boolean isdo() {
        return isdo;
    }

    public void setIsdo(boolean isdo) {
        this.isdo = isdo;
    }

    public String getQuestion() {
        return question;
    }

    public OptionsBean getOptions() {
        return options;
    }

    public String getDescription() {
        return description;
    }

    /**
     * Must stay Serializable because the outer class holds it in the non-transient options field.
     * Otherwise, serializing a question whose options are set would throw
     * NotSerializableException.
     */
    public static class OptionsBean implements Serializable {
        private String a;
        private String b;
        private String c;
        private String d;

        public String getA() {
            return a;
        }

        public String getB() {
            return b;
        }

        public String getC() {
            return c;
        }

        public String getD() {
            return d;
        }
    }
}
