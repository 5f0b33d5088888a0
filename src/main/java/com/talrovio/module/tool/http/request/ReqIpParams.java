/*
 * Parameters for the client-IP lookup, sent to path getClientIpInfo on the SERVER_A base URL.
 * osdk_conf_id and time are captured when the object is constructed. The caller must set device_id
 * before setSign(), which joins the three fields in a fixed order and hashes them with the
 * configured client secret into sign.
 */
package com.talrovio.module.tool.http.request;

import com.talrovio.android.framework.crypt.EncryptUtils;
import com.talrovio.android.framework.http.RequestParams;
import com.talrovio.android.framework.http.annotation.HttpRequest;
import com.talrovio.module.tool.Imp.ISetParams;
import com.talrovio.module.tool.http.ToolsBaseParamsBuilder;
import com.talrovio.onesdk.config.ConfigHandler;

// 检测客户端的IP地址

@HttpRequest(host = ToolsBaseParamsBuilder.SERVER_A, path = "getClientIpInfo", builder = ToolsBaseParamsBuilder.class)
public class ReqIpParams extends RequestParams implements ISetParams {

    public String osdk_conf_id = ConfigHandler.getInstance().getConfigInfo("osdk_conf_id", "0");
    public String device_id;
    /**
     * Whole seconds since the epoch, for example 1700000000123 ms becomes "1700000000".
     */
    public String time = String.valueOf(System.currentTimeMillis() / 1000);
    public String sign;

    @Override
    public void setSign() {
        String secret = ConfigHandler.getInstance().getConfigInfo("osdk_client_secret", "");
        // A device_id left null is written as the text "null" in the signed string.
        String signVal = "device_id=" + device_id + "&osdk_conf_id=" + osdk_conf_id + "&time=" + time;
        sign = EncryptUtils.SHA256(signVal, secret);
    }
}
