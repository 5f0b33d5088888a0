/*
 * Exercises platform_sdk (PlatformTmp, VivoImpl from the assets) without MainActivity. A bare
 * Activity is handed to OneSDK, and an empty listener takes module results. One test accepts the
 * privacy dialog and checks the stored consent and the continuation. The other points
 * BaseParamsBuilder at a LocalServer, stores login data and a role, pays, and checks each
 * createOrder parameter and its HMAC sign.
 */
package com.talrovio.onesdk.platform;

import static com.talrovio.onesdk.AppRun.find;
import static com.talrovio.onesdk.AppRun.until;
import static com.talrovio.testing.LocalServer.hmac;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;
import android.os.Looper;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.talrovio.android.framework.common.util.SPUtils;
import com.talrovio.onesdk.R;
import com.talrovio.onesdk.base.ModuleManager;
import com.talrovio.onesdk.config.ConfigHandler;
import com.talrovio.onesdk.http.BaseParamsBuilder;
import com.talrovio.onesdk.openapi.OneSDK;
import com.talrovio.onesdk.platform.internal.PlatformData;
import com.talrovio.testing.LocalServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

/** PlatformTmp's calls as the SDK reaches them through platform_sdk (VivoImpl from the assets). */
@RunWith(RobolectricTestRunner.class)
public class PlatformTmpTest {

    private Activity activity;
    private boolean protocolFinished;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        OneSDK.resetActivity(activity);
        // Module results are dropped, since these tests read state and requests, not callbacks.
        ModuleManager.getInstance().setModuleListener((module, func, result) -> { });
    }

    @Test
    public void agreeStoresConsentAndContinues() {
        // The Runnable flags that the protocol flow went on after the dialog.
        PlatformModule.getInstance().openProtocol(activity, () -> protocolFinished = true);
        click(dialogView("UserPrivacyDialog"), activity.getString(R.string.agree_enter));

        // Consent is stored in the "ONESDK_EXPIRED" store under a key that carries a version.
        assertTrue(SPUtils.getInstance("ONESDK_EXPIRED").getBoolean("have_agree_privacy_1.0.0", false));
        assertTrue(protocolFinished);
    }

    @Test
    public void paySendsTheOrderBuiltFromPayParamsAndStoredUserAndRoleSigned() throws Exception {
        try (LocalServer server = LocalServer.start()) {
            // Every API call goes under /v1/api on the local server, so the order arrives as
            // /v1/api/createOrder.
            BaseParamsBuilder.setURL(new String[]{server.url() + "/v1/api"});
            // The login data gives user_id u1 and sdk_uuid su1, which the order must carry as uuid
            // and sdk_uuid.
            PlatformData.getInstance().updateLoginData("{\"code\":200,\"data\":{\"osdk_ticket\":\"t\","
                    + "\"user_info\":{\"user_id\":\"u1\",\"sdk_uuid\":\"su1\"}}}", "token");
            Map<String, Object> role = new HashMap<>();
            role.put("role_id", "r1");
            role.put("server_id", 7);
            // The role stored by enterGame is what gives the order role_id r1 and server_id "7".
            OneSDK.call("platform_sdk", "enterGame", role);
            Map<String, Object> pay = new HashMap<>();
            pay.put("price", 600);
            pay.put("product_id", "diamond60");
            pay.put("product_name", "60钻石");
            pay.put("product_desc", "desc");
            pay.put("point_rate", "10");
            pay.put("order_title", "60钻石");
            pay.put("pay_extra", "{\"extension\":\"e\"}");
            Thread.sleep(1100); // the SDK turns away a second pay within a second
            OneSDK.call("platform_sdk", "pay", pay);

            // The order is sent asynchronously, so the test waits for it on the server.
            assertTrue(until(() -> !server.requests("/v1/api/createOrder").isEmpty()));
            LocalServer.Request order = server.requests("/v1/api/createOrder").get(0);
            assertEquals("600", order.param("amount"));
            assertEquals("diamond60", order.param("product_id"));
            assertEquals("60钻石", order.param("product_name"));
            // Some keys are renamed on the way: product_desc to productDesc, point_rate to
            // pointRate, pay_extra to custom_data, and price 600 to amount "600".
            assertEquals("desc", order.param("productDesc"));
            assertEquals("10", order.param("pointRate"));
            assertEquals("{\"extension\":\"e\"}", order.param("custom_data"));
            assertEquals("u1", order.param("uuid"));
            assertEquals("su1", order.param("sdk_uuid"));
            assertEquals("r1", order.param("role_id"));
            assertEquals("7", order.param("server_id"));
            assertEquals(PlatformModule.getInstance().getModuleVersion(), order.param("version"));
            assertNotNull(JSON.parseObject(order.param("sdk")));
            // The sign is the HMAC of "sdk_uuid=su1&time=" plus the request's own time, keyed with
            // osdk_client_secret. Taking the time from the request keeps the check independent of
            // the clock.
            assertEquals(hmac("sdk_uuid=su1&time=" + order.param("time"),
                    ConfigHandler.getInstance().getConfigInfo("osdk_client_secret", "")), order.param("sign"));
        }
    }

    private View dialogView(String tag) {
        // Idling runs the pending fragment transaction, without which the dialog fragment is not
        // found by its tag.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) activity.getFragmentManager().findFragmentByTag(tag);
        assertNotNull(tag, dialog);
        return dialog.getView();
    }

    private static void click(View root, String text) {
        View view = find(root, text);
        assertNotNull(text, view);
        view.performClick();
        // Idling after the click lets the work it posts finish before the test checks state.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
