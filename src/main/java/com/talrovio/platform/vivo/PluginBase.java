package com.talrovio.platform.vivo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 平台登录数据封装
 */
public class PluginBase {

    /**
     * The vivo login result as the session JSON that PlatformHttp.generateToken wraps into the
     * verify token: {"user_id": uid, "token": authToken}.
     */
    public static JSONObject loginParamMobile(String uid, String authToken) throws JSONException {
        JSONObject json = new JSONObject();
        json.put("user_id", uid);
        json.put("token", authToken);
        return json;
    }
}
