/*
 * Base activity that passes payment requests to two helpers, WaiMaiPay and ShopOrderPay. Each
 * helper is created on its first call with that call's listener and reused afterwards.
 */
package com.valmetia.waimai.activity;

import com.valmetia.waimai.util.ShopOrderPay;
import com.valmetia.waimai.util.WaiMaiPay;

public class PayActivity extends BaseFragmentActivity {

    private WaiMaiPay pay;
    private ShopOrderPay orderPay;

    public void pay(String orderId,float totalPrice,int payType, WaiMaiPay.OnPayListener l) {
        // The WaiMaiPay is built once with the first caller's listener; later calls reuse it and
        // pass only the order, amount and type.
        if (pay == null) {

            pay = new WaiMaiPay(this, l);
        }
        pay.pay(orderId, totalPrice,payType);
    }
    public void setOrderPay(String orderId,float totalPrice,int payType,int flag, ShopOrderPay.OnPayListener l) {
        // Same lazy reuse as pay: flag and the listener are captured only when the ShopOrderPay is
        // first created.
        if (orderPay == null) {
            orderPay = new ShopOrderPay(this,flag, l);
        }
        orderPay.pay(orderId, totalPrice,payType);
    }
}
