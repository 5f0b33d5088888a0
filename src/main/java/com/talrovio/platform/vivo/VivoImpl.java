/*
 * Adapts the VivoUnionSDK to the PlatformTmp lifecycle by turning each platform operation (init,
 * login, pay, exit, role reporting, forum and secretary jumps) into union SDK calls and relaying
 * their outcomes through PlatformCallback. Config read in attachBaseContext supplies the app id,
 * authentication key, pay notify URL and forum switch. init registers the account and
 * missing-order handlers against mActivity, so it runs before login or pay. Login goes from the
 * account callback through optional authentication to a server verify, which then caches real-name
 * data. Payment creates a server order, keeps it in oneSdkResultData, then passes the returned
 * signature to payV2.
 */
package com.talrovio.platform.vivo;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.talrovio.android.framework.JsonUtils;
import com.talrovio.android.framework.common.util.LogUtils;
import com.talrovio.onesdk.framework.data.OneSdkOrderInfo;
import com.talrovio.onesdk.http.request.ReqSDKOrderParams;
import com.talrovio.onesdk.http.response.RespDTO;
import com.talrovio.onesdk.http.response.bean.OSCreateOrderBean;
import com.talrovio.onesdk.platform.PlatformCallback;
import com.talrovio.onesdk.platform.PlatformTmp;
import com.talrovio.onesdk.platform.internal.PlatformData;
import com.talrovio.onesdk.platform.internal.PlatformHttp;
import com.talrovio.onesdk.platform.internal.callback.OSCommonListener;
import com.talrovio.onesdk.platform.internal.data.GameParams;
import com.vivo.unionsdk.open.AuthenticCallback;
import com.vivo.unionsdk.open.ChannelInfoCallback;
import com.vivo.unionsdk.open.MissOrderEventHandler;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.SecretaryHandler;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoConstants;
import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoRealNameInfoCallback;
import com.vivo.unionsdk.open.VivoRoleInfo;
import com.vivo.unionsdk.open.VivoUnionSDK;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 平台SDK封装类
 */
public class VivoImpl extends PlatformTmp {
    /**
     * Volatile so that double-checked locking in getInstance publishes a fully constructed
     * instance to other threads.
     */
    private static volatile VivoImpl mInstance;
    private String mAppId;
    private String mChannel = "0";
    private String mUserId;
    private String mServerId;
    private String mSpSeverId;
    private String mRoleId;
    private String mRoleLevel;
    private String mRoleName;
    /**
     * Set on account login, sent as extUid with every payment, and emptied on logout.
     */
    private String mUid;
    private String mServerName;
    private String mAuthenticKey;
    private String mPayNotify;
    private String mIsForumOpen;
    private boolean mHasRealName;
    /**
     * Filled only when the real-name query succeeds; until then they keep their defaults (false,
     * false, 0), which queryLastRealNameState reports as they are.
     */
    private boolean mIsAdult;
    private String mRealUuid;
    private int mAge;
    /**
     * Shared between pay and the pay callback: it holds the last created order, whose id, price
     * and real id are serialized into the success payload.
     */
    private RespDTO oneSdkResultData;


    public static VivoImpl getInstance() {
        // The second null check inside the lock stops two threads that both passed the first check
        // from each creating an instance.
        if (mInstance == null) {
            synchronized (VivoImpl.class) {
                if (mInstance == null) {
                    mInstance = new VivoImpl();
                }
            }
        }
        return mInstance;
    }

    @Override
    public void attachBaseContext(Context context, Map<String, String> gameConfig) {
        super.attachBaseContext(context, gameConfig);
        // A missing key leaves the field null: a null authentic_key skips authentication at login,
        // and a null is_forum_open makes hasForum return false.
        this.mAppId = gameConfig.get("app_id");
        this.mAuthenticKey = gameConfig.get("authentic_key");
        this.mPayNotify = gameConfig.get("paynotify");
        this.mIsForumOpen = gameConfig.get("is_forum_open");
    }

    @Override
    public void appOnCreate(Context context) {
        super.appOnCreate(context);
    }

    /**
     * Receives orders the SDK holds as paid but unconfirmed; it is registered in init and fed by
     * queryMissOrderResult after each login.
     */
    private MissOrderEventHandler mMissOrderEventHandler = new MissOrderEventHandler() {
        @Override
        public void process(List<OrderResultInfo> result) {
            checkOrder(result);
        }
    };

    /**
     * Collects the cp order number of each non-null entry and confirms them in one call with
     * isAllProcessed true; for example [A, null, B] reports [A, B], while an empty list or
     * all-null entries report nothing.
     */
    private void checkOrder(final List<OrderResultInfo> result) {
        if (result == null || result.isEmpty()) {
            return;
        }

        List<String> cpOrderIdList = new ArrayList<String>();
        for (int index = 0; index < result.size(); ++index) {
            if (result.get(index) != null) {
                cpOrderIdList.add(result.get(index).getCpOrderNumber());
            }
        }

        if (cpOrderIdList.size() > 0) {
            reportOrderComplete(cpOrderIdList, true);
        }
    }

    @Override
    public void init(Activity activity) {
        super.init(activity);
        VivoUnionSDK.onPrivacyAgreed(mActivity);
        VivoUnionSDK.registerMissOrderEventHandler(mActivity, mMissOrderEventHandler);
        VivoUnionSDK.registerAccountCallback(mActivity, mVivoAccountCallback);
        // Success is reported once the three SDK calls have returned, without waiting for any SDK
        // response.
        PlatformCallback.getInstance().initResult("init success", 200);
    }

    @Override
    public void login(Map<String, Object> extra) {
        super.login(extra);
        VivoUnionSDK.login(mActivity);
    }


    @Override
    public void pay(ReqSDKOrderParams sdkOrderParams) {
        super.pay(sdkOrderParams);
        // customData and productDesc travel to the server as the order extra under the keys
        // ext_info and product_desc; customData is sent again as extInfo in the SDK payment.
        String customData = sdkOrderParams.getCustomData();
        String productDesc = sdkOrderParams.getProductDesc();
        String productName = sdkOrderParams.getProductName();
        com.talrovio.android.framework.json.JSONObject object = new com.talrovio.android.framework.json.JSONObject();
        object.put("ext_info", customData);
        object.put("product_desc", productDesc);
        sdkOrderParams.setExtra(object.toString());
        PlatformHttp.getOrderIdOther(sdkOrderParams, new OSCommonListener() {
            @Override
            public void onFinish(RespDTO baseRsp) {
                try {
                    // A non-200 server code is forwarded with its own message and code, and the
                    // SDK payment is never started.
                    if (baseRsp.code != 200) {
                        PlatformCallback.getInstance().payResultContrast(baseRsp.msg, baseRsp.code);
                        return;
                    }
                    OSCreateOrderBean createOrderBean = (OSCreateOrderBean) baseRsp.data;
                    String orderId = createOrderBean.getOrder_id();
                    int amount = createOrderBean.getAmount();
                    String realId = createOrderBean.getReal_pid();
                    OneSdkOrderInfo oneSdkOrderInfo = new OneSdkOrderInfo();
                    oneSdkOrderInfo.setOrder_id(orderId);
                    oneSdkOrderInfo.setPrice(amount);
                    oneSdkOrderInfo.setReal_id(realId);
                    // A fresh RespDTO per order, so the success payload in mVivoPayCallback
                    // describes this order rather than an earlier one.
                    oneSdkResultData = new RespDTO();
                    oneSdkResultData.setData(oneSdkOrderInfo);
                    PlatformCallback.getInstance().orderIdResult(orderId, realId);
                    LogUtils.d("order_id = " + orderId + "; amount = " + amount + "; pid = " + realId);
                    // The server's extra string is parsed and its sign value becomes the vivo
                    // signature; if parsing yields null, the payment is failed with -1 instead.
                    com.talrovio.android.framework.json.JSONObject orderExtra = JsonUtils.parseObject(createOrderBean.getExtra());
                    if (orderExtra != null) {
                        String orderSign = orderExtra.getString("sign");
                        vivoPayStart(orderId, productName, productDesc, amount, customData, orderSign);
                    } else {
                        PlatformCallback.getInstance().payResultContrast(getCallBackMsg(-1, "sign is empty"), -1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    PlatformCallback.getInstance().payResult(e.getMessage(), -2);
                }
            }
        });
    }

    /**
     * The integer amount is sent as its decimal string, so 600 becomes "600"; extUid is whatever
     * uid the last login stored, or empty after logout.
     */
    public void vivoPayStart(final String orderId, final String productName, final String productDesc, final int amount, final String customData, String orderSign) {
        VivoPayInfo vivoPayInfo = new VivoPayInfo.Builder()
                .setAppId(mAppId)
                .setCpOrderNo(orderId)
                .setExtInfo(customData)
                .setNotifyUrl(mPayNotify)
                .setOrderAmount(String.valueOf(amount))
                .setProductDesc(productDesc)
                .setProductName(productName)
                .setExtUid(mUid)
                .setVivoSignature(orderSign).build();
        VivoUnionSDK.payV2(mActivity, vivoPayInfo, mVivoPayCallback);
    }

    private VivoPayCallback mVivoPayCallback = new VivoPayCallback() {

        @Override
        public void onVivoPayResult(int resultCode, OrderResultInfo orderInfoResult) {
            try {
                // Maps SDK result codes: -1 becomes cancel with -4, 0 becomes success with 200,
                // and every other code becomes failure with -2 and the transaction number
                // appended.
                if (resultCode == -1) {
                    PlatformCallback.getInstance().payResultContrast("cancel purchase", -4);
                } else if (resultCode == 0) {
                    // If no order was created in this process, an empty RespDTO is used so success
                    // is still reported, with null data.
                    if (oneSdkResultData == null) {
                        oneSdkResultData = new RespDTO();
                    }
                    oneSdkResultData.setCode(200);
                    oneSdkResultData.setMsg("pay success");
                    PlatformCallback.getInstance().payResultContrast(JsonUtils.toJSONString(oneSdkResultData), 200);
                    LogUtils.d("sendCompleteOrderNotification: " + orderInfoResult.getCpOrderNumber());
                    List<String> cpOrderIdList = new ArrayList<String>();
                    cpOrderIdList.add(orderInfoResult.getCpOrderNumber());
                    // A single live order is confirmed with isAllProcessed false, unlike the
                    // missed-order path in checkOrder, which passes true.
                    reportOrderComplete(cpOrderIdList, false);
                } else {
                    PlatformCallback.getInstance().payResultContrast(getCallBackMsg(resultCode, "failed purchase" + orderInfoResult.getTransNo()), -2);
                }
            } catch (Exception e) {
                // An exception in any branch, for example from a null orderInfoResult, is reported
                // as failure -2 with the exception text.
                PlatformCallback.getInstance().payResultContrast(getCallBackMsg(resultCode, "failed purchase" + e.toString()), -2);
            }
        }
    };

    /**
     * 向vivo SDK上报订单处理结果
     *
     * @param cpOrderIdList  cp订单号列表
     * @param isAllProcessed 是否上报补单订单
     */
    private void reportOrderComplete(List<String> cpOrderIdList, boolean isAllProcessed) {
        VivoUnionSDK.reportOrderComplete(cpOrderIdList, isAllProcessed);
    }

    VivoAccountCallback mVivoAccountCallback = new VivoAccountCallback() {

        @Override
        public void onVivoAccountLogin(String userName, String uid, String authToken) {
            try {
                // Stored before authentication and verification so later payments carry this uid
                // even while verification is pending.
                mUid = uid;
                LogUtils.d(String.format("userName%s\nuid%s", userName, uid));
                JSONObject authTokenJson = PluginBase.loginParamMobile(uid, authToken);
                // With a configured authentic key, doAuthentication runs first and loginVerify
                // follows only from verifyOk; with none, the server verify starts at once.
                if (!TextUtils.isEmpty(mAuthenticKey)) {
                    launchAuthentic(uid, authTokenJson.toString());
                } else {
                    loginVerify(uid, authTokenJson.toString());
                }
                // Runs right after starting verification, without waiting for it; any results
                // arrive through mMissOrderEventHandler.
                VivoUnionSDK.queryMissOrderResult(uid);
            } catch (Exception e) {
                LogUtils.i("登录失败");
                PlatformCallback.getInstance().loginResult("login failed" + e.toString(), -2);
                e.printStackTrace();
            }
        }

        @Override
        public void onVivoAccountLogout(int vivoAccountState) {
            LogUtils.d("onVivoAccountLogout" + vivoAccountState);
            // An SDK account logout runs the same logout path as a game-initiated one.
            logout();
        }

        @Override
        public void onVivoAccountLoginCancel() {
            PlatformCallback.getInstance().loginResult("login cancel", -4);
        }
    };


    private void loginVerify(final String loginUid, String loginToken) {
        // The raw token JSON is passed through PlatformHttp.generateToken before being sent for
        // verification.
        PlatformHttp.loginVerify(loginUid, PlatformHttp.generateToken(loginToken), new OSCommonListener() {
            @Override
            public void onFinish(RespDTO baseRsp) {
                // Server code 1018 is turned into a logout result with a delay_time of 1200 and
                // reported to the SDK as the login result code; any other code goes to loginResult
                // as is, starts the real-name query and reports "0".
                if (baseRsp.code == 1018) {
                    Map<String, Object> extra = new HashMap<>();
                    extra.put("delay_time", 1200);
                    PlatformCallback.getInstance().logoutResult("logout success", 200, 109, extra);
                    VivoUnionSDK.reportLoginResult(mActivity, String.valueOf(baseRsp.code), "");
                } else {
                    PlatformCallback.getInstance().loginResult(JsonUtils.toJSONString(baseRsp), baseRsp.code);
                    getRealNameInfo();
                    VivoUnionSDK.reportLoginResult(mActivity, "0", "");
                }
            }
        });
    }

    private void getRealNameInfo() {
        // Asynchronous: the real-name fields change only when one of these callbacks runs, after
        // loginResult has already been sent.
        VivoUnionSDK.getRealNameInfo(mActivity, new VivoRealNameInfoCallback() {
            @Override
            public void onGetRealNameInfoSucc(boolean isRealName, int age) {
                mHasRealName = isRealName;
                mAge = age;
                // Ages under 18 count as minors, so age 17 gives mIsAdult false and age 18 gives
                // true; the failure callback leaves mAge and mIsAdult unchanged.
                if (mAge < 18) {
                    mIsAdult = false;
                } else {
                    mIsAdult = true;
                }
            }

            @Override
            public void onGetRealNameInfoFailed() {
                mHasRealName = false;
            }
        });
    }

    @Override
    public void onCreateRole() {
        super.onCreateRole();
        // All role events report through submitRoleInfo, which re-reads game data each time.
        submitRoleInfo();
    }

    @Override
    public void onEnterGame() {
        super.onEnterGame();
        submitRoleInfo();
    }

    @Override
    public void onLevelUp() {
        super.onLevelUp();
        submitRoleInfo();
    }

    @Override
    public String getModuleVersion() {
        return "2.0.3.0";
    }

    @Override
    public void logout() {
        super.logout();
        // Clears the uid so payments after logout send an empty extUid until the next login.
        if (!TextUtils.isEmpty(mUid)) {
            mUid = "";
        }
        PlatformCallback.getInstance().logoutResult("logout success", 200, 109);
    }

    @Override
    public int getLogoutType() {
        return 113;
    }

    @Override
    public void exit() {
        super.exit();
        // Confirm and cancel are told apart only by the result code, 103 or 104.
        VivoUnionSDK.exit(mActivity, new VivoExitCallback() {
            @Override
            public void onExitConfirm() {
                PlatformCallback.getInstance().exitResult("exit success", 103);
            }

            @Override
            public void onExitCancel() {
                PlatformCallback.getInstance().exitResult("exit cancel", 104);
            }
        });
    }

    private void submitRoleInfo() {
        // Must run first: it refreshes the role and server fields from PlatformData that the
        // VivoRoleInfo below is built from.
        getGameParams();
        VivoRoleInfo vivoRoleInfo = new VivoRoleInfo(mRoleId, mRoleLevel, mRoleName, mServerId, mServerName);
        VivoUnionSDK.reportRoleInfo(vivoRoleInfo);
    }

    @Override
    public int getRealNameType() {
        return 2;
    }

    @Override
    public String queryLastRealNameState() {
        // Before any real-name query succeeds this yields is_real_name false, age 0 and level 3;
        // level is 4 only when mIsAdult is true.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("is_real_name", mHasRealName);
            jsonObject.put("age", mAge);
            jsonObject.put("level", mIsAdult ? 4 : 3);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    @Override
    public int hasAntiAddiction() {
        return 2;
    }

    @Override
    public int hasProtocol() {
        return 0;
    }

    @Override
    public boolean hasCustomerService() {
        return false;
    }

    @Override
    public boolean hasFloatWindow() {
        return false;
    }

    @Override
    public boolean hasUserCenter() {
        return false;
    }

    @Override
    public boolean hasForum() {
        // Only the exact config value "1" turns the forum on; any other value or null turns it
        // off.
        return "1".equals(mIsForumOpen);
    }

    @Override
    public void openForum() {
        super.openForum();
        VivoUnionSDK.jumpTo(VivoConstants.JumpType.FORUM);
    }

    /**
     * 汇总获取vivo SDK 相关数据
     */
    private void getGameParams() {
        // Copies the current game data into fields; only the role id, level, name and server id
        // and name are passed on to VivoRoleInfo.
        GameParams gameParams = PlatformData.getInstance().getGameData();
        mUserId = gameParams.getUuid();
        mRealUuid = gameParams.getRealUuid();
        mServerId = gameParams.getServerId();
        mRoleId = gameParams.getRoleId();
        mRoleName = gameParams.getRoleName();
        mRoleLevel = gameParams.getRoleLevel();
        mSpSeverId = gameParams.getSpServerId();
        mServerName = gameParams.getServerName();
    }

    @Override
    public void otherFunction(String name, String param) {
        super.otherFunction(name, param);
        // Dispatches on exact name matches; param is not used, and unknown names do nothing beyond
        // the superclass call.
        if ("registerSecretaryUnreadHandler".equals(name)) {
            registerSecretaryUnreadHandler();
        } else if ("getChannelInfo".equals(name)) {
            getChannelInfo();
        } else if ("jump_secretary".equals(name)) {
            VivoUnionSDK.jumpTo(VivoConstants.JumpType.SECRETARY);
        }
    }

    private void getChannelInfo() {
        VivoUnionSDK.getChannelInfo(new ChannelInfoCallback() {
            @Override
            public void onReadResult(String channelInfo) {
                // The channel string from the SDK is passed on unchanged under the getChannelInfo
                // name.
                PlatformCallback.getInstance().callOtherFunctionResult("getChannelInfo", channelInfo, 200);
            }
        });
    }

    private void launchAuthentic(final String openId, final String loginToken) {
        // Without a uid, authentication is not attempted and login fails with -2.
        if (TextUtils.isEmpty(openId)) {
            LogUtils.w("鉴权失败，请先登录");
            PlatformCallback.getInstance().loginResult("login failed鉴权失败，请先登录", -2);
            return;
        }

        AuthenticCallback authenticCallback = new AuthenticCallback() {
            @Override
            public void verifyOk() {
                LogUtils.d("鉴权成功");
                // Verification continues with the same uid and token JSON that started
                // authentication.
                loginVerify(openId, loginToken);
            }

            @Override
            public void verifyFailed(int errCode) {
                LogUtils.d("鉴权失败 code = " + errCode);
                PlatformCallback.getInstance().loginResult("login authentic failed", -2);
            }
        };

        VivoUnionSDK.doAuthentication(authenticCallback, mActivity, mAuthenticKey);
    }


    public void registerSecretaryUnreadHandler() {
        SecretaryHandler handler = new SecretaryHandler() {
            @Override
            public void onSecretaryEnable(boolean enable, int errorCode) {
                // Reports only whether the secretary is enabled, as "1" or "0"; errorCode is not
                // passed on.
                PlatformCallback.getInstance().callOtherFunctionResult("registerSecretaryUnreadHandler", enable ? "1" : "0", 200);
            }

            @Override
            public void onMessageCountChanged(int unreadCount) {
                //平台侧展示未读消息数量
                LogUtils.d("未读消息数: " + unreadCount);
                // Unread counts are reported under secretaryMsgNum, not under the registration
                // name, so callers must listen for both names.
                PlatformCallback.getInstance().callOtherFunctionResult("secretaryMsgNum", String.valueOf(unreadCount), 200);
            }
        };
        VivoUnionSDK.registerSecretaryHandler(mActivity, handler);
    }
}
