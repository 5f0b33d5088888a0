/*
 * Token check request for the verify path on the SERVER_A host, built by BaseParamsBuilder. Its
 * setSign does nothing, so no signature is computed. setDevice collects device details and merges
 * in the base parameters from the stat_sdk module when that call returns a map. It then stores the
 * result in sdk as a JSON string.
 */
package com.talrovio.onesdk.http.request;

import android.app.Activity;

import com.talrovio.android.framework.JsonUtils;
import com.talrovio.android.framework.http.RequestParams;
import com.talrovio.android.framework.http.annotation.HttpRequest;
import com.talrovio.android.framework.json.JSONObject;
import com.talrovio.onesdk.base.ModuleManager;
import com.talrovio.onesdk.http.BaseParamsBuilder;
import com.talrovio.onesdk.utils.OsDeviceUtil;
import com.talrovio.onesdk.wrapper.ISetSign;

import java.util.Map;

/**
 * 校验token接口
 *
 */
@HttpRequest(builder = BaseParamsBuilder.class, host = BaseParamsBuilder.SERVER_A, path = "verify")
public class ReqLoginVerify extends RequestParams implements ISetSign {

    /**
     * 用户标识
     */
    public String user_id;

    /**
     * token
     */
    public String token;

    public String data;

    public String sdk;

    /**
     * 设置参数签名
     */
    @Override
    public void setSign() {
        //no-op
    }

    /**
     * 添加设备相关信息
     *
     * @param activity
     */
    public void setDevice(Activity activity) {
        String deviceJsonInfo = OsDeviceUtil.getDeviceJsonInfo(activity);

        // The result is cast to a map without a check. A null result leaves the device info
        // unmerged.
        Map<String, Object> paramsMap = (Map<String, Object>) ModuleManager.getInstance().call("stat_sdk", "getNewBaseParams", null);
        JSONObject deviceInfoJsonObj = JsonUtils.parseObject(deviceJsonInfo);

        if (paramsMap != null) {
            deviceInfoJsonObj.putAll(paramsMap);
        }

        this.sdk = deviceInfoJsonObj.toJSONString();
    }

}
