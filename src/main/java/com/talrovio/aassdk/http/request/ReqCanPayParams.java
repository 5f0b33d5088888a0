/*
 * Parameters for the pay/addiction path, held in public fields. setSign signs only app_id and
 * timestamp with the app key from AasSDKHandler, so call it once app_id is final; changing app_id
 * afterwards leaves sign stale.
 */
package com.talrovio.aassdk.http.request;

import com.talrovio.aassdk.AasSDKHandler;
import com.talrovio.aassdk.Imp.ISetParams;
import com.talrovio.aassdk.http.AasBaseParamsBuilder;
import com.talrovio.android.framework.crypt.EncryptUtils;
import com.talrovio.android.framework.http.RequestParams;
import com.talrovio.android.framework.http.annotation.HttpRequest;

@HttpRequest(builder = AasBaseParamsBuilder.class, host = AasBaseParamsBuilder.SERVER_A, path = "pay/addiction")
public class ReqCanPayParams extends RequestParams implements ISetParams {
    public String sdk;
    public String app_id;
    /**
     * Seconds since the epoch, fixed at construction; for example, 1700000000123 ms gives
     * "1700000000".
     */
    public String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
    public String sign;
    public String user_id;
    public String level;
    public String amount;

    public void setSign() {
        String pri = AasSDKHandler.getInstance().getmAppKey();
        // Keys in alphabetical order, e.g. "app_id=10&timestamp=1700000000"; a null value is
        // formatted as "null".
        String needSignStr = String.format("app_id=%1$s&timestamp=%2$s", app_id, timestamp);
        this.sign = EncryptUtils.SHA256(needSignStr, pri);
    }
}
