/*
 * Holds the current question and the credit and position counters as read-only data. The one
 * exception is answered_credits, which has a setter so it can be updated locally.
 */
package com.valrira.primaryhpc.bean;

/**
 * The current question of a video's exercises and the progress so far, carried by GET
 * questions/get_video_questions (getVideoQuestion).
 */
public class ExerciseBean {
    private QuestionBean question;
    private int answered_credits;
    /**
     * Credits are ints, while correct_rate, current and total are strings as the server sends
     * them.
     */
    private int total_credits;
    private String correct_rate;
    private String current;
    private String total;

    public QuestionBean getQuestion() {
        return question;
    }

    public int getAnswered_credits() {
        return answered_credits;
    }

    /**
     * This is the only setter in the file, so answered_credits is the one value that can change
     * after parsing.
     */
    public void setAnswered_credits(int answered_credits) {
        this.answered_credits = answered_credits;
    }

    public int getTotal_credits() {
        return total_credits;
    }

    public String getCorrect_rate() {
        return correct_rate;
    }

    public String getCurrent() {
        return current;
    }

    public String getTotal() {
        return total;
    }

    /**
     * A single question with its difficulty, its explanation and the correct answer.
     */
    public static class QuestionBean {
        private int id;
        private String question;
        private OptionsBean options;
        private String hard;
        private String description;
        /**
         * answer is a string and is compared by whatever code reads it, so this class does not
         * check it against the options.
         */
        private String answer;

        public int getId() {
            return id;
        }

        public String getQuestion() {
            return question;
        }

        public OptionsBean getOptions() {
            return options;
        }

        public String getHard() {
            return hard;
        }

        public String getDescription() {
            return description;
        }

        public String getAnswer() {
            return answer;
        }

        /**
         * There are exactly four option fields, a to d. A question with fewer options leaves the
         * unused ones unset, so they are null.
         */
        public static class OptionsBean {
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
}
