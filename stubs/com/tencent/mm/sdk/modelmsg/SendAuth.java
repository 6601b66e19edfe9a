/*
 * Stand-in for WeChat's SDK (com.tencent.mm.sdk): the sign-in request that the app fills.
 */
package com.tencent.mm.sdk.modelmsg;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class SendAuth {
    public static class Req extends BaseReq {
        public String scope;
        public String state;
    }
}
