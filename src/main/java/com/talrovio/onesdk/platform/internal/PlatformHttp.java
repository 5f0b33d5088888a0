/*
 * Static helpers that build SDK requests, send them through OSHttpManager and turn the responses
 * into callbacks: token building, login verification, order creation, paying an order, fetching a
 * product id and a login check against a given domain. Several methods come in pairs, where the
 * overload taking a specific listener wraps the OSCommonListener overload that sends the request.
 * Request fields come from the game data in PlatformData and from the PlatformModule singleton,
 * and each step also reports a tracking event through BcoreData.
 */
package com.talrovio.onesdk.platform.internal;

import android.text.TextUtils;

import com.talrovio.android.framework.JsonUtils;
import com.talrovio.android.framework.common.util.LogUtils;
import com.talrovio.android.framework.crypt.EncryptUtils;
import com.talrovio.onesdk.base.OneSDKStatusValue;
import com.talrovio.onesdk.config.ConfigHandler;
import com.talrovio.onesdk.http.HttpBackListener;
import com.talrovio.onesdk.http.OSHttpManager;
import com.talrovio.onesdk.http.request.ReqGetProductId;
import com.talrovio.onesdk.http.request.ReqLoginLoveVerifyEx;
import com.talrovio.onesdk.http.request.ReqLoginVerify;
import com.talrovio.onesdk.http.request.ReqPayOther;
import com.talrovio.onesdk.http.request.ReqSDKOrderParams;
import com.talrovio.onesdk.http.response.RespDTO;
import com.talrovio.onesdk.http.response.bean.OSCreateOrderBean;
import com.talrovio.onesdk.http.response.bean.OSLoginBean;
import com.talrovio.onesdk.http.response.bean.OSLoveSDKLoginBean;
import com.talrovio.onesdk.openapi.OneSDK;
import com.talrovio.onesdk.platform.PlatformCallback;
import com.talrovio.onesdk.platform.PlatformModule;
import com.talrovio.onesdk.platform.internal.callback.OSCommonListener;
import com.talrovio.onesdk.platform.internal.callback.OnLoveVerifyListener;
import com.talrovio.onesdk.platform.internal.callback.OnOrderListener;
import com.talrovio.onesdk.platform.internal.callback.OnVerifyListener;
import com.talrovio.onesdk.platform.internal.callback.RechargeWithDataCallback;
import com.talrovio.onesdk.platform.internal.data.GameParams;
import com.talrovio.onesdk.utils.BcoreData;
import com.talrovio.onesdk.utils.ProgressBarUtil;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PlatformHttp {

    /**
     * Picks the config id and delegates. The migrate config id from the game data wins when it is
     * non-empty; otherwise the "osdk_conf_id" config value is used, with "0" as the default.
     */
    public static String generateToken(String session_id) {

        String conf_uuid = PlatformData.getInstance().getGameData().getMigrate_config_id();
        if (TextUtils.isEmpty(conf_uuid)) {
            ConfigHandler configHandler = ConfigHandler.getInstance();
            conf_uuid = configHandler.getConfigInfo("osdk_conf_id", String.valueOf(0));
        } else {
            conf_uuid = PlatformData.getInstance().getGameData().getMigrate_config_id();
        }
        return generateToken(session_id, conf_uuid);
    }

    /**
     * Reports a login-success event on every call and returns Base64 of
     * "Base64(session_id)&conf_uuid&channel&ts&1". The channel comes from the platform_sdk
     * module's getChannel.
     */
    public static String generateToken(String session_id, String conf_uuid) {
        BcoreData.eventReport(OneSDKStatusValue.CLIENT_ID_SDK_LOGIN_VALUE, "SDK登录成功", OneSDKStatusValue.IS_SDK_LOGIN_RSP_SUCCESS_VALUE);
        String channel = OneSDK.callString("platform_sdk",
                "getChannel", null);
        // Unix time in whole seconds, not milliseconds.
        long ts = System.currentTimeMillis() / 1000;
        String token = EncryptUtils.toBase64fromString(EncryptUtils.toBase64fromString(session_id) + "&" + conf_uuid + "&" + channel + "&" + ts + "&1");
        LogUtils.d("token generated");
        return token;
    }

    /**
     * Adapts to OnVerifyListener by mapping code -1 to -100, both in the DTO and in the code
     * passed on. The whole DTO is then serialized to a JSON string and sent as the message.
     */
    public static void loginVerify(String uid, String token, int channel, Map<String, Object> extra, final OnVerifyListener callback) {
        loginVerify(uid, token, new OSCommonListener() {
            @Override
            public void onFinish(RespDTO data) {
                int code = data.code;
                if (code == -1) {
                    data.code = -100;
                    code = -100;
                }
                if (callback != null)
                    callback.onFinish(code, JsonUtils.toJSONString(data));
            }
        });
    }

    /**
     * Shows a progress bar on the module activity before sending; the listener's onFinish hides
     * it. The request's data field is Base64 of the login transfer params.
     */
    public static void loginVerify(String uid, String token, final OSCommonListener callback) {
        ProgressBarUtil.showProgressBar(PlatformModule.getInstance().getActivity());
        BcoreData.eventReport(OneSDKStatusValue.CLIENT_ID_SDK_LOGIN_VALUE, "开始验证", OneSDKStatusValue.IS_SDK_VERIFY_REQ_VALUE);

        ReqLoginVerify request = new ReqLoginVerify();
        request.user_id = uid;
        request.token = token;
        String originalParams = PlatformModule.getInstance().getLoginTransferParams();
        request.data = EncryptUtils.toBase64fromString(originalParams);
        request.setDevice(PlatformModule.getInstance().getActivity());
        OSHttpManager.getInstance().sendPost(request, new HttpBackListener<RespDTO<OSLoginBean>>() {
                    @Override
                    public void onResult(RespDTO<OSLoginBean> result) {
                        {
                            LogUtils.v(result.toString());
                            // A -1 result is reported as -100, so callers see one code for this
                            // failure.
                            if (result.code == -1) {
                                result.code = -100;
                            }
                            if (callback != null)
                                callback.onFinish(result);
                        }

                    }

                    @Override
                    public void onError(RespDTO dto) {
                        // Transport errors are always reported as -100, whatever code the DTO
                        // carried.
                        dto.code = -100;
                        if (callback != null)
                            callback.onFinish(dto);
                    }

                    @Override
                    public void onFinish() {
                        // Hides the bar shown before the request was sent.
                        ProgressBarUtil.hideProgressBar();
                    }
                }
        );

    }

    /**
     * Fills the order from the current game data (uuid, real uuid, server id, role id), the module
     * version and the device info. setSign is called only after all the other fields are set. The
     * response data is then handed to the OnOrderListener as an org.json object.
     */
    public static void getOrderIdOther(ReqSDKOrderParams oneSDKOrderParams, final OnOrderListener callBack) {
        LogUtils.d("getOrderId");
        GameParams gameParams = PlatformData.getInstance().getGameData();
        String uuid = gameParams.getUuid();
        String realUuid = gameParams.getRealUuid();
        String serverId = gameParams.getServerId();
        String roleId = gameParams.getRoleId();
        oneSDKOrderParams.setUuid(uuid);
        oneSDKOrderParams.setSdk_uuid(realUuid);
        oneSDKOrderParams.setServer_id(serverId);
        oneSDKOrderParams.setRole_id(roleId);
        oneSDKOrderParams.setVersion(PlatformModule.getInstance().getModuleVersion());
        oneSDKOrderParams.setDevice();
        oneSDKOrderParams.setSign();
        LogUtils.d("getOrderId: 拼接http参数结束，开始http请求");
        getOrderIdOther(oneSDKOrderParams, new OSCommonListener() {
            @Override
            public void onFinish(RespDTO data) {
                int code = data.code;
                if (callBack != null) {
                    try {
                        // Converts the framework DTO data to org.json by a JSON string round trip,
                        // or uses an empty object when it is null. If parsing throws
                        // JSONException, only the stack trace is printed and the listener gets no
                        // call.
                        if (data.data != null) {
                            callBack.onFinish(code, data.msg, new JSONObject(JsonUtils.toJSONString(data.data)));
                        } else {
                            callBack.onFinish(code, data.msg, new JSONObject());
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });


    }

    public static void getOrderIdOther(ReqSDKOrderParams oneSDKOrderParams, final OSCommonListener osCommonListener) {

        // Raises the protocol version to at least 3. For example, v=1 becomes 3, while v=5 is left
        // unchanged.
        if (oneSDKOrderParams.getV() < 3) {
            oneSDKOrderParams.setV(3);
        }
        BcoreData.eventReport(OneSDKStatusValue.CLIENT_ID_SDK_PAY_VALUE, "创建订单号", OneSDKStatusValue.ID_SDK_PAY_CREATE_ORDER_REQ_VALUE);
        OSHttpManager.getInstance().sendPost(oneSDKOrderParams, new HttpBackListener<RespDTO<OSCreateOrderBean>>() {
            @Override
            public void onResult(RespDTO result) {


                // On code 200, reads order_id and real_pid from the data and reports them in the
                // success event under the keys order_id and real_id.
                if (result.code == 200) {

                    com.talrovio.android.framework.json.JSONObject jsonData = JsonUtils.parseObject(JsonUtils.toJSONString(result.data));

                    com.talrovio.android.framework.json.JSONObject jsonObject = new com.talrovio.android.framework.json.JSONObject();

                    String orderId = jsonData.getString("order_id");


                    String real_pid = jsonData.getString("real_pid");
                    jsonObject.put("order_id", orderId);
                    jsonObject.put("real_id", real_pid);

                    BcoreData.eventReport(OneSDKStatusValue.CLIENT_ID_SDK_PAY_VALUE, "请求成功", OneSDKStatusValue.ID_SDK_PAY_RSP_SUCCESS_VALUE, JsonUtils.toJSONString(jsonObject));


                    // If resp_extra is JSON with a non-empty "u", the order result goes to
                    // PlatformCallback and the URL opens in the web view with mode 2. The method
                    // then returns, so osCommonListener is not called on this path.
                    String respExtra = jsonData.getString("resp_extra");
                    //  跳转H5
                    if (!TextUtils.isEmpty(respExtra)) {
                        com.talrovio.android.framework.json.JSONObject json = JsonUtils.parseObject(respExtra);
                        String url = json.getString("u");
                        if (!TextUtils.isEmpty(url)) {
                            PlatformCallback.getInstance().orderIdResult(orderId, real_pid);
                            PlatformModule.getInstance().migrateWebView(url, 2, null);
                            return;
                        }
                    }
                } else {
                    BcoreData.eventReport(OneSDKStatusValue.CLIENT_ID_SDK_PAY_VALUE, "请求失败", OneSDKStatusValue.ID_SDK_PAY_RSP_FAILED_VALUE, result.msg);
                }
                // Both a non-200 result and a 200 result without a redirect URL reach the listener
                // with the unchanged DTO.
                if (osCommonListener != null) {
                    osCommonListener.onFinish(result);
                }

            }

            @Override
            public void onError(RespDTO dto) {
                // Reports the failure event with the DTO message, then forwards the DTO.
                BcoreData.eventReport(OneSDKStatusValue.CLIENT_ID_SDK_PAY_VALUE, "请求失败", OneSDKStatusValue.ID_SDK_PAY_RSP_FAILED_VALUE, dto.msg);
                osCommonListener.onFinish(dto);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Adapts to RechargeWithDataCallback by passing the code and message with an empty JSONObject.
     * Anything the callback throws is caught and printed.
     */
    public static void payOther(String orderId, String extend, final RechargeWithDataCallback callBack) {
        payOther(orderId, extend, new OSCommonListener() {
            @Override
            public void onFinish(RespDTO data) {
                try {
                    callBack.onResult(data.code, new JSONObject(), data.msg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Sends the order id and extend string. Only onResult forwards to the listener; onError and
     * onFinish are empty, so a transport error produces no callback.
     */
    public static void payOther(String orderId, String extend, final OSCommonListener callBack) {
        ReqPayOther reqPayOther = new ReqPayOther();
        reqPayOther.order_id = orderId;
        reqPayOther.extend = extend;
        OSHttpManager.getInstance().sendPost(reqPayOther, new HttpBackListener<RespDTO<String>>() {
            @Override
            public void onResult(RespDTO<String> result) {
                try {
                    callBack.onFinish(result);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(RespDTO dto) {

            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Sends a signed GET request. The callback receives the raw data string only when the code is
     * 200; any other code or error produces no call.
     */
    public static void getProductId(final IProductCallback callBack) {
        ReqGetProductId reqGetProductId = new ReqGetProductId();
        reqGetProductId.setSign();
        OSHttpManager.getInstance().sendGet(reqGetProductId, new HttpBackListener<RespDTO<String>>() {
            @Override
            public void onResult(RespDTO<String> result) {

                if (result.code == 200) {
                    callBack.onFinish(result.data);
                }
            }

            @Override
            public void onError(RespDTO dto) {

            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Receives the product id response body as a string.
     */
    public interface IProductCallback {
        void onFinish(String data);
    }

    /**
     * Reads token, user_name, app_id and app_key from params. A missing key, or an app_id that is
     * not an integer, throws; the outer catch turns this into onFailure(null). The request is sent
     * as JSON, signed with app_key, and its domain is overridden only when domain is non-empty.
     */
    public static void lovesdkVerify(final Map<String, Object> params, String domain, final OnLoveVerifyListener callback) {
        try {
            ReqLoginLoveVerifyEx request = new ReqLoginLoveVerifyEx();
            request.setAsJsonContent(true);
            request.token = params.get("token").toString();
            request.user_name = params.get("user_name").toString();
            request.app_id = Integer.parseInt(params.get("app_id").toString());
            request.setDevice(PlatformModule.getInstance().getActivity());
            request.setSign(params.get("app_key").toString());
            if (!TextUtils.isEmpty(domain))
                request.setDomain(domain);
            OSHttpManager.getInstance().sendPost(request, new HttpBackListener<RespDTO<OSLoveSDKLoginBean>>() {
                @Override
                public void onResult(RespDTO<OSLoveSDKLoginBean> result) {
                    // On code 200, builds a JSON object of {token: sign, user_id}. Its text
                    // becomes the session id for generateToken, so the returned token embeds it.
                    // Success receives the serialized bean plus that token.
                    if (200 == result.getCode()) {
                        com.talrovio.android.framework.json.JSONObject login_ex = new com.talrovio.android.framework.json.JSONObject();
                        login_ex.put("token", result.data.getSign());
                        login_ex.put("user_id", result.data.getUser_id());
                        callback.onSuccess(JsonUtils.toJSONString(result.data), PlatformHttp.generateToken(login_ex.toJSONString()));
                    } else {
                        // Every failure path passes a null message.
                        callback.onFailure(null);
                    }
                }

                @Override
                public void onError(RespDTO dto) {
                    callback.onFailure(null);
                }

                @Override
                public void onFinish() {
                    // Hides the progress bar once the request ends.
                    ProgressBarUtil.hideProgressBar();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            callback.onFailure(null);
        }
    }
}
