/*
 * Tests the vivo pay flow the way the game reaches it, through OneSDK.call on the platform_sdk
 * module against a LocalServer. setUp clears AppRun's state and starts the server. It points the
 * config's server_url at the server and marks the privacy terms as agreed. It then inits OneSDK
 * with a callback that records "func result" strings, and advances the main looper ten seconds.
 * The test sets the static VivoUnionSDK.sTestPaid flag, registers a createOrder reply and pays. It
 * then reads the pay callback and the VivoUnionSDK log. tearDown closes the server after each
 * test.
 */
package com.talrovio.platform.vivo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talrovio.android.framework.common.util.SPUtils;
import com.talrovio.onesdk.AppRun;
import com.talrovio.onesdk.config.ConfigHandler;
import com.talrovio.onesdk.openapi.OneSDK;
import com.talrovio.testing.LocalServer;
import com.vivo.unionsdk.open.VivoUnionSDK;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

/** The vivo platform as the app drives it: OneSDK.call on platform_sdk, the SDK's server on 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
public class VivoImplTest {
    /**
     * A fresh server per test, started in setUp and closed in tearDown.
     */
    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        // Resetting AppRun and clearing CALLBACKS first keeps state from an earlier test in the
        // same JVM from leaking into this one.
        AppRun.reset();
        AppRun.CALLBACKS.clear();
        server = LocalServer.start();
        ConfigHandler.getInstance().setConfigInfo("server_url", "[\"" + server.url() + "/v1/api\"]");
        // a returning player: the privacy terms were agreed before
        SPUtils.getInstance("ONESDK_EXPIRED").put("have_agree_privacy_1.0.0", true);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Each result is stored as func, a space and the result, e.g. "pay {...}", which is why
        // the test strips "pay " before parsing.
        OneSDK.init(activity, (module, func, result) -> AppRun.CALLBACKS.add(func + " " + result));
        // the SDK's splash runs out, then the platform (vivo) inits
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
    }

    @After
    public void tearDown() {
        // Stops the server and its threads so ports and threads don't pile up across tests.
        server.close();
    }

    @Test
    public void paidByVivoEndsInPay200WithTheOrder() throws Exception {
        // The flag is static, so the finally block resets it to keep later tests in the same JVM
        // seeing the unpaid default.
        VivoUnionSDK.sTestPaid = true;
        try {
            pay();
            // Cutting the four characters of "pay " leaves the JSON object that the callback
            // received.
            JSONObject pay = JSON.parseObject(AppRun.callback("pay").substring("pay ".length()));
            assertEquals(200, pay.getIntValue("code"));
            assertEquals("o-42", pay.getJSONObject("data").getString("order_id"));
            // 600 is the price passed in pay(), so the callback carries the game's price through.
            assertEquals(600, pay.getJSONObject("data").getIntValue("price"));
            // vivo is told the game's order is done
            assertTrue(ShadowLog.getLogsForTag("VivoUnionSDK-standin").stream().anyMatch(l -> l.msg.equals("order complete [o-42] false")));
        } finally {
            VivoUnionSDK.sTestPaid = false;
        }
    }

    /** The game's Pay as CommonSDK passes it; the server creates order o-42 with the vivo sign in extra. */
    private void pay() {
        // The reply's extra is itself JSON inside a string, hence the double escaping; its text is
        // {"sign":"s"}, and order_id o-42 is what the asserts look for.
        server.on("/v1/api/createOrder", req -> LocalServer.Reply.json("{\"code\":200,\"msg\":\"ok\",\"data\":{\"order_id\":\"o-42\","
                + "\"real_pid\":\"p1\",\"amount\":600,\"extra\":\"{\\\"sign\\\":\\\"s\\\"}\"}}"));
        Map<String, Object> pay = new HashMap<>();
        pay.put("price", 600);
        pay.put("product_id", "diamond60");
        pay.put("product_name", "60钻石");
        pay.put("product_desc", "60钻石");
        pay.put("point_rate", "10");
        pay.put("order_title", "60钻石");
        pay.put("pay_extra", "{\"extension\":\"e\"}");
        // The map keys are the field names the pay call is made with; price 600 must match the
        // asserted price.
        OneSDK.call("platform_sdk", "pay", pay);
    }
}
