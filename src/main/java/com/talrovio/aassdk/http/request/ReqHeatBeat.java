/*
 * Parameters for the heartbeat path, held in private fields with getters and setters rather than
 * the public fields the other request classes use. timestamp has no default here, so setTimestamp
 * must run before setSign(); otherwise the signed string contains "null". setSign() derives sign
 * from app_id and timestamp, while setSign(String) stores a value as given; whichever runs last
 * decides the sent sign.
 */
package com.talrovio.aassdk.http.request;

import com.talrovio.aassdk.AasSDKHandler;
import com.talrovio.aassdk.Imp.ISetParams;
import com.talrovio.aassdk.http.AasBaseParamsBuilder;
import com.talrovio.android.framework.crypt.EncryptUtils;
import com.talrovio.android.framework.http.RequestParams;
import com.talrovio.android.framework.http.annotation.HttpRequest;

@HttpRequest(builder = AasBaseParamsBuilder.class, host = AasBaseParamsBuilder.SERVER_A, path = "heartbeat")
public class ReqHeatBeat extends RequestParams implements ISetParams {
    private String app_id;
    private String user_id;
    private String level;
    private String sdk_id;
    private String is_guest;
    private String seq;
    private String sdk;
    private String sign;
    private String timestamp;

    public String getApp_id() {
        return app_id;
    }

    public void setApp_id(String app_id) {
        this.app_id = app_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getSdk_id() {
        return sdk_id;
    }

    public void setSdk_id(String sdk_id) {
        this.sdk_id = sdk_id;
    }

    public String getIs_guest() {
        return is_guest;
    }

    public void setIs_guest(String is_guest) {
        this.is_guest = is_guest;
    }

    public String getSeq() {
        return seq;
    }

    public void setSeq(String seq) {
        this.seq = seq;
    }

    public String getSdk() {
        return sdk;
    }

    public void setSdk(String sdk) {
        this.sdk = sdk;
    }

    public String getSign() {
        return sign;
    }

    /**
     * Stores the value unchanged; a later call to setSign() overwrites it.
     */
    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * Lists all nine fields in declaration order, the computed sign included.
     */
    @Override
    public String toString() {
        return "ReqHeatBeat{" +
                "app_id='" + app_id + '\'' +
                ", user_id='" + user_id + '\'' +
                ", level='" + level + '\'' +
                ", sdk_id='" + sdk_id + '\'' +
                ", is_guest='" + is_guest + '\'' +
                ", seq='" + seq + '\'' +
                ", sdk='" + sdk + '\'' +
                ", sign='" + sign + '\'' +
                ", timestamp='" + timestamp + '\'' +
                '}';
    }

    /**
     * The signed string leaves out user_id, level, sdk_id, is_guest, seq and sdk, so changing any
     * of these does not change sign.
     */
    @Override
    public void setSign() {
        String pri = AasSDKHandler.getInstance().getmAppKey();
        // Example: "app_id=10&timestamp=1700000000", signed with the app key from AasSDKHandler.
        String needSignStr = String.format("app_id=%1$s&timestamp=%2$s", app_id, timestamp);
        this.sign = EncryptUtils.SHA256(needSignStr, pri);
    }
}
