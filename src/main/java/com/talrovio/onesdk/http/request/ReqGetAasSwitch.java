/*
 * Request for the getAasSwitch path, signed with the client secret. osdk_conf_id, defaulting to
 * "0", and a seconds timestamp are read when the object is built. setSign hashes exactly those two
 * values, so both must be final before it is called; any later change leaves sign stale.
 */
package com.talrovio.onesdk.http.request;

import com.talrovio.android.framework.crypt.EncryptUtils;
import com.talrovio.android.framework.http.RequestParams;
import com.talrovio.android.framework.http.annotation.HttpRequest;
import com.talrovio.onesdk.config.ConfigHandler;
import com.talrovio.onesdk.http.BaseParamsBuilder;
import com.talrovio.onesdk.wrapper.ISetSign;

/**
 * 获取防沉迷开关列表
 */
@HttpRequest(builder = BaseParamsBuilder.class, host = BaseParamsBuilder.SERVER_A, path = "getAasSwitch")
public class ReqGetAasSwitch extends RequestParams implements ISetSign {
    /**
     * 非开发者配置id
     */
    public String osdk_conf_id = ConfigHandler.getInstance().getConfigInfo("osdk_conf_id", "0");

    /**
     * 时间戳(10位)
     */
    public String timestamp = String.valueOf(System.currentTimeMillis() / 1000);


    /**
     * 签名,见以下示例:<br/>
     * 例如:osdk_conf_id=1&timestamp=1634792220<br/>
     * $osdk_client_secret = osdk_client_secret对应的属性值<br/>
     * $sign = hash_hmac('sha256', osdk_conf_id=1&timestamp=1634792220, $osdk_client_secret);
     */
    public String sign;


    /**
     * 设置参数签名
     */
    @Override
    public void setSign() {
        // With no osdk_client_secret configured, the key is an empty string and signing still
        // proceeds.
        String osdk_client_secret = ConfigHandler.getInstance().getConfigInfo("osdk_client_secret", "");
        // For example, osdk_conf_id=1&timestamp=1634792220 is hashed with osdk_client_secret.
        String sb = "osdk_conf_id=" +
                osdk_conf_id +
                "&timestamp=" +
                timestamp;
        sign = EncryptUtils.SHA256(sb, osdk_client_secret);
    }

}
