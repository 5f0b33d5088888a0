/*
 * Holds one config result: links for the license, policy and children's policy, a pp block of
 * intro text, int version and upgrade page, two int settings map_model and expired, and upgrade,
 * url and migrate entries with their content strings. Every member is a plain getter/setter pair,
 * and no value is checked or derived.
 */
package com.talrovio.onesdk.http.response.bean;

public class OSConfigBean {
    // 协议
    private String license_url;
    private String policy_url;
    private String children_policy_url;
    // pp
    private String pp_intro;
    /**
     * An int, so a value that is never set reads as 0 rather than null, unlike the string fields
     * beside it.
     */
    private int pp_v;
    private String pp_upgrade_h5;

    /**
     * Like pp_v, these two ints read as 0 when never set.
     */
    private int map_model;
    private int expired;

    private String upgrade;
    private String url;
    /**
     * Left out of toString, so logged text of this bean never shows it.
     */
    private String migrate_config_id;


    private String migrate_content;
    private String url_content;

    public String getMigrate_config_id() {
        return migrate_config_id;
    }

    public void setMigrate_config_id(String migrate_config_id) {
        this.migrate_config_id = migrate_config_id;
    }

    public String getUpgrade() {
        return upgrade;
    }

    public void setUpgrade(String upgrade) {
        this.upgrade = upgrade;
    }

    public String getLicense_url() {
        return license_url;
    }

    public void setLicense_url(String license_url) {
        this.license_url = license_url;
    }

    public String getPolicy_url() {
        return policy_url;
    }

    public void setPolicy_url(String policy_url) {
        this.policy_url = policy_url;
    }

    public String getChildren_policy_url() {
        return children_policy_url;
    }

    public void setChildren_policy_url(String children_policy_url) {
        this.children_policy_url = children_policy_url;
    }

    public String getPp_intro() {
        return pp_intro;
    }

    public void setPp_intro(String pp_intro) {
        this.pp_intro = pp_intro;
    }

    public int getPp_v() {
        return pp_v;
    }

    public void setPp_v(int pp_v) {
        this.pp_v = pp_v;
    }

    public String getPp_upgrade_h5() {
        return pp_upgrade_h5;
    }

    public void setPp_upgrade_h5(String pp_upgrade_h5) {
        this.pp_upgrade_h5 = pp_upgrade_h5;
    }

    public int getMap_model() {
        return map_model;
    }

    public void setMap_model(int map_model) {
        this.map_model = map_model;
    }

    public int getExpired() {
        return expired;
    }

    public void setExpired(int expired) {
        this.expired = expired;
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

    /**
     * Text form for logging; upgrade, migrate_content and url_content are written without the
     * single quotes that wrap the other string fields.
     */
    @Override
    public String toString() {
        return "OSConfigBean{" +
                "license_url='" + license_url + '\'' +
                ", policy_url='" + policy_url + '\'' +
                ", children_policy_url='" + children_policy_url + '\'' +
                ", pp_intro='" + pp_intro + '\'' +
                ", pp_v=" + pp_v +
                ", pp_upgrade_h5='" + pp_upgrade_h5 + '\'' +
                ", map_model=" + map_model +
                ", expired=" + expired +
                ", url='" + url + '\'' +
                ", upgrade=" + upgrade +
                ", migrate_content=" + migrate_content +
                ", url_content=" + url_content +
                '}';
    }
}
