/*
 * Stand-in for WeChat's SDK (com.tencent.mm.sdk), which is not served here and whose app is not
 * installed: see WXAPIFactory for how it answers.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;

public interface IWXAPI {
    /** Returns whether WeChat took the request. */
    boolean sendReq(BaseReq req);

    /** Hands the answer that an entry screen was opened with to the handler. */
    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
