/*
 * Stand-in for WeChat's SDK (com.tencent.mm.sdk): what a request to WeChat is.
 */
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
}
