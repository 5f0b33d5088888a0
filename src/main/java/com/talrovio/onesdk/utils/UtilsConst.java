/*
 * Holds shared string constants: JSON field names for device, version and splash information, and
 * language tags. `OsDeviceUtil` writes its device JSON with these keys, so renaming a value
 * changes the field names the SDK sends.
 */
package com.talrovio.onesdk.utils;

public class UtilsConst {
    /**
     * sdk版本号key
     */
    public static final String KEY_SDK_VERSION = "sdk_version";
    /**
     * 框架版本号key
     */
    public static final String KEY_FRAMEWORK_VERSION = "framework_version";
    /**
     * os平台key
     */
    public static final String KEY_OS = "os";
    /**
     * 手机型号key
     */
    public static final String KEY_MODEL = "model";
    /**
     * 设备id key
     */
    public static final String KEY_DEVICE_ID = "device_id";
    /**
     * 电话号码key
     */
    public static final String KEY_PHONE_NUMBER = "phone_number";
    /**
     * 版本号key
     */
    public static final String KEY_VERSION = "version";
    /**
     * 界面分辨率key
     */
    public static final String KEY_RESOLUTION = "resolution";
    /**
     * 网络类型key
     */
    public static final String KEY_NET_TYPE = "net_type";
    /**
     * 运营商key
     */
    public static final String KEY_NET_OPERATOR = "net_operator";
    /**
     * 设备名key
     */
    public static final String KEY_DEVICE_NAME = "device_name";
    /**
     * 工厂key
     */
    public static final String KEY_FACTORY = "factory";
    /**
     * 是否越狱key
     */
    public static final String KEY_JAILBREAK = "jailbreak";
    /**
     * ios专用
     */
    public static final String KEY_IDFV = "idfv";
    /**
     * ios专用
     */
    public static final String KEY_IDFA = "idfa";
    /**
     * 设备id cookie key
     */
    public static final String KEY_DEVICE_COOKIE = "device_cookie";
    /**
     * 包名key
     */
    public static final String KEY_PACKAGE_NAME = "package_name";
    /**
     * 经度key
     */
    public static final String KEY_LONGITUDE = "longitude";
    /**
     * 纬度key
     */
    public static final String KEY_LATITUDE = "latitude";
    /**
     * 语言key
     */
    public static final String KEY_LANGUAGE = "language";
    /**
     * 是否开启通知状态key
     * （0关闭，1开启）
     */
    public static final String KEY_NOTIFY = "notify";

    /**
     * 登录版本号key
     */
    public static final String KEY_LOGIN_VERSION = "login_version";

    /**
     * 支付版本号key
     */
    public static final String KEY_PAY_VERSION = "pay_version";

    /**
     * 插件版本号key
     */
    public static final String KEY_PLUGIN_VERSION = "plugin_version";

    /**
     * 活动闪屏key名称key
     */
    public static final String KEY_SPLASH_NAME_KEY = "splash_name_key";

    /**
     * 活动闪屏名称文件key
     */
    public static final String KEY_SPLASH_NAME_FILE = "splash_name_file";

    /**
     * Language tags use a hyphenated language-country form, matching the form `getLocalLanguage`
     * builds with "%1$s-%2$s".
     */
    public static final String EN = "en";
    public static final String ZH_TW = "zh-TW";
    /**
     * `getLocalLanguage` tests `ZH_CN.contains(language)`, so any language code that is a
     * substring of this value, such as "zh", gets the country appended.
     */
    public static final String ZH_CN = "zh-CN";
}
