/*
 * One statistics event, mapped by the database annotations to the stats_info table and passed
 * between DataHandler, which stores it, and ReportHandler, which turns it into upload JSON.
 * Setters fill the fields when an event is recorded; toJson then flattens the column values and
 * the device information into one JSONObject. getExtra returns extra Base64-encoded, while toJson
 * Base64-decodes the stored value; baseParams and stack carry no column annotation and are read
 * only by toString.
 */
package com.talrovio.analysis.internal;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.talrovio.android.framework.JsonUtils;
import com.talrovio.android.framework.common.util.LogUtils;
import com.talrovio.android.framework.db.annotation.Column;
import com.talrovio.android.framework.db.annotation.Table;
import com.talrovio.android.framework.json.JSONObject;
import com.talrovio.onesdk.utils.OsDeviceUtil;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 类的功能：统计信息对象
 */
@Table(name = "stats_info")
public class InternalInfo implements Serializable {

    private static final long serialVersionUID = 1733168890184640668L;
    private final String TAG = InternalInfo.class.getSimpleName();

    /**
     * Primary key; DataHandler sorts batches on it and deletes rows through these entities.
     */
    @Column(name = Constants.KEY_ID, isId = true)
    private int id;
    @Column(name = Constants.KEY_LOG_TYPE)
    private int log_type;
    @Column(name = Constants.KEY_TYPE_NAME)
    private String type_name;
    @Column(name = Constants.KEY_SUB_TYPE)
    private int sub_type;
    @Column(name = Constants.KEY_TOPIC)
    private String topic;
    @Column(name = Constants.KEY_APP_ID)
    private int app_id;
    @Column(name = Constants.KEY_OP_ID)
    private int op_id;
    @Column(name = Constants.KEY_CHANNEL)
    private int channel;
    @Column(name = Constants.KEY_UUID)
    private String uuid;
    @Column(name = Constants.KEY_USER_ID)
    private String user_id;
    @Column(name = Constants.KEY_SERVER_ID)
    private int server_id;
    /**
     * server_id_ex, not server_id, is the value toJson sends under the server_id key.
     */
    @Column(name = "server_id_ex")
    private long server_id_ex;
    /**
     * Device info as a JSON string; toJson fills it when empty and keeps it on this object.
     */
    @Column(name = "device_json")
    private String device_json;
    @Column(name = Constants.KEY_EXTRA)
    private String extra;
    /**
     * Unix seconds already shifted by the expired offset in DataHandler.saveInfo; sent as
     * event_time.
     */
    @Column(name = "create_time")
    private long createTime;

    /**
     * Held only in memory and read only by toString.
     */
    private Map<String, Object> baseParams = new HashMap<>();

    private String stack;

    public InternalInfo(){

    }

    /**
     * Builds the upload form of the event: the column values under the Constants keys, then every
     * device field merged on top, so a device key equal to an event key replaces the event value.
     */
    public JSONObject toJson(Context context) {
        JSONObject object = new JSONObject();
        object.put(Constants.KEY_ID, id);
        object.put(Constants.KEY_LOG_TYPE, log_type);
        object.put(Constants.KEY_TYPE_NAME, type_name);
        object.put(Constants.KEY_SUB_TYPE, sub_type);
        // decode falls back to the stored text when it is not valid Base64, so a plain extra
        // string is still sent as it is.
        object.put(Constants.KEY_EXTRA, decode(extra));
        object.put(Constants.KEY_EVENT_TIME, createTime);
        object.put(Constants.KEY_USER_ID, user_id);
        object.put(Constants.KEY_OP_ID, op_id);
        object.put(Constants.KEY_SERVER_ID, server_id_ex);
        object.put(Constants.KEY_APP_ID, app_id);
        object.put(Constants.KEY_CHANNEL, channel);
        object.put(Constants.KEY_UUID, uuid);
        object.put(Constants.KEY_TOPIC, topic);

        // Caches the looked-up device info in the field, so later calls on the same object skip
        // OsDeviceUtil.
        if (TextUtils.isEmpty(device_json)) {
            device_json = OsDeviceUtil.getDeviceJsonInfo(context);
        }
        // If the device string is empty or does not parse to an object, the event is sent without
        // device fields and only an error is logged.
        if (!TextUtils.isEmpty(device_json)) {
            JSONObject jsonObjectInfo = JsonUtils.parseObject(device_json);
            if (jsonObjectInfo != null) {
                object.putAll(jsonObjectInfo);
            } else {
                LogUtils.d("打印出device_json" + device_json);
                LogUtils.e("device_json转为JSONObject的对象为空 为空");
            }
        } else {
            LogUtils.e("device_json 为空");
        }
        return object;
    }

    public void setBaseMap(Map<String, Object> param) {
        baseParams = param;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLogType(int logType) {
        this.log_type = logType;
    }

    public void setTypeName(String typeName) {
        this.type_name = typeName;
    }

    public void setSubType(int subType) {
        this.sub_type = subType;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getDevice_json() {
        return device_json;
    }

    public void setDevice_json(String device_json) {
        this.device_json = device_json;
    }

    public int getId() {
        return id;
    }

    public int getLogType() {
        return log_type;
    }

    public String getTypeName() {
        return type_name;
    }

    public int getSubType() {
        return sub_type;
    }

    /**
     * Unlike the other getters, this returns the Base64 form of extra with line breaks and spaces
     * stripped.
     */
    public String getExtra() {
        return encode(extra);
    }

    public String getTopic() {
        return topic;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }


    public int getApp_id() {
        return app_id;
    }

    public void setApp_id(int app_id) {
        this.app_id = app_id;
    }

    public int getOp_id() {
        return op_id;
    }

    public void setOp_id(int op_id) {
        this.op_id = op_id;
    }

    public int getChannel() {
        return channel;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public long getServer_id_ex() {
        return server_id_ex;
    }

    public void setServer_id_ex(long server_id_ex) {
        this.server_id_ex = server_id_ex;
    }

    public long getCreateTime() {
        return createTime;
    }

    private String encode(String str) {
        // Base64.DEFAULT inserts line breaks into long output; removing them keeps the result on
        // one line. Bytes come from the platform default charset.
        return Base64.encodeToString(str.getBytes(), Base64.DEFAULT).replace("\n", "").replace(" ", "");
    }

    private String decode(String str) {
        try {
            // Base64.decode throws IllegalArgumentException on malformed input, which leads to the
            // fallback below.
            return new String(Base64.decode(str, Base64.DEFAULT));
        } catch (Exception e) {
            return str;
        }
    }

    @Override
    public String toString() {
        // Printed by DataHandler.saveInfo's log line, with device_json, extra and baseParams in
        // full.
        return "InternalInfo{" +
                "TAG='" + TAG + '\'' +
                ", id=" + id +
                ", log_type=" + log_type +
                ", type_name='" + type_name + '\'' +
                ", sub_type=" + sub_type +
                ", topic='" + topic + '\'' +
                ", app_id=" + app_id +
                ", op_id=" + op_id +
                ", channel=" + channel +
                ", uuid='" + uuid + '\'' +
                ", user_id='" + user_id + '\'' +
                ", server_id=" + server_id +
                ", server_id_ex=" + server_id_ex +
                ", device_json='" + device_json + '\'' +
                ", extra='" + extra + '\'' +
                ", baseParams=" + baseParams +
                ", stack='" + stack + '\'' +
                ", createTime=" + createTime +
                '}';
    }
}
