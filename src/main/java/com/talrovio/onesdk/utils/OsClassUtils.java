/*
 * Looks up module instances by class name and calls a method by name through reflection. The
 * called method must take a single Map. `invoke` hands back whatever that method returns. When the
 * lookup or the call fails, it builds a JSON object with "code" and "msg" and sends it to the
 * module listener held by ModuleManager, together with the caller's key and the method name. It
 * then returns null.
 */
package com.talrovio.onesdk.utils;

import android.util.Log;

import com.talrovio.android.framework.common.util.ClassUtils;
import com.talrovio.android.framework.common.util.LogUtils;
import com.talrovio.android.framework.json.JSONObject;
import com.talrovio.onesdk.base.BaseModule;
import com.talrovio.onesdk.base.ErrorCode;
import com.talrovio.onesdk.base.ModuleManager;
import com.talrovio.onesdk.wrapper.OnModuleListener;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;

public class OsClassUtils {

    public static BaseModule getModule(String className) {
        return ClassUtils.getInstance(className, null);
    }

    /**
     * `getMethod` only finds a public method, possibly inherited, whose sole parameter is declared
     * exactly as Map. A method taking HashMap, or one taking two parameters, raises
     * NoSuchMethodException.
     */
    public static Object invoke(Object target, String key, String funName, Map<String, Object> param) {

        // A null target returns null after a log line only, without notifying the module listener.
        if (target == null) {
            LogUtils.w(key + "clz is null, failed");
            return null;
        }
        JSONObject json = new JSONObject();
        try {
            Method method = target.getClass().getMethod(funName, Map.class);
            if (method != null) {
                // The result passes straight through. Because a void method yields null from
                // Method.invoke, callers can't tell a void success from a failure by the return
                // value alone.
                return method.invoke(target, param);
            } else {
            	json.put("code",ErrorCode.NO_SUCH_FUNC);
            	json.put("msg", "method is null");
                LogUtils.w(target + "found funcName but method is null");
            }
        } catch (NoSuchMethodException e) {
            LogUtils.w(funName + " NoSuchMethodException, Failed to invoke, ignored");
            LogUtils.d(Log.getStackTraceString(e));
            json.put("code",ErrorCode.NO_SUCH_FUNC);
        	json.put("msg", "no such funcName, please check funcName is error");
        } catch (IllegalAccessException e) {
            LogUtils.w(funName + " IllegalAccessException, Failed to invoke, ignored");
            LogUtils.d(Log.getStackTraceString(e));
            json.put("code",-1001);
        	json.put("msg", "IllegalAccessException, Failed to invoke");
        } catch (IllegalArgumentException e) {
            LogUtils.w(funName + " IllegalArgumentException, Failed to invoke, ignored");
            LogUtils.d(Log.getStackTraceString(e));
            json.put("code",-1001);
        	json.put("msg", "IllegalArgumentException, Failed to invoke");
        } catch (InvocationTargetException e) {
            LogUtils.w(funName + " InvocationTargetException, Failed to invoke, ignored");
            LogUtils.d(Log.getStackTraceString(e));
            json.put("code",-1001);
        	json.put("msg", "InvocationTargetException, Failed to invoke: " + Log.getStackTraceString(e));
        }
        // This is reached only on the failure paths, since a successful call returns above. The
        // listener therefore only ever receives error JSON from here.
        OnModuleListener listener = ModuleManager.getInstance().getModuleListener();
        if (listener != null) {
        	listener.onModule(key, funName, json.toJSONString());
        }
        return null;
    }
}
