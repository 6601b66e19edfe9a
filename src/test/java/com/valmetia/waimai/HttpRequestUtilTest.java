/*
 * Drives HttpRequestUtil against the test backend through call. An error reply reaches onFailure
 * and is also shown as a toast, requests carry Api.TOKEN, and a stopped server ends in failure.
 */
package com.valmetia.waimai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.valmetia.waimai.model.Api;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class HttpRequestUtilTest extends BackendTestBase {

    @Test
    public void errorReplyReachesOnFailureWithItsMessageShown() throws Exception {
        assertNull(call("passport/login", "{\"mobile\":\"13800000001\",\"passwd\":\"wrong\"}"));
        assertEquals("账户或密码错误", failure);
        assertEquals("账户或密码错误", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void tokenTravelsWithTheRequest() throws Exception {
        // Api.TOKEN starts as null after the base setup, so the member call is refused until the
        // login sets a token.
        assertNull(call("member/info", "{}"));
        assertEquals("请先登录", failure);
        Api.TOKEN = call("passport/login", "{\"mobile\":\"13800000001\",\"passwd\":\"123456\"}").data.token;
        assertEquals("13800000001", call("member/info", "{}").data.mobile);
    }

    @Test
    public void unreachableServerIsAFailure() throws Exception {
        // Stopping the server first makes the connection itself fail.
        server.stop();
        assertNull(call("member/info", "{}"));
    }
}
