/*
 * Wraps a WaiMaiPay built from the given activity and relays its success flag to the caller's own
 * OnPayListener. pay passes the order id, total and pay type through unchanged.
 */
package com.valmetia.waimai.util;

import android.app.Activity;

/**
 * Pays a shop order the way WaiMaiPay pays one.
 */
public class ShopOrderPay {

    public interface OnPayListener {
        void onFinish(boolean isSuccess);
    }

    private final WaiMaiPay pay;

    public ShopOrderPay(Activity activity, int flag, final OnPayListener listener) {
        pay = new WaiMaiPay(activity, new WaiMaiPay.OnPayListener() {
            @Override
            public void onFinish(boolean isSuccess) {
                listener.onFinish(isSuccess);
            }
        });
    }

    public void pay(String orderId, float total, int payType) {
        pay.pay(orderId, total, payType);
    }
}
