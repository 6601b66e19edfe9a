/*
 * Stand-in for Alipay's payment SDK (com.alipay.sdk), a billing service: it answers unpaid
 * ("6001", cancelled), unless a test has set paid.
 */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    /** Set only by a test's own call. */
    public static boolean paid;

    public PayTask(Activity activity) {
    }

    /** Returns the result status: "9000" when paid. */
    public String pay(String orderInfo) {
        return paid ? "9000" : "6001";
    }
}
