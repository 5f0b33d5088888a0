package com.talrovio.android.framework.json;

import com.alibaba.fastjson.serializer.SerializerFeature;
import com.talrovio.android.framework.JsonUtils;

/**
 * fastjson's JSONObject whose nested objects and arrays are the framework's JSONObject/JSONArray.
 * Keys keep their order; the text has no "$ref" references.
 */
public class JSONObject extends com.alibaba.fastjson.JSONObject {

    public JSONObject() {
        super(true);
    }

    /**
     * @return the object, null for null or empty text; bad text throws JSONException
     */
    public static JSONObject parseObject(String text) {
        Object value = JsonUtils.parse(text);
        if (value == null || value instanceof JSONObject) {
            return (JSONObject) value;
        }
        throw new JSONException("not a JSON object: " + text);
    }

    /**
     * @return the array, null for null or empty text; bad text throws JSONException
     */
    public static JSONArray parseArray(String text) {
        Object value = JsonUtils.parse(text);
        if (value == null || value instanceof JSONArray) {
            return (JSONArray) value;
        }
        throw new JSONException("not a JSON array: " + text);
    }

    @Override
    public JSONObject getJSONObject(String key) {
        return (JSONObject) JsonUtils.wrap(super.getJSONObject(key));
    }

    @Override
    public JSONArray getJSONArray(String key) {
        return (JSONArray) JsonUtils.wrap(super.getJSONArray(key));
    }

    @Override
    public String toJSONString() {
        return com.alibaba.fastjson.JSON.toJSONString(this, SerializerFeature.DisableCircularReferenceDetect);
    }

    @Override
    public String toString() {
        return toJSONString();
    }
}
