// Stand-in for the Alipay pay service's client (com.alipay.sdk.app.PayTask; not served by any
// registry). Billing is not rebuilt: every payment answers unpaid (resultStatus 6001, "user
// cancelled"). Only a test's own call to setPaid(true) makes it answer paid (resultStatus 9000).
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    private static volatile boolean paid = false;

    /** For tests only: make later payments answer paid (true) or unpaid (false, the default). */
    public static void setPaid(boolean answerPaid) {
        paid = answerPaid;
    }

    public PayTask(Activity activity) {
    }

    /** Returns the result string "resultStatus={..};memo={..};result={..}". */
    public String pay(String orderInfo, boolean isShowPayLoading) {
        if (paid) {
            return "resultStatus={9000};memo={};result={" + orderInfo + "&success=\"true\"}";
        }
        return "resultStatus={6001};memo={操作已经取消。};result={}";
    }
}
