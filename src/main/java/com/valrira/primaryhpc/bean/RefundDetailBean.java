/*
 * Keeps a refund's status and time as strings, plus a list of reason entries that each carry their
 * own ctime. Neither class offers setters.
 */
package com.valrira.primaryhpc.bean;

import java.util.List;

/**
 * A refund's state and its reason entries, carried by GET mobile/order/refund_detail
 * (getRefundDetailData).
 */
public class RefundDetailBean {
    private String status;
    private String refund_time;
    private List<ReasonBean> reason;

    public String getStatus() {
        return status;
    }

    public String getRefund_time() {
        return refund_time;
    }

    public List<ReasonBean> getReason() {
        return reason;
    }

    /**
     * Each entry pairs one reason text with its own ctime. The inner field reason shares its name
     * with the outer list field but is a plain String.
     */
    public static class ReasonBean {
        private String reason;
        private String ctime;

        public String getReason() {
            return reason;
        }

        public String getCtime() {
            return ctime;
        }
    }
}
