/*
 * Stand-in for WeChat's SDK (com.tencent.mm.sdk): a payment request for a trade.
 */
package com.tencent.mm.sdk.modelpay;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class PayReq extends BaseReq {
    public String prepayId;
}
