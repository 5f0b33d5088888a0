/*
 * Wraps the AasSDK real-name and anti-addiction service in one process-wide instance. init starts
 * an asynchronous fetch of the server switches, then initialises AasSDK with device and stat
 * parameters and a single listener that receives its asynchronous results. Query and submit calls
 * store the caller's listener in a field before calling AasSDK, so that shared listener can
 * forward the later result. The payment checks run synchronously and return true when the payment
 * flow should stop. A failure counter shared by every path re-fetches the switches from the third
 * failure in a row on, and any success resets it.
 */
package com.talrovio.onesdk.aas;

import android.app.Activity;
import android.os.Bundle;

import com.talrovio.aassdk.AasSDK;
import com.talrovio.aassdk.AasSDKListener;
import com.talrovio.android.framework.JsonUtils;
import com.talrovio.android.framework.common.util.LogUtils;
import com.talrovio.android.framework.json.JSONObject;
import com.talrovio.onesdk.R;
import com.talrovio.onesdk.base.ErrorCode;
import com.talrovio.onesdk.base.ModuleManager;
import com.talrovio.onesdk.http.HttpBackListener;
import com.talrovio.onesdk.http.OSHttpManager;
import com.talrovio.onesdk.http.request.ReqGetAasSwitch;
import com.talrovio.onesdk.http.response.RespDTO;
import com.talrovio.onesdk.http.response.bean.OSAasSwitchBean;
import com.talrovio.onesdk.platform.PlatformCallback;
import com.talrovio.onesdk.platform.PlatformListener;
import com.talrovio.onesdk.platform.PlatformTmp;
import com.talrovio.onesdk.platform.internal.PlatformData;
import com.talrovio.onesdk.platform.internal.data.GameParams;
import com.talrovio.onesdk.utils.OsDeviceUtil;
import com.talrovio.onesdk.utils.StringUtil;
import com.talrovio.onesdk.view.dialog.AntiAddictionDialog;

import java.util.HashMap;
import java.util.Map;

public class OneSDKAASManager {

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully constructed instance
     * to other threads.
     */
    private static volatile OneSDKAASManager mInstance;

    /**
     * Holds what AasSDK.init returned; quitHeartBeat does nothing while this is false.
     */
    private boolean mInit;
    private Activity mActivity;
    /**
     * Overwritten on each queryRealNameState call, so if two queries overlap, both results reach
     * the most recent listener.
     */
    private PlatformListener.QueryCertifyListener mQueryRealNameListener;
    /**
     * Overwritten on each setRealNameState call; onSetRealNameStateSuccess reports to whichever
     * listener was stored last.
     */
    private PlatformListener.ICertifyResultListener mCertifyListener;
    /**
     * Set when startHeartBeat runs before the real-name level is known (-1); a successful
     * real-name query then starts the heartbeat and clears it.
     */
    private static boolean mHasEnterGameToOpenHeart;
    /**
     * One-shot guard so the heartbeat is started only once; quitHeartBeat clears it to allow a
     * restart.
     */
    private static boolean mHasStartHeart;
    /**
     * Set after a non-mandatory real-name prompt has been shown on payment, so that prompt appears
     * only once; clearData resets it.
     */
    private static boolean mIsPaySuggestBack;
    /**
     * Consecutive AAS failures; checkRefreshAasSwitch increments it and every success path sets it
     * back to 0.
     */
    private int mAasFailedTime = 0;

    /**
     * Double-checked locking: the unsynchronised check skips the lock once the instance exists,
     * and the second check stops two racing threads from each creating one.
     */
    public static OneSDKAASManager getInstance() {
        if (mInstance == null) {
            synchronized (OneSDKAASManager.class) {
                if (mInstance == null) {
                    mInstance = new OneSDKAASManager();
                }
            }
        }
        return mInstance;
    }


    /**
     * 初始化AAS，并查询中心化的AAS开关
     */
    public boolean init(Activity activity, String appId, String appKey, String sdkId, String host) {
        // Kept for the heartbeat callback, which reads string resources from it and shows the
        // anti-addiction dialog on it.
        mActivity = activity;

        // The switch request is asynchronous, so AasSDK is initialised before the switches arrive;
        // its result is written into the shared game params.
        getAasSwitch();

        // aas信息
        JSONObject jsonObject = JsonUtils.parseObject(OsDeviceUtil.getDeviceJsonInfo(activity));
        // Stat base parameters come from the "stat_sdk" module by name; if that call returns null,
        // only the device info is sent.
        Map<String, String> statParams = (Map<String, String>) ModuleManager.getInstance().call("stat_sdk",
                "getNewBaseParams", null);
        if (statParams != null) {
            jsonObject.putAll(statParams);
        }
        mInit = AasSDK.getInstance().init(activity, appId, appKey, sdkId, host,
                JsonUtils.toJSONString(jsonObject), mAasSDKListener);
        return mInit;
    }

    /**
     * 捕获SDK内部返回的AAS回调
     */
    AasSDKListener mAasSDKListener = new AasSDKListener() {
        @Override
        public void onQueryRealNameStateSuccess(int code, String msg, String data) {
            // On success it resets the failure count, forwards the data, and if startHeartBeat was
            // deferred for lack of a real-name level, starts the heartbeat now and clears the
            // flag.
            if (code == ErrorCode.SUCCESS) {
                clearAasFailedTime();
                if (mQueryRealNameListener != null) {
                    mQueryRealNameListener.onSuccess(code, data);
                }
                if (mHasEnterGameToOpenHeart) {
                    startHeartBeat();
                    mHasEnterGameToOpenHeart = false;
                }
            } else {
                // The failure is counted before the caller is told, so a third failure in a row
                // triggers a switch re-fetch.
                checkRefreshAasSwitch();
                if (mQueryRealNameListener != null) {
                    mQueryRealNameListener.onFailed(msg);
                }
            }
        }

        @Override
        public void onGetRealNameLevelStateSuccess(int code, String msg, String data) {

        }

        @Override
        public void onSetRealNameStateSuccess(int code, String msg, String data) {
            // On success the data reaches both the caller's listener and the global
            // PlatformCallback; on failure only the caller hears of it, and the failure is
            // counted.
            if (code == ErrorCode.SUCCESS) {
                if (mCertifyListener != null) {
                    mCertifyListener.onSuccess(data);
                }
                PlatformCallback.getInstance().setRealNameResult(data, code);
                clearAasFailedTime();
            } else {
                if (mCertifyListener != null) {
                    mCertifyListener.onFailed(msg);
                }
                checkRefreshAasSwitch();
            }
        }

        @Override
        public void onCanPayStateSuccess(int code, String msg, String data) {

        }

        @Override
        public void onHeartBeatResult(int code, String msg, String data) {
            // Any heartbeat answer resets the failure count, because the service replied. Only a
            // success code shows a dialog, built from the title, content and type fields of the
            // data. If parsing fails or type is missing, the exception is printed and no dialog is
            // shown; a null type also throws here, because a switch on a null String throws
            // NullPointerException.
            try {
                clearAasFailedTime();
                if (code == ErrorCode.SUCCESS) {
                    JSONObject jsonObject = (JSONObject) JsonUtils.parse(data);
                    String title = jsonObject.getString("title");
                    String content = jsonObject.getString("content");
                    String type = jsonObject.getString("type");

                    Bundle bundle = new Bundle();
                    bundle.putString("title", title);
                    bundle.putString("content", content);

                    // Type picks the button label: "2" or "7" gives quit, "1" gives confirm, "3"
                    // or "5" gives conf_certify, "4" or "6" gives exit_certify. Any other type
                    // leaves btn_content unset, but the dialog is still shown.
                    switch (type) {
                        case "2":
                        case "7":
                            bundle.putString("btn_content", mActivity.getResources().getString(R.string.quit));
                            break;
                        case "1":
                            bundle.putString("btn_content", mActivity.getResources().getString(R.string.confirm));
                            break;
                        case "3":
                        case "5":
                            bundle.putString("btn_content", mActivity.getResources().getString(R.string.conf_certify));
                            break;
                        case "4":
                        case "6":
                            bundle.putString("btn_content", mActivity.getResources().getString(R.string.exit_certify));
                            break;
                    }
                    AntiAddictionDialog.showDialog(mActivity, bundle);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };


    /**
     * 中心化实名认证的入口，查询实时的实名状态，是否成年等信息
     */
    public void queryRealNameState(PlatformListener.QueryCertifyListener queryCertifyListener) {
        // The listener is stored even when there is no game data, in which case no request is sent
        // and the listener is never called from here. Otherwise the result arrives through
        // onQueryRealNameStateSuccess.
        mQueryRealNameListener = queryCertifyListener;
        GameParams gameParams = PlatformData.getInstance().getGameData();
        if (gameParams != null) {
            String deviceJson = OsDeviceUtil.getDeviceJsonInfo(ModuleManager.getInstance().getActivity());
            Map<String, String> statParams = (Map<String, String>) ModuleManager.getInstance().call("stat_sdk",
                    "getNewBaseParams", null);
            JSONObject jsonObject = JsonUtils.parseObject(deviceJson);
            if (statParams != null) {
                jsonObject.putAll(statParams);
            }
            AasSDK.getInstance().queryRealNameState(gameParams.getAasToken(), gameParams.getIsGuest());
        }
    }

    /**
     * 中心化实名认证的入口，提交实名信息
     */
    public void setRealNameState(String name, String cardno, PlatformListener.ICertifyResultListener listener) {
        // As with the query, no request is sent without game data. The fixed "0" and "false"
        // arguments are passed as they stand, and the result arrives through
        // onSetRealNameStateSuccess.
        mCertifyListener = listener;
        GameParams gameParams = PlatformData.getInstance().getGameData();
        if (gameParams != null) {
            AasSDK.getInstance().setRealNameState(gameParams.getAasToken(), name, cardno, "0", "false");
        }
    }

    /**
     * 查询中心化的AAS开关
     */
    private void getAasSwitch() {
        // The request is signed before sending. On a success code, the four login and pay switches
        // are copied into the shared game params; an error leaves the previous switch values in
        // place.
        ReqGetAasSwitch req = new ReqGetAasSwitch();
        req.setSign();
        OSHttpManager.getInstance().sendGet(req, new HttpBackListener<RespDTO<OSAasSwitchBean>>() {
            @Override
            public void onResult(RespDTO<OSAasSwitchBean> result) {
                if (result.code == ErrorCode.SUCCESS) {
                    OSAasSwitchBean aasSwitchBean = result.data;
                    GameParams gameParams = PlatformData.getInstance().getGameData();

                    gameParams.setLoginRealNameSwitch(aasSwitchBean.isOpen_login_real_name());
                    gameParams.setLoginAddictionSwitch(aasSwitchBean.isOpen_login_addiction());
                    gameParams.setPayRealNameSwitch(aasSwitchBean.isOpen_pay_real_name());
                    gameParams.setPayAddictionSwitch(aasSwitchBean.isOpen_pay_addiction());
                }
            }

            @Override
            public void onError(RespDTO errorDTO) {
            }

            @Override
            public void onFinish() {
            }
        });
    }

    /**
     * SDK内实名认证
     */
    public boolean payRealname(GameParams gameParams, PlatformTmp platformTmp) {
        // A level of -1 means the real-name state is not yet known, so it is fetched synchronously
        // here. A success fills in the level and flags and resets the failure count, while an
        // error code only counts a failure; a null parse leaves the state unknown.
        if (-1 == gameParams.getRealNameLevel()) {
            JSONObject jsonRealName = JsonUtils.parseObject(platformTmp.queryRealNameStateSync());
            if (jsonRealName != null) {
                if (ErrorCode.SUCCESS == jsonRealName.getInteger("code")) {
                    clearAasFailedTime();
                    JSONObject data = JsonUtils.parseObject(jsonRealName.getString("data"));
                    if (data != null) {
                        gameParams.setRealNameLevel(data.getIntValue("level"));
                        gameParams.setRealName(data.getBoolean("is_real_name"));
                        gameParams.setLoginMustRealName(data.getBoolean("login_must_real_name"));
                        gameParams.setPayMustRealName(data.getBoolean("pay_must_real_name"));
                    }
                } else {
                    checkRefreshAasSwitch();
                }
            }
        }
        // Example of a user who is not real-named and where pay does not require it: the first
        // call prompts, sets mIsPaySuggestBack and returns true, and the second call returns
        // false. When pay requires real-name, every call prompts and returns true.
        if (!gameParams.isRealName() && (gameParams.isPayMustRealName() || !mIsPaySuggestBack)) {
            Map<String, Object> dataMap = new HashMap<>();
            dataMap.put("age", gameParams.getUserAge());
            dataMap.put("is_real_name", gameParams.isRealName());
            dataMap.put("level", gameParams.getRealNameLevel());
            dataMap.put("login_must_real_name", gameParams.isLoginMustRealName());
            dataMap.put("pay_must_real_name", gameParams.isPayMustRealName());
            dataMap.put("is_pay", true);
            // is_pay set to true marks this result as raised by a payment rather than by login.
            PlatformCallback.getInstance().queryRealNameResultHandler(JsonUtils.toJSONString(dataMap), null);
            if (!gameParams.isPayMustRealName()){
                // 非强制实名时只提示一次
                mIsPaySuggestBack = true;
            }
            return true;
        }
        return false;
    }

    /**
     * SDK内 充值验证
     */
    public boolean payAAS(GameParams gameParams, Map<String, Object> payOrderInfo) {

        // A real-named user at level 4 skips the pay-limit query and is never blocked here.
        if (gameParams.isRealName() && gameParams.getRealNameLevel() == 4) {
            return false;
        }

        JSONObject jsonObject = JsonUtils.parseObject(AasSDK.getInstance().canPaySync(StringUtil.toString(payOrderInfo.get("price"))));
        // An unparseable response counts as a failure and lets the payment proceed.
        if (jsonObject == null) {
            checkRefreshAasSwitch();
            return false;
        }
        boolean canPay = false;
        // Only a success code with can_pay false blocks the payment: its info text is reported as
        // a payment failure and the method returns true. An error code counts a failure and allows
        // the payment, so the method returns false.
        if (ErrorCode.SUCCESS == jsonObject.getInteger("code")) {
            JSONObject expand = JsonUtils.parseObject(jsonObject.getString("data"));
            canPay = expand.getBoolean("can_pay");
            if (!canPay) {
                PlatformCallback.getInstance().payResultContrast(expand.getString("info"), ErrorCode.FAILURE);
            }
            clearAasFailedTime();
        } else {
            checkRefreshAasSwitch();
            canPay = true;
        }
        return !canPay;
    }

    /**
     * 开启心跳检测
     */
    public static void startHeartBeat() {
        // Static so it can be called without the instance. If the level is still -1, the start is
        // deferred until a successful real-name query; after that, the mHasStartHeart guard lets
        // only the first call reach AasSDK.
        GameParams gameParams = PlatformData.getInstance().getGameData();

        if (-1 == gameParams.getRealNameLevel()) {
            LogUtils.d("not real name wait query");
            mHasEnterGameToOpenHeart = true;
            return;
        }

        if (!mHasStartHeart) {
            mHasStartHeart = true;
        } else {
            return;
        }
        if (gameParams != null) {
            LogUtils.d("aas startHeartBeat");
            AasSDK.getInstance().startHeartBeat(gameParams.getIsGuest(),
                    String.valueOf(gameParams.getRealNameLevel()), gameParams.getAasToken());
        }

    }

    /**
     * 关闭心跳检测
     */
    public void quitHeartBeat() {
        // Skipped when AAS initialisation failed. Otherwise it clears the start guard so a later
        // startHeartBeat can start again, then tells AasSDK to quit.
        LogUtils.i("enter quitHeartBeat");
        if (!mInit) {
            return;
        }
        mHasStartHeart = true;
        mHasStartHeart = false;
        LogUtils.d("aas quitHeartBeat");
        AasSDK.getInstance().quit();
    }

    public void clearData() {
        // Resets the level to -1, so the next payRealname re-queries and the next startHeartBeat
        // defers. It also re-enables the one-time pay prompt and stops the heartbeat.
        GameParams gameParams = PlatformData.getInstance().getGameData();
        gameParams.setRealNameLevel(-1);
        gameParams.setRealName(false);
        mIsPaySuggestBack = false;
        quitHeartBeat();
    }

    private void clearAasFailedTime() {
        mAasFailedTime = 0;
    }

    private void checkRefreshAasSwitch() {
        // Example: after two failures the count is 2 and nothing happens; the third makes it 3 and
        // re-fetches the switches, and each further failure re-fetches again until a success
        // resets the count.
        mAasFailedTime++;
        if (mAasFailedTime > 2) {
            getAasSwitch();
        }
    }
}
