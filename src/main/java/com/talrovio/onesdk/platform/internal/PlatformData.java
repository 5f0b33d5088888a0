/*
 * Holds one shared GameParams that stores the logged-in user and the current role. The login flow
 * calls updateLoginData with the verify response, which fills the user ids and tokens and saves
 * the returned ticket to SharedPreferences. Role reports call updateRoleData, and logout calls
 * clear. Other code reads the same object through getGameData, so every caller sees these updates.
 */
package com.talrovio.onesdk.platform.internal;

import android.app.Activity;

import com.talrovio.android.framework.JsonUtils;
import com.talrovio.android.framework.common.util.LogUtils;
import com.talrovio.android.framework.json.JSONObject;
import com.talrovio.onesdk.base.ModuleManager;
import com.talrovio.onesdk.platform.internal.data.GameParams;
import com.talrovio.onesdk.utils.StringUtil;

import java.util.Map;

/**
 * 平台数据：保存登录用户与角色信息
 */
public class PlatformData {

    private static volatile PlatformData mInstance;
    /**
     * A single instance for the process lifetime; clear() resets its fields instead of replacing
     * it.
     */
    private final GameParams mGameParams = new GameParams();

    public static PlatformData getInstance() {
        if (mInstance == null) {
            synchronized (PlatformData.class) {
                if (mInstance == null) {
                    mInstance = new PlatformData();
                }
            }
        }
        return mInstance;
    }

    /**
     * Returns the live object rather than a copy, so callers can read and write the shared state
     * directly.
     */
    public GameParams getGameData() {
        return mGameParams;
    }

    /**
     * 只更新传入的角色字段
     */
    public void updateRoleData(Map<String, Object> params) {
        if (params == null) {
            return;
        }
        // Only keys that are present are applied, so a partial update keeps the other role fields.
        // A key that is present with a null value becomes "" through StringUtil.toString, not
        // null. For example, {"level": 35} sets roleLevel to "35" and leaves the role name
        // unchanged.
        if (params.containsKey("role_id")) {
            mGameParams.setRoleId(StringUtil.toString(params.get("role_id")));
        }
        if (params.containsKey("role_name")) {
            mGameParams.setRoleName(StringUtil.toString(params.get("role_name")));
        }
        if (params.containsKey("level")) {
            mGameParams.setRoleLevel(StringUtil.toString(params.get("level")));
        }
        if (params.containsKey("server_id")) {
            mGameParams.setServerId(StringUtil.toString(params.get("server_id")));
        }
        if (params.containsKey("sp_server_id")) {
            mGameParams.setSpServerId(StringUtil.toString(params.get("sp_server_id")));
        }
        if (params.containsKey("server_name")) {
            mGameParams.setServerName(StringUtil.toString(params.get("server_name")));
        }
        if (params.containsKey("server_open_time")) {
            mGameParams.setServerOpenTime(StringUtil.toString(params.get("server_open_time")));
        }
    }

    /**
     * 保存登录验证返回的用户信息，osdk_ticket 存入 verifyToken 的 key 下
     *
     * @param data verify 返回的 RespDTO JSON
     * @param key  "token" 或 "new_ticket"
     */
    public void updateLoginData(String data, String key) {
        // Only the "data" object of the response is used. If it is absent, the method returns
        // before touching the user fields or the stored ticket.
        JSONObject loginData = JsonUtils.parseObject(data).getJSONObject("data");
        if (loginData == null) {
            LogUtils.w("login data is null");
            return;
        }
        JSONObject userInfo = loginData.getJSONObject("user_info");
        // When user_info is missing, the earlier uuid and tokens are kept, but the ticket below is
        // still saved.
        if (userInfo != null) {
            mGameParams.setUuid(userInfo.getString("user_id"));
            mGameParams.setRealUuid(userInfo.getString("sdk_uuid"));
            mGameParams.setUserToken(userInfo.getString("user_token"));
            mGameParams.setAasToken(userInfo.getString("aas_token"));
        }
        Activity activity = ModuleManager.getInstance().getActivity();
        // With no current activity the ticket is not persisted at all. For example, key "token"
        // and {"data":{"osdk_ticket":"t"}} store token="t" in the "verifyToken" preferences file.
        // apply() writes asynchronously.
        if (activity != null) {
            activity.getSharedPreferences("verifyToken", Activity.MODE_PRIVATE).edit()
                    .putString(key, loginData.getString("osdk_ticket")).apply();
        }
    }

    /**
     * 登出时清除用户与角色信息
     */
    public void clear() {
        // Only the user and role fields are reset. The config-response fields, isGuest and the
        // real-name and switch fields keep their values.
        mGameParams.setUuid(null);
        mGameParams.setRealUuid(null);
        mGameParams.setUserToken(null);
        mGameParams.setAasToken(null);
        mGameParams.setServerId(null);
        mGameParams.setSpServerId(null);
        mGameParams.setServerName(null);
        mGameParams.setRoleId(null);
        mGameParams.setRoleName(null);
        mGameParams.setRoleLevel(null);
        mGameParams.setServerOpenTime(null);
    }
}
