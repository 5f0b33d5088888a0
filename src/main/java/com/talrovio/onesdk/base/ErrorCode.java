/*
 * Integer result codes shared across the SDK: 200 and 201 mark success and completion, 1018 marks
 * an expired login, and the negative values mark kinds of failure. The nested impl class derives
 * further codes by subtracting from its base of -10000, so EXTRA_AUTHORITY_WARN is -10000 - 509 =
 * -10509.
 */
package com.talrovio.onesdk.base;

public class ErrorCode {

    //请求成功
    public static final int SUCCESS = 200;
    //请求完成
    public static final int FINISH = 201;

    //登录验证过期
    public static final int TOKEN_EXPIRED = 1018;

    /**
     * 通用错误码
     */
    // 请求失败
    public static final int FAILURE = -1;
    // 取消操作
    public static final int CANCEL = -4;
    // 参数错误
    public static final int PARAMS_ERROR = -5;
    // SDK内部操作失败
    public static final int MANAGER_FAILURE = -6;
    // 平台请求失败
    public static final int PLATFORM_FAILURE = -2;
    // 网络请求失败
    public static final int NETWORK_FAILURE = -3;
    // 无法找到指定Module
    public static final int NO_SUCH_MODULE = -1000;
    // 无法找到指定function
    public static final int NO_SUCH_FUNC = -1001;
    // 自定义
    public static final int CUSTOM_ERROR = -100;
    //风控
    public static final int ERROR_CODE_RISK_CONTROL = -101;
    public static final int ERROR_CODE_INGESTION = -102;

    public static final class impl {
        /**
         * New impl codes are kept apart from the general codes by subtracting from this base.
         */
        private static final int BASE_CODE = -10000;

        /**
         * 提示
         */
        public static final int EXTRA_AUTHORITY_WARN = BASE_CODE - 509;

    }

}
