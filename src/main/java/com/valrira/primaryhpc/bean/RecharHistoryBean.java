/*
 * Wraps a list of top-up records in a single logs field. Each LogsBean keeps its time, channel,
 * amount and price as the strings received, and neither class has setters.
 */
package com.valrira.primaryhpc.bean;

import java.util.List;

/**
 * A page of top-up records, carried by GET charge/log (getRecharHistoryInfo).
 */
public class RecharHistoryBean {
    private List<LogsBean> logs;

    public List<LogsBean> getLogs() {
        return logs;
    }

    /**
     * Every field is a String, so amount or price must be parsed before any arithmetic. Each field
     * stays null if nothing assigns it.
     */
    public static class LogsBean {
        private String pay_time;
        private String payport;
        private String amount;
        private String price;

        public String getPay_time() {
            return pay_time;
        }

        public String getPayport() {
            return payport;
        }

        public String getAmount() {
            return amount;
        }

        public String getPrice() {
            return price;
        }
    }
}
