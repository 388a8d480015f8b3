/* Stand-in for the Alipay SDK's PayTask (not served here; the real one takes the payment in the
 * Alipay app or its web page). This is billing: no payment can be made from here, so pay() answers
 * unpaid, as a result string in Alipay's "resultStatus={..};memo={..};result={..}" form with status
 * 4000 (payment failed). Only a test's own call to setResultStatusForTest can make it answer
 * another status. */
package com.alipay.sdk.app;

import android.app.Activity;
import android.util.Log;

public class PayTask {

    private static final String UNPAID_STATUS = "4000";

    private static volatile String testResultStatus;

    public PayTask(Activity activity) {
    }

    /** For tests only: the resultStatus the next pay() calls answer; null restores the unpaid answer. */
    public static void setResultStatusForTest(String resultStatus) {
        testResultStatus = resultStatus;
    }

    /** Blocks like the real call would (the app runs it off the main thread) and returns the result. */
    public String pay(String orderInfo, boolean showLoading) {
        String status = testResultStatus;
        String memo = "";
        if (status == null) {
            status = UNPAID_STATUS;
            memo = "Alipay is not available here";
        }
        Log.i("PayTask", "pay " + orderInfo + " -> " + status);
        return "resultStatus={" + status + "};memo={" + memo + "};result={}";
    }
}
