/*
 * Base class of the per-platform SDK adapters. It holds the current Activity and gives every entry
 * point except getModuleVersion a default, mostly a no-op or a false or 0 answer, so a platform
 * overrides only what it supports. A few defaults do real work: openProtocol runs the SDK's
 * privacy consent flow, purchase builds and signs an order request from the call's map and the
 * saved game data and then hands it to pay, and the real-name methods delegate to the AAS
 * services.
 */
package com.talrovio.onesdk.platform;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.MotionEvent;

import com.talrovio.aassdk.AasSDK;
import com.talrovio.android.framework.common.util.ChannelUtils;
import com.talrovio.android.framework.common.util.LogUtils;
import com.talrovio.android.framework.json.JSONObject;
import com.talrovio.onesdk.aas.OneSDKAASManager;
import com.talrovio.onesdk.http.request.ReqSDKOrderParams;
import com.talrovio.onesdk.platform.internal.PlatformData;
import com.talrovio.onesdk.platform.internal.data.GameParams;
import com.talrovio.onesdk.utils.StringUtil;
import com.talrovio.onesdk.view.dialog.PrivacyListener;
import com.talrovio.onesdk.view.dialog.PrivacyManager;
import com.talrovio.onesdk.view.dialog.SwitchPrivacyListener;
import com.talrovio.onesdk.view.dialog.UpdatePrivacyDialog;
import com.talrovio.onesdk.view.dialog.UserPrivacyDialog;

import java.util.Map;

/**
 * 平台实现基类：平台（如vivo）继承并覆盖需要的接口，未覆盖的接口为默认实现
 */
public abstract class PlatformTmp {

    /**
     * Set by init and replaced by resetActivity; it stays null until one of them runs.
     */
    protected Activity mActivity;

    public abstract String getModuleVersion();

    public void attachBaseContext(Context context, Map<String, String> gameConfig) {
    }

    public void appOnCreate(Context context) {
    }

    public void init(Activity activity) {
        mActivity = activity;
    }

    public void resetActivity(Activity activity) {
        mActivity = activity;
    }

    public void setLanguage(Map<String, String> params) {
    }

    public void getProductsInfo(Map<String, String> params) {
    }

    /**
     * 2为平台自己处理隐私协议，其他值使用SDK隐私协议（openProtocol）
     */
    public int hasProtocol() {
        // Returns 0 by default, so the SDK flow in openProtocol is used.
        return 0;
    }

    /**
     * SDK隐私协议：未同意时显示协议弹框，协议升级时显示升级页，已同意直接继续。
     * 结果由 PlatformCallback.protocolResult 处理（同意保存，不同意回调exit），同意后调用 callBack.finish
     */
    public void openProtocol(final Activity activity, final PlatformListener.protocolCallBack callBack) {
        // One listener serves both dialogs. It first reports the choice to PlatformCallback as "1"
        // or "0", and only agreement goes on to callBack.finish, so a refusal ends the flow here.
        final PrivacyListener privacyListener = new PrivacyListener() {
            @Override
            public void onClickResult(boolean isAgree) {
                PlatformCallback.getInstance().protocolResult(isAgree ? "1" : "0");
                if (isAgree && callBack != null) {
                    callBack.finish();
                }
            }
        };
        // The listener covers three cases: a first consent dialog, an update dialog that shows the
        // new policy url, or consent already given, where finish runs with no dialog and nothing
        // is reported.
        PrivacyManager.showPrivacy(new SwitchPrivacyListener() {
            @Override
            public void defaultPrivacy() {
                UserPrivacyDialog dialog = new UserPrivacyDialog();
                dialog.setmPrivacyListener(privacyListener);
                dialog.show(activity, dialog, "UserPrivacyDialog");
            }

            @Override
            public void updatePrivacy(String url, int version) {
                // Only the url reaches the dialog; the version argument is not passed on.
                Bundle bundle = new Bundle();
                bundle.putString("url", url);
                UpdatePrivacyDialog dialog = new UpdatePrivacyDialog();
                dialog.setArguments(bundle);
                dialog.setmPrivacyListener(privacyListener);
                dialog.show(activity, dialog, "UpdatePrivacyDialog");
            }

            @Override
            public void agreePrivacy() {
                if (callBack != null) {
                    callBack.finish();
                }
            }
        });
    }

    public boolean hasFastLogin() {
        return false;
    }

    /**
     * Falls back to the normal login with the same params, so a platform without fast login still
     * logs in.
     */
    public void fastLogin(Map<String, Object> params) {
        login(params);
    }

    public void login(Map<String, Object> params) {
    }

    /**
     * 2为平台处理实名，其他值走SDK的aas实名
     */
    public int getRealNameType() {
        // Returns 0 by default, so real-name checks go through the SDK's AAS flow.
        return 0;
    }

    /**
     * 0为SDK防沉迷，1为打开平台防沉迷界面，2为平台处理防沉迷
     */
    public int hasAntiAddiction() {
        // Returns 0 by default, so the SDK handles anti-addiction.
        return 0;
    }

    public void openAntiAddiction() {
    }

    /**
     * 由支付参数和已保存的用户、角色数据生成订单请求并签名，交给 pay
     */
    public void purchase(Map<String, Object> params) {
        // The uuid, server and role fields are filled from this saved game data, so they hold
        // whatever was stored before purchase is called.
        GameParams gameParams = PlatformData.getInstance().getGameData();
        ReqSDKOrderParams orderParams = new ReqSDKOrderParams();
        // price must be integer text. An empty string or text such as "6.00" makes
        // Integer.parseInt throw NumberFormatException, and no order is built. For example, "600"
        // gives an amount of 600.
        orderParams.setAmount(Integer.parseInt(StringUtil.toString(params.get("price"))));
        orderParams.setProductId(StringUtil.toString(params.get("product_id")));
        orderParams.setProductName(StringUtil.toString(params.get("product_name")));
        orderParams.setProductDesc(StringUtil.toString(params.get("product_desc")));
        orderParams.setPointRate(StringUtil.toString(params.get("point_rate")));
        orderParams.setCustomData(StringUtil.toString(params.get("pay_extra")));
        orderParams.setServer_open_time(gameParams.getServerOpenTime());
        orderParams.setUuid(gameParams.getUuid());
        orderParams.setSdk_uuid(gameParams.getRealUuid());
        orderParams.setServer_id(gameParams.getServerId());
        orderParams.setRole_id(gameParams.getRoleId());
        orderParams.setVersion(PlatformModule.getInstance().getModuleVersion());
        orderParams.setDevice();
        // 签名放在最后
        orderParams.setSign();
        LogUtils.d("purchase: order params ready");
        // pay does nothing here; a platform that supports payment overrides it to send the signed
        // order.
        pay(orderParams);
    }

    public void pay(ReqSDKOrderParams orderParams) {
    }

    /**
     * 113为没有登出，115为登出无需确认
     */
    public int getLogoutType() {
        // Returns 0 by default, which is neither of the two codes described above.
        return 0;
    }

    public void logout() {
    }

    public void exit() {
    }

    public void onExitGame() {
    }

    public void onEnterGame() {
    }

    public void onCreateRole() {
    }

    public void onLevelUp() {
    }

    public void openLoginPage() {
    }

    public void openMainPage() {
    }

    /**
     * The has* methods below return false and their open* methods are empty, so a platform
     * overrides each pair together.
     */
    public boolean hasForum() {
        return false;
    }

    public void openForum() {
    }

    public boolean hasUserCenter() {
        return false;
    }

    public void openUserCenter() {
    }

    public boolean hasCustomerService() {
        return false;
    }

    public void openCustomerService() {
    }

    public boolean hasFloatWindow() {
        return false;
    }

    public int isAutoOpenFloatWindow() {
        return 0;
    }

    public void openFloatWindow(Map<String, Object> params) {
    }

    public void closeFloatWindow() {
    }

    public void forbidFloatWindow() {
    }

    public boolean hasRemoveUser() {
        return false;
    }

    public void removeUser() {
    }

    public String getChannel(Map<String, String> params) {
        // The default channel comes from ChannelUtils, and the params map is ignored.
        return ChannelUtils.getChannelId();
    }

    public void otherFunction(String name, String params) {
    }

    public String syncOtherFunction(String name, String params) {
        // Returns an empty string, not null, when a platform does not implement the function.
        return "";
    }

    public void queryRealNameState(PlatformListener.QueryCertifyListener listener) {
        // Real-name queries and submissions go to the SDK's AAS manager unless a platform
        // overrides them.
        OneSDKAASManager.getInstance().queryRealNameState(listener);
    }

    public void setRealNameState(String name, String idCard, PlatformListener.ICertifyResultListener listener) {
        OneSDKAASManager.getInstance().setRealNameState(name, idCard, listener);
    }

    public String queryLastRealNameState() {
        return AasSDK.getInstance().queryLastRealNameState();
    }

    public String queryRealNameStateSync() {
        GameParams gameParams = PlatformData.getInstance().getGameData();
        // Uses the AAS token and the guest flag saved in the game data.
        return AasSDK.getInstance().queryRealNameStateSync(gameParams.getAasToken(), gameParams.getIsGuest());
    }

    public boolean isGuest() {
        return false;
    }

    public void upGradeGuest() {
    }

    /**
     * 回调给游戏的 {"code":code,"msg":msg}
     */
    public String getCallBackMsg(int code, String msg) {
        // The framework JSONObject keeps insertion order, so code always comes before msg; for
        // example, 0 and "ok" give {"code":0,"msg":"ok"}. With fastjson's default settings a null
        // msg is left out of the text.
        JSONObject object = new JSONObject();
        object.put("code", code);
        object.put("msg", msg);
        return object.toJSONString();
    }

    /**
     * The lifecycle and input hooks from here on are empty; a platform overrides the ones it
     * needs.
     */
    public void onStart() {
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onRestart() {
    }

    public void onNewIntent(Intent intent) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onConfigurationChanged(Configuration newConfig) {
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    public void dispatchTouchEvent(MotionEvent ev) {
    }

    public void onDestroy() {
    }
}
