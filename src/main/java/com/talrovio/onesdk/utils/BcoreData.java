/*
 * Static entry point for SDK event reporting that forwards each call to a single IReportPoint,
 * here a BcoreDataImp. callBaseServer collects the game id, op id and channel through
 * OneSDK.callInt on other modules and passes them to the "stat_sdk" module's "baseServer" action.
 */
package com.talrovio.onesdk.utils;

import com.talrovio.onesdk.openapi.OneSDK;
import com.talrovio.onesdk.wrapper.BcoreDataImp;
import com.talrovio.onesdk.wrapper.IReportPoint;

import java.util.HashMap;
import java.util.Map;

/**
 * SDK事件上报入口，code见 OneSDKStatusValue
 */
public class BcoreData {

    /**
     * One shared reporter is built when the class loads, and both eventReport overloads delegate
     * to it unchanged.
     */
    private static IReportPoint mReportPoint = new BcoreDataImp();

    public static void eventReport(int type, String twoType, int subType) {
        mReportPoint.eventReport(type, twoType, subType);
    }

    public static void eventReport(int type, String twoType, int subType, String dstId) {
        mReportPoint.eventReport(type, twoType, subType, dstId);
    }

    /**
     * 用配置中的 game_id、op_id 和渠道设置 stat_sdk 的基础参数（会清掉之前的角色与用户参数）
     */
    public static void callBaseServer() {
        Map<String, Object> params = new HashMap<>();
        params.put("game_id", OneSDK.callInt("config_sdk", "getGameId", null));
        params.put("op_id", OneSDK.callInt("config_sdk", "getOpId", null));
        // Unlike the two ids above, the channel is read from the "platform_sdk" module rather than
        // "config_sdk".
        params.put("channel", OneSDK.callInt("platform_sdk", "getChannel", null));
        OneSDK.call("stat_sdk", "baseServer", params);
    }
}
