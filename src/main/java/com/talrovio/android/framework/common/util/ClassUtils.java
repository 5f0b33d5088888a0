/*
 * Finds classes by name at runtime and works with them through reflection. It can fetch a
 * singleton through a static getInstance method, test whether a class can be assigned to a type,
 * or call a named method that takes a Map. Each failure is logged as a warning and returned as
 * null or false rather than thrown.
 */
package com.talrovio.android.framework.common.util;

import android.text.TextUtils;
import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;

public class ClassUtils {
    /**
     * Loads className, looks up its public no-argument getInstance method and calls it. classType
     * only sets the return type and is never checked against the result. Returns null when the
     * name is empty, when the class or method is missing, or when the call fails.
     */
    public static <T> T getInstance(String className, Class<T> classType) {
        if (TextUtils.isEmpty(className)) {
            LogUtils.w("getInstance className is empty, check configFile each module has jar_name");
            return null;
        }
        Class<?> pluginClass = null;
        try {
            pluginClass = Class.forName(className);
        } catch (ClassNotFoundException e) {
            LogUtils.w(className + " ClassNotFoundException, failed");
            return null;
        }

        Method instanceMethod = null;
        try {
            instanceMethod = pluginClass.getMethod("getInstance");
        } catch (NoSuchMethodException e) {
            LogUtils.w(className + " getInstance NoSuchMethodException, failed");
            return null;
        }
        Object instance = null;
        try {
            // The target argument is ignored for a static method, so passing the Class object
            // works. An instance method would reject it with IllegalArgumentException, which ends
            // in null.
            instance = instanceMethod.invoke(pluginClass);
        } catch (IllegalAccessException e) {
            LogUtils.w(Log.getStackTraceString(e));
        } catch (IllegalArgumentException e) {
            LogUtils.w(Log.getStackTraceString(e));
        } catch (InvocationTargetException e) {
            LogUtils.w(Log.getStackTraceString(e));
        }
        // The cast is unchecked, so a wrong type fails only later, where the caller uses the
        // result.
        return (T) instance;
    }

    /**
     * 检查className是否classType的子类
     */
    public static boolean checkClass(String className, Class<?> classType) {
        try {
            // Class.forName also initializes the class, which runs its static initializers before
            // the check.
            return classType.isAssignableFrom(Class.forName(className));
        } catch (ClassNotFoundException e) {
            LogUtils.w(className + " ClassNotFoundException, Failed to checkClass, ignored");
        }
        return false;
    }

    /**
     * Calls the public methodName(Map) on target, passing params. Returns that method's result, or
     * null if target is null, no such method exists, or the call fails. getMethod needs the parameter
     * type to be exactly Map.
     */
    public static Object invoke(Object target, String methodName, Map<String, Object> params) {
        LogUtils.d("invoke: " + methodName);
        Object result = null;
        Class<?> clazz = null;
        if (target == null) {
            LogUtils.w("clz is null, failed");
            return result;
        }
        clazz = target.getClass();
        Method method = null;
        try {
            method = clazz.getMethod(methodName, Map.class);
            if (method != null) {
                LogUtils.d("invoke success");
                result = method.invoke(target, params);
            }
        } catch (NoSuchMethodException e) {
            LogUtils.w(methodName + " NoSuchMethodException, Failed to invoke, ignored");
        } catch (IllegalAccessException e) {
            LogUtils.w(Log.getStackTraceString(e));
        } catch (IllegalArgumentException e) {
            LogUtils.w(Log.getStackTraceString(e));
        } catch (InvocationTargetException e) {
            LogUtils.w(Log.getStackTraceString(e));
        }
        return result;
    }
}
