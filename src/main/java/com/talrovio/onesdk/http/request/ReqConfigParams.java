/*
 * Request for the getConfig path that carries device info and a signature. The timestamp and
 * osdk_conf_id, which falls back to "0", are fixed when the object is created, so setSign signs
 * those values and must run on the same instance. setDevice fills sdk with a JSON string of device
 * details merged with base parameters from the stat_sdk module.
 */
package com.talrovio.onesdk.http.request;

import android.app.Activity;

import com.talrovio.android.framework.JsonUtils;
import com.talrovio.android.framework.crypt.EncryptUtils;
import com.talrovio.android.framework.http.RequestParams;
import com.talrovio.android.framework.http.annotation.HttpRequest;
import com.talrovio.android.framework.json.JSONObject;
import com.talrovio.onesdk.base.ModuleManager;
import com.talrovio.onesdk.config.ConfigHandler;
import com.talrovio.onesdk.http.BaseParamsBuilder;
import com.talrovio.onesdk.utils.OsDeviceUtil;
import com.talrovio.onesdk.wrapper.ISetSign;

import java.util.Map;

/**
 * 拉取转换配置接口
 *
 */
@HttpRequest(builder = BaseParamsBuilder.class, host = BaseParamsBuilder.SERVER_A, path = "getConfig")
public class ReqConfigParams extends RequestParams implements ISetSign {
    /**
     * 设备信息json
     */
    public String sdk;
    /**
     * 版本号
     */
    public int v = 1;
    /**
     * 包头版本
     */
    public String pp_v;
    /**
     * 是否需要pp数据
     */
    public String need_pp;
    /**
     * 时间戳
     */
    private String time = String.valueOf(System.currentTimeMillis() / 1000);

    /**
     * 非开发者配置id
     */
    private String osdk_conf_id = ConfigHandler.getInstance().getConfigInfo("osdk_conf_id", "0");


    /**
     * SHA256("osdk_conf_id=非开发者配置id&time=时间戳", "osdk_client_secret");
     */
    public String sign;

    /**
     * 设置参数签名
     */
    @Override
    public void setSign() {
        // A missing secret falls back to an empty string, and signing still runs.
        String osdk_client_secret = ConfigHandler.getInstance().getConfigInfo("osdk_client_secret", "");
        // For osdk_conf_id 1 and time 1634792220, the signed text is
        // osdk_conf_id=1&time=1634792220. The key here is time, while the getAasSwitch and
        // getProduct requests use timestamp.
        String sb = "osdk_conf_id=" +
                osdk_conf_id +
                "&time=" +
                time;
        sign = EncryptUtils.SHA256(sb, osdk_client_secret);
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

        // If the stat_sdk module returns null, sdk holds the device info alone.
        if (paramsMap != null) {
            deviceInfoJsonObj.putAll(paramsMap);
        }

        this.sdk = deviceInfoJsonObj.toJSONString();
    }


}
