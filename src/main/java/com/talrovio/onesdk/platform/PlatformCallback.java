/*
 * Turns results reported by the platform layer (protocol consent, init, login, logout, order id,
 * pay, exit, guest upgrade, extension calls, real-name and heartbeat) into JSON payloads with
 * "code", "msg" and sometimes "data". It forwards each payload by function name through
 * PlatformModule.moduleCallback. Many handlers also report analytics events through BcoreData and
 * update shared state in PlatformData, such as login data, real-name flags in GameParams, or data
 * cleared on logout. A single lazily created instance keeps the init outcome, so init is reported
 * at most once after it succeeds. It also keeps the delay before re-login after an account switch.
 * A successful login can wait on a real-name query and a certification dialog before the login
 * callback fires.
 */
package com.talrovio.onesdk.platform;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.talrovio.android.framework.JsonUtils;
import com.talrovio.android.framework.common.util.LogUtils;
import com.talrovio.android.framework.common.util.SPUtils;
import com.talrovio.android.framework.json.JSONArray;
import com.talrovio.android.framework.json.JSONObject;
import com.talrovio.android.framework.view.toast.ToastUtils;
import com.talrovio.onesdk.R;
import com.talrovio.onesdk.aas.OneSDKAASManager;
import com.talrovio.onesdk.base.ModuleManager;
import com.talrovio.onesdk.base.OneSDKStatusValue;
import com.talrovio.onesdk.config.ConfigHandler;
import com.talrovio.onesdk.openapi.OneSDK;
import com.talrovio.onesdk.platform.internal.PlatformData;
import com.talrovio.onesdk.platform.internal.data.GameParams;
import com.talrovio.onesdk.utils.BcoreData;
import com.talrovio.onesdk.view.dialog.ButtonDialog;
import com.talrovio.onesdk.view.dialog.CertifyDialog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

/**
 * 平台返回回调实现类
 */

public class PlatformCallback {

    /**
     * Last code passed to initResult, 0 before the first call. Once it is 200, later initResult
     * calls return early, so a failure can be followed by a success report but a success is never
     * followed by another report.
     */
    private int mInitCode = 0;

    /**
     * One-shot listener: initResult calls finish() and then drops it, so it fires once per
     * setmInitCallBack call.
     */
    private PlatformListener.initCallBack mInitCallBack;
    /**
     * Volatile, so the double-checked locking in getInstance never hands out a partly constructed
     * instance.
     */
    private static volatile PlatformCallback mInstance;
    /**
     * Milliseconds before re-login after a successful account switch. Defaults to 400 and is
     * overwritten by a "delay_time" parameter in logoutResult; the new value stays for later
     * calls.
     */
    long delayTime = 400;


    public void setmInitCallBack(PlatformListener.initCallBack mInitCallBack) {
        this.mInitCallBack = mInitCallBack;
    }

    /**
     * The outer check skips locking after the first creation; the inner check stops two threads
     * that both passed the outer check from creating two instances.
     */
    public static PlatformCallback getInstance() {
        if (null == mInstance) {
            synchronized (PlatformCallback.class) {
                if (null == mInstance) {
                    mInstance = new PlatformCallback();
                }
            }
        }
        return mInstance;
    }

    /**
     * The activity is not used; only the result string matters.
     */
    public void protocolResult(Activity activity, String result) {
        protocolResult(result);
    }

    /**
     * Only "0" means the user declined. That case reports an event and sends an "exit" payload
     * with code 200 and data 0. Any other value, null included, counts as agreement and is stored
     * as a true flag in the ONESDK_EXPIRED SPUtils store.
     */
    public void protocolResult(String result) {
        LogUtils.v("protocolResult   " + result);
        if ("0".equals(result)) {
            BcoreData.eventReport(OneSDKStatusValue.CLIENT_ID_SDK_INIT_VALUE, "不同意，退出游戏", OneSDKStatusValue.ID_SDK_NOT_AGREE_PROTOCOL_VALUE);
            JSONObject object = new JSONObject();
            object.put("msg", "not agree protocol，exit success");
            object.put("code", 200);
            object.put("data", 0);
            PlatformModule.getInstance().moduleCallback("exit", object.toJSONString());
        } else {
            BcoreData.eventReport(OneSDKStatusValue.CLIENT_ID_SDK_INIT_VALUE, "同意，进入游戏", OneSDKStatusValue.ID_SDK_AGREE_PROTOCOL_VALUE);
            SPUtils.getInstance("ONESDK_EXPIRED").put("have_agree_privacy_1.0.0", true);
        }
    }

    /**
     * Lets login go ahead after a failed init by forcing one success report. For example,
     * mInitCode -1 leads to initResult("init success", 200), which reports and sets the code to
     * 200. If init already succeeded, nothing is sent.
     */
    public boolean initSuccessResult() {
        //init报错后，支持登录逻辑
        if (mInitCode != 200) {
            return initResult("init success", 200);
        }
        return true;
    }

    public boolean initResult(String msg, int code) {
        if (mInitCode == 200) {
            return true;
        } else {
            // The code is stored before reporting, so a re-entrant call made during the callbacks
            // already sees the new code.
            mInitCode = code;
        }
        if (200 == code) {
            BcoreData.eventReport(OneSDKStatusValue.CLIENT_ID_SDK_INIT_VALUE, "SDK初始化成功", OneSDKStatusValue.ID_SDK_INIT_END_SUCCESS_VALUE);
        } else {
            BcoreData.eventReport(OneSDKStatusValue.CLIENT_ID_SDK_INIT_VALUE, "SDK初始化失败", OneSDKStatusValue.ID_SDK_INIT_END_FAILED_VALUE, msg);
        }
        // Sends {"code":code,"msg":msg} under "init" before the init listener runs, on success and
        // on failure alike.
        moduleCallback("init", code, msg);
        if (mInitCallBack != null) {
            mInitCallBack.finish();
            mInitCallBack = null;
        }
        return true;
    }


    public boolean loginResult(String data, int code) {
        return loginResult(data, code, false);
    }

    /**
     * Builds the login payload, starting from the code. On 200, an upgrade only replaces the
     * ticket ("new_ticket") and skips the float window, while a normal login stores "token" data.
     * The callback may then be deferred until the real-name check ends. Error codes each set "msg"
     * differently, and all of them share the callback at the end.
     */
    public boolean loginResult(String data, int code, boolean isUpgrade) {
        JSONObject object = new JSONObject();
        object.put("code", code);
        if (200 == code) {
            // isUpgrade为true时只需更新ticket
            if (isUpgrade) {
                PlatformData.getInstance().updateLoginData(data, "new_ticket");
            } else {
                PlatformData.getInstance().updateLoginData(data, "token");
                // The float window opens only when the platform reports one and
                // isAutoOpenFloatWindow returns exactly 1; it opens at the module's default
                // position.
                boolean hasFloat = OneSDK.callBool("platform_sdk", "hasFloatWindow", null);
                if (hasFloat && 1 == OneSDK.callInt("platform_sdk", "isAutoOpenFloatWindow", null)) {
                    Map<String, Object> map = new HashMap<>();
                    map.put("position", PlatformModule.getInstance().getFloatWinDefPos());
                    OneSDK.call("platform_sdk", "openFloatWindow", map);
                }
            }
            BcoreData.eventReport(OneSDKStatusValue.CLIENT_ID_SDK_LOGIN_VALUE, "请求成功", OneSDKStatusValue.IS_SDK_VERIFY_REQ_SUCCESS_VALUE);
            // Only the nested "data" object of the response is passed on as payload data.
            JSONObject result = JsonUtils.parseObject(data);
            object.put("data", result.getJSONObject("data"));
            object.put("msg", "login success");
            // 是否需要实名认证，不需要则调回调方法
            if (!PlatformData.getInstance().getGameData().isLoginRealNameSwitch()) {
                PlatformModule.getInstance().moduleCallback("login", object.toJSONString());
                return true;
            } else if (2 == PlatformModule.getInstance().getRealNameType() && !isUpgrade) {
                //中后台接口实名认证处理
                PlatformModule.getInstance().moduleCallback("login", object.toJSONString());
                return true;
            }
            // 查询实名认证状态
            PlatformModule.getInstance().queryRealNameState(new PlatformListener.QueryCertifyListener() {
                @Override
                public void onSuccess(int code, String msg) {
                    // 查询实名信息结果处理（是否填写实名信息、未填写跳实名界面）
                    if (queryRealNameResultHandler(msg, new CertifyDialog.DialogResult() {
                        @Override
                        public void onBack() {
                            // 退出认证
                            PlatformModule.getInstance().moduleCallback("login", object.toJSONString());
                        }

                        @Override
                        public void onCertifySuccess(String msg) {
                            PlatformModule.getInstance().moduleCallback("login", object.toJSONString());
                        }

                        @Override
                        public void onCertifyFailed(String msg) {
                        }
                    })) {
                        PlatformModule.getInstance().moduleCallback("login", object.toJSONString());
                    }
                }

                @Override
                public void onFailed(String msg) {
                    PlatformModule.getInstance().moduleCallback("login", object.toJSONString());
                }
            });
            return true;
        } else if (-4 == code) {
            BcoreData.eventReport(OneSDKStatusValue.CLIENT_ID_SDK_LOGIN_VALUE, "SDK登录取消", OneSDKStatusValue.IS_SDK_LOGIN_RSP_CANCEL_VALUE, data);
            object.put("msg", data);
        } else if (-100 == code) {
            JSONObject jsonObject = JsonUtils.parseObject(data);
            object.put("msg", jsonObject.getString("msg"));
            BcoreData.eventReport(OneSDKStatusValue.CLIENT_ID_SDK_LOGIN_VALUE, "请求失败", OneSDKStatusValue.IS_SDK_VERIFY_REQ_FAILED_VALUE, data);
        } else if (-101 == code) {
            JSONObject jsonObject = JsonUtils.parseObject(data);
            String msg = jsonObject.getString("msg");
            object.put("msg", msg);
            BcoreData.eventReport(OneSDKStatusValue.CLIENT_ID_SDK_LOGIN_VALUE, "请求失败", OneSDKStatusValue.IS_SDK_VERIFY_REQ_FAILED_VALUE, data);
            if (isUpgrade) {
                ToastUtils.show(msg);
                OneSDK.call("platform_sdk", "logout", null);
            } else if (OneSDK.callBool("platform_sdk", "hasLogout", null)) {
                OneSDK.call("platform_sdk", "logout", null);
            }
        } else {
            // For other codes, data may or may not be JSON. If parsing or reading "msg" throws,
            // the raw data becomes the message.
            try {
                JSONObject jsonObject = JsonUtils.parseObject(data);
                object.put("msg", jsonObject.getString("msg"));
            } catch (Exception e) {
                object.put("msg", data);
            }
            BcoreData.eventReport(OneSDKStatusValue.CLIENT_ID_SDK_LOGIN_VALUE, "SDK登录失败", OneSDKStatusValue.IS_SDK_LOGIN_RSP_FAILED_VALUE, data);
        }

        // Shared end for every non-200 code. Success paths return before this point.
        PlatformModule.getInstance().moduleCallback("login", object.toJSONString());
        return true;
    }

    public boolean logoutResult(String result, int code, int type) {
        return logoutResult(result, code, type, null);
    }

    /**
     * The common logout work and the "logout" callback run in every region. Only when isInLand is
     * true does a type 109 (account switch) with code 200 schedule a new login. For example,
     * parameter {"delay_time":"1000"} parses to 1000, so login is called after one second. A
     * non-numeric delay_time makes Long.parseLong throw NumberFormatException.
     */
    public boolean logoutResult(String result, int code, final int type, final Map<String, Object> parameter) {
        LogUtils.d("ret=" + code + ", type" + type + ", result=" + result);
        logoutCommonDeal(result, code);
        if (!ConfigHandler.getInstance().isInLand()) {
            return true;
        }
        if (null != parameter && parameter.containsKey("delay_time")) {
            delayTime = Long.parseLong(String.valueOf(parameter.get("delay_time")));
        }
        // The Handler is created inside the UI-thread runnable, so it binds to the main looper;
        // new Handler() needs a Looper on the current thread.
        PlatformModule.getInstance().getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // 切换帐号成功后延迟重新登录
                if (109 == type && 200 == code) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            OneSDK.call("platform_sdk", "login", null);
                        }
                    }, delayTime);
                }
            }
        });
        return true;
    }

    /**
     * On 200, clears platform and AAS data, closes the float window if there is one, and calls the
     * base server. The "logout" callback is sent for every code, with result as msg.
     */
    private void logoutCommonDeal(String result, int code) {
        if (200 == code) {
            PlatformData.getInstance().clear();
            OneSDKAASManager.getInstance().clearData();
            if (OneSDK.callBool("platform_sdk", "hasFloatWindow", null)) {
                OneSDK.call("platform_sdk", "closeFloatWindow", null);
            }
            BcoreData.callBaseServer();
        }
        moduleCallback("logout", code, result);
    }

    /**
     * Unlike the one-argument form, the analytics event also carries the order id and realId. The
     * module payload carries only the order id as data.
     */
    public boolean orderIdResult(String data, String realId) {
        Map<String, Object> orderId = new HashMap<>();
        orderId.put("order_id", data);
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("order_id", data);
        jsonObject.put("real_id", realId);
        BcoreData.eventReport(OneSDKStatusValue.CLIENT_ID_SDK_PAY_VALUE, "调用第三方SDK支付", OneSDKStatusValue.ID_SDK_PAY_THIRD_PARTY_START_VALUE, jsonObject.toJSONString());

        LogUtils.d("orderIdResult");
        LogUtils.v("orderId=" + data);
        JSONObject object = new JSONObject();
        object.put("code", 200);
        object.put("msg", "get orderId success");
        object.put("data", data);
        PlatformModule.getInstance().moduleCallback("payOrderId", object.toJSONString());
        return true;
    }

    public boolean orderIdResult(String data) {
        BcoreData.eventReport(OneSDKStatusValue.CLIENT_ID_SDK_PAY_VALUE, "调用第三方SDK支付", OneSDKStatusValue.ID_SDK_PAY_THIRD_PARTY_START_VALUE);
        JSONObject object = new JSONObject();
        object.put("code", 200);
        object.put("msg", "get orderId success");
        object.put("data", data);
        PlatformModule.getInstance().moduleCallback("payOrderId", object.toJSONString());
        return true;
    }

    /**
     * On 200, data is forwarded unchanged as the "pay" payload, so the caller must already have
     * wrapped it. Other codes are logged as cancel (-4), finish (201) or failure, and then wrapped
     * as {"code":code,"msg":data}.
     */
    public void payResultContrast(String data, int code) {
        if (200 == code) {
            BcoreData.eventReport(OneSDKStatusValue.CLIENT_ID_SDK_PAY_VALUE, "第三方SDK支付成功", OneSDKStatusValue.ID_SDK_PAY_THIRD_PARTY_RSP_SUCCESS_VALUE);
            // 上报结果
            PlatformModule.getInstance().moduleCallback("pay", data);
        } else {
            if (-4 == code) {
                BcoreData.eventReport(OneSDKStatusValue.CLIENT_ID_SDK_PAY_VALUE, "第三方SDK支付取消", OneSDKStatusValue.ID_SDK_PAY_THIRD_PARTY_RSP_CANCEL_VALUE);
            } else if (201 == code) {
                BcoreData.eventReport(OneSDKStatusValue.CLIENT_ID_SDK_PAY_VALUE, "第三方SDK支付完成", OneSDKStatusValue.ID_SDK_PAY_THIRD_PARTY_RSP_FINISH_VALUE);
            } else {
                BcoreData.eventReport(OneSDKStatusValue.CLIENT_ID_SDK_PAY_VALUE, "第三方SDK支付失败", OneSDKStatusValue.ID_SDK_PAY_THIRD_PARTY_RSP_FAILED_VALUE, data);
            }
            moduleCallback("pay", code, data);
        }
    }

    /**
     * Expects result as JSON with "msg" and, on success, "data". For example,
     * '{"msg":"ok","data":{…}}' with 200 becomes {"data":{…},"code":200,"msg":"ok"}. Because
     * result is replaced by its "msg", non-200 codes forward only the message text. If parsing
     * fails, result stays raw and msg stays empty.
     */
    public boolean payResult(String result, int code) {
        JSONObject object = new JSONObject();
        String msg = "";
        JSONObject jsonObject = null;
        try {
            jsonObject = JsonUtils.parseObject(result);
            result = jsonObject.getString("msg");
            msg = result;
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (200 == code) {
            // With unparseable input on 200, object stays empty and "{}" is sent as the pay
            // payload.
            if (null != jsonObject) {
                object.put("data", jsonObject.getJSONObject("data"));
                object.put("code", code);
                object.put("msg", msg);
            }
            payResultContrast(object.toJSONString(), code);
        } else {
            payResultContrast(result, code);
        }

        return true;
    }

    /**
     * 103 is a confirmed exit and is reported as 200; 104 is a cancel and is reported as -4. Other
     * codes outside the inland config report 200 at once. Inland, a confirm dialog opens:
     * confirming calls exitGame and sends no exit callback, while cancelling sends -4.
     */
    public boolean exitResultNew(String data, int code) {
        if (103 == code) {
            moduleCallback("exit", 200, data);
        } else if (104 == code) {
            moduleCallback("exit", -4, data);
        } else {
            if (!ConfigHandler.getInstance().isInLand()) {
                moduleCallback("exit", 200, data);
                return true;
            }
            ButtonDialog.show(PlatformModule.getInstance().getActivity(),
                    PlatformModule.getInstance().getActivity().getResources().getString(R.string.quit),
                    PlatformModule.getInstance().getActivity().getResources().getString(R.string.sure_quit_game),
                    new ButtonDialog.onDefineListener() {
                        @Override
                        public void onClick() {
                            OneSDK.call("platform_sdk", "exitGame", null);
                        }
                    }, new ButtonDialog.onCancelListener() {
                        @Override
                        public void onClick() {
                            moduleCallback("exit", -4, "exit cancel");
                        }
                    });
        }
        return true;
    }

    /**
     * Outside the inland config, codes map with no UI: 103 to 200, 104 to -4, and anything else to
     * -1. Inland, 105 opens the built-in dialog and 103 exits at once. Any other code is reported
     * as -4 with the code before the data, for example 106 with "x" becomes msg "106, x".
     */
    public boolean exitResult(String data, int code) {
        if (!ConfigHandler.getInstance().isInLand()) {
            if (103 == code) {
                moduleCallback("exit", 200, data);
            } else if (104 == code) {
                moduleCallback("exit", -4, data);
            } else {
                moduleCallback("exit", -1, data);
            }
            return true;
        }
        // 内建dialog
        if (105 == code) {
            ButtonDialog.show(PlatformModule.getInstance().getActivity(),
                    PlatformModule.getInstance().getActivity().getResources().getString(R.string.quit),
                    PlatformModule.getInstance().getActivity().getResources().getString(R.string.sure_quit_game),
                    new ButtonDialog.onDefineListener() {
                        @Override
                        public void onClick() {
                            // Exits the game first, then reports 200.
                            OneSDK.call("platform_sdk", "exitGame", null);
                            moduleCallback("exit", 200, "exit success");
                        }
                    }, new ButtonDialog.onCancelListener() {
                        @Override
                        public void onClick() {
                            moduleCallback("exit", -4, "exit cancel");
                        }
                    });
        } else if (103 == code) {
            OneSDK.call("platform_sdk", "exitGame", null);
            moduleCallback("exit", 200, data);
        } else {
            moduleCallback("exit", -4, code + ", " + data);
        }
        return true;
    }

    public boolean upGradeGuestResult(String msg, int code) {
        // 游客升级帐号接口
        moduleCallback("guestUpgrade", code, msg);
        return true;
    }

    /**
     * 接收扩展接口返回
     *
     * @param code    成功码与失败码
     * @param msg     用来记录成功更过信息
     * @param funName 函数名称
     */
    public boolean extraResult(String funName, int code, String msg) {
        JSONObject object = new JSONObject();
        object.put("code", code);
        object.put("msg", msg);

        PlatformModule.getInstance().moduleCallback(funName, object.toJSONString());
        return true;
    }

    /**
     * 接收扩展接口返回
     *
     * @param code    成功码与失败码
     * @param msg     用来记录成功更过信息
     * @param funName 函数名称
     * @param data    需要返回的信息
     */
    public boolean extraResult(String funName, int code, String msg, Object data) {
        // Null data falls back to a payload of only code and msg.
        LogUtils.d("ret=" + code + ", funcName=" + funName + ", msg=" + msg + ", data=" + data);
        if (null == data) {
            return extraResult(funName, code, msg);
        }

        String result = convert(code, msg, data);
        // convert returns null when org.json throws, and that also falls back to code and msg
        // only.
        if (TextUtils.isEmpty(result)) {
            extraResult(funName, code, msg);
        } else {
            PlatformModule.getInstance().moduleCallback(funName, result);
        }
        return true;
    }

    /**
     * Data that is a framework JSONObject or JSONArray is nested with the framework JSONObject.
     * Anything else goes through org.json, whose put throws JSONException for values it rejects,
     * such as non-finite numbers; then null is returned.
     */
    private String convert(int code, String msg, Object data) {
        if ((data instanceof JSONObject) || data instanceof JSONArray) {
            JSONObject object = new JSONObject();
            object.put("code", code);
            object.put("msg", msg);
            if (null != data) {
                object.put("data", data);
            }
            return object.toJSONString();
        } else {
            org.json.JSONObject object = new org.json.JSONObject();
            try {
                object.put("code", code);
                object.put("msg", msg);
                if (null != data) {
                    object.put("data", data);
                }
                return object.toString();
            } catch (JSONException e) {
                e.printStackTrace();
                return null;
            }
        }

    }

    /**
     * code is not used. msg is sent verbatim as the whole payload, so it must already be in the
     * shape the receiver expects.
     */
    public void callOtherFunctionResult(String functionName, String msg, int code) {
        PlatformModule.getInstance().moduleCallback(functionName, msg);
    }

    /**
     * Same as callOtherFunctionResult, but the payload goes through moduleCallbackDirect.
     */
    public void callbackFunctionDirect(String functionName, String msg, int code) {
        PlatformModule.getInstance().moduleCallbackDirect(functionName, msg);
    }

    /**
     * data becomes the payload's "msg", and the msg parameter is not used.
     */
    public void callSyncOtherFunctionResult(String msg, String data, int code) {
        moduleCallback("syncOtherFunction", code, data);
    }

    /**
     * 获取渠道类型
     */
    public void getChannelResult(String msg, int code) {
        moduleCallback("getChannel", code, msg);
    }


    /**
     * Common wrapper that builds {"code":code,"msg":msg} and sends it to the module by function
     * name.
     */
    private void moduleCallback(String functionName, int code, String msg) {
        JSONObject object = new JSONObject();
        object.put("code", code);
        object.put("msg", msg);
        PlatformModule.getInstance().moduleCallback(functionName, object.toJSONString());
    }

    /**
     * Copies level, real-name, login-required and pay-required flags from the query result into
     * GameParams. A missing "is_pay" is set to false, so the dialog receives that key. If the user
     * is not real-named, the full JSON goes into the bundle as "result", CertifyDialog opens, and
     * false is returned. Otherwise the result is true, including when msg parses to null or
     * reading throws.
     */
    public boolean queryRealNameResultHandler(String msg, CertifyDialog.DialogResult dialogResultListener) {
        try {
            JSONObject jsonObject = JsonUtils.parseObject(msg);
            GameParams gameParams = PlatformData.getInstance().getGameData();
            if (jsonObject != null) {
                if (!jsonObject.containsKey("is_pay")) {
                    jsonObject.put("is_pay", false);
                }
                Boolean isRealName = jsonObject.getBoolean("is_real_name");
                gameParams.setRealNameLevel(jsonObject.getIntValue("level"));
                gameParams.setRealName(jsonObject.getBoolean("is_real_name"));
                gameParams.setLoginMustRealName(jsonObject.getBoolean("login_must_real_name"));
                gameParams.setPayMustRealName(jsonObject.getBoolean("pay_must_real_name"));
                if (!isRealName) {
                    // 用户未填写实名信息，跳转到实名界面
                    Bundle bundle = new Bundle();
                    bundle.putString("result", jsonObject.toJSONString());
                    CertifyDialog.showDialog(ModuleManager.getInstance().getActivity(), bundle, dialogResultListener);
                    return false;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * The game's real-name level and flag are updated only when code is 200 and msg parses.
     * Nothing is sent to the module.
     */
    public void setRealNameResult(String msg, int code) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("code", code);
            if (200 == code) {
                JSONObject real = JsonUtils.parseObject(msg);
                if (real != null) {
                    GameParams gameParams = PlatformData.getInstance().getGameData();
                    gameParams.setRealNameLevel(real.getIntValue("level"));
                    gameParams.setRealName(real.getBoolean("is_real_name"));
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * On 200, the parsed msg becomes "data" with an empty "msg". Otherwise msg is passed as text.
     * Both go out under "antiAddictionInfo".
     */
    public void heartBeatResult(String msg, int code) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("code", code);
            if (200 == code) {
                jsonObject.put("data", JsonUtils.parseObject(msg));
                jsonObject.put("msg", "");
            } else {
                jsonObject.put("msg", msg);
            }
            PlatformModule.getInstance().moduleCallback("antiAddictionInfo", jsonObject.toJSONString());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
