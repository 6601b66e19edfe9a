/*
 * Sends the order id and a provider code to the backend and hands the returned trade_no to the
 * chosen provider only when that reply succeeds. If the backend call fails, the listener gets
 * false whichever provider was picked.
 */
package com.valmetia.waimai.util;

import android.app.Activity;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.valmetia.waimai.listener.HttpRequestCallback;
import com.valmetia.waimai.model.JHResponse;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Pays an order through a provider: gets the trade from payment/order, then hands it to Alipay
 * (payType 1), whose answer reaches the listener, or to WeChat (payType 2), whose success arrives
 * later as TotalPriceEvent("weixin_pay_success").
 */
public class WaiMaiPay {

    public interface OnPayListener {
        void onFinish(boolean isSuccess);
    }

    private final Activity activity;
    private final OnPayListener listener;
    private final IWXAPI wxApi;

    public WaiMaiPay(Activity activity, OnPayListener listener) {
        this.activity = activity;
        this.listener = listener;
        wxApi = WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_APP_ID");
    }

    public void pay(String orderId, final float total, final int payType) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("order_id", orderId);
            // Any payType other than 1 is sent as wxpay and later takes the WeChat branch.
            obj.put("code", payType == 1 ? "alipay" : "wxpay");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpRequestUtil.httpRequest("payment/order", obj.toString(), new HttpRequestCallback() {
            @Override
            public void onSuccess(JHResponse response) {
                if (payType == 1) {
                    // Alipay gets a query string built from trade_no and total; trade_no T1 with
                    // 32.5f gives trade_no=T1&total_fee=32.5.
                    String status = new PayTask(activity).pay("trade_no=" + response.data.trade_no + "&total_fee=" + total);
                    // Only the exact status string 9000 counts as paid; any other status reports
                    // false.
                    listener.onFinish(status.equals("9000"));
                } else {
                    PayReq req = new PayReq();
                    req.prepayId = response.data.trade_no;
                    // This branch does not call the listener; the outcome is known only once
                    // WXPayEntryActivity posts its event.
                    wxApi.sendReq(req);
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                listener.onFinish(false);
            }
        });
    }
}
