/*
 * Turns JSON messages from the game into the parameter maps that the OneSDK modules expect, and
 * sends them with OneSDK.call to the "platform_sdk", "stat_sdk" and "tool_sdk" channels. Callers
 * reach every method through the shared object from getInstance. The three role methods copy the
 * same nine fields under new key names, and platformPay converts the amount before sending. Each
 * Has* query guards its matching open or remove call, so an unsupported feature is skipped and the
 * caller gets no reply. statsReport maps an event name to numeric log codes before it reports.
 */
package com.telrirex;

import com.talrovio.android.framework.json.JSONObject;
import com.talrovio.onesdk.openapi.OneSDK;

import java.util.HashMap;
import java.util.Map;

public class CommonSDK {
    private final String TAG = "CommonSDK";

    // 单例
    private static CommonSDK instance;
    /**
     * Creates the object on the first call and returns that same object afterwards; the class
     * keeps no per-call state, so all callers share it freely.
     */
    public static CommonSDK getInstance(){
        if (instance == null){
            instance = new CommonSDK();
        }
        return instance;
    }
    //................................................................................................................
    // 平台模块
    //................................................................................................................
    // 登录
    public void platformLogin() {
        LogUtil.i(TAG, "平台模块--登录");
        // Login, logout and exit need no arguments, so the payload is null.
        OneSDK.call("platform_sdk", "login", null);
    }

    // 创建角色
    public void platformCreateRole(JSONObject msg) {
        LogUtil.i(TAG, "平台模块--创建角色");
        // serverId is read twice, once as an int for server_id and once as a String for
        // sp_server_id, so the SDK gets the same id in both types.
        Map<String, Object> data = new HashMap<>();
        // 服务器id，类型为int
        data.put("server_id", msg.getIntValue("serverId"));
        // 服务器名称，类型为String
        data.put("server_name", msg.getString("serverName"));
        // 游戏角色id，类型为String
        data.put("role_id", msg.getString("roleId"));
        // 游戏角色名称，类型为String
        data.put("role_name", msg.getString("roleName"));
        // 游戏角色等级，类型为int
        data.put("level", msg.getIntValue("roleLevel"));
        // 游戏vip等级，类型为int
        data.put("vip_grade", msg.getIntValue("vipLevel"));
        // 服务器id，类型为String
        data.put("sp_server_id", msg.getString("serverId"));
        // 游戏角色创建时间，类型为Long
        data.put("role_create_time", msg.getLongValue("roleCTime"));
        // 服务器开服时间，类型为Long
        data.put("server_open_time", msg.getLongValue("serverOpenTime"));

        // createRole, enterGame and updateRole build identical maps and differ only in the method
        // name passed here, so a key change has to be made in all three.
        OneSDK.call("platform_sdk", "createRole", data);
    }

    // 进入游戏
    public void platformEnterGame(JSONObject msg) {
        LogUtil.i(TAG, "平台模块--进入游戏");
        Map<String, Object> data = new HashMap<>();
        // 服务器id，类型为int
        data.put("server_id", msg.getIntValue("serverId"));
        // 服务器名称，类型为String
        data.put("server_name", msg.getString("serverName"));
        // 游戏角色id，类型为String
        data.put("role_id", msg.getString("roleId"));
        // 游戏角色名称，类型为String
        data.put("role_name", msg.getString("roleName"));
        // 游戏角色等级，类型为int
        data.put("level", msg.getIntValue("roleLevel"));
        // 游戏vip等级，类型为int
        data.put("vip_grade", msg.getIntValue("vipLevel"));
        // 服务器id，类型为String
        data.put("sp_server_id", msg.getString("serverId"));
        // 游戏角色创建时间，类型为Long
        data.put("role_create_time", msg.getLongValue("roleCTime"));
        // 服务器开服时间，类型为Long
        data.put("server_open_time", msg.getLongValue("serverOpenTime"));

        // Same map as platformCreateRole, sent as "enterGame".
        OneSDK.call("platform_sdk", "enterGame", data);

    }

    // 更新角色
    public void platformUpdateRole(JSONObject msg) {
        LogUtil.i(TAG, "平台模块--更新角色");
        Map<String, Object> data = new HashMap<>();
        // 服务器id，类型为int
        data.put("server_id", msg.getIntValue("serverId"));
        // 服务器名称，类型为String
        data.put("server_name", msg.getString("serverName"));
        // 游戏角色id，类型为String
        data.put("role_id", msg.getString("roleId"));
        // 游戏角色名称，类型为String
        data.put("role_name", msg.getString("roleName"));
        // 游戏角色等级，类型为int
        data.put("level", msg.getIntValue("roleLevel"));
        // 游戏vip等级，类型为int
        data.put("vip_grade", msg.getIntValue("vipLevel"));
        // 服务器id，类型为String
        data.put("sp_server_id", msg.getString("serverId"));
        // 游戏角色创建时间，类型为Long
        data.put("role_create_time", msg.getLongValue("roleCTime"));
        // 服务器开服时间，类型为Long
        data.put("server_open_time", msg.getLongValue("serverOpenTime"));

        // Same map again, sent as "updateRole" for level-ups and renames.
        OneSDK.call("platform_sdk", "updateRole", data);
    }

    // 支付
    public void platformPay(JSONObject msg) {
        LogUtil.i(TAG, "平台模块--支付");
        // 游戏道具信息---------------------------- begin ----------------------------
        Map<String, Object> data = new HashMap<>();
        // money is read as a whole number and turned into cents, for example money 6 gives price
        // 600; fractional amounts can't pass through this field.
        int price  = msg.getIntValue("money") * 100;
        // The game's extension value is wrapped in an object and sent as JSON text, for example
        // {"extension":"abc"}.
        JSONObject pay_extra = new JSONObject();
        pay_extra.put("extension", msg.getString("extension"));
        data.put("price", price); // 支付金额；单位为分
        data.put("product_id", msg.getString("productId")); // 商品id
        data.put("product_name", msg.getString("productName")); // 商品名
        data.put("product_desc", msg.getString("productDesc")); // 商品描述
        // exchange is passed as a String, unlike the numeric price.
        data.put("point_rate", msg.getString("exchange")); // 游戏货币兑换比例
        // The order title reuses the product name, since the message has no separate title field.
        data.put("order_title", msg.getString("productName")); // 商品标题
        data.put("pay_extra", pay_extra.toJSONString()); // 透传参数；extension字段为h5传递的数据
        // 游戏道具信息---------------------------- end----------------------------

        OneSDK.call("platform_sdk", "pay", data);
    }

    // 注销
    public void platformLogout() {
        LogUtil.i(TAG, "平台模块--注销");
        OneSDK.call("platform_sdk", "logout", null);
    }

    // 退出游戏
    public void platformExit() {
        LogUtil.i(TAG, "平台模块--退出游戏");
        OneSDK.call("platform_sdk", "exit", null);
    }

    // 是否支持删除账号
    public boolean HasRemoveUser() {
        // Asks the platform whether account removal is supported; platformRemoveUser checks this
        // first.
        return OneSDK.callBool("platform_sdk", "hasRemoveUser", null);
    }

    // 删除账号
    public void platformRemoveUser() {
        LogUtil.i(TAG, "平台模块--删除账号");
        // When removal is unsupported the request is dropped without any callback to the game.
        if(HasRemoveUser()) {
            OneSDK.call("platform_sdk", "removeUser", null);
        }
    }

    // 是否支持客服
    public boolean HasCusomerService() {
        return OneSDK.callBool("platform_sdk", "hasCustomerService", null);
    }

    // 客服
    public void OpenCusomerService() {
        LogUtil.i(TAG, "平台模块--客服");
        if(HasCusomerService()) {
            OneSDK.call("platform_sdk", "openCustomerService", null);
        }
    }

    // 是否支持用户中心
    public boolean HasUserCenter() {
        return OneSDK.callBool("platform_sdk", "hasUserCenter", null);
    }

    // 用户中心
    public void OpenUserCenter() {
        LogUtil.i(TAG, "平台模块--用户中心");
        if(HasUserCenter()) {
            OneSDK.call("platform_sdk", "openUserCenter", null);
        }
    }

    //................................................................................................................
    // 统计模块
    //................................................................................................................
    // 更新SDK中的运营参数
    public void statsUpdateServer(JSONObject msg) {
        LogUtil.i(TAG, "统计模块--更新基础参数接口");
        // 游戏id
        Integer game_id = OneSDK.callInt("config_sdk", "getGameId", null);
        // 运营id
        Integer op_id = OneSDK.callInt("config_sdk", "getOpId", null);
        // 渠道
        Integer channel = OneSDK.callInt("platform_sdk", "getChannel", null);

        Map<String, Object> data = new HashMap<>();
        data.put("game_id", game_id); // 游戏id
        data.put("server_id", msg.getIntValue("serverId")); // 服务器id
        data.put("op_id", op_id); // 运营id
        data.put("channel", channel); // 联运渠道
        data.put("role_id", msg.getString("roleId")); // 角色id
        // uuid is read from a static field on MainActivity at the time of the call.
        data.put("uuid", MainActivity.uuid);

        OneSDK.call("stat_sdk", "updateBaseServer", data);
    }

    // 统计上报
    public void statsReport(String report_type) {
        LogUtil.i(TAG, "统计模块--统计批量上报 " + report_type);
        Map<String, Object> data = new HashMap<String, Object>();

        // These defaults are reported when report_type matches no case; for example "foo" sends
        // log_type 1, "启动app", sub_type 1001. A null report_type makes the switch throw
        // NullPointerException.
        int log_type = 1;
        String type_name = "启动app";
        int sub_type = 1001;

        // Loading-stage events use log_type 4 with sub_types 4001 to 4004, and login results use
        // log_type 5 with 5064 to 5067; for example "sdk_login_fail" gives 5 and 5065.
        switch (report_type) {
            case "start_js_success":
                log_type = 4;
                type_name = "游戏启动js成功";
                sub_type = 4001;
                break;
            case "load_res_success":
                log_type = 4;
                type_name = "游戏加载配置、公共资源完成";
                sub_type = 4002;
                break;
            case "enter_select":
                log_type = 4;
                type_name = "游戏进入选服页面";
                sub_type = 4003;
                break;
            case "operate_notice":
                log_type = 4;
                type_name = "游戏请求公告";
                sub_type = 4004;
                break;
            case "sdk_login_success":
                log_type = 5;
                type_name = "sdk登录成功";
                sub_type = 5064;
                break;
            case "sdk_login_fail":
                log_type = 5;
                type_name = "sdk登录失败";
                sub_type = 5065;
                break;
            case "game_login_success":
                log_type = 5;
                type_name = "游戏服务器登录验证成功";
                sub_type = 5066;
                break;
            case "game_login_fail":
                log_type = 5;
                type_name = "游戏服务器登录验证失败";
                sub_type = 5067;
                break;
        }

        // topic is always "client", whichever event is being reported.
        data.put("topic", "client"); // 主题，client 客户端事件
        data.put("log_type", log_type); // 日志类型
        data.put("type_name", type_name); // 日志type名称
        data.put("sub_type", sub_type); // 日志子类型

        OneSDK.call("stat_sdk", "report", data);
    }

    // 获取唯一标识id
    public String GetDeviceId() {
        // Returns the device id straight from the tool module; JSBridge passes it back to JS as
        // the return value.
        return OneSDK.callString("tool_sdk", "getDeviceId",null);
    }
}
