/*
 * Static logging front end that writes every message under one tag and checks the debug flag on
 * each call.
 */
package com.talrovio.android.framework.common.util;

import android.util.Log;

import com.talrovio.android.framework.os;

/**
 * Framework log. v/d/i are written only in debug mode (os.Ext.setDebug); w/e always.
 */
public class LogUtils {

    /**
     * Filter logcat on this tag to see every message written through this class.
     */
    private static final String TAG = "OneSDK";

    private LogUtils() {
    }

    public static void v(String msg) {
        // Checked on every call rather than cached, so turning debug on later takes effect at
        // once.
        if (os.isDebug()) {
            Log.v(TAG, msg);
        }
    }

    public static void d(String msg) {
        if (os.isDebug()) {
            Log.d(TAG, msg);
        }
    }

    public static void i(String msg) {
        if (os.isDebug()) {
            Log.i(TAG, msg);
        }
    }

    public static void w(String msg) {
        Log.w(TAG, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
