/*
 * Stand-in for WeChat's SDK (com.tencent.mm.sdk), which is not served here and whose app is not
 * installed. It answers each request as WeChat does, by opening the app's entry screen
 * (wxapi.WXEntryActivity for sign-in, wxapi.WXPayEntryActivity for pay) with its answer: a sign-in
 * is refused, as a sign-in service is not rebuilt here, and a payment is unpaid unless a test has
 * set paid. It also notes the last request sent.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayReq;

public class WXAPIFactory {
    private static final String ERR_CODE = "errCode";

    /** The last request that the app sent to WeChat. */
    public static BaseReq lastReq;
    /** Set only by a test's own call. */
    public static boolean paid;

    public static IWXAPI createWXAPI(final Context context, String appId) {
        return new IWXAPI() {
            @Override
            public boolean sendReq(BaseReq req) {
                lastReq = req;
                boolean pay = req instanceof PayReq;
                int errCode = !pay ? BaseResp.ErrCode.ERR_AUTH_DENIED
                        : paid ? BaseResp.ErrCode.ERR_OK : BaseResp.ErrCode.ERR_USER_CANCEL;
                context.startActivity(new Intent()
                        .setClassName(context, context.getPackageName() + (pay ? ".wxapi.WXPayEntryActivity" : ".wxapi.WXEntryActivity"))
                        .putExtra(ERR_CODE, errCode)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                return true;
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                if (!intent.hasExtra(ERR_CODE)) {
                    return false;
                }
                BaseResp resp = new BaseResp();
                resp.errCode = intent.getIntExtra(ERR_CODE, 0);
                handler.onResp(resp);
                return true;
            }
        };
    }
}
