/*
 * Checks the framework JSON classes the way the SDK's config code uses them: nested objects and
 * arrays parse into framework types, and a shared instance is written inline each time it appears.
 * Bad input gives null from JsonUtils.parseObject but an exception from the typed and JSONObject
 * parsers.
 */
package com.talrovio.android.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;

import com.talrovio.android.framework.json.JSONArray;
import com.talrovio.android.framework.json.JSONException;
import com.talrovio.android.framework.json.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class JsonConfigTest {

    /**
     * Two top-level entries: server_url is an array and platform an object, so the loop counts
     * exactly one module.
     */
    private static final String MODULE_CONFIG = "{\"server_url\":[\"http://127.0.0.1:1/\"],"
            + "\"platform\":{\"module_name\":\"platform_sdk\",\"jar_name\":\"com.talrovio.onesdk.platform.PlatformModule\","
            + "\"sdk_list\":[{\"class_name\":\"com.talrovio.platform.vivo.VivoImpl\",\"extr\":{\"app_id\":7}}]}}";

    /** Config is read as ConfigHandler reads it: values taken out of parsed JSON are our types. */
    @Test
    public void nestedConfigValuesAreFrameworkTypes() {
        JSONObject config = JsonUtils.parseObject(MODULE_CONFIG);
        int modules = 0;
        // Each top-level value must be a framework JSONObject or JSONArray; anything else fails
        // the else branch.
        for (Map.Entry<String, Object> entry : config.entrySet()) {
            if (entry.getValue() instanceof JSONObject) {
                modules++;
                // Re-parsed from its text, so the nested object must print back as valid JSON.
                JSONObject module = JsonUtils.parseObject(entry.getValue().toString());
                assertEquals("platform_sdk", module.getString("module_name"));
                // Iterating the array yields its elements already converted to JSONObject.
                for (Object sdk : module.getJSONArray("sdk_list")) {
                    assertTrue(sdk instanceof JSONObject);
                    Object extr = ((JSONObject) sdk).get("extr");
                    assertTrue(extr instanceof JSONObject);
                    // app_id is stored as a JSON number and read back as int 7.
                    assertEquals(7, ((JSONObject) extr).getIntValue("app_id"));
                }
            } else {
                assertTrue(entry.getValue() instanceof JSONArray);
            }
        }
        assertEquals(1, modules);
        // The untyped parse also returns a framework JSONObject whose nested objects are of the
        // same type.
        Object parsed = JsonUtils.parse(MODULE_CONFIG);
        assertTrue(((JSONObject) parsed).get("platform") instanceof JSONObject);
        // parseArray converts objects inside arrays too.
        assertTrue(JSONObject.parseArray("[{\"a\":[1]}]").get(0) instanceof JSONObject);
    }

    /**
     * The same item put under two keys is written out in full both times, and toJSONString and
     * JsonUtils give the same text.
     */
    @Test
    public void sharedInstanceIsWrittenTwiceWithoutRef() {
        JSONObject item = new JSONObject();
        item.put("k", "v");
        JSONObject root = new JSONObject();
        root.put("a", item);
        root.put("b", item);
        assertEquals("{\"a\":{\"k\":\"v\"},\"b\":{\"k\":\"v\"}}", root.toJSONString());
        assertEquals(root.toJSONString(), JsonUtils.toJSONString(root));
        // No "$ref" back-reference marker appears even though both keys hold one object.
        assertFalse(root.toString().contains("$ref"));
    }

    @Test
    public void badTextGivesNullOrUncheckedException() {
        // Unparseable text, a top-level array and an empty string all give null here instead of
        // throwing.
        assertNull(JsonUtils.parseObject("{bad"));
        assertNull(JsonUtils.parseObject("[1]"));
        assertNull(JsonUtils.parseObject(""));
        try {
            // The typed overload throws JSONException on the same bad text rather than returning
            // null.
            JsonUtils.parseObject("{bad", String[].class);
            fail();
        } catch (JSONException expected) {
        }
        try {
            JSONObject.parseObject("{bad");
            fail();
        } catch (JSONException expected) {
        }
    }
}
