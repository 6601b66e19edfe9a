package com.valmetia.waimai.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.valmetia.waimai.R;
import com.valmetia.waimai.model.Global;
import com.valmetia.waimai.util.ProgressDialogUtil;
import com.valmetia.waimai.util.ToastUtil;

/**
 * Opened by WeChat with its answer to a sign-in request. With Global.WX_TAG "Login", a refused
 * sign-in closes the login progress and says so; the login screen stays open.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID").handleIntent(getIntent(), this);
    }

    @Override
    public void onResp(BaseResp resp) {
        if (Global.WX_TAG.equals("Login") && resp.errCode != BaseResp.ErrCode.ERR_OK) {
            ProgressDialogUtil.dismiss();
            ToastUtil.show(this, getString(R.string.微信拒绝授权));
        }
        finish();
    }
}
