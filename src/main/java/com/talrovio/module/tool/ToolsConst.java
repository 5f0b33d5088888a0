/*
 * Holds the string constants this module shares: its name and version, function names, JSON keys
 * and values, file and directory names, and the Linux system paths used for memory and CPU
 * lookups. Nothing here has state or behaviour, so the values only matter where other classes
 * compare or join them.
 */
package com.talrovio.module.tool;

/**
 * 常量定义类
 */
public class ToolsConst {
    /**
     * ToolsCallBack.result tags every callback with this name, and ToolsModule.getModuleName
     * returns it, so both sides of the listener see the same module identity.
     */
    public final static String MODULE_NAME = "tool_sdk";
    /**
     * ToolsModule.getModuleVersion returns this value as it stands.
     */
    public final static String MODULE_VERSION = "1.0.18";
    /**
     * The leading slash lets this be appended straight to a parent directory path without adding a
     * separator.
     */
    public final static String DIR_BCORE = "/bcore";

    // FUNCTION
    public final static String FUNC_SET_SCREEN_LIGHT = "setScreenLight";
    /**
     * When one of these names is used as a func or funcName value, it passes through
     * ToolsModule.callFunc or ToolsCallBack.result unchanged, so its exact text, case and spacing
     * are what the other side receives.
     */
    public final static String FUNC_COPY_TOCLIPBOARD = "copyToClipboard";
    public final static String FUNC_GET_LANGUAGE = "getLanguage";
    public final static String FUNC_GET_PACKAGE_NAME = "getPackageName";
    public final static String FUNC_GET_APP_NAME = "getAppName";
    public final static String FUNC_GET_VERSION_CODE = "getVersionCode";
    public final static String FUNC_GET_VERSION_NAME = "getVersionName";
    public final static String FUNC_GET_DEVICE_ID = "getDeviceId";
    public final static String FUNC_GET_IPINFO = "getClientIPInfo";
    public final static String FUNC_SGET_CLIENT_IP_INFO = "syncGetClientIPInfo ";
    public final static String FUNC_GET_COUNTRY = "getCountry";
    public final static String FUNC_SAVE_DATA = "saveData";
    public final static String FUNC_GET_DATA = "getData";
    public final static String FUNC_GET_COLLECTION_DATA = "getCollectionData";
    public final static String FUNC_ALERT = "alert";
    public final static String FUNC_GET_META_DATA = "getMetaData";
    public final static String FUNC_SAVE_IMAGE_TO_ALBUM = "saveImageToAlbum";
    public static final String KEY_TOOLS_TITLE = "tools_title";
    public static final String KEY_TOOLS_CONTENT = "tools_content";
    public static final String KEY_TOOLS_BUTTON = "tools_button";


    // Key
    public final static String KEY_CODE = "code";
    public final static String KEY_DEVICE_ID = "device_id";
    public final static String KEY_MSG = "msg";
    public final static String KEY_DATA = "data";
    public final static String KEY_TIME = "time";
    public final static String KEY_SIGN = "sign";
    public final static String KEY = "key";
    public final static String KEY_NEED_TRANS = "need_trans";
    public final static String KEY_IMAGE_PATH = "image_path";
    public static final String KEY_VALUE = "value";

    // Value
    public final static String SUCCESS = "success";
    public final static String WIFI = "WIFI";
    public final static String YUE_FU = "yuefu";
    /**
     * MIME type string for JPEG image data.
     */
    public final static String IMAGE_JPEG = "image/JPEG";
    // File
    public final static String SAVE_FILE_NAME = "/data.cache";

    /**
     * Standard Linux pseudo-files: /proc/meminfo reports memory totals and /proc/cpuinfo lists one
     * block of fields per processor.
     */
    public static final String PROC_MEMINFO = "/proc/meminfo";
    public static final String CPU_SYS_FILE = "/proc/cpuinfo";
    public static final String CPU_MAX_FREQ = "cpuinfo_max_freq";
    public static final String CPU_SYS_BIN_CAT = "/system/bin/cat";
    public static final String CPU_SYS_DEVICE = "/sys/devices/system/cpu/";
    /**
     * This is a String.format pattern whose %d takes a CPU index; for example, index 0 gives
     * "/sys/devices/system/cpu/cpu0/cpufreq".
     */
    public static final String CPU_SYS_DEVICE_FREQ = CPU_SYS_DEVICE + "cpu%d/cpufreq";
    /**
     * Field label as it appears at the start of a line in /proc/cpuinfo.
     */
    public static final String CPU_HARDWARE = "Hardware";
}
