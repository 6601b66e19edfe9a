/*
 * What a request's caller gets back on the main thread: the parsed reply on success, or an error
 * code and a message.
 */
package com.valmetia.waimai.listener;

import com.valmetia.waimai.model.JHResponse;

public interface HttpRequestCallback {
    void onSuccess(JHResponse response);

    void onFailure(int errorCode, String msg);
}
