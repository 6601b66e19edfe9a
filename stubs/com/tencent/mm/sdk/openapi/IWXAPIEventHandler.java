/*
 * Stand-in for WeChat's SDK (com.tencent.mm.sdk): what takes WeChat's answer.
 */
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelbase.BaseResp;

public interface IWXAPIEventHandler {
    void onResp(BaseResp resp);
}
