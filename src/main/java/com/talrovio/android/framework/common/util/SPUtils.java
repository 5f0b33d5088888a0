package com.talrovio.android.framework.common.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.talrovio.android.framework.os;

import java.util.HashMap;
import java.util.Map;

/**
 * SharedPreferences of one file name (private mode), one instance per name.
 * The preferences are taken from os.context() on each call (the context caches them), so nothing is
 * read before os.Ext.init.
 */
public class SPUtils {

    private static final Map<String, SPUtils> SP_UTILS_MAP = new HashMap<>();
    private final String spName;

    private SPUtils(String spName) {
        this.spName = spName;
    }

    private SharedPreferences sp() {
        return os.context().getSharedPreferences(spName, Context.MODE_PRIVATE);
    }

    public static synchronized SPUtils getInstance(String spName) {
        SPUtils spUtils = SP_UTILS_MAP.get(spName);
        if (spUtils == null) {
            spUtils = new SPUtils(spName);
            SP_UTILS_MAP.put(spName, spUtils);
        }
        return spUtils;
    }

    public void put(String key, String value) {
        sp().edit().putString(key, value).apply();
    }

    public void put(String key, int value) {
        sp().edit().putInt(key, value).apply();
    }

    public void put(String key, boolean value) {
        sp().edit().putBoolean(key, value).apply();
    }

    /**
     * @return the value, or "" when the key is not set
     */
    public String getString(String key) {
        return getString(key, "");
    }

    public String getString(String key, String defaultValue) {
        return sp().getString(key, defaultValue);
    }

    public int getInt(String key, int defaultValue) {
        return sp().getInt(key, defaultValue);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return sp().getBoolean(key, defaultValue);
    }

    public void remove(String key) {
        sp().edit().remove(key).apply();
    }
}
