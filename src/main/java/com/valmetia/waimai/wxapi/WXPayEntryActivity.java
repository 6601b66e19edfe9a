/*
 * WeChat's SDK opens this screen with its payment answer. handleIntent passes the answer to
 * onResp, which posts the outcome on the default EventBus and closes the screen at once without
 * showing anything.
 */
package com.valmetia.waimai.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.valmetia.waimai.listener.TotalPriceEvent;

import de.greenrobot.event.EventBus;

/**
 * Opened by WeChat with its answer to a payment: posts TotalPriceEvent, "weixin_pay_success" only
 * when paid.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID").handleIntent(getIntent(), this);
    }

    @Override
    public void onResp(BaseResp resp) {
        // Any error code other than ERR_OK posts weixin_pay_fail.
        EventBus.getDefault().post(new TotalPriceEvent(resp.errCode == BaseResp.ErrCode.ERR_OK ? "weixin_pay_success" : "weixin_pay_fail"));
        finish();
    }
}
