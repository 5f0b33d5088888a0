/*
 * Gathers device and app details into one JSON string on the first call that has a context, then
 * caches it in a static field for all later calls. The no-argument form takes its context from
 * ToolsModule. Until a non-empty result is cached, a call with a null context returns the cached
 * value, which is still null.
 */
package com.talrovio.module.tool.utils;

import android.content.Context;
import android.text.TextUtils;

import com.talrovio.android.framework.common.util.DeviceUtil;
import com.talrovio.android.framework.json.JSONObject;
import com.talrovio.module.tool.ToolsModule;

public class ToolsUtils {

    private static String mCollectionInfo;

    /**
     * 获取Android，及设备相关的采集数据<br/>
     * refers to getCollectingData(Context)
     */
    public static String getCollectingData() {
        return getCollectingData(ToolsModule.getInstance().getContext());
    }

    /**
     * 获取Android，及设备相关的采集数据
     */
    public static String getCollectingData(Context context) {
        // Built only while nothing is cached and a context is given. Later calls return the same
        // string even if the network type or operator has since changed.
        if (TextUtils.isEmpty(mCollectionInfo) && context != null) {
            JSONObject object = new JSONObject();
            object.put("idfa", DeviceUtil.getDeviceIdImei(context));
            object.put("idfv", DeviceUtil.getAndroidId(context));
            object.put("device_name", DeviceUtil.getDeviceName());
            object.put("model", DeviceUtil.getModel());
            object.put("version", DeviceUtil.getVersionName(context));
            object.put("package_name", DeviceUtil.getPackageName(context));
            object.put("net_operator", DeviceUtil.getNetOperator(context, true));
            object.put("language", DeviceUtil.getLanguage());
            object.put("net_type", DeviceUtil.getNetworkType(context));
            mCollectionInfo = object.toJSONString();
        }
        return mCollectionInfo;
    }
}
