/*
 * Parameters for the realName path, carrying name, id_card, version, user_id and is_second.
 * timestamp is fixed in seconds at construction, and setSign covers only app_id and timestamp, so
 * it can run as soon as app_id is set, before or after the other fields are filled.
 */
package com.talrovio.aassdk.http.request;

import com.talrovio.aassdk.AasSDKHandler;
import com.talrovio.aassdk.Imp.ISetParams;
import com.talrovio.aassdk.http.AasBaseParamsBuilder;
import com.talrovio.android.framework.crypt.EncryptUtils;
import com.talrovio.android.framework.http.RequestParams;
import com.talrovio.android.framework.http.annotation.HttpRequest;

@HttpRequest(builder = AasBaseParamsBuilder.class, host = AasBaseParamsBuilder.SERVER_A, path = "realName")
public class ReqSetRealNameParams extends RequestParams implements ISetParams{
    public String sdk;
    public String app_id;
    public String version;
    public String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
    public String name;
    public String id_card;
    public String sign;
    public String user_id;
    public String is_second;

    public void setSign() {
        String pri = AasSDKHandler.getInstance().getmAppKey();
        String needSignStr = String.format("app_id=%1$s&timestamp=%2$s", app_id, timestamp);
        this.sign = EncryptUtils.SHA256(needSignStr,pri);
    }
}
