/*
 * Holds a title and a list of questions. Each question has question, hard, description and answer
 * strings plus an OptionsBean, all read through getters only, so absent values stay null.
 */
package com.valrira.primaryhpc.bean;

import java.util.List;

/**
 * A video's question set for review, carried by GET question/get (getQuestion(String)).
 */
public class OnlineExcerciseData {
    private String title;
    private List<QuestionsBean> questions;

    public String getTitle() {
        return title;
    }

    public List<QuestionsBean> getQuestions() {
        return questions;
    }

    public static class QuestionsBean {
        private String question;
        private OptionsBean options;
        private String hard;
        private String description;
        /**
         * This field is named answer, while LookQuestionBean's questions use true_answer. The two
         * QuestionsBean types are unrelated, so shared display code must read each through its own
         * getter.
         */
        private String answer;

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
         * Same four-string shape as LookQuestionBean's OptionsBean, but a distinct type.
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
