/*
 * Forwards logs to android.util.Log with "myTag_" added in front of each tag, and only while
 * is_test_mode is true; that flag is never reassigned, so every message is logged.
 */
package com.telrirex;

import android.util.Log;

public class LogUtil {
    private static boolean is_test_mode = true;
    private static String Tag = "myTag_";
    public static void i(String TAG, String msg) {
        if(is_test_mode){
            Log.i(Tag + TAG, msg);
        }
    }
    public static void d(String TAG, String msg) {
        if(is_test_mode){
            Log.d(Tag + TAG, msg);
        }
    }
    public static void e(String TAG, String msg) {
        if(is_test_mode){
            Log.e(Tag + TAG, msg);
        }
    }
}
