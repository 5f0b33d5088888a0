/*
 * Holds the fields of a real-name status result as plain mutable properties, each with a getter
 * and setter and no validation or other logic.
 */
package com.talrovio.aassdk.http.response.bean;

public class AsQueRealNameBean {
    /**
     * Numeric and boolean fields stay 0 and false until set, so an absent value cannot be told
     * apart from a real zero or false.
     */
    private int age;
    private String second_alert;
    private String second_alert_title;
    private boolean is_real_name;
    private int level;
    private boolean login_must_real_name;
    private boolean pay_must_real_name;

    public String getSecond_alert() {
        return second_alert;
    }

    public void setSecond_alert(String second_alert) {
        this.second_alert = second_alert;
    }

    public String getSecond_alert_title() {
        return second_alert_title;
    }

    public void setSecond_alert_title(String second_alert_title) {
        this.second_alert_title = second_alert_title;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    /**
     * Boolean getters add an is prefix to the field name as written, which gives names such as
     * isIs_real_name.
     */
    public boolean isIs_real_name() {
        return is_real_name;
    }

    public void setIs_real_name(boolean is_real_name) {
        this.is_real_name = is_real_name;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public boolean isLogin_must_real_name() {
        return login_must_real_name;
    }

    public void setLogin_must_real_name(boolean login_must_real_name) {
        this.login_must_real_name = login_must_real_name;
    }

    public boolean isPay_must_real_name() {
        return pay_must_real_name;
    }

    public void setPay_must_real_name(boolean pay_must_real_name) {
        this.pay_must_real_name = pay_must_real_name;
    }

    @Override
    public String toString() {
        // Concatenation turns null strings into the text null, so an unset second_alert prints as
        // second_alert='null'.
        return "AsQueRealNameBean{" +
                "age=" + age +
                ", second_alert='" + second_alert + '\'' +
                ", second_alert_title='" + second_alert_title + '\'' +
                ", is_real_name=" + is_real_name +
                ", level=" + level +
                ", login_must_real_name=" + login_must_real_name +
                ", pay_must_real_name=" + pay_must_real_name +
                '}';
    }
}
