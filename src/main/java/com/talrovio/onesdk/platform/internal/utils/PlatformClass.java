/*
 * Wraps calls into a platform implementation in one guarded path. When the implementation object
 * is null, the call is skipped with a warning. Otherwise the runnable runs inside a try/catch that
 * passes any Exception to the optional ImplErrornable or logs its stack trace. By default the
 * runnable is posted to the current activity's UI thread.
 */
package com.talrovio.onesdk.platform.internal.utils;

import android.app.Activity;
import android.util.Log;

import com.talrovio.android.framework.common.util.LogUtils;
import com.talrovio.onesdk.base.ModuleManager;

/**
 * 平台实现调用封装：实现为空时不调用，异常交给 ImplErrornable 或打印日志；
 * uiThread 为 true 时在当前 activity 的 UI 线程执行
 */
public class PlatformClass {

    public interface ImplErrornable {
        void run(Exception e);
    }

    /**
     * The short overloads default the error callback to null and uiThread to true.
     */
    public static void funcHandler(Object impl, Object data, Runnable runnable) {
        funcHandler(impl, data, runnable, null, true);
    }

    public static void funcHandler(Object impl, Object data, Runnable runnable, boolean uiThread) {
        funcHandler(impl, data, runnable, null, uiThread);
    }

    public static void funcHandler(Object impl, Object data, Runnable runnable, ImplErrornable errornable) {
        funcHandler(impl, data, runnable, errornable, true);
    }

    public static void funcHandler(Object impl, Object data, final Runnable runnable, final ImplErrornable errornable, boolean uiThread) {
        // Only impl is checked here, so a null runnable would fail inside the try and reach the
        // error path.
        if (impl == null) {
            LogUtils.w("platform impl is null, can not do this interface");
            return;
        }
        Runnable task = new Runnable() {
            @Override
            public void run() {
                try {
                    runnable.run();
                } catch (Exception e) {
                    if (errornable != null) {
                        errornable.run(e);
                    } else {
                        LogUtils.e(Log.getStackTraceString(e));
                    }
                }
            }
        };
        Activity activity = ModuleManager.getInstance().getActivity();
        // With no current activity, the task runs synchronously on the caller's thread even when
        // uiThread is true. runOnUiThread also runs at once when it is called from the UI thread,
        // and posts the task otherwise.
        if (uiThread && activity != null) {
            activity.runOnUiThread(task);
        } else {
            task.run();
        }
    }
}
