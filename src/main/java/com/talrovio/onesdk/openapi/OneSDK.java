/*
 * Static entry point for game code; apart from openLog, every method forwards to the OneSDKHandler
 * singleton, so all calls share its state. Init registers the listener that later receives
 * asynchronous module results; until then module callbacks are only logged. Call and its typed
 * variants send a module name, a function name and a parameter map through the handler, then turn
 * the returned object into the wanted type, falling back to 0, false or an empty string. The
 * nested lifecycle class passes each Activity callback to the handler, which forwards it to the
 * module manager.
 */
package com.talrovio.onesdk.openapi;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.MotionEvent;

import com.talrovio.android.framework.common.util.LogUtils;
import com.talrovio.android.framework.os;

import java.util.Map;

public class OneSDK {

    /**
     * 重置Activity,当需要切换主页面Activity时调用
     *
     * @param activity 设置上下文，保证所有Activity都始终是Module持有的
     */
    public static final void resetActivity(Activity activity) {
        // The handler gives the activity to the module manager and also reapplies the stored
        // language to it.
        OneSDKHandler.getInstance().resetActivity(activity);
    }

    /**
     * SDK 初始化接口
     *
     * @param listener 初始化结果回调
     */
    public static final void init(Activity activity, OnOneSDKListener listener) {
        // Same as the three-argument init with null params; the handler does not read params
        // at all.
        OneSDKHandler.getInstance().init(activity, null, listener);
    }

    /**
     * SDK 初始化接口
     * params 参数列表
     *
     * @param listener 初始化结果回调
     */
    public static final void init(Activity activity, Map<String, Object> params, OnOneSDKListener listener) {
        OneSDKHandler.getInstance().init(activity, params, listener);
    }

    /**
     * 打开MuBao启动页
     *
     * @param activity
     */
    public static void openSplash(Activity activity) {
        // When no splash manager exists yet, this builds one with no timing and no finish
        // listener, so it does not drive initialization; the timed splash that does is opened by
        // init.
        OneSDKHandler.getInstance().openSplash(activity);
    }

    /**
     * 关闭MuBao启动页
     */
    public static void closeSplash() {
        // Same as dismissSplash(0); nothing happens when the handler holds no splash.
        dismissSplash(0);
    }

    /**
     * 关闭MuBao启动页
     * <p>
     * type: 主动关闭启动页时填0
     */
    public static void dismissSplash(int type) {
        OneSDKHandler.getInstance().closeSplash(type);
    }

    /**
     * 调用所有API均使用这个接口
     */
    public static final void call(final String moduleName, final String funcName, Map<String, ?> params) {
        // Only the names are logged at info level, and the full map at debug level; the handler
        // returns null for an empty module or function name, and the result is discarded here.
        LogUtils.i(String.format("call moduleName: %1$s  funcName: %2$s", moduleName, funcName));
        LogUtils.d(String.format("params: %1$s", params));
        OneSDKHandler.getInstance().call(moduleName, funcName, params);
    }

    /**
     * 调用和返回数据都是int的使用这个
     */
    public static final int callInt(final String moduleName, final String funcName, Map<String, ?> params) {
        LogUtils.i(String.format("callInt moduleName: %1$s  funcName: %2$s", moduleName, funcName));
        LogUtils.d(String.format("params: %1$s", params));
        // An Integer is unboxed directly; anything else is parsed from its toString, so a Long 5
        // gives 5 and the string "42" gives 42, while "4.2" throws, is logged and leaves 0.
        Object result = OneSDKHandler.getInstance().call(moduleName, funcName, params);
        int value = 0;
        if (result != null) {
            if (result instanceof Integer) {
                value = (int) result;
            } else {
                try {
                    value = Integer.parseInt(result.toString());
                } catch (Exception e) {
                    LogUtils.w(e.toString());
                }
            }
        } else {
            // A null result, including the one for an empty module or function name, also yields
            // 0, so a returned 0 cannot be told apart from a failed call.
            LogUtils.w("call result is null");
        }
        LogUtils.d(String.format("callInt moduleName: %1$s  funcName: %2$s%nresult: %3$s", moduleName, funcName, value));
        return value;
    }

    /**
     * 调用和返回数据都是bool的使用这个
     */
    public static final boolean callBool(final String moduleName, final String funcName, Map<String, ?> params) {
        LogUtils.i(String.format("callBool moduleName: %1$s  funcName: %2$s", moduleName, funcName));
        LogUtils.d(String.format("params: %1$s", params));
        Object result = OneSDKHandler.getInstance().call(moduleName, funcName, params);
        boolean value = false;
        if (result != null) {
            // Unlike callInt there is no parsing: only a real Boolean counts, so the string "true"
            // returns false with a warning.
            if (result instanceof Boolean) {
                value = (boolean) result;
            } else {
                LogUtils.w("func return not Boolean please check call method type");
            }
        } else {
            LogUtils.w("call result is null");
        }
        LogUtils.d(String.format("callBool moduleName: %1$s  funcName: %2$s%nresult: %3$s", moduleName, funcName, value));
        return value;
    }

    /**
     * 调用和返回数据都是float的使用这个
     */
    public static final float callFloat(final String moduleName, final String funcName, Map<String, ?> params) {
        LogUtils.i(String.format("callFloat moduleName: %1$s  funcName: %2$s", moduleName, funcName));
        LogUtils.d(String.format("params: %1$s", params));
        Object result = OneSDKHandler.getInstance().call(moduleName, funcName, params);
        float value = 0;
        if (result != null) {
            // Only a boxed Float is accepted; a Double such as 1.5 or an Integer falls through,
            // and 0 is returned.
            if (result instanceof Float) {
                value = (float) result;
            } else {
                LogUtils.w("func return not Float please check call method type");
            }
        } else {
            LogUtils.w("call result is null");
        }
        LogUtils.d(String.format("callFloat moduleName: %1$s  funcName: %2$s%nresult: %3$s", moduleName, funcName, value));
        return value;
    }

    /**
     * 调用和返回数据都是String的使用这个
     */
    public static final String callString(final String moduleName, final String funcName, Map<String, ?> params) {
        LogUtils.i(String.format("callString moduleName: %1$s  funcName: %2$s", moduleName, funcName));
        LogUtils.d(String.format("params: %1$s", params));
        Object result = OneSDKHandler.getInstance().call(moduleName, funcName, params);
        // Defaults to the empty string, so this never returns null, but an empty result cannot be
        // told apart from a wrong type or a failed call.
        String value = "";
        if (result != null) {
            if (result instanceof String) {
                value = (String) result;
            } else {
                LogUtils.w("func return not String please check call method type");
            }
        } else {
            LogUtils.w("call result is null");
        }
        LogUtils.d(String.format("callString moduleName: %1$s  funcName: %2$s%nresult: %3$s", moduleName, funcName, value));
        return value;
    }

    /**
     * 返回数据是Object的使用这个
     */
    public static final Object callObject(final String moduleName, final String funcName, Map<String, ?> params) {
        LogUtils.i(String.format("callObject moduleName: %1$s  funcName: %2$s", moduleName, funcName));
        LogUtils.d(String.format("params: %1$s", params));
        // Returns whatever the module produced, including null, with no type check and no default.
        Object value = OneSDKHandler.getInstance().call(moduleName, funcName, params);
        LogUtils.d(String.format("callString moduleName: %1$s  funcName: %2$s%nresult: %3$s", moduleName, funcName, value));
        return value;
    }

    /**
     * 禁用某个模块
     *
     * @param moduleName
     */
    public static final void forbidModule(String moduleName) {
        OneSDKHandler.getInstance().forbidModule(moduleName);
    }

    /**
     * 是否打开日志
     *
     * @param open
     */
    public static final void openLog(boolean open) {
        // Sets the framework debug flag directly instead of going through the handler, so it does
        // not depend on init.
        os.Ext.setDebug(open);
    }

    /**
     * 生命周期
     */
    public static final class lifecycle {
        /**
         * Each method here mirrors the Activity callback of the same name; the handler forwards it
         * to the module manager and then reports it to the self-check tool when one is loaded.
         */
        public static final void onStart() {
            OneSDKHandler.getInstance().onStart();
        }

        public static final void onCreate(Bundle savedInstanceState) {
            OneSDKHandler.getInstance().onCreate(savedInstanceState);
        }

        /**
         * The handler also resumes the splash, but only when its splash type is 2.
         */
        public static final void onResume() {
            OneSDKHandler.getInstance().onResume();
        }

        /**
         * As with onResume, only a splash of type 2 is paused before the modules.
         */
        public static final void onPause() {
            OneSDKHandler.getInstance().onPause();
        }

        public static final void onStop() {
            OneSDKHandler.getInstance().onStop();
        }

        public static final void onRestart() {
            OneSDKHandler.getInstance().onRestart();
        }

        public static final void onNewIntent(Intent intent) {
            OneSDKHandler.getInstance().onNewIntent(intent);
        }

        public static final void onActivityResult(int requestCode, int resultCode, Intent data) {
            OneSDKHandler.getInstance().onActivityResult(requestCode, resultCode, data);
        }

        public static final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            OneSDKHandler.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
        }

        public static final void onSaveInstanceState(Bundle outState) {
            OneSDKHandler.getInstance().onSaveInstanceState(outState);
        }

        public static final void onConfigurationChanged(Configuration newConfig) {
            OneSDKHandler.getInstance().onConfigurationChanged(newConfig);
        }

        /**
         * The event is only forwarded; nothing is returned, so this call cannot consume the touch.
         */
        public static final void dispatchTouchEvent(MotionEvent ev) {
            OneSDKHandler.getInstance().dispatchTouchEvent(ev);
        }

        /**
         * Unlike the other lifecycle calls, the handler reports onDestroy to the self-check tool
         * before the module manager handles it.
         */
        public static final void onDestroy() {
            OneSDKHandler.getInstance().onDestroy();
        }
    }
}
