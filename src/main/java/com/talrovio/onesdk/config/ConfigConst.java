/*
 * Holds the string keys and asset file names shared by the configuration code. ConfigHandler reads
 * the two asset files named here and looks up keys such as module_name, sdk_list and the splash
 * keys, while ConfigVersion reads the version section keys.
 */
package com.talrovio.onesdk.config;

public class ConfigConst {
    //框架通用key
    public static final String CONFIG_VERSION = "one_version";
    public final static String TALROVIO_CUSTOMER = "talrovio_customer";
    public final static String ONE_URL_TYPE = "one_url_type";
    public final static String FORUM_DOMAIN = "forum_domain";
    public final static String CUSTOMER_DOMAIN = "customer_domain";
    public final static String AAS_DOMAIN = "aas_domain";
    public final static String AAS_APP_ID = "aas_app_id";
    public final static String AAS_APP_KEY = "aas_app_key";
    public final static String SDK_TYPE = "sdk_type";
    public final static String OPEN_CHECK_TOOL = "open_check_tool";
    public final static String SDK_ID = "sdk_id";
    public final static String JAR_NAME = "jar_name";
    public final static String EXTR = "extr";
    public final static String ORIENTATION = "orientations";
    public final static String PAY_MODE = "pay_mode";
    public final static String GAME_TYPE = "game_type";

    //module通用key
    public final static String MODULE_NAME = "module_name";

    //配置文件名
    public final static String CONFIG_BASE = "osdk_config.json";
    /**
     * The module file holds top-level entries; objects carrying MODULE_NAME become modules, and
     * every other entry becomes a loose setting.
     */
    public final static String CONFIG_MODULE = "osdk_module_config.json";

    public static final String OSDK_GAME_ID = "osdk_game_id";
    public static final String OSDK_CONF_ID = "osdk_conf_id";
    public static final String OSDK_CLIENT_SECRET = "osdk_client_secret";

    /**
     * Array inside a module entry whose objects are merged into the settings map.
     */
    public static final String SDK_LIST = "sdk_list";
    public static final String ENCRYPT = "encrypt";

    /**
     * Three version sections, each holding a LOGIN_VERSION object and a PAY_VERSION array whose
     * items carry CHANNEL_NAME and CHANNEL_VERSION.
     */
    public static final String THIRD_VERSION = "third_version";
    public static final String PLUGIN_VERSION = "plugin_version";
    public static final String FRAME_VERSION = "frame_version";
    public static final String LOGIN_VERSION = "login_version";
    public static final String PAY_VERSION = "pay_version";

    public static final String CHANNEL_NAME = "channel_name";
    public static final String CHANNEL_VERSION = "channel_version";

   /**
    * A module whose module_name equals this value supplies the splash array from its sdk_list.
    */
   public static final String SPECIAL_NAME = "other_resource";
   public static final String SPLASH = "splash";
    /**
     * Keys inside each element of the splash array, read as ints.
     */
    public static final String SPLASH_TIME = "splash_time";
    public static final String SPLASH_TYPE = "splash_type";
}
