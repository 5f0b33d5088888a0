/*
 * Parameters for the realName/level path. setSign signs age, app_id and timestamp in alphabetical
 * key order with the app key from AasSDKHandler, so all three must be set before it is called.
 */
package com.talrovio.aassdk.http.request;

import com.talrovio.aassdk.AasSDKHandler;
import com.talrovio.aassdk.Imp.ISetParams;
import com.talrovio.aassdk.http.AasBaseParamsBuilder;
import com.talrovio.android.framework.crypt.EncryptUtils;
import com.talrovio.android.framework.http.RequestParams;
import com.talrovio.android.framework.http.annotation.HttpRequest;

@HttpRequest(builder = AasBaseParamsBuilder.class, host = AasBaseParamsBuilder.SERVER_A, path = "realName/level")
public class ReqGetRealNameLevelParams extends RequestParams implements ISetParams {
    public String sdk;
    public String app_id;
    public String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
    public String sign;
    public String age;

    public void setSign() {
        String pri = AasSDKHandler.getInstance().getmAppKey();
        // For example, age 16 and app_id 10 give "age=16&app_id=10&timestamp=1700000000"; a null
        // value appears as "null".
        String needSignStr = String.format("age=%1$s&app_id=%2$s&timestamp=%3$s", age, app_id, timestamp);
        this.sign = EncryptUtils.SHA256(needSignStr, pri);
    }
}
