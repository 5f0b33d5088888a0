/*
 * Holds the string constants shared by the stat module: the function names a caller passes to the
 * module's callFunc, the map keys StatsHandler reads from event and base-parameter maps and writes
 * into payloads, the config keys read and republished at startup, and the module's own name and
 * version.
 */
package com.talrovio.module.stat;

public class StatsConst {
    /**
     * StatsHandler.baseServer stores this value under topic, and setNewBaseParams never writes
     * topic, so every base map carries topic=client.
     */
    public static final String CLIENT = "client";
    public static final String FUNC_APPEND_BASE_SERVER = "appendBaseServer";//更新服务器基础属性
    public static final String FUNC_BASE_SERVER = "baseServer";//设置服务器基础属性
    public static final String FUNC_GET_DEVICE_INFO = "getDeviceInfo";//获取设备信息
    public static final String FUNC_REPORT = "report";//数据上报，后台存入缓存池
    public static final String FUNC_REPORT_ONCE = "reportOnce";//实时上报，直接发送到后台
    public static final String KEY_ACCOUNT = "account";
    public static final String KEY_APPID = "appID";
    public static final String KEY_APP_ID = "app_id";//游戏ID
    public static final String KEY_CHANNEL = "channel";//渠道ID
    /**
     * Read together with stat_url from the extr object of each sdk_list entry in the module
     * config, then republished under the stats_client_key and stats_url keys below.
     */
    public static final String KEY_CLIENT_KEY = "client_key";
    public static final String KEY_EXTRA = "extra";
    public static final String KEY_FRAMEWORK_VERSION = "framework_version";//框架版本号
    /**
     * The caller supplies the game under game_id, but setNewBaseParams copies it into the base map
     * under app_id.
     */
    public static final String KEY_GAME_ID = "game_id";//游戏ID
    public static final String KEY_ID = "id";
    public static final String KEY_LOGIN_SDKID = "login_sdk_id";
    public static final String KEY_LOG_TYPE = "log_type";
    public static final String KEY_ONESDK_EXPIRED = "ONESDK_EXPIRED";
    public static final String KEY_OP_CONFIG_ID = "op_config_id";//登录渠道配置id
    public static final String KEY_OP_GAME_ID = "op_game_id";
    public static final String KEY_OP_ID = "op_id";//登录渠道ID
    public static final String KEY_OSDK_GAMEID = "osdk_game_id";
    /**
     * A caller's role_id is stored in the base map as user_id, not as role_id.
     */
    public static final String KEY_ROLE_ID = "role_id";//角色ID
    public static final String KEY_ROLE_LEVEL = "role_level";//角色等级
    public static final String KEY_ROLE_NAME = "role_name";//角色名称
    public static final String KEY_SDK = "sdk";//数据体
    public static final String KEY_SERVER_ID = "server_id";//区服ID
    public static final String KEY_SIGN = "sign";
    public static final String KEY_STATS_APP_ID = "stats_app_id";//数据中心游戏ID
    public static final String KEY_STATS_CLIENT_KEY = "stats_client_key";
    public static final String KEY_STATS_URL = "stats_url";//统计中心URL
    public static final String KEY_STAT_URL = "stat_url";
    public static final String KEY_TIME = "time";//时间戳
    public static final String KEY_TOPIC = "topic";//客户端
    public static final String KEY_TYPE_NAME = "type_name";//功能、系统模块
    public static final String KEY_USER_ID = "user_id";//用户ID
    public static final String KEY_UUID = "uuid";
    public static final String KEY_VIP_GRADE = "vip_grade";//VIP等级
    /**
     * StatsHandler refers to this key by the KRY_ spelling, so a rename has to change both files.
     */
    public static final String KRY_SUB_TYPE = "sub_type";//事件类型(点击、触发等)
    /**
     * Returned by getModuleName and passed with the function name to OsClassUtils.invoke when
     * StatsModule dispatches a call.
     */
    public static final String MODULE_NAME = "stat_sdk";//模块名字
    public static final String MODULE_VEERSION = "1.0.21";//模块版本号
    public static final String OPEN = "open";//开关
}
