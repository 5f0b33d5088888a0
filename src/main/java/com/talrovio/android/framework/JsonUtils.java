package com.talrovio.android.framework;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.parser.Feature;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.talrovio.android.framework.common.util.LogUtils;
import com.talrovio.android.framework.json.JSONArray;
import com.talrovio.android.framework.json.JSONException;
import com.talrovio.android.framework.json.JSONObject;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

/**
 * JSON on fastjson. Untyped parses give the framework's JSONObject/JSONArray at every depth.
 */
public final class JsonUtils {

    private JsonUtils() {
    }

    /**
     * @return JSONObject, JSONArray or a plain value; null for null or empty text
     * @throws JSONException for text that is not JSON
     */
    public static Object parse(String text) {
        try {
            return wrap(JSON.parse(text, Feature.OrderedField));
        } catch (RuntimeException e) {
            throw new JSONException("parse failed: " + e.getMessage(), e);
        }
    }

    /**
     * @return the object, or null when the text is empty, not JSON or not an object
     */
    public static JSONObject parseObject(String text) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        try {
            Object value = parse(text);
            if (value instanceof JSONObject) {
                return (JSONObject) value;
            }
            LogUtils.w("parseObject not a JSON object: " + text);
        } catch (JSONException e) {
            LogUtils.w("parseObject failed: " + e.getMessage());
        }
        return null;
    }

    public static <T> T parseObject(String text, Class<T> clazz) {
        try {
            return JSON.parseObject(text, clazz);
        } catch (RuntimeException e) {
            throw new JSONException("parseObject failed: " + e.getMessage(), e);
        }
    }

    public static <T> T parseObject(String text, Type type) {
        try {
            return JSON.parseObject(text, type);
        } catch (RuntimeException e) {
            throw new JSONException("parseObject failed: " + e.getMessage(), e);
        }
    }

    public static String toJSONString(Object object) {
        return JSON.toJSONString(object, SerializerFeature.DisableCircularReferenceDetect);
    }

    /**
     * Maps and lists, at every depth, become the framework's JSONObject and JSONArray.
     */
    public static Object wrap(Object value) {
        if (value instanceof Map && !(value instanceof JSONObject)) {
            JSONObject object = new JSONObject();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                object.put(String.valueOf(entry.getKey()), wrap(entry.getValue()));
            }
            return object;
        }
        if (value instanceof List && !(value instanceof JSONArray)) {
            JSONArray array = new JSONArray();
            for (Object item : (List<?>) value) {
                array.add(wrap(item));
            }
            return array;
        }
        return value;
    }
}
