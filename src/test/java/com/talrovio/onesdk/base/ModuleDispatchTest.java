/*
 * Calls SDK modules by module and method name through OneSDK in the app started from the assets
 * config, with no backend. Results and error codes reach the ModuleManager listener, which the
 * first test replaces to record errors per call.
 */
package com.talrovio.onesdk.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.talrovio.android.framework.common.util.AssetsUtils;
import com.talrovio.onesdk.openapi.OneSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ModuleDispatchTest {

    /** The app (OneSDKApplication) registers the modules named in the assets; calls go by module and method name. */
    @Test
    public void callsReachTheRegisteredHandlerAndUnknownNamesReportErrors() {
        List<String> errors = new ArrayList<>();
        ModuleManager.getInstance().setModuleListener((module, func, result) -> {
            // Only non-platform results are counted, so stray platform results cannot fail the
            // test.
            if (!"platform_sdk".equals(module)) { // platform results of earlier tests may still arrive
                errors.add(module + "." + func + ":" + JSON.parseObject(result).getIntValue("code"));
            }
        });

        String baseConfig = AssetsUtils.getAssetsFileData("osdk_config.json", RuntimeEnvironment.getApplication());
        // config_sdk's getGameId returns the game_id of the osdk_config.json asset.
        assertEquals(JSON.parseObject(baseConfig).getString("game_id"), OneSDK.callString("config_sdk", "getGameId", null));
        assertTrue(errors.isEmpty());

        // An unknown module or method returns an empty string and reports a code: -1000 for the
        // module, -1001 for the method, listed in call order.
        assertEquals("", OneSDK.callString("no_such_sdk", "getGameId", null));
        assertEquals("", OneSDK.callString("config_sdk", "noSuchFunction", null));
        assertEquals(List.of("no_such_sdk.getGameId:-1000", "config_sdk.noSuchFunction:-1001"), errors);
    }

    /** The start sets stat_sdk's base parameters from the config, so the game's later updates are kept. */
    @Test
    public void statBaseParamsAreSetAtStartAndTakeUpdates() {
        Map<String, Object> update = new HashMap<>();
        update.put("server_id", 5);
        // A server_id of 5 set through updateBaseServer must show in getNewBaseParams, next to
        // app_id equal to the game id as an Integer.
        OneSDK.call("stat_sdk", "updateBaseServer", update);

        Map<?, ?> base = (Map<?, ?>) OneSDK.callObject("stat_sdk", "getNewBaseParams", null);
        assertEquals(5, base.get("server_id"));
        assertEquals(Integer.valueOf(OneSDK.callString("config_sdk", "getGameId", null)), base.get("app_id"));
    }
}
