/*
 * Stand-in for WeChat's SDK (com.tencent.mm.sdk), which is not served here and whose app is not
 * installed: the API it makes takes no request, and only notes the last one sent.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class WXAPIFactory {
    /** The last request that the app sent to WeChat. */
    public static BaseReq lastReq;

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new IWXAPI() {
            @Override
            public boolean sendReq(BaseReq req) {
                lastReq = req;
                return false;
            }
        };
    }
}
