/*
 * Detects whether the device has a display cutout (notch) and records its insets in pixels. The
 * values are cached in memory and persisted through SPUtils in the "utils_spUtils" store. Nearly
 * every method uses a static Activity, so initNotch or setActivity must run before isNotch or
 * isNotchSync, and setDestory clears it. On API 28 and above the values come from the window's
 * DisplayCutout safe insets, read on a posted runnable (isNotch) or immediately (isNotchSync); on
 * API 26–27 a fixed sequence of vendor probes decides the notch and stores only the top height.
 * Below API 26 both entry points report no notch, and the getNotch* getters return whatever was
 * last stored, or 0.
 */
package com.talrovio.android.framework.common.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.DisplayCutout;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

/**
 * 获取刘海的上下左右高度
 */
public class NotchUtils {
    /**
     * 是否有刘海
     *
     */
    public interface NotchCallback {
        /**
         * 是否有刘海
         *
         * @param notch   是否有刘海
         */
        void isNotch(boolean notch);
    }

    /**
     * 机型
     */
    public enum PhoneType {
        /**
         * 默认
         */
        NONE,
        /**
         *  默认
         */
        DEFAULT,
        /**
         * 小米
         */
        XIAOMI,
        /**
         * 华为
         */
        HUAWEI,
        /**
         * oppo
         */
        OPPO,
        /**
         * vivo
         */
        VIVO,
        /**
         * 三星
         */
        SAMSUNG,
        /**
         * 一加
         */
        ONEPLUS,
        /**
         * 努比亚
         */
        NUBIA,
        /**
         * 锤子
         */
        SMARTISAN,
        /**
         * 联想
         */
        LENOVO,
        /**
         * 魅族
         */
        MEIZU;
    }

    /**
     * vivo
     */
    private final static int NOTCH_IN_SCREEN_VOIO = 0x00000020;  //是否有刘海屏
    private final static int ROUNDED_IN_SCREEN_VOIO = 0x00000008;  //是否有圆角
    /**
     * Records which detection branch last matched: DEFAULT after initNotch on API 28+, or the
     * vendor constant chosen by isNotch or isNotchSync on API 26–27; it stays NONE until one of
     * those runs.
     */
    private static PhoneType sPhoneType = PhoneType.NONE;
    /**
     * -1 means not yet loaded; the matching getter then reads the persisted value once, so after
     * the first get or set these fields hold a real pixel count. The same applies to the three
     * fields below.
     */
    private static int notchUp = -1;
    private static int notchDown = -1;
    private static int notchLeft = -1;
    private static int notchRight = -1;
    /**
     * Read by the detection, size and status-bar methods; it stays set until setDestory clears it
     * or another init or setActivity call replaces it.
     */
    private static Activity sActivity = null;

    /**
     * 初始化Activity
     *
     * @param activity 当前上下文
     */
    public static void setActivity(final Activity activity) {
        sActivity = activity;
    }

    /**
     * 顶部高度
     */
    public static int getNotchUp() {
        // Lazy load: storage is read only while the field is still -1; a key that was never
        // written yields 0, meaning no notch height.
        if (notchUp == -1) {
            notchUp = SPUtils.getInstance("utils_spUtils").getInt("notchUp_cookie",0);
        }
        return notchUp;
    }

    /**
     * Updates the in-memory cache and the persisted copy together, so a later process start reads
     * the same value back through getNotchUp.
     */
    private static void setNotchUp(int value) {
        notchUp = value;
        SPUtils.getInstance("utils_spUtils").put("notchUp_cookie", value);
    }

    /**
     * 底部高度
     */
    public static int getNotchDown() {
        // Same lazy load as getNotchUp; only the API 28+ cutout path ever writes this value.
        if (notchDown == -1) {
            notchDown = SPUtils.getInstance("utils_spUtils").getInt("notchDown_cookie",0);
        }
        return notchDown;
    }

    private static void setNotchDown(int value) {
        notchDown = value;
        SPUtils.getInstance("utils_spUtils").put("notchDown_cookie", value);
    }

    /**
     * 左部高度
     */
    public static int getNotchLeft() {
        // Same lazy load; only the API 28+ cutout path writes the left inset.
        if (notchLeft == -1) {
            notchLeft = SPUtils.getInstance("utils_spUtils").getInt("notchLeft_cookie",0);
        }
        return notchLeft;
    }

    private static void setNotchLeft(int value) {
        notchLeft = value;
        SPUtils.getInstance("utils_spUtils").put("notchLeft_cookie", value);
    }

    /**
     * 右部高度
     */
    public static int getNotchRight() {
        // Same lazy load; only the API 28+ cutout path writes the right inset.
        if (notchRight == -1) {
            notchRight = SPUtils.getInstance("utils_spUtils").getInt("notchRight_cookie",0);
        }
        return notchRight;
    }

    private static void setNotchRight(int value) {
        notchRight = value;
        SPUtils.getInstance("utils_spUtils").put("notchRight_cookie", value);
    }

    /**
     * 获取状态栏高度，无法获取时返回0
     */
    public static int getStatusBarHeight() {
        int result = 0;
        if (sActivity == null) {
            return result;
        }
        // getIdentifier returns 0 when the framework has no resource of that name, so the size is
        // read only for a positive id and otherwise 0 is returned.
        int resourceId = sActivity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = sActivity.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * 是否是竖屏
     */
    public static boolean isPortrait(Activity activity) {
        try {
            DisplayMetrics metrics = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
            // Equal width and height counts as not portrait; if reading the metrics throws, the
            // method falls through to true.
            if (metrics.heightPixels <= metrics.widthPixels) {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    public static boolean isPortrait(Context context) {
        // Uses the configuration instead of pixel sizes, so landscape and any undefined
        // orientation both give false.
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    private static void getNotchParams(final NotchCallback notchCallback) {
        // sActivity is dereferenced without a check, so initNotch or setActivity must have run
        // first.
        final View decorView = sActivity.getWindow().getDecorView();
        // Posting defers the read to a later pass of the UI thread's message queue, giving the
        // decor view time to be attached so getRootWindowInsets is more likely to be non-null; the
        // callback therefore arrives asynchronously on the UI thread.
        decorView.post(new Runnable() {
            @Override
            public void run() {
                boolean notchScreen = false;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    WindowInsets windowInsets = decorView.getRootWindowInsets();
                    if (windowInsets != null) {
                        DisplayCutout displayCutout = windowInsets.getDisplayCutout();
                        if (displayCutout != null) {
                            List<Rect> rects = displayCutout.getBoundingRects();
                            // A notch is reported only when the cutout has at least one bounding
                            // rectangle; in that case all four safe insets are persisted, zeros
                            // included.
                            if (rects != null && rects.size() > 0) {
                                notchScreen = true; //是刘海屏
                                setNotchUp(displayCutout.getSafeInsetTop());  //上间距
                                setNotchDown(displayCutout.getSafeInsetBottom());  //下间距
                                setNotchLeft(displayCutout.getSafeInsetLeft());  //左间距
                                setNotchRight(displayCutout.getSafeInsetRight());  //右间距
                            }
                        }
                    }
                }
                // Called with false when no cutout was found or the API is below 28; the stored
                // insets then keep their previous values.
                notchCallback.isNotch(notchScreen);
            }
        });
    }

    private static boolean getNotchParamsSync() {
        // Same steps as getNotchParams, but run at once on the caller's thread; if the decor view
        // has no root insets yet, the result is false and nothing is stored.
        final View decorView = sActivity.getWindow().getDecorView();
        boolean notchScreen = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowInsets windowInsets = decorView.getRootWindowInsets();
            if (windowInsets != null) {
                DisplayCutout displayCutout = windowInsets.getDisplayCutout();
                if (displayCutout != null) {
                    List<Rect> rects = displayCutout.getBoundingRects();
                    if (rects != null && rects.size() > 0) {
                        notchScreen = true; //是刘海屏
                        setNotchUp(displayCutout.getSafeInsetTop());  //上间距
                        setNotchDown(displayCutout.getSafeInsetBottom());  //下间距
                        setNotchLeft(displayCutout.getSafeInsetLeft());  //左间距
                        setNotchRight(displayCutout.getSafeInsetRight());  //右间距
                    }
                }
            }
        }
        return notchScreen;
    }

    public static void initNotchMainAcivity(Activity activity) {
        // Only records the activity (and, on API 28+, the DEFAULT phone type), without changing
        // the window's cutout mode.
        initNotch(activity, false);
    }

    public static void initNotch(Activity activity) {
        // Records the activity and, on API 28+, lets the window's content extend into the cutout
        // area.
        initNotch(activity, true);
    }

    public static void initNotch(Activity activity, boolean adaptation) {
        sActivity = activity;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            sPhoneType = PhoneType.DEFAULT;
            // api28及以上使用刘海屏适配
            if (adaptation) {
                // Short-edges mode lets the window lay out into the cutout on the short screen
                // edges; with the LAYOUT_STABLE and LAYOUT_FULLSCREEN flags below, content can be
                // drawn behind the status bar area.
                WindowManager.LayoutParams lp = sActivity.getWindow().getAttributes();
                lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
                // The fetched LayoutParams must be written back with setAttributes for the new
                // cutout mode to reach the window.
                sActivity.getWindow().setAttributes(lp);
                View decorView = sActivity.getWindow().getDecorView();
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            }
        }
    }

    public static void isNotch(NotchCallback notchCallback) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // On API 28+ the callback fires later from a posted runnable, whereas every branch
            // below calls it synchronously before isNotch returns.
            NotchUtils.getNotchParams(notchCallback);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Probes run in a fixed order and the first match wins, setting sPhoneType and only
            // the top height; the down, left and right values keep whatever was stored before.
            Context context = sActivity.getApplicationContext();
            if (hasNotchInScreen_huawei(context)) {
                sPhoneType = PhoneType.HUAWEI;
                setNotchUp(getNotchSize_huawei()[1]);
                notchCallback.isNotch(true);
            } else if (hasNotchInScreen_Oppo(context)) {
                sPhoneType = PhoneType.OPPO;
                // A fixed 80 px top height is stored for this branch, regardless of screen
                // density.
                setNotchUp(80);
                notchCallback.isNotch(true);
            } else if (hasNotchInScreen_Vivo(context)) {
                sPhoneType = PhoneType.VIVO;
                // Multiplying before dividing keeps integer precision: with a 64 px status bar, 27
                // * 64 / 32 = 1728 / 32 = 54, whereas 27 / 32 * 64 would truncate to 0.
                setNotchUp(27 * getStatusBarHeight() / 32);
                notchCallback.isNotch(true);
            } else if (hasNotchInScreen_Xiaomi(context)) {
                sPhoneType = PhoneType.XIAOMI;
                // Index 1 is the height; a model that is not in the table yields 0 and falls back
                // to the status bar height.
                int height = getNotchSize_xiaomi()[1];
                if (height == 0) {
                    height = getStatusBarHeight();
                }
                setNotchUp(height);
                notchCallback.isNotch(true);
            } else if (hasNotchInScreen_Samsung(context)) {
                sPhoneType = PhoneType.SAMSUNG;
                setNotchUp(getStatusBarHeight());
                notchCallback.isNotch(true);
            } else if (hasNotchInScreen_Nubia()) {
                sPhoneType = PhoneType.NUBIA;
                setNotchUp(getStatusBarHeight());
                notchCallback.isNotch(true);
            } else if (hasNotchInScreen_OnePlus()) {
                sPhoneType = PhoneType.ONEPLUS;
                setNotchUp(getStatusBarHeight());
                notchCallback.isNotch(true);
            } else if (hasNotchInScreen_Smartisan()) {
                sPhoneType = PhoneType.SMARTISAN;
                setNotchUp(getStatusBarHeight());
                notchCallback.isNotch(true);

            } else if (hasNotchInScreen_Lenovo()) {
                sPhoneType = PhoneType.LENOVO;
                setNotchUp(getNotchSize_lenovo());
                notchCallback.isNotch(true);
            } else if (hasNotchInScreen_Meizu()) {
                sPhoneType = PhoneType.MEIZU;
                setNotchUp(getNotchSize_meizu());
                notchCallback.isNotch(true);
            }
            // 默认无刘海
            else {
                // Reached on API 26–27 when none of the probes matched.
                notchCallback.isNotch(false);
            }
        } else {
            // Below API 26 no probing is done at all.
            notchCallback.isNotch(false);
        }
    }

    public static boolean isNotchSync() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // Returns at once and may report false if the insets are not available yet; isNotch
            // defers the read instead.
            return getNotchParamsSync();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Same probe order and stored values as isNotch, but the result is returned instead of
            // passed to a callback.
            Context context = sActivity.getApplicationContext();
            if (hasNotchInScreen_huawei(context)) {
                sPhoneType = PhoneType.HUAWEI;
                setNotchUp(getNotchSize_huawei()[1]);
                return true;
            } else if (hasNotchInScreen_Oppo(context)) {
                sPhoneType = PhoneType.OPPO;
                setNotchUp(80);
                return true;
            } else if (hasNotchInScreen_Vivo(context)) {
                sPhoneType = PhoneType.VIVO;
                setNotchUp(27 * getStatusBarHeight() / 32);
                return true;
            } else if (hasNotchInScreen_Xiaomi(context)) {
                sPhoneType = PhoneType.XIAOMI;
                int height = getNotchSize_xiaomi()[1];
                if (height == 0) {
                    height = getStatusBarHeight();
                }
                setNotchUp(height);
                return true;
            } else if (hasNotchInScreen_Samsung(context)) {
                sPhoneType = PhoneType.SAMSUNG;
                setNotchUp(getStatusBarHeight());
                return true;
            } else if (hasNotchInScreen_Nubia()) {
                sPhoneType = PhoneType.NUBIA;
                setNotchUp(getStatusBarHeight());
                return true;
            } else if (hasNotchInScreen_OnePlus()) {
                sPhoneType = PhoneType.ONEPLUS;
                setNotchUp(getStatusBarHeight());
                return true;
            } else if (hasNotchInScreen_Smartisan()) {
                sPhoneType = PhoneType.SMARTISAN;
                setNotchUp(getStatusBarHeight());
                return true;

            } else if (hasNotchInScreen_Lenovo()) {
                sPhoneType = PhoneType.LENOVO;
                setNotchUp(getNotchSize_lenovo());
                return true;
            } else if (hasNotchInScreen_Meizu()) {
                sPhoneType = PhoneType.MEIZU;
                setNotchUp(getNotchSize_meizu());
                return true;
            }
        }
        // Reached below API 26, or on API 26–27 when no probe matched.
        return  false;
    }

    /**
     * 判断是否有刘海屏（华为）
     */
    private static boolean hasNotchInScreen_huawei(Context context) {
        boolean ret = false;
        try {
            // Calls a static vendor method through reflection; the receiver argument is ignored
            // for static methods, so passing the Class object has no effect.
            ClassLoader classLoader = context.getClassLoader();
            Class HwNotchSizeUtil = classLoader.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = HwNotchSizeUtil.getMethod("hasNotchInScreen");
            Object result = get.invoke(HwNotchSizeUtil);
            // The result is compared through its upper-cased string form, so a Boolean true
            // matches. A null result, or any exception (for example the class being absent on the
            // device), leaves false.
            ret = result != null ? result.toString().toUpperCase().equals("TRUE") : false;
        } catch (Exception e) {

        }
        return ret;
    }

    /**
     * 华为获取刘海尺寸：width：刘海宽度 height：刘海高度
     * int[0]值为刘海宽度 int[1]值为刘海高度
     */
    private static int[] getNotchSize_huawei() {
        int[] ret = new int[]{0, 0};
        try {
            // Per the method's doc, element 0 is the width and element 1 the height; on any
            // exception the {0, 0} default is returned, so a top height of 0 is stored.
            ClassLoader classLoader = sActivity.getClassLoader();
            Class HwNotchSizeUtil = classLoader.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = HwNotchSizeUtil.getMethod("getNotchSize");
            ret = (int[]) get.invoke(HwNotchSizeUtil);
        } catch (Exception e) {

        }
        return ret;
    }

    private static boolean hasNotchInScreen_Vivo(Context context) {
        boolean ret = false;
        try {
            ClassLoader cl = context.getClassLoader();
            Class ftFeature = cl.loadClass("android.util.FtFeature");
            // Asks the vendor feature class whether the NOTCH_IN_SCREEN_VOIO mask is supported; a
            // missing class or method, or a null result, throws and is swallowed, leaving false.
            Method get = ftFeature.getMethod("isFeatureSupport", int.class);
            ret = get.invoke(ftFeature, NOTCH_IN_SCREEN_VOIO).toString().toUpperCase().equals("TRUE");
        } catch (Exception e) {

        }
        return ret;
    }

    /**
     * OPPO
     *
     * @param context
     */
    private static boolean hasNotchInScreen_Oppo(Context context) {
        // A plain system-feature query, so no reflection or exception handling is needed; devices
        // without the feature return false.
        return context.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
    }

    /**
     * 小米
     *
     * @param context
     */
    private static boolean hasNotchInScreen_Xiaomi(Context context) {
        boolean ret = false;
        try {
            // SystemProperties is a hidden platform class reached through reflection; getInt(key,
            // 0) returns the default 0 when the property is unset, so only an explicit 1 counts as
            // a notch.
            Class SystemProperties = Class.forName("android.os.SystemProperties");
            //参数类型
            Class[] typeArgs = new Class[2];
            typeArgs[0] = String.class;
            typeArgs[1] = int.class;
            Method get = SystemProperties.getDeclaredMethod("getInt", typeArgs);
            //参数
            Object[] valueArgs = new Object[2];
            valueArgs[0] = "ro.miui.notch";
            valueArgs[1] = 0;
            ret = (int) get.invoke(SystemProperties, valueArgs) == 1;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * 三星
     *
     * @param context
     */
    private static boolean hasNotchInScreen_Samsung(Context context) {
        boolean ret = false;
        try {
            Resources res = context.getResources();
            String resName;
            int resId;
            resName = "config_mainBuiltInDisplayCutout";
            // Looks up a framework string resource by name: a missing resource gives id 0 and a
            // null spec, an empty string means no cutout is configured, and any other text counts
            // as a notch.
            resId = res.getIdentifier(resName, "string", "android");
            String spec = (resId > 0) ? res.getString(resId) : null;
            ret = spec != null && !TextUtils.isEmpty(spec);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * 努比亚
     */
    private static boolean hasNotchInScreen_Nubia() {
        // Substring match on the model name, so model strings that contain this code along with
        // extra characters also match.
        return Build.MODEL.contains("NX606J");
    }

    /**
     * 一加
     */
    private static boolean hasNotchInScreen_OnePlus() {
        // Matching any one of the three model substrings is enough.
        return Build.MODEL.contains("ONEPLUS A6000") || Build.MODEL.contains("ONEPLUS A6010") || Build.MODEL.contains("GM1900");
    }

    private static boolean hasNotchInScreen_Smartisan() {
        boolean ret = false;
        try {
            Class classType = Class.forName("smartisanos.api.DisplayUtilsSmt");
            Method get = classType.getMethod("isFeatureSupport", int.class);
            // Calls the vendor display API with argument 1 and unboxes the Boolean result; a
            // missing class or a null result throws and is caught, leaving false.
            ret = (Boolean) get.invoke(classType, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    private static boolean hasNotchInScreen_Lenovo() {
        boolean ret = false;
        if (sActivity == null) {
            return ret;
        }
        // Reads a framework boolean resource by name; without an activity, or without the
        // resource, the answer is false.
        int resourceId = sActivity.getResources().getIdentifier("config_screen_has_notch", "bool", "android");
        if (resourceId > 0) {
            ret = sActivity.getResources().getBoolean(resourceId);
        }
        return ret;
    }

    private static boolean hasNotchInScreen_Meizu() {
        boolean ret = false;
        try {
            // Reads a static boolean field, hence the null receiver passed to Field.get; any
            // reflection failure leaves false.
            Field indentifier = Class.forName("flyme.config.FlymeFeature").getDeclaredField("IS_FRINGE_DEVICE");
            ret = (boolean) indentifier.get(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    private static int getNotchSize_lenovo() {
        int ret = 0;
        if (sActivity == null) {
            return ret;
        }
        // getInteger returns the raw integer with no density scaling, unlike the dimension lookup
        // in getNotchSize_meizu; the result is 0 when the resource is absent.
        int resourceId = sActivity.getResources().getIdentifier("notch_h", "integer", "android");
        if (resourceId > 0) {
            ret = sActivity.getResources().getInteger(resourceId);
        }
        return ret;
    }

    private static int getNotchSize_meizu() {
        int ret = 0;
        if (sActivity == null) {
            return ret;
        }
        int resourceId = sActivity.getResources().getIdentifier("fringe_height", "dimen", "android");
        if (resourceId > 0) {
            // getDimensionPixelSize converts the dimension into whole pixels for the current
            // density.
            ret = sActivity.getResources().getDimensionPixelSize(resourceId);
        }
        return ret;
    }
    /** 清理activity */
    public static void setDestory() {
        // After clearing, getStatusBarHeight and the resource-based probes return 0 or false,
        // while isNotch and isNotchSync on API 26+ would throw, because they dereference the
        // activity.
        if (sActivity != null) {
            sActivity = null;
        }
    }
    private static int[] getNotchSize_xiaomi() {
        // Element 0 is the width and element 1 the height, in pixels, taken from a fixed table of
        // model names compared case-insensitively; an unknown model keeps {0, 0} unless the API 28
        // branch below fills it in.
        int[] size = {0, 0};
        if (Build.MODEL.equalsIgnoreCase("MI 8")
                || Build.MODEL.equalsIgnoreCase("MI 8 Explorer Edition")
                || Build.MODEL.equalsIgnoreCase("MI 8 UD")) {
            size[0] = 560;
            size[1] = 89;
        } else if (Build.MODEL.equalsIgnoreCase("MI 8 SE")) {
            size[0] = 560;
            size[1] = 85;
        } else if (Build.MODEL.equalsIgnoreCase("MI 8 Lite")) {
            size[0] = 296;
            size[1] = 82;
        } else if (Build.MODEL.equalsIgnoreCase("POCO F1")) {
            size[0] = 588;
            size[1] = 86;
        } else if (Build.MODEL.equalsIgnoreCase("Redmi 6 Pro")) {
            size[0] = 352;
            size[1] = 89;
        } else if (Build.MODEL.equalsIgnoreCase("Redmi Note 7")) {
            size[0] = 116;
            size[1] = 79;
        } else {
            // The width comes from the display metrics and the height from the cutout's top safe
            // inset; a missing insets object or cutout leaves the height at 0, which the callers
            // replace with the status bar height.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                try {
                    WindowManager windowManager = (WindowManager) sActivity.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
                    DisplayMetrics mDisplayMetrics = new DisplayMetrics();
                    windowManager.getDefaultDisplay().getMetrics(mDisplayMetrics);
                    size[0] = mDisplayMetrics.widthPixels;
                    final View decorView = sActivity.getWindow().getDecorView();
                    WindowInsets windowInsets = decorView.getRootWindowInsets();
                    if (windowInsets != null) {
                        DisplayCutout displayCutout = windowInsets.getDisplayCutout();
                        if (displayCutout != null) {
                            size[1] = displayCutout.getSafeInsetTop();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return size;
    }

}
