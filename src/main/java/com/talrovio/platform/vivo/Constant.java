/*
 * Holds the string keys and fixed values used by the vivo platform module: login authentication
 * parameters, payment parameters, feature flags, function names, a module version and secretary
 * status codes.
 */
package com.talrovio.platform.vivo;

public class Constant {
    /**
     * 登陆的时候需要进行远程鉴权，需要的参数
     */
    public static final String KEY_APP_ID = "app_id";
    public static final String KEY_AUTHENTIC_KEY = "authentic_key";
    public static final String KEY_EXTUID = "extuid";
    public static final String KEY_NOTIFY_URL = "notify_url";
    public static final String KEY_SIGN = "sign";

    /**
     * Both this and USE_VIVO_PAY hold "1", but they are separate constants, so either can change
     * without affecting the other.
     */
    public static final String NEED_AUTHENTIC = "1";
    public static final String LOGIN_AUTHENTIC_FAILED = "login authentic failed";

    /**
     * 支付参数
     */
    public static final String KEY_ORDER_ID = "order_id";
    /**
     * Like the other payment keys, this is a parameter name string, not the amount itself.
     */
    public static final String KEY_ORDER_AMOUNT = "order_amount";
    public static final String KEY_PRODUCT_NAME = "product_name";
    public static final String KEY_PRODUCT_DESC = "product_desc";
    public static final String KEY_EXT_INFO = "ext_info";
    /**
     * 使用vivo支付
     */
    public static final String KEY_PAY_WAY = "pay_way";
    public static final String USE_VIVO_PAY = "1";


    /**
     * Key names for the forum and vivo-pay flags; the flag values themselves are not defined here.
     */
    public static final String KEY_IS_FORUM_OPEN = "is_forum_open";
    public static final String KEY_IS_USE_VIVO_PAY = "is_use_vivo_pay";

    /**
     * 函数键
     */
    public static final String FUNC_GET_CHANNEL_INFO = "getChannelInfo";

    /**
     * Function names for registering the secretary unread-count handler, reading the message count
     * and jumping to the secretary.
     */
    public static final String FUNC_REGISTER_SECRETARY_HANDLER = "registerSecretaryUnreadHandler";
    public static final String FUNC_SECRETARY_MSG_NUM = "secretaryMsgNum";
    public static final String FUNC_JUMP_SECRETARY = "jump_secretary";


    /**
     * Version string kept as text, in four dot-separated parts.
     */
    public static final String MODULE_VERSION = "2.0.3.0";

    /**
     * vivo特有的返回值
     * 无SecretaryPlug，不用show
     * 没有登录用户，没有拥有这个插件
     */
    public static final int SECRETARY_SAFE_PLUG_NOT_SUPPLY = 1;
    /**
     * 没有登录
     */
    public static final int SECRETARY_NOT_LOGIN = 1;
    /**
     * 没有登录或者当前未拥有这个插件
     */
    public static final int SECRETARY_NOT_LOGIN_OR_NOT_SUPPLY_FOR_CUR_USER = 1;
    /**
     * 非vivo手机，不用显示
     */
    public static final int SECRETARY_NOT_VIVO_PHONE = 1;
}
