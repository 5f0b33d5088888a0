/*
 * Gathers small helpers: building and parsing URL query strings, reading the app label, and
 * measuring text in display width, where characters above ASCII count as 2. The instance methods
 * sit behind a lazily created singleton, while the URL-parsing and text-length helpers are static.
 * setExpired only forwards the value to ConfigHandler, which stores it.
 */
package com.talrovio.onesdk.utils;

import android.content.Context;
import android.net.Uri;

import com.talrovio.onesdk.config.ConfigHandler;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class CommonUtils {

    private static volatile CommonUtils mInstance;

    public static CommonUtils getInstance() {
        if (mInstance == null) {
            synchronized (CommonUtils.class) {
                if (mInstance == null) {
                    mInstance = new CommonUtils();
                }
            }
        }
        return mInstance;
    }

    /**
     * 过期时间保存在 ConfigHandler
     */
    public void setExpired(int expired) {
        ConfigHandler.getInstance().setExpired(expired);
    }

    public String getAppName(Context context) {
        // Returns the label declared for the application, resolved through the package manager so
        // that a localized label resource is used.
        return String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()));
    }

    /**
     * 拼接为 k1=v1&k2=v2，值做URL编码，null 为空串
     */
    public String assembleParams(Map<String, Object> params) {
        StringBuilder builder = new StringBuilder();
        // Pairs follow the map's iteration order, which a HashMap does not fix. Keys are added as
        // they are, and only values are URL-encoded. For example, {"a":"x y"} gives "a=x+y",
        // because URLEncoder turns a space into "+".
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            if (builder.length() > 0) {
                builder.append("&");
            }
            try {
                builder.append(entry.getKey()).append("=")
                        .append(URLEncoder.encode(StringUtil.toString(entry.getValue()), "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                // If the encoding fails, that pair is left as a dangling "&" or a partial "key="
                // in the output.
                e.printStackTrace();
            }
        }
        return builder.toString();
    }

    /**
     * url 的查询参数转为 map
     */
    public static Map<String, Object> paramWithUrlString(String url) {
        Map<String, Object> params = new HashMap<>();
        Uri uri = Uri.parse(url);
        // When a name repeats, getQueryParameter gives its first value, so later duplicates are
        // dropped.
        for (String name : uri.getQueryParameterNames()) {
            params.put(name, uri.getQueryParameter(name));
        }
        return params;
    }

    /**
     * 显示长度，非ASCII字符（如中文）算2
     */
    public static int getTextLength(String text) {
        int length = 0;
        for (int i = 0; i < text.length(); i++) {
            // For example, "a中" gives 1 + 2 = 3.
            length += text.charAt(i) > 127 ? 2 : 1;
        }
        return length;
    }

    /**
     * 显示长度不超过 maxLen 的最后一个字符的下标
     */
    public static int getLengthPos(String text, int maxLen) {
        int length = 0;
        // The index returned is the last character that still fits. For example, "ab中d" with
        // maxLen 3 adds a=1 and b=2, then reaches 4 at 中 and returns 1. An empty string returns
        // -1, as does a first character that alone exceeds maxLen.
        for (int i = 0; i < text.length(); i++) {
            length += text.charAt(i) > 127 ? 2 : 1;
            if (length > maxLen) {
                return i - 1;
            }
        }
        return text.length() - 1;
    }
}
