/*
 * Holds a question-practice result: one summary with right, wrong and total counts plus a beat
 * value, and a list of chart entries that each pair a group label with a total. Values are kept
 * exactly as set, so nothing checks that right plus wrong equals total; right 3, wrong 2, total 10
 * is stored as is.
 */
package com.valrira.primaryhpc.bean;

import java.util.List;

public class ModuleDoQuestionBean {
    /**  做知识点题信息 */

    private AmountBean amount;

    private List<ChartBean> chart;

    public AmountBean getAmount() {
        return amount;
    }

    public List<ChartBean> getChart() {
        return chart;
    }

    public void setAmount(AmountBean amount) {
        this.amount = amount;
    }

    public void setChart(List<ChartBean> chart) {
        this.chart = chart;
    }

    public static class AmountBean {
        private int right;
        private int wrong;
        private int total;
        /**
         * beat is a double with no range check, so any value set is returned unchanged.
         */
        private double beat;

        public int getRight() {
            return right;
        }

        public int getWrong() {
            return wrong;
        }

        public int getTotal() {
            return total;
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

        public void setTotal(int total) {
            this.total = total;
        }

        public void setBeat(double beat) {
            this.beat = beat;
        }
    }

    public static class ChartBean {
        private String group;
        /**
         * total is text here while AmountBean.total is an int, so summing chart entries against it
         * needs parsing first.
         */
        private String total;

        public String getGroup() {
            return group;
        }

        public String getTotal() {
            return total;
        }

        public void setGroup(String group) {
            this.group = group;
        }

        public void setTotal(String total) {
            this.total = total;
        }
    }
}
