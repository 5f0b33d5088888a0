/*
 * String helpers: a null-tolerant toString, and a conversion of a JSONObject into a flat map of
 * strings.
 */
package com.talrovio.onesdk.utils;

import com.talrovio.android.framework.JsonUtils;
import com.talrovio.android.framework.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class StringUtil {

    /**
     * null 返回 ""，其余为 String.valueOf
     */
    public static String toString(Object obj) {
        return obj == null ? "" : String.valueOf(obj);
    }

    /**
     * 字符串值原样保存，其他值（数字、嵌套JSON）保存为其JSON文本
     */
    public static Map<String, String> jsonToMap(JSONObject json) {
        Map<String, String> map = new HashMap<>();
        if (json == null) {
            return map;
        }
        for (Map.Entry<String, Object> entry : json.entrySet()) {
            Object value = entry.getValue();
            // Null values are kept as null, and strings are kept as they are. For example,
            // {"a":"x","b":1,"c":{"d":2}} gives a="x", b="1" and c="{\"d\":2}". A null json gives
            // an empty map.
            if (value == null || value instanceof String) {
                map.put(entry.getKey(), (String) value);
            } else {
                map.put(entry.getKey(), JsonUtils.toJSONString(value));
            }
        }
        return map;
    }
}
