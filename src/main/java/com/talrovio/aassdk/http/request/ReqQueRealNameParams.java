/*
 * Parameters for the realName path, the same path ReqSetRealNameParams uses. timestamp is fixed in
 * seconds at construction, and setSign uses the app key from AasSDKHandler.
 */
package com.talrovio.aassdk.http.request;

import com.talrovio.aassdk.AasSDKHandler;
import com.talrovio.aassdk.Imp.ISetParams;
import com.talrovio.aassdk.http.AasBaseParamsBuilder;
import com.talrovio.android.framework.crypt.EncryptUtils;
import com.talrovio.android.framework.http.RequestParams;
import com.talrovio.android.framework.http.annotation.HttpRequest;

@HttpRequest(builder = AasBaseParamsBuilder.class, host = AasBaseParamsBuilder.SERVER_A, path = "realName")
public class ReqQueRealNameParams extends RequestParams implements ISetParams {
    public String sdk;
    public String app_id;
    public String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
    public String sign;
    public String user_id;
    public String sdk_id;
    public String is_guest;

    public void setSign() {
        String pri = AasSDKHandler.getInstance().getmAppKey();
        // Only app_id and timestamp are signed, for example "app_id=10&timestamp=1700000000";
        // user_id, sdk_id and is_guest are sent but are not covered by sign.
        String needSignStr = String.format("app_id=%1$s&timestamp=%2$s", app_id, timestamp);
        this.sign = EncryptUtils.SHA256(needSignStr,pri);
    }
}
