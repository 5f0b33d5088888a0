/*
 * Token check request sent through LoveSDKParamsBuilder. It therefore uses that builder's own host
 * map and a JSON Content-Type header, with no server_url fallback list. The inherited setSign does
 * nothing; the signature comes from setSign(app_secret), which reads app_id at that moment and so
 * must run after app_id is set. setDomain rewrites the shared host entry for every later request
 * on this builder.
 */
package com.talrovio.onesdk.http.request;

import android.app.Activity;

import com.talrovio.android.framework.JsonUtils;
import com.talrovio.android.framework.crypt.EncryptUtils;
import com.talrovio.android.framework.http.RequestParams;
import com.talrovio.android.framework.http.annotation.HttpRequest;
import com.talrovio.android.framework.json.JSONObject;
import com.talrovio.onesdk.base.ModuleManager;
import com.talrovio.onesdk.http.LoveSDKParamsBuilder;
import com.talrovio.onesdk.utils.OsDeviceUtil;
import com.talrovio.onesdk.wrapper.ISetSign;

import java.util.Map;

/**
 * 校验token接口
 *
 */
@HttpRequest(builder = LoveSDKParamsBuilder.class, host = LoveSDKParamsBuilder.SERVER_A, path = "verifyEx")
public class ReqLoginLoveVerifyEx extends RequestParams implements ISetSign {

    /**
     * 应用
     */
    public int app_id;

    /**
     * 用户标识
     */
    public String user_name;

    /**
     * token
     */
    public String token;

    /**
     * Holds the merged device JSONObject itself, not a string as in ReqLoginVerify.
     */
    public Object sdk;


    /**
     * Seconds since the epoch, taken once when the request object is built.
     */
    public long timestamp = System.currentTimeMillis() / 1000;

    /**
     * sign明文:
     * 1、app_id：应用id
     * 2、timestamp：当前时间戳
     * 3、拼接格式：app_id={app_id}&timestamp={timestamp}
     * <p>
     * SHA256(sign明文, app_secret): 通过对sign明文使用sha256算法，以及app_secret进行加密
     * 如app_id：12345，app_secret：abcde，timestamp=1658134300
     * sing明文：app_id=12345&timestamp=1658134300
     * sign = SHA256(app_id=12345&timestamp=1658134300, abcde);
     */
    public String sign;

    @Override
    public void setSign() {
        // no-op
    }

    /**
     * For example, app_id=12345&timestamp=1658134300 is hashed with app_secret.
     */
    public void setSign(String app_secret) {
        String sb = "app_id=" +
                app_id +
                "&timestamp=" +
                timestamp;
        // If app_id is still 0 here, the signed text begins app_id=0, so set app_id first.
        sign = EncryptUtils.SHA256(sb, app_secret);
    }

    /**
     * 添加设备相关信息
     *
     * @param activity
     */
    public void setDevice(Activity activity) {
        String deviceJsonInfo = OsDeviceUtil.getDeviceJsonInfo(activity);

        Map<String, Object> paramsMap = (Map<String, Object>) ModuleManager.getInstance().call("stat_sdk", "getNewBaseParams", null);
        JSONObject deviceInfoJsonObj = JsonUtils.parseObject(deviceJsonInfo);

        if (paramsMap != null) {
            deviceInfoJsonObj.putAll(paramsMap);
        }

        this.sdk = deviceInfoJsonObj;
    }


    public void setDomain(String domain) {
        // A null or empty domain is ignored and the previous host stays.
        LoveSDKParamsBuilder.setURL(LoveSDKParamsBuilder.SERVER_A, domain);
    }
}
