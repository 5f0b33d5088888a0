/*
 * Extends fastjson's array so that nested objects read from it come back as the framework's
 * JSONObject, and so that its text has no "$ref" references.
 */
package com.talrovio.android.framework.json;

import com.alibaba.fastjson.serializer.SerializerFeature;
import com.talrovio.android.framework.JsonUtils;

/**
 * fastjson's JSONArray whose nested objects and arrays are the framework's JSONObject/JSONArray.
 */
public class JSONArray extends com.alibaba.fastjson.JSONArray {

    public JSONArray() {
        super();
    }

    @Override
    public JSONObject getJSONObject(int index) {
        // The cast relies on JsonUtils.wrap returning the framework's JSONObject for the object
        // fastjson gives back.
        return (JSONObject) JsonUtils.wrap(super.getJSONObject(index));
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
