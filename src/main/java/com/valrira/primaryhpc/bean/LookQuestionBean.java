/*
 * Holds an int count and a list of answered questions. Each question has cid, vid, title,
 * question, description, true_answer, rights, wrongs and time strings plus a nested OptionsBean.
 * All classes are read-only, so absent strings and lists stay null and count stays 0.
 */
package com.valrira.primaryhpc.bean;

import java.util.List;

/**
 * A page of previously answered questions, carried by GET question/look (getLookQuestionData).
 */
public class LookQuestionBean {
    /**
     * count is held apart from the questions list, and nothing here checks that the two agree, so
     * use questions.size() when indexing the list.
     */
    private int count;
    private List<QuestionsBean> questions;

    public int getCount() {
        return count;
    }

    public List<QuestionsBean> getQuestions() {
        return questions;
    }

    public static class QuestionsBean {
        private String cid;
        private String vid;
        private String title;
        private String question;
        private OptionsBean options;
        private String description;
        private String true_answer;
        private String rights;
        private String wrongs;
        private String time;

        public String getCid() {
            return cid;
        }

        public String getVid() {
            return vid;
        }

        public String getTitle() {
            return title;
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

        public String getTrue_answer() {
            return true_answer;
        }

        public String getRights() {
            return rights;
        }

        public String getWrongs() {
            return wrongs;
        }

        public String getTime() {
            return time;
        }

        /**
         * OptionsBean holds four strings, a to d. It mirrors OnlineExcerciseData's nested
         * OptionsBean but is a separate type, so a value of one cannot be assigned to the other.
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
