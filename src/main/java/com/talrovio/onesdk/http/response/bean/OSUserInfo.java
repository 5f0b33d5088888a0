/*
 * Holds a user's identity: user, sdk and channel ids, sdk_uuid, and two token strings. OSLoginBean
 * nests it as user_info.
 */
package com.talrovio.onesdk.http.response.bean;

public class OSUserInfo {

    private String user_id;
    private String sdk_id;
    /**
     * Has the same name as the sdk_uuid that ReqSDKOrderParams puts into its signed text.
     */
    private String sdk_uuid;
    /**
     * A String here, while ReqSDKOrderParams stores channel_id as an int, so passing it across
     * needs a parse.
     */
    private String channel_id;

    private String aas_token;
    private String user_token;


    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getSdk_id() {
        return sdk_id;
    }

    public void setSdk_id(String sdk_id) {
        this.sdk_id = sdk_id;
    }

    public String getSdk_uuid() {
        return sdk_uuid;
    }

    public void setSdk_uuid(String sdk_uuid) {
        this.sdk_uuid = sdk_uuid;
    }

    public String getChannel_id() {
        return channel_id;
    }

    public void setChannel_id(String channel_id) {
        this.channel_id = channel_id;
    }

    public String getAas_token() {
        return aas_token;
    }

    public void setAas_token(String aas_token) {
        this.aas_token = aas_token;
    }

    public String getUser_token() {
        return user_token;
    }

    public void setUser_token(String user_token) {
        this.user_token = user_token;
    }

    /**
     * Prints all six fields, each in single quotes, so a null field shows as 'null'.
     */
    @Override
    public String toString() {
        return "OSUserInfo{" +
                "user_id='" + user_id + '\'' +
                ", sdk_id='" + sdk_id + '\'' +
                ", sdk_uuid='" + sdk_uuid + '\'' +
                ", channel_id='" + channel_id + '\'' +
                ", aas_token='" + aas_token + '\'' +
                ", user_token='" + user_token + '\'' +
                '}';
    }
}
