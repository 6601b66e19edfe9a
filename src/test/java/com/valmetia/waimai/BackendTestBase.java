package com.valmetia.waimai;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import backend.BackendServer;

import butterknife.internal.DebouncingOnClickListener;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.valmetia.waimai.listener.HttpRequestCallback;
import com.valmetia.waimai.model.AccountInfo;
import com.valmetia.waimai.model.Api;
import com.valmetia.waimai.model.Data;
import com.valmetia.waimai.model.Global;
import com.valmetia.waimai.model.JHResponse;
import com.valmetia.waimai.util.HttpRequestUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.concurrent.Callable;

/**
 * Runs each test against a fresh backend replacement, with the app's shared state reset.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class BackendTestBase {
    protected BackendServer server;
    protected String failure;

    @Before
    public void startBackend() throws Exception {
        server = BackendServer.start(0);
        Api.BASE_URL = server.url() + "/api/";
        Api.BASE_FILE_URL = server.url() + "/attachs/";
        Api.TOKEN = null;
        Global.Tag = "";
        Global.WX_TAG = "";
        Global.wx_type = "0";
        Global.order_maps = new HashMap<>();
        Global.searchType = false;
        PayTask.paid = false;
        WXAPIFactory.paid = false;
        // ButterKnife's click debounce is static: a click whose re-enable was still queued when
        // the last test ended would swallow this test's first click.
        Field debounce = DebouncingOnClickListener.class.getDeclaredField("enabled");
        debounce.setAccessible(true);
        debounce.set(null, true);
    }

    @After
    public void stopBackend() {
        server.stop();
    }

    /**
     * Calls the backend through the app's HttpRequestUtil: the reply on success, else null with
     * the message in failure.
     */
    protected JHResponse call(String api, String data) throws Exception {
        final JHResponse[] reply = new JHResponse[1];
        failure = null;
        HttpRequestUtil.httpRequest(api, data, new HttpRequestCallback() {
            @Override
            public void onSuccess(JHResponse response) {
                reply[0] = response;
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                failure = msg;
            }
        });
        await(() -> reply[0] != null || failure != null);
        return reply[0];
    }

    /** Signs the seeded member in and stores the account as the login screens do. */
    protected Data signIn() throws Exception {
        Api.TOKEN = call("passport/login", "{\"mobile\":\"13800000001\",\"passwd\":\"123456\"}").data.token;
        Data account = call("member/info", "{}").data;
        account.token = Api.TOKEN;
        account.wx_nickname = "王";
        account.wx_face = "wx/1.png";
        AccountInfo.getInstance().saveAccount(account);
        return account;
    }

    /** Runs the main looper until the condition holds, as replies arrive from the backend. */
    protected static void await(Callable<Boolean> condition) throws Exception {
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(5)) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
        }
        fail("condition not met in time");
    }
}
