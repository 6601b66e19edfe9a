package com.valmetia.waimai;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import backend.BackendServer;

import com.alipay.sdk.app.PayTask;
import com.valmetia.waimai.model.Api;
import com.valmetia.waimai.model.Global;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.concurrent.Callable;

/**
 * Runs each test against a fresh backend replacement, with the app's shared state reset.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class BackendTestBase {
    protected BackendServer server;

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
    }

    @After
    public void stopBackend() {
        server.stop();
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
