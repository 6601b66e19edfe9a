package com.valmetia.waimai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.valmetia.waimai.listener.HttpRequestCallback;
import com.valmetia.waimai.model.Api;
import com.valmetia.waimai.model.JHResponse;
import com.valmetia.waimai.util.HttpRequestUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class HttpRequestUtilTest extends BackendTestBase {
    private JHResponse success;
    private String failure;

    private void request(String api, String data) throws Exception {
        success = null;
        failure = null;
        HttpRequestUtil.httpRequest(api, data, new HttpRequestCallback() {
            @Override
            public void onSuccess(JHResponse response) {
                success = response;
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                failure = msg;
            }
        });
        await(() -> success != null || failure != null);
    }

    @Test
    public void errorReplyReachesOnFailureWithItsMessageShown() throws Exception {
        request("passport/login", "{\"mobile\":\"13800000001\",\"passwd\":\"wrong\"}");
        assertNull(success);
        assertEquals("账户或密码错误", failure);
        assertEquals("账户或密码错误", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void tokenTravelsWithTheRequest() throws Exception {
        request("member/info", "{}");
        assertEquals("请先登录", failure);
        request("passport/login", "{\"mobile\":\"13800000001\",\"passwd\":\"123456\"}");
        Api.TOKEN = success.data.token;
        request("member/info", "{}");
        assertEquals("13800000001", success.data.mobile);
    }

    @Test
    public void unreachableServerIsAFailure() throws Exception {
        server.stop();
        request("member/info", "{}");
        assertNull(success);
    }
}
