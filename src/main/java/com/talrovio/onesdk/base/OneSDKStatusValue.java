/*
 * Pairs small client ids (2, 3, 5 and 7) and four-digit step ids with Chinese description texts
 * for SDK status events. All are plain int and String constants with no enum or type behind them.
 * Nothing checks that a step id is used with its own client id or description; any link between
 * them exists only through names and placement. Being constant-initialized finals, their values
 * are copied into calling classes at compile time.
 */
package com.talrovio.onesdk.base;

/**
 * Every member sits directly on this class, with no nested groups.
 */
public class OneSDKStatusValue {

    /**
     * The config client id comes with three description texts but has no step ids of its own in
     * this class.
     */
    public final static int CLIENT_ID_SDK_CONF_VALUE = 2;           // SDK请求配置
    public final static String TYPE_CONF_REQ_DES = "SDK发起请求配置";

    public final static String TYPE_CONF_REQ_SUCCESS_DES = "SDK客户端请求成功";

    public final static String TYPE_CONF_REQ_FAILED_DES = "SDK客户端请求失败";


    /**
     * Each of the 3001–3006 ids has a matching _DES text below, but the pairing is by name only.
     * The TYPE_ strings are not declared in the same order as the ids, so line order does not pair
     * them.
     */
    public final static int ID_SDK_INIT_START_VALUE = 3001;           // SDK初始化开始
    public final static int ID_SDK_INIT_END_SUCCESS_VALUE = 3002;     // SDK初始化成功
    public final static int ID_SDK_INIT_END_FAILED_VALUE = 3003;      // SDK初始化失败
    public final static int ID_SDK_OPEN_PROTOCOL_VALUE = 3004;        // 打开隐私弹窗
    public final static int ID_SDK_AGREE_PROTOCOL_VALUE = 3005;       // 同意，进入游戏
    public final static int ID_SDK_NOT_AGREE_PROTOCOL_VALUE = 3006;  // 不同意，退出游戏
    public final static String TYPE_INIT_REQ_DES = "SDK初始化开始";
    public final static String TYPE_INIT_REQ_SUCCESS_DES = "SDK初始化成功";
    public final static String TYPE_INIT_REQ_FAILED_DES = "SDK初始化失败";
    public final static String TYPE_SDK_AGREE_PROTOCOL_DES = "同意，进入游戏";
    public final static String TYPE_SDK_NOT_AGREE_PROTOCOL_DES = "不同意，退出游戏";
    public final static String TYPE_SDK_OPEN_PROTOCOL_DES = "打开隐私弹窗";


    /**
     * Nothing ties the 20xx ids below to this client id except their place in the source.
     */
    public final static int CLIENT_ID_SDK_INIT_VALUE = 3;           // SDK初始化
    public final static int ID_SDK_REQ_VALUE = 2001;           // 客户端发起请求
    public final static int ID_SDK_CLI_REQ_SUCCESS_VALUE = 2004;     // 客户端请求成功
    public final static int ID_SDK_CLI_REQ_FAILED_VALUE = 2005;       // 客户端请求失败
    public final static int ID_SDK_CLI_FUN_FAILED_VALUE = 2053;       // 客户端功能调用失败

    /**
     * SDK 登录的客户说明
     */
    public final static int CLIENT_ID_SDK_LOGIN_VALUE = 5;        // 登录
    /**
     * Login step ids run 5001–5005 and then 5008–5009. The step number in each trailing note
     * matches the last digit of its value, e.g. (8) for 5008.
     */
    public final static int IS_SDK_LOGIN_REQ_VALUE = 5001;        // (1)Sdk发起登录
    public final static int IS_SDK_LOGIN_RSP_SUCCESS_VALUE = 5002; // (2) sdk (第三方登录成功)登录成功回调
    public final static int IS_SDK_LOGIN_RSP_FAILED_VALUE = 5003;  // (3) sdk (第三方登录失败)登录失败回调
    public final static int IS_SDK_LOGIN_RSP_CANCEL_VALUE = 5004;  // (4) sdk (第三方登录取消)登录取消回调
    public final static int IS_SDK_VERIFY_REQ_VALUE = 5005;  // (5) sdk 开始验证
    public final static int IS_SDK_VERIFY_REQ_SUCCESS_VALUE = 5008;  // (8) sdk 验证成功
    public final static int IS_SDK_VERIFY_REQ_FAILED_VALUE = 5009;  // (9) sdk 验证失败

    public final static String TYPE_LOGIN_REQ_DES = "SDK登录";
    public final static String TYPE_SDK_LOGIN_REQ_SUCCESS_DES = "SDK登录成功";
    public final static String TYPE_SDK_LOGIN_REQ_FAILED_DES = "SDK登录失败";
    public final static String TYPE_SDK_LOGIN_REQ_CANCEL_DES = "SDK登录取消";
    public final static String TYPE_LOGIN_VERIFY_REQ_DES = "开始验证";
    /**
     * Same text "请求成功" as TYPE_PAY_REQ_ORDER_SUCCESS_DES, and the failed text below likewise
     * equals TYPE_PAY_REQ_ORDER_FAILED_DES. A description alone therefore does not show whether it
     * belongs to login verification or order creation.
     */
    public final static String TYPE_LOGIN_VERIFY_REQ_SUCCESS_DES = "请求成功";
    public final static String TYPE_LOGIN_VERIFY_REQ_FAILED_DES = "请求失败";

    /**
     * SDK 支付的客户说明
     */
    public final static int CLIENT_ID_SDK_PAY_VALUE = 7;        // 支付
    public final static int ID_SDK_PAY_START_VALUE = 7001;                       // (1)Sdk发起支付
    public final static int ID_SDK_PAY_CREATE_ORDER_REQ_VALUE = 7002;           // (2)Sdk生成唯一订单
    public final static int ID_SDK_PAY_THIRD_PARTY_START_VALUE = 7007;           // (3)Sdk处理第三方支付流程
    public final static int ID_SDK_PAY_THIRD_PARTY_RSP_SUCCESS_VALUE = 7008;     // (4)SDK(第三方)支付成功
    public final static int ID_SDK_PAY_THIRD_PARTY_RSP_FAILED_VALUE = 7009;      // (5)SDK(第三方)支付失败
    public final static int ID_SDK_PAY_THIRD_PARTY_RSP_CANCEL_VALUE = 7010;      // (6)SDK(第三方)支付取消
    public final static int ID_SDK_PAY_THIRD_PARTY_RSP_FINISH_VALUE = 7018;       // (7)SDK(第三方)支付完成

    /**
     * The pay step numbers in the notes do not follow the values. Steps 3–7 use 7007–7018, while
     * steps 8 and 9 use 7005 and 7006, so sorting by value does not give the step order.
     */
    public final static int ID_SDK_PAY_RSP_SUCCESS_VALUE = 7005;                 // (8)Sdk支付成功
    public final static int ID_SDK_PAY_RSP_FAILED_VALUE = 7006;                  // (9)Sdk支付失败
    public final static String TYPE_PAY_REQ_DES = "发起支付";
    public final static String TYPE_PAY_REQ_ORDER_DES = "创建订单号";
    public final static String TYPE_PAY_REQ_ORDER_SUCCESS_DES = "请求成功";
    public final static String TYPE_PAY_REQ_ORDER_FAILED_DES = "请求失败";
    public final static String TYPE_SDK_PAY_REQ_DES = "调用第三方SDK支付";
    public final static String TYPE_SDK_PAY_REQ_FINISH_DES = "第三方SDK支付完成";
    public final static String TYPE_SDK_PAY_REQ_SUCCESS_DES = "第三方SDK支付成功";
    public final static String TYPE_SDK_PAY_REQ_FAILED_DES = "第三方SDK支付失败";
    public final static String TYPE_SDK_PAY_REQ_CANCEL_DES = "第三方SDK支付取消";

    /**
     * SDK 角色的客户说明
     */
    public final static int ID_SDK_CREATE_ROLE = 5061;
    /**
     * Both role ids fall in the 50xx range next to the login ids, and no separate client id
     * constant is declared for them.
     */
    public final static int ID_SDK_ENTER_GAME = 5062;
    public final static String TYPE_SDK_CREATE_ROLE_DES = "创建角色";
    public final static String TYPE_SDK_ENTER_GAME_DES = "进入游戏";
}
