/*
 * Bean for the verifyEx login reply: a signature, a user id, a user name and an int type, with
 * accessors named after the snake_case fields.
 */
package com.talrovio.onesdk.http.response.bean;

/**
 * verifyEx 登录返回bean
 */
public class OSLoveSDKLoginBean {

    private String sign;
    private String user_id;
    private String user_name;
    /**
     * When nothing sets them, type is 0 and the string fields are null.
     */
    private int type;

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
