/*
 * Holds question-ranking data: one summary with right, wrong and count plus a beat value, and a
 * map from string keys to per-module records. The map is stored and returned by reference, so its
 * iteration order comes from whichever Map implementation the setter received. No field is derived
 * from another, so a module's right, wrong, count and right_percent can disagree and are kept as
 * given.
 */
package com.valrira.primaryhpc.bean;

import java.util.Map;

public class ModuleQuestionInfoBean {
    /**
     * 做题排行榜数据
     */

    private AmountBean amount;
    /**
     * The map key is separate from ModulesBean.id and nothing here keeps the two equal, so a
     * look-up by key and a search by id may find different records.
     */
    private Map<String,ModulesBean> modules;//知识点模块

    public AmountBean getAmount() {
        return amount;
    }

    public Map<String,ModulesBean> getModules() {
        return modules;
    }

    public void setAmount(AmountBean amount) {
        this.amount = amount;
    }

    public void setModules(Map<String,ModulesBean> modules) {
        this.modules = modules;
    }

    /**
     * A separate class from ModuleDoQuestionBean.AmountBean; this one names its third count
     * "count" rather than "total", so code that handles both must use the matching getter.
     */
    public static class AmountBean {
        private int right;
        private int wrong;
        private int count;
        private double beat;

        public int getRight() {
            return right;
        }

        public int getWrong() {
            return wrong;
        }

        public int getCount() {
            return count;
        }

        public double getBeat() {
            return beat;
        }

        public void setRight(int right) {
            this.right = right;
        }

        public void setWrong(int wrong) {
            this.wrong = wrong;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public void setBeat(double beat) {
            this.beat = beat;
        }
    }

    public static class ModulesBean {
        private String id;
        private String name;
        /**
         * percent is text while right_percent is an int, and neither is computed from count, right
         * or wrong; for example, right 3 of count 4 does not set right_percent to 75.
         */
        private String percent;
        private int count;
        private int right;
        private int wrong;
        private int right_percent;
        /**
         * timelen is a float here, unlike the String timelen in MajiaIndexBean.FreesBean, so
         * values moved between them need conversion.
         */
        private float timelen;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getPercent() {
            return percent;
        }

        public int getCount() {
            return count;
        }

        public int getRight() {
            return right;
        }

        public int getWrong() {
            return wrong;
        }

        public int getRight_percent() {
            return right_percent;
        }

        public float getTimelen() {
            return timelen;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPercent(String percent) {
            this.percent = percent;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public void setRight(int right) {
            this.right = right;
        }

        public void setWrong(int wrong) {
            this.wrong = wrong;
        }

        public void setRight_percent(int right_percent) {
            this.right_percent = right_percent;
        }

        public void setTimelen(float timelen) {
            this.timelen = timelen;
        }
    }
}
