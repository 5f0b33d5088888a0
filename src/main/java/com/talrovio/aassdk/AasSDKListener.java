package com.talrovio.aassdk;

/**
 * @description: 反沉迷业务 回调中心
 */

public interface AasSDKListener {
    /**
     * 实名认证查询结果回调
     *
     * @param real_name_info 成功时为 AsQueRealNameBean 的 JSON 数据
     */
    void onQueryRealNameStateSuccess(int mCode, String mMsg, String real_name_info);

    /**
     * 实名认证设置回调
     *
     * @param real_name_info 成功时为 AsQueRealNameBean 的 JSON 数据
     */

    void onSetRealNameStateSuccess(int mCode, String mMsg, String real_name_info);


    /**
     * 实名认证层级回调
     *
     * @param level 实名认证层级
     */

    void onGetRealNameLevelStateSuccess(int mCode, String mMsg, String level);


    /**
     * 充值额度是否可用回调
     */

    void onCanPayStateSuccess(int mCode, String mMsg, String canPay);


    /**
     * 心跳结果回调
     *
     * @param heatBeatBean HeatBeatBean 的 JSON 数据
     */


    void onHeartBeatResult(int mCode, String mMsg, String heatBeatBean);
}
