package com.talrovio.onesdk.openapi;

/**
 * Receives every module result, passed on by OneSDKHandler's module listener; results arrive as
 * strings, keyed by module name and function name.
 */
public interface OnOneSDKListener {
    /**
     * 业务结果回调
     *
     * @param moduleName 模块名
     * @param funcName   方法名
     * @param result     回调结果
     */
    void onOneSDK(String moduleName, String funcName, String result);

}
