/*
 * Calls tool_sdk getClientIPInfo through OneSDK against a local server and reads the result from
 * the module listener, first for a 200 reply and then for a 502. The request's signature is
 * rebuilt from the asset osdk_config.json, so the test follows whatever conf id and secret the
 * assets hold.
 */
package com.talrovio.module.tool;

import static com.talrovio.onesdk.AppRun.until;
import static com.talrovio.testing.LocalServer.hmac;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talrovio.android.framework.common.util.AssetsUtils;
import com.talrovio.module.tool.http.ToolsBaseParamsBuilder;
import com.talrovio.onesdk.base.ModuleManager;
import com.talrovio.onesdk.openapi.OneSDK;
import com.talrovio.testing.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class ClientIpInfoTest {

    /** tool_sdk getClientIPInfo: a signed request to the tools server; its answer (or -3 on failure) reaches the listener. */
    @Test
    public void clientIpInfoReturnsTheServersAnswer() throws Exception {
        List<String> results = new CopyOnWriteArrayList<>();
        // Every module result is recorded as "module.func result" for the checks below.
        ModuleManager.getInstance().setModuleListener((module, func, result) -> results.add(module + "." + func + " " + result));
        try (LocalServer server = LocalServer.start()) {
            server.on("/v1/api/getClientIpInfo", r -> LocalServer.Reply.json("{\"code\":200,\"msg\":\"ok\",\"data\":\"10.1.2.3\"}"));
            // Points the tools requests at the local server.
            ToolsBaseParamsBuilder.setURL(server.url() + "/v1/api");

            // No parameters are needed; the answer arrives through the module listener.
            OneSDK.call("tool_sdk", "getClientIPInfo", null);
            assertTrue(until(() -> results.size() == 1));
            assertEquals("tool_sdk.getClientIPInfo", results.get(0).split(" ")[0]);
            // Limit 2 keeps the JSON whole even if it contains spaces.
            JSONObject answer = JSON.parseObject(results.get(0).split(" ", 2)[1]);
            assertEquals(200, answer.getIntValue("code"));
            // data is passed back unchanged from the server's reply.
            assertEquals("10.1.2.3", answer.getString("data"));

            LocalServer.Request request = server.requests("/v1/api/getClientIpInfo").get(0);
            JSONObject config = JSON.parseObject(AssetsUtils.getAssetsFileData("osdk_config.json", RuntimeEnvironment.getApplication()));
            assertEquals(config.getString("osdk_conf_id"), request.param("osdk_conf_id"));
            // sign is the HMAC of device_id, osdk_conf_id and time, joined in key order and keyed
            // with osdk_client_secret.
            assertEquals(hmac("device_id=" + request.param("device_id") + "&osdk_conf_id=" + request.param("osdk_conf_id")
                    + "&time=" + request.param("time"), config.getString("osdk_client_secret")), request.param("sign"));

            // Registering the same path again replaces its answer with a 502.
            server.on("/v1/api/getClientIpInfo", r -> LocalServer.Reply.status(502, "down"));
            OneSDK.call("tool_sdk", "getClientIPInfo", null);
            assertTrue(until(() -> results.size() == 2));
            // A failed request still reaches the listener, with code -3.
            assertEquals(-3, JSON.parseObject(results.get(1).split(" ", 2)[1]).getIntValue("code"));
        }
    }
}
