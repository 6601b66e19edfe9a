/*
 * Stand-in for WeChat's SDK (com.tencent.mm.sdk), which is not served here and whose app is not
 * installed: a request goes nowhere.
 */
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelbase.BaseReq;

public interface IWXAPI {
    /** Returns whether WeChat took the request. */
    boolean sendReq(BaseReq req);
}
