/*
 * Plain mutable holder for one session's values, grouped by source: links and migration data from
 * the config response, the logged-in user's ids and tokens, the selected server and role,
 * real-name status and the aas real-name and anti-addiction switches. PlatformData keeps one
 * shared instance of it and updates it in place. There is no synchronisation, so the getters and
 * setters must be called from threads that coordinate among themselves.
 */
package com.talrovio.onesdk.platform.internal.data;

import android.text.TextUtils;

/**
 * 游戏数据：配置返回的链接与迁移信息、登录用户、角色、实名与防沉迷开关
 */
public class GameParams {
    // config 返回
    private String license_url;
    private String policy_url;
    private String child_url;
    /**
     * A non-empty value here switches the SDK into migration mode; see needMigrate.
     */
    private String url;
    private String migrate_content;
    private String url_content;
    private String migrate_config_id;
    // 登录用户
    private String uuid;
    /**
     * Filled from user_info.sdk_uuid, while uuid comes from user_info.user_id.
     */
    private String realUuid;
    private String userToken;
    private String aasToken;
    /**
     * Kept as the string "false", not a boolean. Nothing in this class changes it, and it is read
     * through getIsGuest.
     */
    private String isGuest = "false";
    // 角色
    private String serverId;
    private String spServerId;
    private String serverName;
    private String roleId;
    private String roleName;
    private String roleLevel;
    private String serverOpenTime;
    // 实名，-1为未查询
    private int realNameLevel = -1;
    private boolean realName;
    private boolean loginMustRealName;
    private boolean payMustRealName;
    /**
     * Stays 0 until set, because this class has no setter for it.
     */
    private int userAge;
    // aas开关
    private boolean loginRealNameSwitch;
    private boolean loginAddictionSwitch;
    private boolean payRealNameSwitch;
    private boolean payAddictionSwitch;

    /**
     * config 返回了url即为迁移模式
     */
    public boolean needMigrate() {
        // Both null and "" count as not migrating, so clearing the url with an empty string turns
        // migration mode off.
        return !TextUtils.isEmpty(url);
    }

    /**
     * The three link fields below are write-only in this class.
     */
    public void setLicense_url(String license_url) {
        this.license_url = license_url;
    }

    public void setPolicy_url(String policy_url) {
        this.policy_url = policy_url;
    }

    public void setChild_url(String child_url) {
        this.child_url = child_url;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getMigrate_content() {
        return migrate_content;
    }

    public void setMigrate_content(String migrate_content) {
        this.migrate_content = migrate_content;
    }

    public String getUrl_content() {
        return url_content;
    }

    public void setUrl_content(String url_content) {
        this.url_content = url_content;
    }

    public String getMigrate_config_id() {
        return migrate_config_id;
    }

    public void setMigrate_config_id(String migrate_config_id) {
        this.migrate_config_id = migrate_config_id;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getRealUuid() {
        return realUuid;
    }

    public void setRealUuid(String realUuid) {
        this.realUuid = realUuid;
    }

    public String getUserToken() {
        return userToken;
    }

    public void setUserToken(String userToken) {
        this.userToken = userToken;
    }

    public String getAasToken() {
        return aasToken;
    }

    public void setAasToken(String aasToken) {
        this.aasToken = aasToken;
    }

    /**
     * Returns the string form, so callers compare it with "true" or "false" rather than testing a
     * boolean.
     */
    public String getIsGuest() {
        return isGuest;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getSpServerId() {
        return spServerId;
    }

    public void setSpServerId(String spServerId) {
        this.spServerId = spServerId;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public String getServerOpenTime() {
        return serverOpenTime;
    }

    public void setServerOpenTime(String serverOpenTime) {
        this.serverOpenTime = serverOpenTime;
    }

    public int getRealNameLevel() {
        return realNameLevel;
    }

    public void setRealNameLevel(int realNameLevel) {
        this.realNameLevel = realNameLevel;
    }

    public boolean isRealName() {
        return realName;
    }

    public void setRealName(boolean realName) {
        this.realName = realName;
    }

    public boolean isLoginMustRealName() {
        return loginMustRealName;
    }

    public void setLoginMustRealName(boolean loginMustRealName) {
        this.loginMustRealName = loginMustRealName;
    }

    public boolean isPayMustRealName() {
        return payMustRealName;
    }

    public void setPayMustRealName(boolean payMustRealName) {
        this.payMustRealName = payMustRealName;
    }

    public int getUserAge() {
        return userAge;
    }

    public boolean isLoginRealNameSwitch() {
        return loginRealNameSwitch;
    }

    public void setLoginRealNameSwitch(boolean loginRealNameSwitch) {
        this.loginRealNameSwitch = loginRealNameSwitch;
    }

    public boolean isLoginAddictionSwitch() {
        return loginAddictionSwitch;
    }

    public void setLoginAddictionSwitch(boolean loginAddictionSwitch) {
        this.loginAddictionSwitch = loginAddictionSwitch;
    }

    public boolean isPayRealNameSwitch() {
        return payRealNameSwitch;
    }

    public void setPayRealNameSwitch(boolean payRealNameSwitch) {
        this.payRealNameSwitch = payRealNameSwitch;
    }

    public boolean isPayAddictionSwitch() {
        return payAddictionSwitch;
    }

    public void setPayAddictionSwitch(boolean payAddictionSwitch) {
        this.payAddictionSwitch = payAddictionSwitch;
    }
}
