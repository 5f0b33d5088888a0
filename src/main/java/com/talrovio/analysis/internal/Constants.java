/*
 * Shared constants for the statistics module: database name and schema version, plus the key
 * strings used both as stats_info column names and as JSON field names in uploaded events and
 * signed request parameters.
 */
package com.talrovio.analysis.internal;

/**
 * 类的功能：常量定义
 */

public class Constants {
    /**
     * 当前统计sdk版本号
     */
    public static final String MODULE_VERSION = "1.0.19";
    /**
     * Passed to DaoConfig.setDbVersion in DataHandler, alongside the column layout declared on
     * InternalInfo.
     */
    public static final int DB_VERSION = 4;
    public static final String DB_NAME = "analysis_log";
    public static final String KEY_ID = "id";
    public static final String KEY_LOG_TYPE = "log_type";
    public static final String KEY_TYPE_NAME = "type_name";
    public static final String KEY_SUB_TYPE = "sub_type";
    public static final String KEY_TOPIC = "topic";
    public static final String KEY_APP_ID = "app_id";
    public static final String KEY_OP_ID = "op_id";
    public static final String KEY_CHANNEL = "channel";
    public static final String KEY_UUID = "uuid";
    public static final String KEY_USER_ID = "user_id";
    public static final String KEY_SERVER_ID = "server_id";
    public static final String KEY_OSDK_GAMEID = "osdk_game_id";
    /**
     * Config lookup key for the secret that ReportHandler.buildParams passes to SHA256 together
     * with the signature text.
     */
    public static final String KEY_STATS_CLIENT_KEY = "stats_client_key";
    /**
     * event_time has no column of its own; InternalInfo.toJson writes createTime under this key.
     */
    public static final String KEY_EVENT_TIME = "event_time";
    public static final String KEY_TIME = "time";
    public static final String KEY_APPID = "appID";
    public static final String KEY_SIGN = "sign";
    public static final String KEY_EXTRA = "extra";
    public static final String KEY_SDK = "sdk";

}
