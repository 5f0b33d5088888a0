/*
 * Collects the string names that the SDK layers share, grouped into nested static classes. Most
 * groups pair a MODULE_NAME with FUNC_ function names and KEY_ parameter keys, and Platform also
 * holds fixed result and message texts. Nothing here runs: every member is a public static final
 * field set from a literal, so it is a compile-time constant. Java copies such constants into each
 * class that reads them, so changing a value means recompiling those classes too. Several literals
 * recur across groups, so a FUNC_ or KEY_ value is unique only together with its group.
 */
package com.talrovio.onesdk.base;

/**
 * The outer class only nests the groups. Each nested class is public, static and final, so members
 * are reached as OneSDKConst.Group.NAME without any instance.
 */
public class OneSDKConst {

    /**
     * 模块版本号
     */
    public static final String VERSION = "1.0.26";

    /**
     * OneSDK 层
     */
    public final static class OneSDK {
        /**
         * Every MODULE_NAME in this class has a different literal, so a module name alone
         * identifies one group. The function and key names below do not share that property.
         */
        public static final String MODULE_NAME = "one_sdk";

        /**
         * Unlike the other OneSDK member this is an int, not a String, so it is compared with ==
         * rather than equals.
         */
        public static final int TRANS_LOGIN = 1;
    }

    /**
     * Common has no MODULE_NAME and no function names, only key names.
     */
    public final static class Common {

        /**
         * 藏参字段名称 -- Extr
         */
        public static final String KEY_EXTR = "extr";

        public static final String KEY_SDK_LIST = "sdk_list";
    }

    /**
     * Config and Platform are the only groups that carry a MODULE_VERSION next to their
     * MODULE_NAME.
     */
    public final static class Config {

        public static final String MODULE_NAME = "config_sdk";
        /**
         * This string is independent of OneSDKConst.VERSION and Platform.MODULE_VERSION: changing
         * one leaves the others as they are, and none of them is parsed or compared here.
         */
        public static final String MODULE_VERSION = "1.0.0";

        /**
         * 获取渠道
         */
        public static final String FUNC_GET_CHANNEL_ID = "getChannelId";

        /**
         * 获取厂区
         */
        public static final String FUNC_GET_OP_ID = "getOpId";

        /**
         * 获取分区
         */
        public static final String FUNC_GET_OP_GROUP = "getOpGroup";

        /**
         * 获取游戏逻辑区
         */
        public static final String FUNC_GET_GAME_ID = "getGameId";

        /**
         * 获取值
         */
        public static final String FUNC_GET_VALUE = "getValue";

        //设置当前语言
        public static final String FUNC_SET_LANGUAGE = "setLanguage";

        public static final String KEY = "key";
        /**
         * Same "extend" literal as GSevers.KEY_EXTEND, so the text alone cannot tell the two
         * apart; only the constant used at the call site does.
         */
        public static final String KEY_EXTEND = "extend";

        /**
         * The constant's name and its literal differ in wording. Any match against data sees the
         * literal "osdk_game_id", so that is the text that has to stay stable.
         */
        public static final String KEY_LNG_GAME_ID = "osdk_game_id";

        public static final String KEY_REGION_ID = "region_id";
    }

    /**
     * 统计层
     */
    public final static class Stats {

        /**
         * FUNC_ names here can differ from their literals, as FUNC_GET_BASE_PARAMS holds
         * "getNewBaseParams"; string comparisons only ever see the literal.
         */
        public static final String MODULE_NAME = "stat_sdk";

        /**
         * 获取基础参数
         */
        public static final String FUNC_GET_BASE_PARAMS = "getNewBaseParams";

        /**
         * 获取设备信息
         */
        public static final String FUNC_GET_DEVICE_INFO = "getDeviceInfo";

        /**
         * 上报上次存储
         */
        public static final String FUNC_REPORT = "report";

        /**
         * 上报一次
         */
        public static final String FUNC_REPORT_ONCE = "reportOnce";

        /**
         * The literal reads "updateBaseServer" while the name says UPDATE_SERVER, so match on the
         * literal, not on the constant's wording.
         */
        public static final String FUNC_UPDATE_SERVER = "updateBaseServer";

        public static final String FUNC_SERVER = "baseServer";

    }

    /**
     * 迁移层
     */
    public final static class Migrate {

        /**
         * This is the only MODULE_NAME in the class without the _sdk suffix, so it cannot be built
         * from a group name by appending that suffix.
         */
        public static final String MODULE_NAME = "migrate";

        /**
         * 创建迁移码
         */
        public static final String FUNC_CREATE_BINDCODE = "createCode";
    }

    /**
     * 大区/服务器层
     */
    public final static class GSevers {

        /**
         * enterGame, createRole and updateRole here are also Platform function literals. A
         * function name alone does not say which group it belongs to; pair it with MODULE_NAME to
         * tell them apart.
         */
        public static final String MODULE_NAME = "server_sdk";

        /**
         * 更新角色信息
         */

        public static final String FUNC_GS_UPDATE_ROLE = "updateRole";
        /**
         * 删除角色信息
         */
        public static final String FUNC_GS_DELETE_ROLE = "deleteRole";
        /**
         * 进入游戏请求
         */
        public static final String FUNC_GS_ENTER_GAME = "enterGame";
        /**
         * 创建角色请求
         */
        public static final String FUNC_GS_CREATE_ROLE = "createRole";
        /**
         * 拉取角色列表
         */
        public static final String FUNC_GS_QUERY_ROLES = "queryGameRoles";
        /**
         * 上次登录类型
         */
        public static final String FUNC_GS_QUERY_LAST_LOGIN = "queryLastLogin";
        /**
         * 清除缓存
         */
        public static final String FUNC_GS_CLEAR_CACHE = "clearCache";

        /**
         * 动态设置数据请求间隔
         */
        public static final String FUNC_GS_SET_UPDATE_INTERVAL = "setUpdateInterval";

        /**
         * KEY_ values are snake_case literals, and string keys are case-sensitive, so spelling and
         * case must match exactly wherever the same key is read.
         */
        public static final String KEY_APP_ID = "app_id";
        public static final String KEY_NAME = "name";
        public static final String KEY_USER_ID = "user_id";
        public static final String KEY_OFFLINE_TIME = "offline_time";
        /**
         * Same "server_id" literal as Platform.KEY_SERVER_ID, so either constant names the same
         * key.
         */
        public static final String KEY_SERVER_ID = "server_id";
        public static final String KEY_UUID = "uuid";
        /**
         * Equals Platform.KEY_ROLE_LEVEL, whose name says ROLE while its literal is the same bare
         * "level".
         */
        public static final String KEY_LEVEL = "level";
        public static final String KEY_OP_GROUP = "op_group";
        public static final String KEY_VIP = "vip";
        /**
         * No unit or range for the interval is fixed here; that is left to whatever reads the
         * value under this key.
         */
        public static final String KEY_INTERVAL = "interval";
        /**
         * 自定义参数
         */
        public static final String KEY_EXTEND = "extend";

    }

    /**
     * OneSDK H5层
     */
    public final static class H5 {

        public static final String MODULE_NAME = "h5_sdk";


        /**
         * CallApi 用于 H5 调用全功能 api
         */
        public static final String FUNC_CALL_COMMON = "callH5APIForCommon";
        /**
         * CallApi 用于 H5 调用订单 Id api
         */
        public static final String FUNC_CALL_ORDER = "callH5APIForOderID";


        /**
         * OneSDK H5 回调函数定义, 返回界面关闭
         */
        public static final String FUNC_CLOSE = "h5ViewDidClose";

        /**
         * OneSDK H5 回调函数定义, 支付回调
         */
        public static final String FUNC_CBPAY = "callbackH5APIForPay";


        /**
         * OneSDK H5 回调函数定义, 通用回调信息
         */
        public static final String FUNC_CBCOMMON = "callbackH5APIForCommon";

        /**
         * native 用于打开 H5 页面
         */
        public static final String FUNC_OPEN = "openH5View";

    }

    /**
     * 分享
     */
    public final static class Share {

        /**
         * Share holds just its module name and one function name. That member uses the FUN_ prefix
         * rather than FUNC_, so a search for FUNC_ misses it.
         */
        public static final String MODULE_NAME = "share_sdk";

        /**
         * 分享
         */
        public static final String FUN_OSHARE = "oShare";
    }

    public final static class Social {
        /**
         * Social declares only its module name, with no function or key names.
         */
        public static final String MODULE_NAME = "social_sdk";

    }

    /**
     * 广告
     */
    public final static class Advert {

        public static final String MODULE_NAME = "ad_sdk";

        /**
         * The single function name in Advert; the three KEY_EVENT_ names below are the only keys
         * declared with it.
         */
        public static final String FUNC_TRACK = "track";

        /**
         * 事件ID
         */
        public static final String KEY_EVENT_ID = "event_id";
        /**
         * 事件名称
         */
        public static final String KEY_EVENT_NAME = "event_name";
        /**
         * 事件值
         */
        public static final String KEY_EVENT_VALUE = "event_value";

    }

    /**
     * 更新层
     */
    public final static class Update {

        public static final String MODULE_NAME = "update_sdk";

        /**
         * Update declares no KEY_ names, only its module name and this one function name.
         */
        public static final String FUNC_UPDATE = "update";

    }

    /**
     * 推送层
     */
    public final static class Push {

        /**
         * Push shares literals with Platform. FUNC_OTHER_FUNCTION is "otherFunction" in both, and
         * KEY_OTHER_NAME and KEY_OTHER_PARAMS carry the same "other_func_name" and
         * "other_func_params" values.
         */
        public static final String MODULE_NAME = "push_sdk";

        /**
         * 注册用户push功能
         */
        public static final String FUNC_REGISTER_USER = "registerPush";

        /**
         * 推送通知 点击事件
         */
        public static final String FUNC_CLICK_PUSH_NOTICE = "clickPushNotice";

        /**
         * 绑定用户
         */
        public static final String FUNC_BIND_USER = "bindUser";
        /**
         * 其他功能
         */
        public static final String FUNC_OTHER_FUNCTION = "otherFunction";


        /**
         * 收到远程推送消息
         */
        public static final String FUNC_PUSH = "receiveRemoteNotification";
        /**
         * 收到本地推送消息
         */
        public static final String FUNC_LOCAL_PUSH = "receiveLocalNotification";

        /**
         * 添加本地推送
         */
        public static final String FUNC_ADD_LOCAL_NOTIFICATION = "addLocalNotification";

        /**
         * 删除本地推送
         */
        public static final String FUNC_DELETE_LOCAL_NOTIFICATION = "deleteLocalNotification";

        /**
         * 清除所有的通知
         */
        public static final String FUNC_CLEAR_ALL_NOTIFICATION = "clearAllNotifications";

        /**
         * 获取当前用户的所有本地推送
         */
        public static final String FUNC_FETCH_LOCAL_NOTIFICATION = "fetchLocalNotification";

        /**
         * 删除当前用户的所有本地推送
         */
        public static final String FUNC_DELETE_ALL_LOCAL_NOTIFICATION = "deleteAllLocalNotifications";

        /**
         * "标题"
         */
        public static final String KEY_TITLE = "title";
        /**
         * "内容"
         */
        public static final String KEY_CONTENT = "content";
        /**
         * "标签"
         */
        public static final String KEY_LABEL = "label";
        /**
         * "标识符"
         */
        public static final String KEY_IDENTIFIER = "identifier";
        /**
         * "通知消息是否需要重复"
         */
        public static final String KEY_IS_REPEAT = "is_repeat";
        /**
         * "通知消息声音设置"
         */
        public static final String KEY_IS_SOUND = "is_sound";
        /**
         * "通知提示的时间"
         */
        public static final String KEY_FIRE_DATA = "fire_date";

        /**
         * 推送消息标识符key
         */
        public static final String KEY_MSG_ID = "msgid";

        /**
         * 用户数据 key
         */
        public static final String KEY_USER_INFO = "user_info";

        /**
         * 推送用户真实 openID
         */
        public static final String KEY_REAL_UUID = "sdk_uuid";

        /**
         * 藏参字段名称 -- OtherFuncName
         */
        public static final String KEY_OTHER_NAME = "other_func_name";

        /**
         * 藏参字段名称 -- other_params
         */
        public static final String KEY_OTHER_PARAMS = "other_func_params";

    }

    /**
     * SDK 常用工具箱
     */
    public final static class Tools {

        /**
         * Tools contains two function names with the same literal, FUNC_GET_META_DATA and
         * FUNC_GET_PROJECT_INFO, so they are not distinct identifiers.
         */
        public static final String MODULE_NAME = "tool_sdk";

        /**
         * 显示系统提示框
         */
        public static final String FUNC_ALERT = "alert";
        /**
         * 保存数据
         */
        public static final String FUNC_SAVE_DATA = "saveData";
        /**
         * 获取保存的数据
         */
        public static final String FUNC_GET_DATA = "getData";
        /**
         * 获取元数据
         */
        public static final String FUNC_GET_META_DATA = "getProjectInfo";
        /**
         * 获取采集数据
         */
        public static final String FUNC_GET_COLLECTION_DATA = "getCollectionData";
        /**
         * 获取IP地址
         */
        public static final String FUNC_GET_IP_INFO = "getClientIPInfo";

        /**
         * 同步获取IP地址
         */
        public static final String FUNC_SGET_CLIENT_IP_INFO = "syncGetClientIPInfo";
        /**
         * 打开浏览器
         */
        public static final String FUNC_OPEN_BROSWER = "openBroswer";
        /**
         * 拷贝到系统剪切板
         */
        public static final String FUNC_COPY_TO_CLIPBOARD = "copyToClipboard";
        /**
         * 获取 DeviceId
         */
        public static final String FUNC_GET_DEVICE_ID = "getDeviceId";
        /**
         * 获取 AndroidId
         */
        public static final String FUNC_GET_ANDROID_ID = "getAndroidId";

        /**
         * 获取IMEI
         */
        public static final String FUNC_GET_IMEI = "getIMEI";
        /**
         * 获取 IMSI
         */
        public static final String FUNC_GET_IMSI = "getIMSI";
        /**
         * 获取手机品牌
         */
        public static final String FUNC_GET_PHONE_BRAND = "getPhoneBrand";
        /**
         * 获取手机型号
         */
        public static final String FUNC_GET_PHONE_MODULE = "getPhoneModel";
        /**
         * 获取版本名称
         */
        public static final String FUNC_GET_VERSION_NAME = "getVersionName";
        /**
         * 获取版本号
         */
        public static final String FUNC_GET_VERSION_CODE = "getVersionCode";
        /**
         * 获取CPU核数
         */
        public static final String FUNC_GET_CUP_CORE_NUM = "getCPUCoreNum";
        /**
         * 获取CPU名字
         */
        public static final String FUNC_GET_CUP_NAME = "getCPUName";
        /**
         * 获取CPU频率
         */
        public static final String FUNC_GET_CUP_FREQ = "getCPUFreq";
        /**
         * 获取GPU频率
         */
        public static final String FUNC_GET_GPU_FREQ = "getGPUFreq";
        /**
         * 获取内存大小
         */
        public static final String FUNC_GET_MEMORY_SIZE = "getMemorySize";
        /**
         * 获取内存可用大小
         */
        public static final String FUNC_GET_ABLE_MEMORY = "getAvailableMemorySize";
        /**
         * 获取SD卡大小
         */
        public static final String FUNC_GET_SD_SIZE = "getSDTotalSize";
        /**
         * 获取网络类型
         */
        public static final String FUNC_GET_NETWORK_TYPE = "getNetWorkType";

        /**
         * 获取网络信号强度
         */
        public static final String FUNC_GET_NETWORK_SIGNAL_LEVEL = "getNetworkSignalLevel";

        /**
         * 获取应用名称
         */
        public static final String FUNC_GET_APP_NAME = "getAppName";

        /**
         * 获取包名
         */
        public static final String FUNC_GET_PACKAGE_NAME = "getPackageName";

        /**
         * 获取电量信息
         */
        public static final String FUNC_GET_BATTERY = "getBatteryQuantity";

        /**
         * 控制屏幕常亮
         */
        public static final String FUNC_SET_SCREEN_LIGHT = "setScreenLight";

        /**
         * 保存图片到相册
         */
        public static final String FUNC_SAVE_IMAGE_TO_ALBUM = "saveImageToAlbum";

        /**
         * 获取安全区域信息
         */
        public static final String FUNC_GET_SAFE_AREA_INSETS = "getSafeAreaInsets";

        /**
         * 获取language信息
         */
        public static final String FUNC_GET_LANGUAGE = "getLanguage";

        /**
         * 获取language_code信息
         */
        public static final String FUNC_GET_LANGUAGE_CODE = "getLanguageCode";

        /**
         * Holds the same "getProjectInfo" literal as FUNC_GET_META_DATA above. The two constants
         * are interchangeable in any equality check and cannot be told apart at run time.
         */
        public static final String FUNC_GET_PROJECT_INFO = "getProjectInfo";

        public static final String FUNC_GET_COUNTRY = "getCountry";

    }


    /**
     * Crash has one name for reporting a game error and a separate disable name and enable name
     * for collection. The switch is expressed as two literals, not as one name with a flag.
     */
    public static final class Crash {

        public static final String MODULE_NAME = "crash_sdk";

        /**
         * 上报游戏错误信息
         */
        public static final String FUNC_RECORD_ERROR = "recordError";
        /**
         * 动态关闭崩溃信息收集
         */
        public static final String FUNC_DISABLE_CRASH_COLLECTION = "disableCrashCollection";
        /**
         * 动态开启崩溃信息收集
         */
        public static final String FUNC_ENABLE_CRASH_COLLECTION = "enableCrashCollection";
    }

    /**
     * Performance has start and stop report names plus enable and disable collection names, four
     * function literals in all.
     */
    public static final class Performance {

        public static final String MODULE_NAME = "performance_sdk";

        /**
         * 开始上报数据
         */
        public static final String FUNC_TRACE_START_REPORT = "traceStartReport";
        /**
         * 停止上报数据
         */
        public static final String FUNC_TRANCE_STOP_REPORT = "traceStopReport";
        /**
         * 动态关闭性能数据收集
         */
        public static final String FUNC_DISABLE_APM_COLLECTION = "disableAPMCollection";
        /**
         * 动态开启性能数据收集
         */
        public static final String FUNC_ENABLE_APM_COLLECTION = "enableAPMCollection";
    }


    /**
     * 游戏语音聊天层
     */
    public static final class GVoice {

        /**
         * GVoice covers record, play and translate names. FUNC_RECORD_RESULT is listed with them
         * although its note describes a listener callback rather than a request.
         */
        public static final String MODULE_NAME = "gvoice_sdk";

        /**
         * 开始录音
         */
        public static final String FUNC_START_RECORD = "startRecord";
        /**
         * 停止录音
         */
        public static final String FUNC_STOP_RECORD = "stopRecord";
        /**
         * 播放录音
         */
        public static final String FUNC_PLAY_SPEECH = "playSpeech";
        /**
         * 停止播放录音
         */
        public static final String FUNC_STOP_PLAY = "stopPlay";
        /**
         * 翻译录音文件
         */
        public static final String FUNC_TRANSLATE_FILE = "translateFile";
        /**
         * 录音监听回调
         */
        public static final String FUNC_RECORD_RESULT = "recordResult";
    }

    /**
     * 平台层
     */
    public static final class Platform {

        /**
         * 模块名称
         */
        public static final String MODULE_NAME = "platform_sdk";
        /**
         * 模块版本
         */
        public static final String MODULE_VERSION = "2.2.10.0";
        /**
         * SDK 通用方法
         */
        public static final String FUNC_INIT = "init";
        public static final String FUNC_LOGIN = "login";
        public static final String FUNC_LOGOUT = "logout";
        public static final String FUNC_FAST_LOGIN = "fastLogin";
        public static final String FUNC_GUEST_UPGRADE = "guestUpgrade";
        public static final String FUNC_GET_UUID = "getUUID";
        public static final String FUNC_HAS_LOGOUT = "hasLogout";
        public static final String FUNC_HAS_FAST_LOGIN = "hasFastLogin";
        public static final String FUNC_HAS_GUEST = "hasGuest";

        /**
         * enterGame, createRole and updateRole repeat the GSevers literals, while levelUp and
         * exitGame appear only in Platform.
         */
        public static final String FUNC_ENTER_GAME = "enterGame";
        public static final String FUNC_LEVEL_UP = "levelUp";
        public static final String FUNC_CREATE_ROLE = "createRole";
        public static final String FUNC_UPDATE_ROLE = "updateRole";
        public static final String FUNC_EXIT_GAME = "exitGame";

        /**
         * Same "report" literal as Stats.FUNC_REPORT; only the module name separates the two.
         */
        public static final String FUNC_REPORT = "report";

        /**
         * OAID 相关操作
         */
        public static final String FUNC_GET_OAID = "getOAID";
        /**
         * 广告ID 相关操作
         */
        public static final String FUNC_GET_AD_ID = "getAdId";

        /**
         * 支付
         */
        public static final String FUNC_PAY = "pay";
        public static final String FUNC_PAY_ORDER_ID = "payOrderId";

        /**
         * 退出
         */
        public static final String FUNC_EXIT = "exit";

        /**
         * 客服
         */
        public static final String FUNC_HAS_CUSTOMER_SERVICE = "hasCustomerService";
        /**
         * Customer service comes as a has/open pair, with channel versions of both on the next two
         * lines. The same has/open pattern repeats below for forum, user center and protocol.
         */
        public static final String FUNC_OPEN_CUSOMER_SERVICE = "openCustomerService";

        public static final String FUNC_HAS_CHANNEL_CUSTOMER_SERVICE = "hasChannelCustomerService";
        public static final String FUNC_OPEN_CHANNEL_CUSOMER_SERVICE = "openChannelCustomerService";

        /**
         * SDK 实名认证 特定方法
         */
        public static final String FUNC_QUERY_REAL_NAME_STATE = "queryRealNameState";
        public static final String FUNC_QUERY_LAST_REAL_NAME_STATE = "queryLastRealNameState";

        public static final String FUNC_SET_REAL_NAME_STATE = "setRealNameState";

        /**
         * SDK forum 特定方法
         */
        public static final String FUNC_HAS_FORUM = "hasForum";
        public static final String FUNC_OPEN_FORUM = "openForum";

        /**
         * SDK 账户中心 特定方法
         */
        public static final String FUNC_HAS_USER_CENTER = "hasUserCenter";

        public static final String FUNC_OPEN_USER_CENTER = "openUserCenter";

        /**
         * SDK 协议 特定方法
         */
        public static final String FUNC_HAS_PROTOCOL = "hasProtocol";

        public static final String FUNC_OPEN_PROTOCOL = "openProtocol";

        /**
         * SDK 切换账号 特定方法
         */
        public static final String FUNC_HAS_REMOVE_USER = "hasRemoveUser";

        public static final String FUNC_REMOVE_USER = "removeUser";

        /**
         * Declared in the remove-user block, but it is a float window name; the other float window
         * names are declared further down, next to FUNC_HAS_FLOAT_WINDOW.
         */
        public static final String FUNC_FORBID_FLOAT_WINDOW = "forbidFloatWindow";
        /**
         * SDK 页面 特定方法
         */
        public static final String FUNC_OPEN_LOGIN_PAGE = "openLoginPage";

        public static final String FUNC_OPEN_HOME_PAGE = "openHomePage";

        /**
         * Same "setLanguage" literal as Config.FUNC_SET_LANGUAGE, so the module name decides which
         * group the call targets.
         */
        public static final String FUNC_SET_LANGUAGE = "setLanguage";

        /**
         * SDK 其他功能 特定方法
         */
        public static final String FUNC_OTHER_FUNCTION = "otherFunction";

        /**
         * Differs from FUNC_OTHER_FUNCTION only by the sync prefix, so the two literals never
         * match each other.
         */
        public static final String FUNC_SYNC_OTHER_FUNCTION = "syncOtherFunction";

        /**
         * 获取游戏渠道号
         */
        public static final String FUNC_GET_CHANNEL = "getChannel";

        /**
         * 渠道唯一 ID
         */
        public static final String FUNC_GET_CHANNEL_SORT_ID = "getChannelSortId";

        /**
         * 获取产品信息
         */
        public static final String FUNC_GET_PRODUCT_INFO = "getProductsInfo";

        /**
         * 请求消耗二次确认
         */
        public static final String FUNC_CONSUME = "consume";

        /**
         * 主动获取已经购买列表
         */

        public static final String FUNC_PURCHASES = "purchases";

        /**
         * 悬浮窗 特定规范
         */
        //打开
        public static final String FUNC_OPEN_FLOAT_WINDOW = "openFloatWindow";
        //关闭
        public static final String FUNC_CLOSE_FLOAT_WINDOW = "closeFloatWindow";
        //是否自动打开
        public static final String FUNC_IS_AUTO_OPEN_FLOAT_WINDOW = "isAutoOpenFloatWindow";
        //是否有悬浮窗
        public static final String FUNC_HAS_FLOAT_WINDOW = "hasFloatWindow";

        public static final String FUNC_ANTI_ADDICTION_INFO = "antiAddictionInfo";

        /**
         * SDK 基础规范
         */
        public static final String INIT_SUCCESS = "init success";
        /**
         * These texts are lower-case words separated by spaces. Equality with them is exact, so
         * case and spacing both count.
         */
        public static final String INIT_FAILED = "init failed";
        public static final String LOGOUT_SUCCESS = "logout success";
        public static final String LOGIN_CANCEL = "login cancel";
        public static final String LOGIN_FAILED = "login failed";


        /**
         * SDK 退出
         */
        public static final String EXIT_SUCCESS = "exit success";
        public static final String EXIT_CANCEL = "exit cancel";
        public static final String EXIT_FAILED = "exit failed";


        /**
         * SDK 支付
         */
        public static final String FAILED_PURCHASE = "failed purchase";
        /**
         * The purchase texts put the outcome first ("failed purchase", "cancel purchase", "success
         * purchase"), while the login and exit texts above put it last.
         */
        public static final String CANCEL_PURCHASE = "cancel purchase";
        public static final String SUCCESS_PURCHASE = "success purchase";
        /**
         * 一般描述
         */
        public static final String PLEASE_LOG_IN_FIRST = "please log in first ";
        /**
         * This text and PLEASE_LOG_IN_FIRST both end with a space that is part of the value. A
         * trimmed string will not equal them, and appending text directly yields one space in
         * between.
         */
        public static final String DO_NOT_REPEAT_THE_OPERATION = "do not repeat the operation ";


        /**
         * 支付Key
         */
        public static final String KEY_ORDER_TITLE = "order_title";

        /**
         * 购买数量
         */
        public static final String KEY_BUY_NUM = "buy_num";

        /**
         * 支付 CoinNum
         */
        public static final String KEY_COIN_NUM = "coin_num";

        /**
         * 支付 price
         */
        public static final String KEY_PRICE = "price";

        /**
         * 支付 ExtraInfo
         */
        public static final String KEY_PAY_EXTRA = "pay_extra";

        /**
         * 延迟时间
         */
        public static final String KEY_DELAY_TIME = "delay_time";

        /**
         * 通道指定切换支付
         */
        public static final String KEY_CHANGE_PAY = "change_pay";

        /**
         * 产品信息
         */
        public static final String KEY_ORDERS = "orders";
        public static final String KEY_PRODUCT_ID = "product_id";
        public static final String KEY_PRODUCT_DESC = "product_desc";
        public static final String KEY_PRODUCT_NAME = "product_name";
        public static final String KEY_POINT_NAME = "point_name";
        public static final String KEY_POINT_RATE = "point_rate";

        /**
         * 角色信息
         */
        public static final String KEY_SERVER_ID = "server_id";
        /**
         * KEY_SP_SERVER_ID is a separate key from KEY_SERVER_ID; the literals differ, so a value
         * under one is never found under the other.
         */
        public static final String KEY_SP_SERVER_ID = "sp_server_id";
        public static final String KEY_SERVER_NAME = "server_name";
        public static final String KEY_ROLE_ID = "role_id";
        public static final String KEY_ROLE_NAME = "role_name";
        public static final String KEY_ROLE_LEVEL = "level";
        public static final String KEY_VIP_GRADE = "vip_grade";
        /**
         * No time format or unit is fixed for these two time keys here.
         */
        public static final String KEY_ROLE_CREATE_TIME = "role_create_time";
        public static final String KEY_SERVER_OPEN_TIME = "server_open_time";


        /**
         * 其他功能参数
         */
        public static final String KEY_OTHER_NAME = "other_func_name";
        public static final String KEY_OTHER_PARAMS = "other_func_params";
        /**
         * Unlike the snake_case keys around it, this literal is camelCase "functionName". Keys are
         * case-sensitive, so that exact spelling has to be kept.
         */
        public static final String KEY_OTHER_FUNCTION_NAME = "functionName";


        public static final String KEY_FAST_LOGIN_BG_PATH = "fast_login_bg_path";

        public static final String KEY_FAST_LOGIN_BOTTOM = "fast_login_bottom";

        /**
         * The literal mixes cases as "platform_PRI_LINK". Keys compare case-sensitively, so
         * lower-casing it would produce a different key.
         */
        public static final String KEY_PLATFORM_PRI_LINK = "platform_PRI_LINK";

    }

}
