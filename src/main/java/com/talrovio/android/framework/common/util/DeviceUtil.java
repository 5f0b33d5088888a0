/*
 * Collects device, app, locale, network, SIM, screen and MAC details as strings for callers
 * elsewhere in the framework. Most getters read a platform API once and keep the answer in a
 * static field, so later calls return the stored value without asking again. Several reads use
 * reflection, and on failure they fall back to fixed defaults such as "0", "" or false rather than
 * throwing. The Android ID is read only after the privacy-agreement flag stored through SPUtils is
 * true. Screen checks reuse getModel, so the HarmonyOs handling there also affects special-screen
 * matching.
 */
package com.talrovio.android.framework.common.util;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Service;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.webkit.WebView;

import com.talrovio.android.framework.common.bean.SpecialScreenBean;
import com.talrovio.android.framework.crypt.EncryptUtils;
import com.talrovio.android.framework.os;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Currency;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.UUID;

public class DeviceUtil {

    private static final String OP_POST_NOTIFICATION = "OP_POST_NOTIFICATION";
    private static final String CHECK_OP_NO_THROW = "checkOpNoThrow";
    public static String mDeviceName;
    private static String device, manufacturer, version, versionName, packageName, resolution, model;
    /**
     * Empty means not read yet. getAndroidId keeps retrying until it stores a non-empty value.
     */
    private static String androidId = "";
    private static String mDeviceCookie;
    public static String mUserAgent;
    public static String mSDKVersion;
    /**
     * "0" is the unread sentinel for the subscriber ID that getNetOperator(context, false) reads.
     * Any other value, including null, is returned as cached.
     */
    private static String mImsi = "0";
    /**
     * "other" is the unread sentinel for the SIM operator name that getNetOperator(context, true)
     * reads.
     */
    private static String mNetOperator = "other";
    private static final int kSystemRootStateUnknow = -1;
    private static final int kSystemRootStateDisable = 0;
    private static final int kSystemRootStateEnable = 1;
    /**
     * Three-state cache for isRootSystem: -1 means not checked, 0 means no su binary was found,
     * and 1 means one was found.
     */
    private static int systemRootState = kSystemRootStateUnknow;
    /**
     * Filled on the first getSpecialScreen call and then reused.
     */
    public static ArrayList<SpecialScreenBean> specialScreenList = null;


    /**
     * Builds an ID shaped like "0_<androidId>_0_0_0_<tail>". For example, androidId "abc" gives
     * "0_abc_0_0_0_0". When the Android ID is empty, the first field is "0" and the tail is a new
     * random UUID, so the result differs on every call.
     */
    public static String realizeDeviceId(Context context) {
        String androidId = DeviceUtil.getAndroidId(context);
        if (TextUtils.isEmpty(androidId)) {
            androidId = "0";
        } else {
            androidId = DeviceUtil.getAndroidId(context);
        }
        String mac = "0";
        String imei = "0";
        String revert = "0";
        String deviceUUID = "0".equals(androidId) ? UUID.randomUUID().toString() : "0";
        return String.format("0_%1$s_%2$s_%3$s_%4$s_%5$s", androidId, mac, imei, revert, deviceUUID);
    }

    /**
     * Instance method that builds the same five-field shape with every field "0" except a fresh
     * random UUID, so each call returns a new value.
     */
    public String getInstallId() {
        return String.format("0_%1$s_%2$s_%3$s_%4$s_%5$s", "0", "0",
                "0", "0", UUID.randomUUID().toString());
    }

    public static String getAndroidId(Context context) {
        if (!TextUtils.isEmpty(androidId)) {
            return androidId;
        }
        // The privacy flag is read from the "ONESDK_EXPIRED" store. Until it is true, this returns
        // the cached "" and stores nothing, so a later call after agreement still reads
        // Settings.Secure.
        boolean hasAgreePrivacy = SPUtils.getInstance("ONESDK_EXPIRED").getBoolean("have_agree_privacy_1.0.0", false);
        if (hasAgreePrivacy) {
            try {
                androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return androidId;
    }

    @SuppressLint("MissingPermission")
    private static String getDeviceUUID() {
        try {
            // Each Build field adds one digit, its length mod 10. For example, a BOARD of length 7
            // appends "7" and a BRAND of length 12 appends "2". The resulting string's hashCode
            // becomes the UUID's high bits and the SERIAL hashCode its low bits.
            String serialVendor = "3883756" +
                    Build.BOARD.length() % 10 + //主板名称
                    Build.BRAND.length() % 10 + //手机品牌名
                    Build.DEVICE.length() % 10 +
                    Build.HARDWARE.length() % 10 +
                    Build.ID.length() % 10 +
                    Build.MODEL.length() % 10 + // 手机型号
                    Build.PRODUCT.length() % 10 + //手机产品名称
                    Build.SERIAL.length() % 10;  //硬件序列号
            return new UUID(serialVendor.hashCode(),
                    Build.SERIAL.hashCode()).toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Fallback when reading the Build fields throws. %S upper-cases the MD5 text returned by
        // getRandomString.
        return String.format("YF%S", DeviceUtil.getRandomString(12));
    }

    /**
     * @param length 随机字符数
     * @return 随机字符串的MD5值
     */
    public static String getRandomString(int length) {
        String chars = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
        Random random = new Random();
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < length; i++) {
            // nextInt(52) only indexes the first 52 characters, which are the letters, so digits
            // are never picked before hashing.
            int number = random.nextInt(52);
            sb.append(chars.charAt(number));
        }
        return EncryptUtils.MD5(sb.toString());
    }


    @SuppressLint("HardwareIds")
    public static String getDeviceBrand() {
        // Returns the Base64 form of Build.BRAND, or "0" when EncryptUtils gives null.
        String brand = EncryptUtils.toBase64fromString(Build.BRAND);
        return brand == null ? "0" : brand;
    }

    @SuppressLint("HardwareIds")
    public static String getDeviceName() {
        if (device == null) {
            device = Build.DEVICE;
        }
        return device;
    }

    public static String getPackageName(Context context) {
        if (packageName == null) {
            packageName = context.getPackageName();
        }
        return packageName;
    }

    public static String getFactory() {
        if (manufacturer == null) {
            //huawei,xiaomi
            manufacturer = Build.MANUFACTURER;
            // When the vendor BuildEx class reports the Harmony brand, the cached manufacturer is
            // the fixed string "HarmonyOs" instead of Build.MANUFACTURER.
            if (isHarmonyOs()) {
                manufacturer = "HarmonyOs";
            } else {
                manufacturer = Build.MANUFACTURER;
            }

        }
        return manufacturer;
    }

    public static String getVersionName(Context context) {
        try {
            // The version name is cached after the first successful lookup. If the package lookup
            // fails, "0" is returned and nothing is cached, so the next call tries again.
            if (versionName == null) {
                PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                versionName = info.versionName;
            }
            return versionName;
        } catch (Exception e) {
            return "0";
        }

    }

    public static String getAndroidVerion() {
        if (version == null) {
            version = Build.VERSION.RELEASE;
        }
        // No space is inserted, so release "13" gives "Android13". An empty release gives
        // "Android1.0".
        return "Android" + (TextUtils.isEmpty(version) ? "1.0" : version);
    }

    /**
     * Lookup runs in three steps: the in-memory value, then "device_cookie" in the default
     * SharedPreferences, then a new value. A new value is written back with apply() so it survives
     * restarts, but only the in-memory field is set on the next read.
     */
    public static String getDeviceCookie(Context context) {
        if (!TextUtils.isEmpty(mDeviceCookie)) {
            return mDeviceCookie;
        }
        SharedPreferences spf = PreferenceManager.getDefaultSharedPreferences(context);
        mDeviceCookie = spf.getString("device_cookie", "");
        if (!TextUtils.isEmpty(mDeviceCookie)) {
            return mDeviceCookie;
        }
        Random r = new Random();
        char[] ch = new char[10];
        for (int i = 0; i < ch.length; i++) {
            // Each of the 10 characters starts from 'A' or 'a' with equal chance and adds 0–25, so
            // the cookie is ten mixed-case letters, for example "qWeRtYuIoP".
            String base = r.nextInt(2) % 2 == 0 ? "A" : "a";
            char baseChar = base.toCharArray()[0];
            ch[i] = (char) (baseChar + r.nextInt(26));
        }
        String cookie = String.valueOf(ch);
        spf.edit().putString("device_cookie", cookie).apply();
        return cookie;
    }

    public static String getLanguage() {
        return Locale.getDefault().getLanguage();
    }

    public static String getCurrency() {
        String currency = "CNY";
        try {
            // Currency.getInstance throws for a locale it cannot map to a currency, such as one
            // without a country. In that case the preset "CNY" is returned.
            currency = Currency.getInstance(Locale.getDefault()).getCurrencyCode();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return currency;
    }

    public static String getCountry() {
        return Locale.getDefault().getCountry();
    }

    public static String getNetworkType(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return "NETWORK UNAVAILABLE";
        }
        NetworkInfo networkInfo = null;
        try {
            networkInfo = connectivityManager.getActiveNetworkInfo();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Disconnected or unreadable network info returns "NETWORK UNAVAILABLE". Connected types
        // other than Wi-Fi and mobile also reach that value at the end.
        if (networkInfo == null || !networkInfo.isConnected()) {
            return "NETWORK UNAVAILABLE";
        } else if (ConnectivityManager.TYPE_WIFI == networkInfo.getType()) {
            return networkInfo.getTypeName();
        } else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
            switch (networkInfo.getSubtype()) {
                case TelephonyManager.NETWORK_TYPE_1xRTT:
                    return "2G";
                case TelephonyManager.NETWORK_TYPE_CDMA:
                    return "2G";
                case TelephonyManager.NETWORK_TYPE_EDGE:
                    return "2G";
                case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    return "3G";
                case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    return "3G";
                case TelephonyManager.NETWORK_TYPE_GPRS:
                    return "2G";
                case TelephonyManager.NETWORK_TYPE_HSPA:
                    return "3G";
                case TelephonyManager.NETWORK_TYPE_EHRPD:
                    return "3G";
                case TelephonyManager.NETWORK_TYPE_EVDO_B:
                    return "3G";
                case TelephonyManager.NETWORK_TYPE_HSDPA:
                    return "3G";
                case TelephonyManager.NETWORK_TYPE_HSPAP:
                    return "3G";
                case TelephonyManager.NETWORK_TYPE_HSUPA:
                    return "3G";
                case TelephonyManager.NETWORK_TYPE_LTE:
                    return "4G";
                case TelephonyManager.NETWORK_TYPE_IDEN:
                    return "2G";
                case TelephonyManager.NETWORK_TYPE_UMTS:
                    return "3G";
                case TelephonyManager.NETWORK_TYPE_NR:
                    return "5G";
                default:
                    // For subtypes not listed above, the subtype name is checked: the three 3G
                    // names return "3G", and anything else, including an unknown or null name,
                    // returns "WAP".
                    String _strSubTypeName = networkInfo.getSubtypeName();
                    if ("TD-SCDMA".equalsIgnoreCase(_strSubTypeName)
                            || "WCDMA".equalsIgnoreCase(_strSubTypeName)
                            || "CDMA2000".equalsIgnoreCase(_strSubTypeName)) {
                        return "3G";
                    }
                    return "WAP";
            }
        }
        return "NETWORK UNAVAILABLE";
    }

    @SuppressLint("HardwareIds")
    public static synchronized String getNetOperator(Context context, boolean isNeedTrans) {
        if (isNeedTrans) {
            if (!"other".equals(mNetOperator)) {
                return mNetOperator;
            }
        } else {
            if (!"0".equals(mImsi)) {
                return mImsi;
            }
        }
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (isNeedTrans) {
            if (!havaSIMCard(context) || telephonyManager == null) {
                return mNetOperator;
            } else {
                if ("other".equals(mNetOperator)) {
                    try {
                        if (context.checkCallingOrSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                            mNetOperator = telephonyManager.getSimOperatorName();
                            LogUtils.d("getNetOperator = " + mNetOperator);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return mNetOperator;
            }
        } else {
            if (!havaSIMCard(context) || telephonyManager == null) {
                return mImsi;
            } else {
                if ("0".equals(mImsi)) {
                    try {
                        if (context.checkCallingOrSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                            mImsi = telephonyManager.getSubscriberId();
                            LogUtils.d("mImsi = " + mImsi);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return mImsi;
            }
        }
    }

    /**
     * Only SIM_STATE_ABSENT and SIM_STATE_UNKNOWN count as no SIM. Locked or PIN-required states
     * count as present. A null manager or any exception also yields false.
     */
    public static boolean havaSIMCard(Context context) {
        boolean hasSimCard = false;
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            switch (telephonyManager.getSimState()) {
                case TelephonyManager.SIM_STATE_ABSENT:
                    hasSimCard = false;
                    break;
                case TelephonyManager.SIM_STATE_UNKNOWN:
                    hasSimCard = false;
                    break;
                default:
                    hasSimCard = true;
                    break;
            }
        } catch (Exception e) {
        }
        return hasSimCard;
    }

    /**
     * The first call probes for an "su" file in five system directories. The result is cached
     * through systemRootState, so later calls do not touch the file system.
     */
    public static boolean isRootSystem() {
        if (systemRootState == kSystemRootStateEnable) {
            return true;
        } else if (systemRootState == kSystemRootStateDisable) {
            return false;
        }
        File f = null;
        final String kSuSearchPaths[] = {
                "/system/bin/",
                "/system/xbin/",
                "/system/sbin/",
                "/sbin/",
                "/vendor/bin/"
        };
        try {
            for (int i = 0; i < kSuSearchPaths.length; i++) {
                f = new File(kSuSearchPaths[i] + "su");
                if (f != null && f.exists()) {
                    systemRootState = kSystemRootStateEnable;
                    return true;
                }
            }
        } catch (Exception e) {
        }
        systemRootState = kSystemRootStateDisable;
        return false;
    }

    @SuppressLint("ServiceCast")
    public static boolean isNotificationEnabled(Context context) {
        // Returns false below KitKat without checking anything. On newer versions, any reflection
        // failure also returns false.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return false;
        }
        AppOpsManager mAppOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        ApplicationInfo appInfo = context.getApplicationInfo();
        String pkg = context.getApplicationContext().getPackageName();
        int uid = appInfo.uid;
        Class appOpsClass = null;
        try {
            appOpsClass = Class.forName(AppOpsManager.class.getName());
            // checkOpNoThrow and the OP_POST_NOTIFICATION constant are reached by reflection. The
            // op's int code is read from the field and checked for this app's uid and package.
            // Only MODE_ALLOWED counts as enabled.
            Method checkOpNoThrowMethod = appOpsClass.getMethod(CHECK_OP_NO_THROW, Integer.TYPE, Integer.TYPE,
                    String.class);
            Field opPostNotificationValue = appOpsClass.getDeclaredField(OP_POST_NOTIFICATION);
            int value = (Integer) opPostNotificationValue.get(Integer.class);
            return ((Integer) checkOpNoThrowMethod.invoke(mAppOps, value, uid, pkg)
                    == AppOpsManager.MODE_ALLOWED);
        } catch (Exception e) {
        }
        return false;
    }

    public static String getResolution(Context context) {
        if (resolution == null) {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            // An Activity gives metrics from its window's default display. Any other Context, such
            // as a Service, uses the resource metrics instead. The first result is cached as
            // "width*height", for example "1080*2340", no matter which context later calls pass
            // in.
            if (context instanceof Activity) {
                ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            } else {
                Resources resources = context.getResources();
                displayMetrics = resources.getDisplayMetrics();/* 可兼容在Service里使用getResolution */
            }
            resolution = displayMetrics.widthPixels + "*" + displayMetrics.heightPixels;
        }
        return resolution;
    }

    public static String getModel() {
        if (model == null) {
            model = Build.MODEL;
            if (isHarmonyOs()) {
                // On HarmonyOs the cached model gets the platform version appended after a space,
                // for example "<model> 2.0". Callers that compare it with Build.MODEL see the
                // longer string.
                model = String.format("%1$s %2$s", Build.MODEL, getHarmonyVersion());
            } else {
                model = Build.MODEL;
            }
        }
        return model;
    }

    @SuppressLint("MissingPermission")
    public static String getDeviceIdImei(Context context) {
        return "";
    }

    public static int[] getAccurateScreenDpi(Activity context) {
        int realWidth = 0;
        int realHeight = 0;
        // Uses Activity.getDisplay on API 30 and above and the window manager's default display
        // below that.
        Display display = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R ?
                context.getDisplay() : context.getWindowManager().getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        try {
            /* includes window decorations (statusbar bar/menu bar) */
            Class<?> clazzDisplay = Class.forName("android.view.Display");
            Method method = clazzDisplay.getMethod("getRealMetrics", DisplayMetrics.class);
            // getRealMetrics includes system bars. If the call fails, both entries stay 0 and the
            // caller receives {0, 0}.
            method.invoke(display, metrics);
            realWidth = metrics.widthPixels;
            realHeight = metrics.heightPixels;
        } catch (Exception e) {
            e.printStackTrace();
        }
        int[] screenSize = new int[2];
        screenSize[0] = realWidth;
        screenSize[1] = realHeight;
        return screenSize;
    }

    public static boolean isHarmonyOs() {
        try {
            Class buildExClass = Class.forName("com.huawei.system.BuildEx");
            // Reflection fails on devices without the BuildEx class. The exception is printed and
            // false is returned, so every call on such a device repeats the lookup and prints a
            // stack trace.
            Object osBrand = buildExClass.getMethod("getOsBrand").invoke(buildExClass);
            return "Harmony".equalsIgnoreCase(osBrand.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    private static String getHarmonyVersion() {
        try {
            Class cl = Class.forName("android.os.SystemProperties");
            //获取SystemProperties类的get(String key)方法
            Method method = cl.getDeclaredMethod("get", String.class);
            //调用get(String key)方法获取hw_sc.build.platform.version的值
            String platformVersion = (String) method.invoke(cl, "hw_sc.build.platform.version");
            // An empty or missing platform version property, or any failure, becomes "0".
            return TextUtils.isEmpty(platformVersion) ? "0" : platformVersion;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return "0";
    }

    /**
     * 判断是否联网
     *
     * @return 联网或者不能识别返回true，未联网返回false
     */
    public static boolean isNetworkConnected() {
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) os.app().
                    getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager != null) {
                // Lacking ACCESS_NETWORK_STATE is treated as connected, matching the documented
                // "cannot tell means true" contract.
                if (os.app().checkCallingOrSelfPermission(Manifest.permission.ACCESS_NETWORK_STATE)
                        != PackageManager.PERMISSION_GRANTED) {
                    LogUtils.d("no permission " + Manifest.permission.ACCESS_NETWORK_STATE);
                    return true;
                }
                //获取手机所有连接管理对象，包括对wi-fi,net等连接的管理
                NetworkInfo[] networkInfos = connectivityManager.getAllNetworkInfo();
                if (networkInfos != null && networkInfos.length > 0) {
                    for (int i = 0; i < networkInfos.length; i++) {
                        LogUtils.d(i + "===状态===" + networkInfos[i].getState() +
                                "===类型===" + networkInfos[i].getTypeName());
                        //判断当前网络状态是否为连接状态
                        if (networkInfos[i].getState() == NetworkInfo.State.CONNECTED) {
                            return true;
                        }
                    }
                } else {
                    LogUtils.d("networkInfo is null or networkInfo.length less then zero");
                }
            } else {
                LogUtils.d("connectivityManager is null");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @SuppressLint("MissingPermission")
    public static String getMACAddress(Context context) {
        // getMacAddressAfterM runs on every call just for logging, even when the API level then
        // selects the Wi-Fi-info path.
        LogUtils.d(getMacAddressAfterM());
        return (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) ?
                getLocalMacAddressFromWifiInfo(context) : getMacAddressAfterM();
    }

    /**
     * 根据 wifi 信息获取本地 mac
     *
     * @param context 上下文
     * @return mac
     */
    @SuppressLint({"HardwareIds", "MissingPermission"})
    public static String getLocalMacAddressFromWifiInfo(Context context) {
        if (context == null) {
            return "";
        }
        String mac = "";
        try {
            WifiManager wifi = (WifiManager) context.getApplicationContext()
                    .getSystemService(Context.WIFI_SERVICE);
            if (wifi == null) {
                return "";
            }

            WifiInfo info = wifi.getConnectionInfo();
            if (info == null) {
                // A null context or a missing WifiManager gives "". A null connection info gives
                // null. Otherwise the MAC is upper-cased when non-empty.
                return null;
            }
            mac = info.getMacAddress();
            if (!TextUtils.isEmpty(mac)) {
                mac = mac.toUpperCase(Locale.ENGLISH);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mac;
    }

    public static String getMacfromMarshmallow() {
        String mac = "0";
        try {
            File file = new File("/sys/class/net/wlan0/address");
            try (BufferedReader b = new BufferedReader(new FileReader(file))) {
                // Returns the file's first line. That is null when the file is empty and stays "0"
                // when reading throws an IOException.
                mac = b.readLine();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return mac;
    }

    private static String getMacFromHardware() {
        try {
            List<NetworkInterface> all = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface nif : all) {
                // Only the interface named wlan0 is used. It gives "" when it has no hardware
                // address, and "0" is returned when no such interface exists or enumeration fails.
                if (nif.getName().equalsIgnoreCase("wlan0")) {
                    byte[] macBytes = nif.getHardwareAddress();
                    if ((macBytes == null) || macBytes.length == 0) {
                        return "";
                    }
                    StringBuilder macBuilder = new StringBuilder();
                    for (byte b : macBytes) {
                        // Each byte becomes two upper-case hex digits plus ':', and the trailing
                        // ':' is removed afterwards. Bytes {0x02, 0xAB} give "02:AB".
                        macBuilder.append(String.format("%02X:", b));
                    }
                    if (macBuilder.length() > 0) {
                        macBuilder.deleteCharAt(macBuilder.length() - 1);
                    }
                    return macBuilder.toString();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "0";
    }

    private static String getMacAddressAfterM() {
        String mac = "";
        try {
            Class<?> spClz = Class.forName("android.os.SystemProperties");
            Method method = spClz.getMethod("get", String.class, String.class);
            //读取wifi网卡名称，默认wlan0
            String interfaceName = method.invoke(null, "wifi.interface", "wlan0").toString();
            NetworkInterface nif = NetworkInterface.getByName(interfaceName);
            byte[] macBytes = nif != null ? nif.getHardwareAddress() : null;
            // No interface or no hardware address returns "" without trying the cat fallback.
            if (macBytes == null) {
                return "";
            }
            StringBuilder macBuilder = new StringBuilder();
            for (byte b : macBytes) {
                macBuilder.append(String.format("%02X:", b));
            }
            if (macBuilder.length() > 0) {
                macBuilder.deleteCharAt(macBuilder.length() - 1);
            }
            mac = macBuilder.toString();
            // The builder is empty only when the address has zero bytes. In that case the sysfs
            // address file is read through a cat process, and all output lines are trimmed and
            // joined. The process is destroyed even if reading fails.
            if (TextUtils.isEmpty(mac)) {
                Process p = Runtime.getRuntime().exec("cat /sys/class/net/" + interfaceName + "/address");
                InputStreamReader ir = new InputStreamReader(p.getInputStream());
                try (LineNumberReader input = new LineNumberReader(ir)) {
                    String line = "";
                    while ((line = input.readLine()) != null) {
                        mac += line.trim();
                    }
                } finally {
                    p.destroy();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mac;
    }

    /**
     * The first call returns "" and posts a task that creates a WebView on the UI thread to read
     * its user-agent string. Later calls return that stored string once the task has run. With a
     * null activity nothing is posted, and "" is returned until mUserAgent is set some other way.
     */
    public static synchronized String getUA(final Activity activity) {
        if (TextUtils.isEmpty(mUserAgent)) {
            if (activity != null) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mUserAgent = new WebView(activity).getSettings().getUserAgentString();
                        LogUtils.d("mUserAgent" + mUserAgent);
                    }
                });
            }
            return "";
        }
        return mUserAgent;
    }

    public static String getSDKVersion() {
        if (TextUtils.isEmpty(mSDKVersion)) {
            // Uses the string form of the SDK level, for example "33", and caches it once
            // non-empty.
            mSDKVersion = Build.VERSION.SDK;
        }
        return mSDKVersion;
    }

    public static String getLatitude(Context context) {
        return "0.0";
    }

    public static String getLongitude(Context context) {
        return "0.0";
    }

    public static String getAccuracy(Context context) {
        return "100.0";
    }

    public static String getPhoneNumber(Context context) {
        return "-1";
    }

    // brightness range [0, 255]
    public static String getScreenBright(Context context) {
        // Returns the raw setting text. That can be null when the setting is absent.
        return Settings.System.getString(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
    }

    public static String getSimOperatorName(Context context) {
        TelephonyManager tmanager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String simOperator = tmanager.getSimOperator();
        String provider = "other";
        // Only SIM_STATE_READY produces a label, mapping known MCC+MNC codes to one of four short
        // labels or to "other". Every other state, including the ones only logged, falls through
        // to "".
        switch (tmanager.getSimState()) {//getSimState()取得sim的状态
            case TelephonyManager.SIM_STATE_ABSENT:
                LogUtils.i("没有Sim卡");
                break;
            case TelephonyManager.SIM_STATE_UNKNOWN:
                break;
            case TelephonyManager.SIM_STATE_NETWORK_LOCKED:
                LogUtils.i("需要网络PIN码解锁");
                break;
            case TelephonyManager.SIM_STATE_PIN_REQUIRED:
                LogUtils.i("Sim卡状态锁定，需要PIN解锁");
                break;
            case TelephonyManager.SIM_STATE_PUK_REQUIRED:
                LogUtils.i("Sim卡状态锁定，需要PUK解锁");
                break;
            case TelephonyManager.SIM_STATE_READY:

                LogUtils.d("getSimOperator()获取的MCC+MNC为：" + simOperator);
                LogUtils.d("getSimOperatorName()方法获取的运营商名称为: "
                        + tmanager.getSimOperatorName());
                if ("46001".equals(simOperator) || "46006".equals(simOperator)
                        || "46009".equals(simOperator))
                    provider = "CUCC";
                else if ("46000".equals(simOperator) || "46002".equals(simOperator)
                        || "46004".equals(simOperator) || "46007".equals(simOperator))
                    provider = "CMCC";
                else if ("46003".equals(simOperator) || "46005".equals(simOperator)
                        || "46011".equals(simOperator))
                    provider = "CTCC";
                else if ("46020".equals(simOperator))
                    provider = "CTT";
                return provider;
        }

        return "";
    }
    public static String getAudioVolume(Context context) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Service.AUDIO_SERVICE);
        // Reports the current music-stream volume level as a decimal string, not as a fraction of
        // the maximum.
        int streamVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        LogUtils.d("audioVolume: " + streamVolume);
        return String.valueOf(streamVolume);
    }

    public static String getDeviceName(Context context) {
        // The "bluetooth_name" secure setting is re-read on each call until it returns a non-empty
        // value.
        if (TextUtils.isEmpty(mDeviceName)) {
            mDeviceName = Settings.Secure.getString(context.getContentResolver(), "bluetooth_name");
            LogUtils.d("getDeviceName  " + mDeviceName);
        }
        return mDeviceName;
    }

    public static SpecialScreenBean getSpecialScreen() {
        if (specialScreenList == null) {
            specialScreenList = new ArrayList<>();
            specialScreenList.add(new SpecialScreenBean("BLU", "Vivo One Plus 2019", 100, 0));
            specialScreenList.add(new SpecialScreenBean("BLU", "Vivo XL4", 100, 0));
            specialScreenList.add(new SpecialScreenBean("lge", "LM-G710", 100, 0));
            specialScreenList.add(new SpecialScreenBean("UMIDIGI", "A3_Pro", 100, 0));
            specialScreenList.add(new SpecialScreenBean("vivo", "vivo 1807", 100, 0));
            specialScreenList.add(new SpecialScreenBean("", "vivo 1807", 100, 0));
            specialScreenList.add(new SpecialScreenBean("vivo", "V1818T", 100, 0));
            specialScreenList.add(new SpecialScreenBean("samsung", "SM-G887N", 100, 0));
        }
        for (int i = 0; i < specialScreenList.size(); i++) {
            SpecialScreenBean specialScreenBean = specialScreenList.get(i);
            // An entry matches only when its model equals getModel() and its brand equals
            // Build.BRAND exactly and case-sensitively. So the entry with brand "" matches only a
            // device whose brand is empty. The first match in list order wins, and null means no
            // match.
            if (specialScreenBean != null && specialScreenBean.getModel().equals(getModel())
                    && specialScreenBean.getBrand().equals(Build.BRAND)) {
                return specialScreenBean;
            }
        }
        return null;
    }
}
