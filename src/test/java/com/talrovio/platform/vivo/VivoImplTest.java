package com.talrovio.platform.vivo;

import static com.talrovio.onesdk.AppRun.find;
import static com.talrovio.onesdk.AppRun.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talrovio.android.framework.common.util.SPUtils;
import com.talrovio.onesdk.AppRun;
import com.talrovio.onesdk.R;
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

import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/** The vivo platform as the app drives it: OneSDK.call on platform_sdk, the SDK's server on 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
public class VivoImplTest {
    private LocalServer server;
    private Activity activity;
    private final List<String> results = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        AppRun.reset();
        server = LocalServer.start();
        ConfigHandler.getInstance().setConfigInfo("server_url", "[\"" + server.url() + "/v1/api\"]");
        // a returning player: the privacy terms were agreed before
        SPUtils.getInstance("ONESDK_EXPIRED").put("have_agree_privacy_1.0.0", true);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        OneSDK.init(activity, (module, func, result) -> results.add(func + " " + result));
        // the SDK's splash runs out, then the platform (vivo) inits
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
    }

    @After
    public void tearDown() {
        server.close();
    }

    @Test
    public void loginVerifiesTheVivoAccountAndEndsInLogin() throws Exception {
        server.on("/v1/api/verify", req -> LocalServer.Reply.json("{\"code\":200,\"msg\":\"ok\",\"data\":{\"osdk_ticket\":\"t\","
                + "\"user_info\":{\"user_id\":\"1\",\"sdk_uuid\":\"su-7\",\"channel_id\":\"0\"}}}"));
        OneSDK.call("platform_sdk", "login", null);

        JSONObject login = result("login");
        assertEquals(200, login.getIntValue("code"));
        assertEquals("su-7", login.getJSONObject("data").getJSONObject("user_info").getString("sdk_uuid"));
        assertEquals(VivoUnionSDK.ACCOUNT_UID, server.requests("/v1/api/verify").get(0).param("user_id"));
    }

    @Test
    public void serverRefusalEndsInFailedLogin() throws Exception {
        server.on("/v1/api/verify", req -> LocalServer.Reply.json("{\"code\":1002,\"msg\":\"token refused\"}"));
        OneSDK.call("platform_sdk", "login", null);

        JSONObject login = result("login");
        assertEquals(1002, login.getIntValue("code"));
        assertEquals("token refused", login.getString("msg"));
    }

    @Test
    public void payCreatesTheOrderAndEndsUnpaid() throws Exception {
        pay();

        assertEquals("o-42", result("payOrderId").getString("data"));
        assertEquals(-2, result("pay").getIntValue("code"));
        assertEquals(1, server.requests("/v1/api/createOrder").size());
    }

    @Test
    public void paidByVivoEndsInPay200WithTheOrder() throws Exception {
        VivoUnionSDK.sTestPaid = true;
        try {
            pay();
            JSONObject pay = result("pay");
            assertEquals(200, pay.getIntValue("code"));
            assertEquals("o-42", pay.getJSONObject("data").getString("order_id"));
            assertEquals(600, pay.getJSONObject("data").getIntValue("price"));
        } finally {
            VivoUnionSDK.sTestPaid = false;
        }
    }

    /** The game's Pay as CommonSDK passes it; the server creates order o-42 with the vivo sign in extra. */
    private void pay() {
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
        OneSDK.call("platform_sdk", "pay", pay);
    }

    @Test
    public void exitConfirmedByVivoEndsInExit200() throws Exception {
        OneSDK.call("platform_sdk", "exit", null);

        assertEquals(200, result("exit").getIntValue("code"));
    }

    @Test
    public void logoutConfirmedEndsInLogout200() throws Exception {
        OneSDK.call("platform_sdk", "logout", null);
        String sure = activity.getString(R.string.confirm);
        assertTrue(until(() -> find(sure) != null));
        find(sure).performClick();

        assertEquals(200, result("logout").getIntValue("code"));
    }

    /** The first callback of this name the app got, waited for up to 10 s. */
    private JSONObject result(String func) throws Exception {
        String[] found = new String[1];
        until(() -> {
            for (String r : results) {
                if (r.startsWith(func + " ")) {
                    found[0] = r.substring(func.length() + 1);
                    return true;
                }
            }
            return false;
        });
        assertNotNull(func + " not called back; got " + results, found[0]);
        return JSON.parseObject(found[0]);
    }
}
