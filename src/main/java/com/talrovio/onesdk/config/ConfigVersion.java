/*
 * Builds readable version strings for the third, plugin and frame layers from one JSON config.
 * init parses the config and fills each layer from its section: a login object gives one
 * "name(version)" text, and a pay array gives such texts joined by "|". The getters then return
 * these strings, with plugin and frame joining their login and pay parts. A missing section keeps
 * the previous values, which start empty.
 */
package com.talrovio.onesdk.config;

import android.text.TextUtils;

import com.talrovio.android.framework.JsonUtils;
import com.talrovio.android.framework.common.util.LogUtils;
import com.talrovio.android.framework.json.JSONArray;
import com.talrovio.android.framework.json.JSONObject;

public class ConfigVersion {
    private static volatile ConfigVersion mInstance;
    private String thirdLoginVersion = "";
    private String thirdPayVersion = "";
    private String pluginLoginVersion = "";
    private String pluginPayVersion = "";
    private String frameLoginVersion = "";
    private String framePayVersion = "";

    private ConfigVersion() {
    }

    public static ConfigVersion getInstance() {
        if (mInstance == null) {
            synchronized (ConfigVersion.class) {
                if (mInstance == null) {
                    mInstance = new ConfigVersion();
                }
            }
        }
        return mInstance;
    }

    /**
     * A config that fails to parse leaves all stored versions unchanged.
     */
    public void init(String config) {
        JSONObject json = JsonUtils.parseObject(config);
        if (json == null) {
            LogUtils.w("init version config failed, ignored");
            return;
        }
        parseThirdVersion(json.getJSONObject(ConfigConst.THIRD_VERSION));
        parsePluginVersion(json.getJSONObject(ConfigConst.PLUGIN_VERSION));
        parseFrameVersion(json.getJSONObject(ConfigConst.FRAME_VERSION));
    }

    private void parseThirdVersion(JSONObject json) {
        if (json == null) {
            return;
        }
        thirdLoginVersion = parseLoginName(json.getJSONObject(ConfigConst.LOGIN_VERSION));
        thirdPayVersion = parsePayName(json.getJSONArray(ConfigConst.PAY_VERSION));
    }

    private void parsePluginVersion(JSONObject json) {
        if (json == null) {
            return;
        }
        pluginLoginVersion = parseLoginName(json.getJSONObject(ConfigConst.LOGIN_VERSION));
        pluginPayVersion = parsePayName(json.getJSONArray(ConfigConst.PAY_VERSION));
    }

    private void parseFrameVersion(JSONObject json) {
        if (json == null) {
            return;
        }
        frameLoginVersion = parseLoginName(json.getJSONObject(ConfigConst.LOGIN_VERSION));
        framePayVersion = parsePayName(json.getJSONArray(ConfigConst.PAY_VERSION));
    }

    /**
     * For example, channel_name "A" with channel_version "2" gives "A(2)".
     */
    private String parseLoginName(JSONObject json) {
        if (json == null) {
            return "";
        }
        return json.getString(ConfigConst.CHANNEL_NAME) + "(" + json.getString(ConfigConst.CHANNEL_VERSION) + ")";
    }

    /**
     * Non-object elements are skipped. The first kept element is written bare and each later one
     * follows a "|", so items A/1 and B/2 give "A(1)|B(2)", and an empty array gives "".
     */
    private String parsePayName(JSONArray array) {
        if (array == null) {
            return "";
        }
        StringBuffer payNames = new StringBuffer();
        for (Object obj : array) {
            if (obj instanceof JSONObject) {
                JSONObject json = (JSONObject) obj;
                if (payNames.length() <= 0) {
                    payNames.append(json.getString(ConfigConst.CHANNEL_NAME) + "(" + json.getString(ConfigConst.CHANNEL_VERSION) + ")");
                } else {
                    payNames.append("|" + json.getString(ConfigConst.CHANNEL_NAME) + "(" + json.getString(ConfigConst.CHANNEL_VERSION) + ")");
                }
            }
        }
        return payNames.toString();
    }


    /**
     * The third layer is exposed as separate login and pay strings rather than joined.
     */
    public String getThirdLoginVersion() {
        return thirdLoginVersion;
    }

    public String getThirdPayVersion() {
        return thirdPayVersion;
    }

    /**
     * Joins login and pay with "|" only when both are non-empty; otherwise it returns whichever is
     * set, or "" if neither is. For example, "L(1)" and "P(2)" give "L(1)|P(2)".
     */
    public String getPluginVersion() {
        if (TextUtils.isEmpty(pluginLoginVersion) && TextUtils.isEmpty(pluginPayVersion)) {
            return "";
        } else if (TextUtils.isEmpty(pluginLoginVersion)) {
            return pluginPayVersion;
        } else if (TextUtils.isEmpty(pluginPayVersion)) {
            return pluginLoginVersion;
        } else {
            return pluginLoginVersion + "|" + pluginPayVersion;
        }
    }

    /**
     * Same joining rule as getPluginVersion, applied to the frame parts.
     */
    public String getFrameVersion() {
        if (TextUtils.isEmpty(frameLoginVersion) && TextUtils.isEmpty(framePayVersion)) {
            return "";
        } else if (TextUtils.isEmpty(frameLoginVersion)) {
            return framePayVersion;
        } else if (TextUtils.isEmpty(framePayVersion)) {
            return frameLoginVersion;
        } else {
            return frameLoginVersion + "|" + framePayVersion;
        }
    }
}
