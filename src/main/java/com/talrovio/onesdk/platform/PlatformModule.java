/*
 * Bridges game calls to one platform SDK implementation, a PlatformTmp loaded by class name from
 * the module config, and sends the results back to the game. attachBaseContext must run first: it
 * reads sdk_list, fills the config fields and builds mPlatform. The three-argument init then
 * creates the background handler that every moduleCallback posts to. Most public methods take a
 * map so callFunc can reach them by name; each hands its work to PlatformClass.funcHandler with
 * mPlatform. When the game data reports needMigrate, most calls skip the platform and go to
 * migration web pages, dialogs or fixed results instead. Results wait on the handler thread until
 * the activity is resumed, then reach the module listener on the UI thread.
 */
package com.talrovio.onesdk.platform;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.talrovio.android.framework.JsonUtils;
import com.talrovio.android.framework.common.task.PriorityExecutor;
import com.talrovio.android.framework.common.util.ClassUtils;
import com.talrovio.android.framework.common.util.LogUtils;
import com.talrovio.android.framework.json.JSONArray;
import com.talrovio.android.framework.json.JSONObject;
import com.talrovio.onesdk.R;
import com.talrovio.onesdk.aas.OneSDKAASManager;
import com.talrovio.onesdk.base.BaseModule;
import com.talrovio.onesdk.base.ErrorCode;
import com.talrovio.onesdk.base.ModuleManager;
import com.talrovio.onesdk.base.OneSDKStatusValue;
import com.talrovio.onesdk.config.ConfigHandler;
import com.talrovio.onesdk.http.response.RespDTO;
import com.talrovio.onesdk.platform.internal.PlatformConfig;
import com.talrovio.onesdk.platform.internal.PlatformConst;
import com.talrovio.onesdk.platform.internal.PlatformData;
import com.talrovio.onesdk.platform.internal.PlatformHttp;
import com.talrovio.onesdk.platform.internal.callback.OSCommonListener;
import com.talrovio.onesdk.platform.internal.callback.OnLoveVerifyListener;
import com.talrovio.onesdk.platform.internal.data.GameParams;
import com.talrovio.onesdk.platform.internal.utils.PlatformClass;
import com.talrovio.onesdk.utils.BcoreData;
import com.talrovio.onesdk.utils.CommonUtils;
import com.talrovio.onesdk.utils.OsClassUtils;
import com.talrovio.onesdk.utils.StringUtil;
import com.talrovio.onesdk.view.dialog.ButtonDialog;
import com.talrovio.onesdk.view.dialog.CommonInfoDialog;
import com.talrovio.onesdk.view.layout.VerifyView;
import com.talrovio.onesdk.view.web.constant.WebConstant;
import com.talrovio.onesdk.view.web.view.WebviewActivity;
import com.talrovio.onesdk.wrapper.OnModuleListener;

import java.util.HashMap;
import java.util.Map;

/**
 * ①模块一定要单例
 * ②所有callfunc回来的，都要转发到对应的modulelistener，原则
 */
public class PlatformModule extends BaseModule {

    /**
     * Marked volatile so the double-checked locking in getInstance never hands another thread a
     * half-built instance.
     */
    private static volatile PlatformModule mInstance;
    /**
     * Set in attachBaseContext from the entry's "jar_name"; it stays null when
     * ClassUtils.checkClass rejects the class. The has* queries guard it with checkImpl and fall
     * back to a default value.
     */
    private PlatformTmp mPlatform;
    /**
     * Set only by forbidFloatWindow and never reset in this class, so once set, openFloatWindow
     * returns early for the rest of the process.
     */
    private boolean mIsForbidFloatWin;
    /**
     * Filled from the "open_check_tool" config key; only the value 1 makes isOpenCheckTool return
     * true.
     */
    private Integer mCheckToolState = 0;
    /**
     * When this equals "1", hasCustomerService and openCustomerService use the built-in web page
     * built from mCustomerDomain instead of the platform's service.
     */
    private String mLoveCustomer = "";
    private String mCustomerDomain = "";
    /**
     * AAS credentials read from each entry's "extr" object; init skips the OneSDKAASManager setup
     * when mAasAppId is empty.
     */
    private String mAasAppId, mAasAppKey, mAasDomain;
    /**
     * With the default 1, getChannel asks the platform; any other value makes getChannel return
     * "0".
     */
    private Integer mUsePlatformChannel = 1;
    /**
     * Overwritten for each sdk_list entry, so after attachBaseContext it holds the last processed
     * entry's sdk_id, or null if attachBaseContext never ran.
     */
    private String mSdkid;
    /**
     * Read from "float_window_default_postion" and only exposed through getFloatWinDefPos;
     * openFloatWindow uses a fixed position instead.
     */
    private Integer mFloatWinDefPos = 1;

    /**
     * The ordinal of each value indexes mActionTimes, so the enum may hold at most ten values
     * before isActionAgain goes out of bounds.
     */
    enum ActionType {
        Login, Pay, Logout, Forum, UserCenter, Customer
    }

    /**
     * Last accepted call time in milliseconds per ActionType. Slots start at zero, so the first
     * call of each type always passes the one-second throttle.
     */
    private long[] mActionTimes = new long[10];
    /**
     * The keys roleParamsCheck inspects, in the order it checks them.
     */
    private String[] mRoleParamsKey = new String[]{"role_id", "role_name", "server_name", "sp_server_id", "level", "vip_grade", "server_id", "role_create_time", "server_open_time"};
    /**
     * The keys payParamsCheck inspects. The order decides which error the game sees when several
     * are bad: a zero price is reported before an empty product_id.
     */
    private String[] mPayParamsKey = new String[]{"price", "product_id", "product_name", "product_desc", "order_title", "point_name", "point_rate", "pay_extra"};
    /**
     * Only key 1 is used; it holds the last non-empty login map, which login() replays and
     * getLoginTransferParams serializes.
     */
    private Map<Integer, Object> transferParams = new HashMap();
    /**
     * Runs on the "platformcallback" thread that the three-argument init creates. moduleCallback
     * and moduleCallbackDirect post to it, so they need init to have run first.
     */
    private Handler mHandler;
    /**
     * Written by onResume and onPause on the main thread and read by the handler-thread loop in
     * moduleCallback, hence volatile. It starts true, so callbacks sent before the first onPause
     * are not held back.
     */
    private volatile boolean mIsResumed = true;

    public static PlatformModule getInstance() {
        if (null == mInstance) {
            synchronized (PlatformModule.class) {
                if (null == mInstance) {
                    mInstance = new PlatformModule();
                }
            }
        }
        return mInstance;
    }

    @Override
    public String getModuleName() {
        return "platform_sdk";
    }

    @Override
    public String getModuleVersion() {
        return "2.2.10.0";
    }

    /**
     * The map argument is ignored; the result is the sdk_id stored by attachBaseContext.
     */
    public String getPlatformSdkId(Map<String, Object> temp) {
        return mSdkid;
    }

    /**
     * Delegates without a null check, so it needs mPlatform to have been loaded.
     */
    public int getRealNameType() {
        LogUtils.i("getRealNameType");
        return mPlatform.getRealNameType();
    }

    public int getFloatWinDefPos() {
        return mFloatWinDefPos;
    }

    public boolean isOpenCheckTool() {
        return (1 == mCheckToolState ? true : false);
    }

    /**
     * When no login map was saved, an empty map is serialized instead. If serialization throws,
     * the trace is printed and "" is returned.
     */
    public String getLoginTransferParams() {
        String json = "";
        try {
            Object loginParams = transferParams.get(1);
            if (loginParams == null) {
                loginParams = new HashMap();
            }
            Map param = (Map) loginParams;
            json = JsonUtils.toJSONString(param);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * Null or empty maps are ignored, so login() keeps replaying the previous non-empty
     * parameters.
     */
    public void setLoginTransferParams(Map<String, Object> temp) {
        if (temp != null && !temp.isEmpty()) {
            transferParams.put(1, temp);
        }
    }

    /**
     * Parses the config JSON and processes each sdk_list entry in turn. Each entry sets the
     * extras, stores its config under its sdk_id and loads its implementation class. If migration
     * is needed it returns before forwarding attachBaseContext to the platform and before
     * processing any later entries. A missing or empty sdk_list forbids the whole "platform_sdk"
     * module.
     */
    @Override
    public void attachBaseContext(Application application, final Context context, String data) {
        super.attachBaseContext(application, context, data);
        JSONObject ret = JsonUtils.parseObject(data);
        JSONArray sdklist = ret.getJSONArray("sdk_list");
        if (sdklist != null && sdklist.size() > 0) {
            for (Object sdk0 : sdklist) {
                // Each entry is turned back into a string and parsed again, so entries of any JSON
                // form are read through the same JSONObject API.
                final JSONObject sdk = JsonUtils.parseObject(StringUtil.toString(sdk0));
                //额外配置
                JSONObject extr = JsonUtils.parseObject(sdk.getString("extr"));
                // The three aas_* fields are overwritten on every entry that has "extr", even when
                // a key is absent. The other fields keep their defaults unless their key is
                // present.
                if (null != extr) {
                    mAasAppId = extr.getString("aas_app_id");
                    mAasAppKey = extr.getString("aas_app_key");
                    mAasDomain = extr.getString("aas_domain");
                    if (extr.containsKey("open_check_tool")) {
                        mCheckToolState = extr.getInteger("open_check_tool");
                    }
                    if (extr.containsKey("talrovio_customer")) {
                        mLoveCustomer = extr.getString("talrovio_customer");
                    }
                    if (extr.containsKey("customer_domain")) {
                        mCustomerDomain = extr.getString("customer_domain");
                    }
                    if (extr.containsKey("use_platform_channel")) {
                        mUsePlatformChannel = extr.getInteger("use_platform_channel");
                    }
                    if (extr.containsKey("float_window_default_postion")) {
                        mFloatWinDefPos = extr.getInteger("float_window_default_postion");
                    }
                }
                String sdkid = sdk.getString("sdk_id");
                mSdkid = sdkid;
                PlatformConfig.getInstance().setMap(StringUtil.jsonToMap(sdk), sdkid);
                String class_name = sdk.getString("jar_name");
                // Loads the class only when it checks as a PlatformTmp; otherwise mPlatform
                // becomes null and platform calls are not made.
                mPlatform = ClassUtils.checkClass(class_name, PlatformTmp.class) ?
                        ClassUtils.getInstance(class_name, PlatformTmp.class) : null;
                //for migrate
                if (PlatformData.getInstance().getGameData().needMigrate()) {
                    return;
                }
                // The runnable converts the captured entry to a map again when it runs, so the
                // platform receives that entry's full config.
                PlatformClass.funcHandler(mPlatform, null, new Runnable() {
                    @Override
                    public void run() {
                        mPlatform.attachBaseContext(context, StringUtil.jsonToMap(sdk));
                    }
                }, false);
            }
        } else {
            LogUtils.e("platform module init failed, please check config file");
            ModuleManager.getInstance().setModuleForbid("platform_sdk");
        }
    }

    @Override
    public void appOnCreate(final Context context) {
        super.appOnCreate(context);
        // In migration mode the platform is never told about app creation, matching
        // attachBaseContext, which skipped the platform's attachBaseContext.
        if (PlatformData.getInstance().getGameData().needMigrate()) {
            return;
        }
        PlatformClass.funcHandler(mPlatform, null, new Runnable() {
            @Override
            public void run() {
                mPlatform.appOnCreate(context);
            }
        }, false);
    }

    @Override
    public void resetActivity(final Activity activity) {
        // Unlike most forwards, this runs even in migration mode, so the platform always sees the
        // current activity.
        super.resetActivity(activity);
        PlatformClass.funcHandler(mPlatform, null, new Runnable() {
            @Override
            public void run() {
                mPlatform.resetActivity(activity);
            }
        }, false);
    }

    /**
     * @param temp key:{language_key:en or zh...}
     */
    @Override
    public void setLanguage(Map<String, String> temp) {
        // Only "language_key" is passed on; other entries are dropped. A null map sends the
        // platform an empty map.
        final Map relParams = new HashMap();
        if (temp != null) {
            relParams.put("language_key", temp.get("language_key"));
        }
        try {
            PlatformClass.funcHandler(mPlatform, null, new Runnable() {
                @Override
                public void run() {
                    mPlatform.setLanguage(relParams);
                }
            }, false);
        } catch (Exception e) {
            this.reportPlatformError("setLanguage", e);
        }
    }

    public void getProductsInfo(final Map<String, String> temp) {
        // The game's map is passed to the platform unchanged. Failures thrown here are reported
        // under "getProductsInfo".
        try {
            PlatformClass.funcHandler(mPlatform, null, new Runnable() {
                @Override
                public void run() {
                    mPlatform.getProductsInfo(temp);
                }
            });
        } catch (Exception e) {
            this.reportPlatformError("getProductsInfo", e);
        }
    }

    /**
     * 是否有协议
     */
    public int hasProtocol(Map<String, Object> temp) {
        // Returns the platform's protocol value, queried once for the log and once for the result.
        // It returns 0 when there is no implementation or the call throws.
        try {
            if (checkImpl(mPlatform)) {
                LogUtils.i("hasProtocol:" + mPlatform.hasProtocol());
                return mPlatform.hasProtocol();
            } else {
                LogUtils.i("hasProtocol:0");
                return 0;
            }
        } catch (Exception e) {
            this.reportPlatformError("hasProtocol", e);
        }
        LogUtils.i("hasProtocol:0");
        return 0;
    }

    /**
     * 打开协议
     */
    public void openProtocol(Activity activity, PlatformListener.protocolCallBack protocolCallBack) {
        // Does nothing when the implementation is missing. It has no try block, so exceptions from
        // the platform reach the caller.
        LogUtils.i("openProtocol");
        if (checkImpl(mPlatform)) {
            mPlatform.openProtocol(activity, protocolCallBack);
        }
    }

    @Override
    public void init(Activity activity, Map<String, String> temp, OnModuleListener modulelistener) {
        super.init(activity, temp, modulelistener);
        // The handler thread is created only on the first call; later init calls reuse the same
        // thread.
        if (mHandler == null) {
            HandlerThread handlerThread = new HandlerThread("platformcallback");
            handlerThread.start();
            mHandler = new Handler(handlerThread.getLooper());
        }
    }

    /**
     * Order matters: the init callback is stored before the platform starts, so a result the
     * platform reports can find it. AAS setup runs next, and a failed AAS setup is only logged.
     * The start event is then reported, and the platform init runs last. Exceptions thrown inside
     * the platform's init go to the error runnable, which logs the stack trace.
     */
    public void init(final Activity activity, PlatformListener.initCallBack callBack) {
        try {
            PlatformCallback.getInstance().setmInitCallBack(callBack);
            if (!TextUtils.isEmpty(mAasAppId)
                    && !OneSDKAASManager.getInstance().init(activity, mAasAppId, mAasAppKey, mSdkid, mAasDomain)) {
                LogUtils.i("aas init failed");
            }
            BcoreData.eventReport(OneSDKStatusValue.CLIENT_ID_SDK_INIT_VALUE, "SDK初始化开始", OneSDKStatusValue.ID_SDK_INIT_START_VALUE, "2");
            PlatformClass.funcHandler(mPlatform, null, new Runnable() {
                @Override
                public void run() {
                    LogUtils.i("Platform start init");
                    mPlatform.init(activity);
                }
            }, new PlatformClass.ImplErrornable() {
                @Override
                public void run(Exception e) {
                    LogUtils.e("打开游戏奔溃" + Log.getStackTraceString(e));
                }
            }, false);
        } catch (Exception e) {
            this.reportPlatformError("init", e);
        }
    }

    /**
     * 是否有快速登录
     */
    public boolean hasFastLogin(Map<String, Object> temp) {
        // Returns false when the implementation is missing or throws; otherwise the platform's
        // answer, queried once for the log and once for the result.
        try {
            if (checkImpl(mPlatform)) {
                LogUtils.i("hasFastLogin:" + mPlatform.hasFastLogin());
                return mPlatform.hasFastLogin();
            }
        } catch (Exception e) {
            this.reportPlatformError("hasFastLogin", e);
        }
        return false;
    }

    /**
     * 快速登录接口
     */
    public void fastLogin(final Map<String, Object> temp) {
        // Shares the Login throttle slot with login, so a fastLogin followed by a login within one
        // second drops the second call. The parameters are saved before loginPrepare runs.
        // loginPrepare may send migration-mode users to a web page and skip the platform's
        // fastLogin.
        try {
            if (isActionAgain(ActionType.Login)) {
                return;
            }
            BcoreData.eventReport(OneSDKStatusValue.CLIENT_ID_SDK_LOGIN_VALUE, "SDK登录", OneSDKStatusValue.IS_SDK_LOGIN_REQ_VALUE);
            setLoginTransferParams(temp);
            PlatformClass.funcHandler(mPlatform, null, new Runnable() {
                @Override
                public void run() {
                    if (!loginPrepare()) {
                        return;
                    }
                    mPlatform.fastLogin(temp);
                }
            }, new PlatformClass.ImplErrornable() {
                @Override
                public void run(Exception e) {
                    LogUtils.e("调用快速登录接口崩溃" + Log.getStackTraceString(e));
                }
            });
        } catch (Exception e) {
            this.reportPlatformError("fastLogin", e);
        }
    }

    /**
     * 使用已保存的登录参数登录
     */
    public void login() {
        // When no map was saved, null is passed on. login(Map) then leaves the saved parameters
        // alone and forwards null to the platform.
        try {
            login((Map<String, Object>) transferParams.get(1));
        } catch (Exception e) {
            e.printStackTrace();
            reportPlatformError("login", e);
        }
    }

    /**
     * sdk登录接口
     */
    public void login(final Map<String, Object> temp) {
        // Steps in order: throttle, report the login request, save the parameters for later
        // replay, then run loginPrepare before the platform login. The platform login only happens
        // when loginPrepare returns true.
        try {
            if (isActionAgain(ActionType.Login)) {
                return;
            }
            BcoreData.eventReport(OneSDKStatusValue.CLIENT_ID_SDK_LOGIN_VALUE, "SDK登录", OneSDKStatusValue.IS_SDK_LOGIN_REQ_VALUE);
            setLoginTransferParams(temp);
            PlatformClass.funcHandler(mPlatform, null, new Runnable() {
                @Override
                public void run() {
                    if (!loginPrepare()) {
                        return;
                    }
                    mPlatform.login(temp);
                }
            }, new PlatformClass.ImplErrornable() {
                @Override
                public void run(Exception e) {
                    LogUtils.e("调用登录接口崩溃" + Log.getStackTraceString(e));
                }
            });
        } catch (Exception e) {
            this.reportPlatformError("login", e);
        }
    }

    /**
     * Returns true, meaning go on with the platform login, only when no migration is needed or
     * when the migration branch throws; a throw is reported as "loginprepare". Otherwise migration
     * always returns false after starting one of three paths. With a "new_ticket" and stored
     * credentials it verifies them over HTTP and then logs in. With a "new_ticket" but no stored
     * credentials it opens the migration page. Without a "new_ticket" it opens the page, with a
     * ticket when a token is known.
     */
    private boolean loginPrepare() {
        try {
            if (PlatformData.getInstance().getGameData().needMigrate()) {
                SharedPreferences prefs = getInstance().getActivity().getSharedPreferences("verifyToken", Activity.MODE_PRIVATE);
                if (!TextUtils.isEmpty(prefs.getString("new_ticket", ""))) {
                    prefs = getInstance().getActivity().getSharedPreferences("loveUserInfo", Activity.MODE_PRIVATE);
                    String userName = prefs.getString("user_name", "");
                    String token = prefs.getString("token", "");
                    // Both the stored user name and token are needed for the verify request; the
                    // game URL's query parameters are added to the request as well.
                    if (!TextUtils.isEmpty(userName) && !TextUtils.isEmpty(token)) {
                        Map<String, Object> params = new HashMap<>();
                        params.put("user_name", userName);
                        params.put("token", token);
                        params.putAll(CommonUtils.paramWithUrlString(PlatformData.getInstance().getGameData().getUrl()));
                        PlatformHttp.lovesdkVerify(params, PlatformConst.LOVESDK_DOMAIN, new OnLoveVerifyListener() {
                            @Override
                            public void onSuccess(String resultStr, String loginToken) {
                                JSONObject result = JsonUtils.parseObject(resultStr);
                                String userName = result.getString("user_name");
                                int type = 0;
                                if (result.containsKey("type")) {
                                    type = result.getIntValue("type");
                                }
                                // Masks the middle four digits of any 3+4+4 digit run; for example
                                // "13812345678" becomes "138****5678".
                                if (type == 7) {    //手机号
                                    userName = userName.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
                                }
                                VerifyView verifyView = new VerifyView(mActivity);
                                verifyView.setText(userName);
                                // The verify view is added over the whole content area of the
                                // current activity, with both dimensions set to MATCH_PARENT.
                                mActivity.addContentView(verifyView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                                String userId = result.getString("user_id");
                                // Uses the user_id from the verify result and the login token
                                // passed to onSuccess. The response code and JSON are passed to
                                // loginResult.
                                PlatformHttp.loginVerify(userId, loginToken, new OSCommonListener() {
                                    @Override
                                    public void onFinish(RespDTO resp) {
                                        PlatformCallback.getInstance().loginResult(JsonUtils.toJSONString(resp), resp.code, true);
                                    }
                                });
                            }

                            @Override
                            public void onFailure(String msg) {
                                // A failed verification falls back to the migration web page with
                                // no ticket.
                                migrateWebView(PlatformData.getInstance().getGameData().getUrl(), 1, null);
                            }
                        });
                    } else {
                        //跳移植webview
                        migrateWebView(PlatformData.getInstance().getGameData().getUrl(), 1, null);
                    }
                } else {
                    // prefs still refers to "verifyToken" on this branch, so the fallback token
                    // comes from that file, not from "loveUserInfo".
                    String token = PlatformData.getInstance().getGameData().getUserToken();
                    if (TextUtils.isEmpty(token)) {
                        token = prefs.getString("token", "");
                    }
                    String url = PlatformData.getInstance().getGameData().getUrl();
                    if (!TextUtils.isEmpty(token)) {
                        String jumpUrl = "";
                        // Chooses the separator from whether the URL already has a query. For
                        // example "a/b" becomes "a/b?content=C" and "a/b?x=1" becomes
                        // "a/b?x=1&content=C". The content is appended exactly as stored.
                        if (url.contains("?")) {
                            jumpUrl = url + "&content=" + PlatformData.getInstance().getGameData().getUrl_content();
                        } else {
                            jumpUrl = url + "?content=" + PlatformData.getInstance().getGameData().getUrl_content();
                        }
                        //跳移植webview
                        migrateWebView(jumpUrl, 1, token);
                    } else {
                        //跳移植webview
                        migrateWebView(url, 1, null);
                    }
                }
                return false;
            }
        } catch (Exception e) {
            reportPlatformError("loginprepare", e);
        }
        return true;
    }

    /**
     * Opens WebviewActivity from mActivity with a fixed bundle: light bar theme, no title bar,
     * title hidden and close button shown. The ticket is added only when it is non-null.
     */
    public void migrateWebView(String url, int type, String ticket) {
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putInt("theme_color", WebConstant.THEME_BAR_LIGHT);
        bundle.putInt("title_bar", 0);
        bundle.putBoolean("is_show_title", false);
        bundle.putInt("is_show_close", 1);
        bundle.putInt("webview_type", type);
        if (ticket != null) {
            bundle.putString("ticket", ticket);
        }
        // The config "orientation" defaults to "2" when unset, which maps to screen_ori 1; any
        // other value maps to 2.
        if ("2".equals(ConfigHandler.getInstance().getConfigInfo("orientation", "2"))) {
            bundle.putInt("screen_ori", 1);
        } else {
            bundle.putInt("screen_ori", 2);
        }
        Intent intent = new Intent(mActivity, WebviewActivity.class);
        intent.putExtras(bundle);
        mActivity.startActivity(intent);
    }

    /**
     * Walks mPayParamsKey in order and stops at the first rejection, reporting it once through the
     * "pay" callback with PARAMS_ERROR. Wrong types only log a warning. The values that reject are
     * a null map, a price that is zero or unparseable, an empty product_id, a point_rate that is
     * empty or "0", and an empty product_name, product_desc or order_title. An empty point_name is
     * filled with a default by writing into the caller's map.
     */
    private boolean payParamsCheck(Map<String, Object> temp) {
        if (temp == null) {
            modulePayCallback(ErrorCode.PARAMS_ERROR, "pay params is null");
            return false;
        }
        Object value;
        String key;
        int i = 0;
        while (i < mPayParamsKey.length) {
            key = mPayParamsKey[i];
            value = temp.get(key);
            switch (key) {
                case "price":
                    if (!(value instanceof Integer)) {
                        LogUtils.w(String.format("%s %s should be int", "Params Illegal!!!", key));
                    }
                    try {
                        // The price is parsed from its string form, so the string "600" passes
                        // after the type warning, while "6.0" fails to parse and is rejected.
                        if (Integer.parseInt(StringUtil.toString(temp.get("price"))) == 0) {
                            LogUtils.w(String.format("%s %s", "Params Illegal!!!", "price is 0 !!!"));
                            modulePayCallback(ErrorCode.PARAMS_ERROR, "price is 0 !!!");
                            return false;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        LogUtils.w(String.format("price is fail: %s", StringUtil.toString(value)));
                        modulePayCallback(ErrorCode.PARAMS_ERROR, String.format("price is fail: %s", StringUtil.toString(value)));
                        return false;
                    }
                    break;
                case "pay_extra":
                    if (value != null && !(value instanceof String)) {
                        LogUtils.w(String.format("%s %s should be string", "Params Illegal!!!", key));
                    }
                    break;
                case "product_id":
                    if (!(value instanceof String)) {
                        LogUtils.w(String.format("%s %s should be string", "Params Illegal!!!", key));
                    }
                    if (TextUtils.isEmpty(StringUtil.toString(value))) {
                        LogUtils.w(String.format("%s %s %s", "Params Must!!!", key, "is empty。 e.g: diamond60"));
                        modulePayCallback(ErrorCode.PARAMS_ERROR, String.format("%s is empty", key));
                        return false;
                    }
                    break;
                case "point_rate":
                    if (!(value instanceof String)) {
                        LogUtils.w(String.format("%s %s should be string", "Params Illegal!!!", key));
                    }
                    String point_rate = StringUtil.toString(value);
                    if (TextUtils.isEmpty(point_rate) || "0".equals(point_rate)) {
                        LogUtils.w(String.format("%s %s %s", "Params Must!!!", key, "is empty or 0。 e.g: default 1"));
                        modulePayCallback(ErrorCode.PARAMS_ERROR, String.format("%s is empty or 0", key));
                        return false;
                    }
                    break;
                case "product_name":
                case "product_desc":
                case "order_title":
                    if (!(value instanceof String)) {
                        LogUtils.w(String.format("%s %s should be string", "Params Illegal!!!", key));
                    }
                    if (TextUtils.isEmpty(StringUtil.toString(value))) {
                        LogUtils.w(String.format("%s %s %s", "Params Must!!!", key, "is empty。 e.g: 6钻石"));
                        modulePayCallback(ErrorCode.PARAMS_ERROR, String.format("%s is empty", key));
                        return false;
                    }
                    break;
                case "point_name":
                    if (TextUtils.isEmpty(StringUtil.toString(value))) {
                        temp.put(key, "钻石");
                    } else {
                        if (!(value instanceof String)) {
                            LogUtils.w(String.format("%s %s should be string", "Params Illegal!!!", key));
                        }
                    }
                    break;
            }
            i++;
        }
        return true;
    }

    /**
     * Builds {"code": ret, "msg": msg} and sends it through moduleCallback, so the error waits
     * until the activity is resumed.
     */
    private void modulePayCallback(int ret, String msg) {
        JSONObject map = new JSONObject();
        map.put("code", ret);
        map.put("msg", msg);
        getInstance().moduleCallback("pay", map.toJSONString());
    }

    /**
     * 支付接口
     */
    public void pay(final Map<String, Object> temp) {
        // The start event is reported before the throttle, so calls dropped as too frequent are
        // still counted. Valid parameters are stored as role data before the real-name and
        // anti-addiction gates run.
        try {
            BcoreData.eventReport(OneSDKStatusValue.CLIENT_ID_SDK_PAY_VALUE, "发起支付", OneSDKStatusValue.ID_SDK_PAY_START_VALUE);
            if (isActionAgain(ActionType.Pay)) {
                return;
            }
            if (!payParamsCheck(temp)) {
                return;
            }
            PlatformData.getInstance().updateRoleData(temp);

            GameParams gameParams = PlatformData.getInstance().getGameData();
            //aas支付实名
            if (gameParams.isPayRealNameSwitch()) {
                // The AAS real-name check runs when the platform's real-name type is not 2, or in
                // migration mode. If payRealname returns true the purchase stops and a "not real
                // name" failure with code -1 is reported.
                if (2 != mPlatform.getRealNameType() || PlatformData.getInstance().getGameData().needMigrate()) {
                    if (OneSDKAASManager.getInstance().payRealname(gameParams, mPlatform)) {
                        PlatformCallback.getInstance().payResultContrast(mActivity.getResources().getString(R.string.pay_failed_not_real_name), -1);
                        return;
                    }
                }
                if (gameParams.isPayAddictionSwitch()) {
                    // AAS decides when the platform reports 0 or migration is needed, and a true
                    // result stops the purchase. When the platform reports 1 its own
                    // anti-addiction screen opens and the purchase still goes ahead.
                    if (0 == mPlatform.hasAntiAddiction() || PlatformData.getInstance().getGameData().needMigrate()) {
                        if (OneSDKAASManager.getInstance().payAAS(gameParams, temp)) {
                            return;
                        }
                    } else {
                        if (1 == mPlatform.hasAntiAddiction()) {
                            mPlatform.openAntiAddiction();
                        }
                    }
                }
            }

            PlatformClass.funcHandler(mPlatform, null, new Runnable() {
                @Override
                public void run() {
                    mPlatform.purchase(temp);
                }
            }, new PlatformClass.ImplErrornable() {
                @Override
                public void run(Exception e) {
                    LogUtils.e("调用支付接口崩溃" + Log.getStackTraceString(e));
                }
            });
        } catch (Exception e) {
            this.reportPlatformError("pay", e);
        }
    }

    public boolean hasLogout(Map<String, Object> temp) {
        // Returns false only when the platform's logout type is 113. A missing implementation
        // leaves the type at 0, so the result is true, and it is also true when the call throws.
        try {
            int logoutType = 0;
            if (checkImpl(mPlatform)) {
                logoutType = mPlatform.getLogoutType();
            }
            if (113 == logoutType) {
                return false;
            }
        } catch (Exception e) {
            this.reportPlatformError("hasLogout", e);
        }
        return true;
    }

    /**
     * 登出接口
     */
    public void logout(Map<String, Object> temp) {
        // The throttle runs before anything else. Outside migration: when the config is not in
        // land, or the logout type is 115, the platform logs out at once; otherwise a confirm
        // dialog asks first. In migration mode the local dialog clears the stored credentials
        // instead.
        try {
            if (isActionAgain(ActionType.Logout)) {
                return;
            }
            PlatformClass.funcHandler(mPlatform, null, new Runnable() {
                @Override
                public void run() {
                    if (!PlatformData.getInstance().getGameData().needMigrate()) {
                        int type = 0;
                        try {
                            // A failing getLogoutType leaves type at 0, which on the in-land path
                            // means the confirm dialog is shown.
                            type = mPlatform.getLogoutType();
                        } catch (Exception e) {
                        }
                        if (!ConfigHandler.getInstance().isInLand()) {
                            mPlatform.logout();
                        } else {
                            if (type == 115) {
                                mPlatform.logout();
                            } else {
                                ButtonDialog.show(PlatformModule.getInstance().getActivity(), mActivity.getResources().getString(R.string.logout), mActivity.getResources().getString(R.string.sure_logout), new ButtonDialog.onDefineListener() {
                                    @Override
                                    public void onClick() {
                                        mPlatform.logout();
                                    }
                                }, new ButtonDialog.onCancelListener() {
                                    @Override
                                    public void onClick() {
                                        // Cancelling the in-land dialog reports code -4 with type
                                        // 109, so the game still gets a logout result.
                                        PlatformCallback.getInstance().logoutResult("", -4, 109);
                                    }
                                });
                            }
                        }
                        return;
                    }
                    String logoutContent = PlatformData.getInstance().getGameData().getMigrate_content();
                    if (TextUtils.isEmpty(logoutContent)) {
                        logoutContent = mActivity.getResources().getString(R.string.sure_logout);
                    }
                    CommonInfoDialog infoDialog = new CommonInfoDialog();
                    infoDialog.show(mActivity.getFragmentManager(), mActivity.getResources().getString(R.string.logout), logoutContent,
                            mActivity.getResources().getString(R.string.cancel), mActivity.getResources().getString(R.string.confirm), new CommonInfoDialog.onClickListener() {
                                @Override
                                public void onButtonClick(String button) {
                                    // The button is matched by its label text, so only the confirm
                                    // label clears credentials; the cancel button sends no result.
                                    if (button.equals(mActivity.getResources().getString(R.string.confirm))) {
                                        SharedPreferences prefs = PlatformModule.getInstance().getActivity().getSharedPreferences("loveUserInfo", Activity.MODE_PRIVATE);
                                        SharedPreferences.Editor editor = prefs.edit();
                                        editor.remove("user_name");
                                        editor.remove("token");
                                        // commit() writes synchronously and returns whether the
                                        // removal was saved; success reports 200 and failure
                                        // reports -1, both with type 110.
                                        if (editor.commit()) {
                                            PlatformCallback.getInstance().logoutResult("", 200, 110);
                                        } else {
                                            PlatformCallback.getInstance().logoutResult("", -1, 110);
                                        }
                                    }
                                }

                                @Override
                                public void onContentClick(String url) {
                                    // A link tapped in the dialog text opens in an app the user
                                    // picks from a chooser.
                                    Intent intent = new Intent();
                                    intent.setAction("android.intent.action.VIEW");
                                    intent.setData(Uri.parse(url));
                                    mActivity.startActivity(Intent.createChooser(intent, "请选择浏览器"));
                                }
                            });
                }
            });
        } catch (Exception e) {
            this.reportPlatformError("logout", e);
        }
    }

    /**
     * 退出接口
     */
    public void exit(Map<String, Object> temp) {
        try {
            // In migration mode the platform is bypassed and the game gets exitResultNew with the
            // value 105.
            if (PlatformData.getInstance().getGameData().needMigrate()) {
                PlatformCallback.getInstance().exitResultNew("", 105);
                return;
            }
            PlatformClass.funcHandler(mPlatform, null, new Runnable() {
                @Override
                public void run() {
                    mPlatform.exit();
                }
            });
        } catch (Exception e) {
            this.reportPlatformError("exit", e);
        }
    }

    /**
     * 退出游戏
     */
    public void exitGame(Map<String, Object> temp) {
        try {
            // Same bypass as exit, but with the value 103.
            if (PlatformData.getInstance().getGameData().needMigrate()) {
                PlatformCallback.getInstance().exitResultNew("", 103);
                return;
            }
            PlatformClass.funcHandler(mPlatform, null, new Runnable() {
                @Override
                public void run() {
                    mPlatform.onExitGame();
                }
            });
        } catch (Exception e) {
            this.reportPlatformError("exitGame", e);
        }
    }

    /**
     * 进入游戏
     */
    public void enterGame(Map<String, Object> temp) {
        try {
            // roleParamsCheck only logs; the role data is stored and the event reported even when
            // fields are bad, and before the migration check. Migration mode forces the heartbeat
            // and skips the platform's onEnterGame.
            roleParamsCheck("enterGame", temp);
            PlatformData.getInstance().updateRoleData(temp);
            BcoreData.eventReport(OneSDKStatusValue.CLIENT_ID_SDK_LOGIN_VALUE, "进入游戏", OneSDKStatusValue.ID_SDK_ENTER_GAME);
            if (PlatformData.getInstance().getGameData().needMigrate()) {
                enterGameOpenHeartOrNot(true);
                return;
            }
            enterGameOpenHeartOrNot(false);
            PlatformClass.funcHandler(mPlatform, null, new Runnable() {
                @Override
                public void run() {
                    mPlatform.onEnterGame();
                }
            });
        } catch (Exception e) {
            this.reportPlatformError("enterGame", e);
        }
    }

    /**
     * Runs on a fresh PriorityExecutor and does nothing unless the login anti-addiction switch is
     * on. The platform's hasAntiAddiction is asked first even when isForce is true. A result of 0,
     * or isForce, starts the AAS heartbeat; a result of 1 opens the platform's own screen.
     */
    private void enterGameOpenHeartOrNot(boolean isForce) {
        LogUtils.i("enterGameOpenHeartOrNot");
        new PriorityExecutor(true).execute(new Runnable() {
            @Override
            public void run() {
                if (PlatformData.getInstance().getGameData().isLoginAddictionSwitch()) {
                    if (0 == mPlatform.hasAntiAddiction() || isForce) {
                        OneSDKAASManager.startHeartBeat();
                    } else {
                        if (1 == mPlatform.hasAntiAddiction()) {
                            mPlatform.openAntiAddiction();
                        }
                    }
                }
            }
        });
    }

    /**
     * 创建角色
     */
    public void createRole(Map<String, Object> temp) {
        try {
            // Like enterGame, the role data is saved and the event reported before the migration
            // check, so migration mode still records the role.
            roleParamsCheck("createRole", temp);
            PlatformData.getInstance().updateRoleData(temp);
            BcoreData.eventReport(OneSDKStatusValue.CLIENT_ID_SDK_LOGIN_VALUE, "创建角色", OneSDKStatusValue.ID_SDK_CREATE_ROLE);
            if (PlatformData.getInstance().getGameData().needMigrate()) {
                return;
            }
            PlatformClass.funcHandler(mPlatform, null, new Runnable() {
                @Override
                public void run() {
                    mPlatform.onCreateRole();
                }
            });
        } catch (Exception e) {
            this.reportPlatformError("createRole", e);
        }
    }

    /**
     * 更新角色
     */
    public void updateRole(Map<String, Object> temp) {
        try {
            // levelUp calls this, so both reach the platform's onLevelUp; no event is reported
            // here, unlike createRole and enterGame.
            roleParamsCheck("updateRole", temp);
            PlatformData.getInstance().updateRoleData(temp);
            if (PlatformData.getInstance().getGameData().needMigrate()) {
                return;
            }
            PlatformClass.funcHandler(mPlatform, null, new Runnable() {
                @Override
                public void run() {
                    mPlatform.onLevelUp();
                }
            });
        } catch (Exception e) {
            this.reportPlatformError("updateRole", e);
        }
    }

    /**
     * Only logs warnings and never changes or rejects the map. A null map throws, and the caller's
     * catch reports it. For string keys and number keys a type mismatch breaks out at once, so the
     * emptiness or range check for that key is skipped.
     */
    private void roleParamsCheck(String funcName, Map<String, Object> temp) {
        String key;
        Object value;
        for (int i = 0; i < mRoleParamsKey.length; i++) {
            key = mRoleParamsKey[i];
            value = temp.get(key);
            switch (key) {
                case "role_id":
                case "role_name":
                case "sp_server_id":
                case "server_name":
                    if (!(value instanceof String)) {
                        LogUtils.w(String.format("%s %s %s should be String", "Params Illegal!!!", funcName, key));
                        break;
                    }
                    if (TextUtils.isEmpty(StringUtil.toString(value))) {
                        LogUtils.w(String.format("%s %s %s is empty", "Params Must!!!", funcName, key));
                    }
                    break;
                case "level":
                case "vip_grade":
                    if (!(value instanceof Integer)) {
                        LogUtils.w(String.format("%s %s %s should be int", "Params Illegal!!!", funcName, key));
                        break;
                    }
                    // The value is parsed from its string form, so a level of -1 warns while 0
                    // passes.
                    if (Integer.parseInt(StringUtil.toString(value)) < 0)
                        LogUtils.w(String.format("%s %s %s can not less than 0。 e.g: default 1", "Params Illegal!!!", funcName, key));
                    break;
                case "server_id":
                    if (!(value instanceof Integer) && !(value instanceof Long)) {
                        LogUtils.w(String.format("%s %s %s should be int or long", "Params Illegal!!!", funcName, key));
                        break;
                    }
                    // server_id must be at least 1; for example 0 warns and 1 passes.
                    if (Long.parseLong(StringUtil.toString(value)) <= 0)
                        LogUtils.w(String.format("%s %s %s can not less than 1。 e.g: default 1", "Params Illegal!!!", funcName, key));
                    break;
                case "role_create_time":
                case "server_open_time":
                    if (!(value instanceof Integer) && !(value instanceof Long)) {
                        LogUtils.w(String.format("%s %s %s should be int or long", "Params Illegal!!!", funcName, key));
                        break;
                    }
                    String s = StringUtil.toString(value);
                    // A time must be a positive 10-digit value, that is, seconds rather than
                    // milliseconds. For example, 1700000000 passes; a value in milliseconds only warns.
                    if (Long.parseLong(s) <= 0 || s.length() != 10) {
                        LogUtils.w(String.format("%s %s %s  can not less then 1 and length should be 10", "Params Illegal!!!", funcName, key));
                    }
                    break;
            }
        }
    }

    /**
     * 更新角色
     */
    public void levelUp(Map<String, Object> temp) {
        updateRole(temp);
    }

    /**
     * 调登录界面
     */
    public void openLoginPage(Map<String, Object> temp) {
        try {
            // In migration mode the login page is not opened and the game gets no callback.
            if (PlatformData.getInstance().getGameData().needMigrate()) {
                return;
            }
            PlatformClass.funcHandler(mPlatform, null, new Runnable() {
                @Override
                public void run() {
                    mPlatform.openLoginPage();
                }
            });
        } catch (Exception e) {
            this.reportPlatformError("openLoginPage", e);
        }
    }

    /**
     * 打开homepage
     */
    public void openHomePage(Map<String, Object> temp) {
        try {
            // Migration mode skips the platform's main page without any callback.
            if (PlatformData.getInstance().getGameData().needMigrate()) {
                return;
            }
            PlatformClass.funcHandler(mPlatform, null, new Runnable() {
                @Override
                public void run() {
                    mPlatform.openMainPage();
                }
            });
        } catch (Exception e) {
            this.reportPlatformError("openHomePage", e);
        }
    }

    /**
     * 是否有论坛
     */
    public boolean hasForum(Map<String, Object> temp) {
        try {
            // Migration mode always reports no forum, and a missing or failing implementation also
            // gives false.
            if (PlatformData.getInstance().getGameData().needMigrate()) {
                return false;
            }
            if (checkImpl(mPlatform)) {
                return mPlatform.hasForum();
            }
        } catch (Exception e) {
            this.reportPlatformError("hasForum", e);
        }
        return false;
    }

    /**
     * 论坛
     */
    public void openForum(Map<String, Object> temp) {
        try {
            // The migration check comes before the throttle, so calls skipped in migration mode do
            // not update the Forum time slot.
            if (PlatformData.getInstance().getGameData().needMigrate()) {
                return;
            }
            if (isActionAgain(ActionType.Forum)) {
                return;
            }
            PlatformClass.funcHandler(mPlatform, null, new Runnable() {
                @Override
                public void run() {
                    mPlatform.openForum();
                }
            });
        } catch (Exception e) {
            this.reportPlatformError("openForum", e);
        }
    }

    /**
     * 是否有个人中心
     */
    public boolean hasUserCenter(Map<String, Object> temp) {
        try {
            // Migration mode, a missing implementation and a failing call all give false.
            if (PlatformData.getInstance().getGameData().needMigrate()) {
                return false;
            }
            if (checkImpl(mPlatform)) {
                return mPlatform.hasUserCenter();
            }
        } catch (Exception e) {
            this.reportPlatformError("hasUserCenter", e);
        }
        return false;
    }

    /**
     * 打开个人中心
     */
    public void openUserCenter(Map<String, Object> temp) {
        try {
            // As with openForum, the migration check comes first, so skipped calls do not touch
            // the UserCenter throttle.
            if (PlatformData.getInstance().getGameData().needMigrate()) {
                return;
            }
            if (isActionAgain(ActionType.UserCenter)) {
                return;
            }
            PlatformClass.funcHandler(mPlatform, null, new Runnable() {
                @Override
                public void run() {
                    mPlatform.openUserCenter();
                }
            });
        } catch (Exception e) {
            this.reportPlatformError("openUserCenter", e);
        }
    }

    /**
     * 是否有客服
     */
    public boolean hasCustomerService(Map<String, Object> temp) {
        // Migration mode answers false even when the built-in service is enabled.
        try {
            if (PlatformData.getInstance().getGameData().needMigrate()) {
                return false;
            }
            // talrovio_customer "1" enables the built-in customer service regardless of what the
            // platform supports.
            if ("1".equals(mLoveCustomer)) {
                return true;
            }
            if (checkImpl(mPlatform)) {
                return mPlatform.hasCustomerService();
            }
        } catch (Exception e) {
            this.reportPlatformError("hasCustomerService", e);
        }
        return false;
    }

    /**
     * 客服
     */
    public void openCustomerService(Map<String, Object> temp) {
        try {
            if (PlatformData.getInstance().getGameData().needMigrate()) {
                return;
            }
            if (isActionAgain(ActionType.Customer)) {
                return;
            }
            // The built-in page is opened from inside the funcHandler runnable, so it is still
            // handed over with mPlatform like the platform path. Game, op and role data and the
            // user token are sent as query parameters.
            if ("1".equals(mLoveCustomer)) {
                PlatformClass.funcHandler(mPlatform, null, new Runnable() {
                    @Override
                    public void run() {
                        String opid = ConfigHandler.getInstance().getOpId(null);
                        String opgroup = ConfigHandler.getInstance().getOpGroup(null);
                        String gameId = ConfigHandler.getInstance().getGameId(null);
                        Map params = new HashMap();
                        params.put("game_id", gameId);
                        params.put("op_id", opid);
                        params.put("op_group_id", opgroup);
                        params.put("server_name", PlatformData.getInstance().getGameData().getServerName());
                        params.put("role_id", PlatformData.getInstance().getGameData().getRoleId());
                        params.put("role_name", PlatformData.getInstance().getGameData().getRoleName());
                        params.put("game_name", CommonUtils.getInstance().getAppName(mActivity));
                        params.put("token", PlatformData.getInstance().getGameData().getUserToken());
                        // The parameters are joined onto mCustomerDomain after a "?".
                        String url = mCustomerDomain + "?" + CommonUtils.getInstance().assembleParams(params);

                        Bundle bundle = new Bundle();
                        bundle.putString("url", url);
                        bundle.putInt("theme_color", WebConstant.THEME_BAR_LIGHT);
                        bundle.putInt("title_bar", 0);
                        Intent intent = new Intent(mActivity, WebviewActivity.class);
                        intent.putExtras(bundle);
                        mActivity.startActivity(intent);
                    }
                });
            } else {
                // When the built-in service is off, the platform call is made only if an
                // implementation is loaded.
                if (checkImpl(mPlatform)) {
                    PlatformClass.funcHandler(mPlatform, null, new Runnable() {
                        @Override
                        public void run() {
                            mPlatform.openCustomerService();
                        }
                    });
                }
            }
        } catch (Exception e) {
            this.reportPlatformError("openCustomerService", e);
        }
    }

    /**
     * 是否有浮窗
     */
    public boolean hasFloatWindow(Map<String, Object> temp) {
        // Migration mode, a missing implementation and a failing call all give false.
        try {
            if (PlatformData.getInstance().getGameData().needMigrate()) {
                return false;
            }
            if (checkImpl(mPlatform)) {
                return mPlatform.hasFloatWindow();
            }
        } catch (Exception e) {
            this.reportPlatformError("hasFloatWindow", e);
        }
        return false;
    }

    /**
     * 是否自动启动浮窗
     */
    public int isAutoOpenFloatWindow(Map<String, Object> temp) {
        // Falls back to 1 when there is no implementation or the call throws.
        try {
            if (checkImpl(mPlatform)) {
                return mPlatform.isAutoOpenFloatWindow();
            }
        } catch (Exception e) {
            this.reportPlatformError("isAutoOpenFloatWindow", e);
        }
        return 1;
    }

    /**
     * 打开浮窗，未传参数时默认位置为1
     */
    public void openFloatWindow(final Map<String, Object> temp) {
        try {
            // Skipped in migration mode and after forbidFloatWindow.
            if (PlatformData.getInstance().getGameData().needMigrate()) {
                return;
            }
            if (mIsForbidFloatWin) {
                return;
            }
            PlatformClass.funcHandler(mPlatform, null, new Runnable() {
                @Override
                public void run() {
                    // A null map is replaced by a position of 1; a given map is passed through
                    // unchanged.
                    if (temp == null) {
                        Map params = new HashMap();
                        params.put("position", 1);
                        mPlatform.openFloatWindow(params);
                    } else {
                        mPlatform.openFloatWindow(temp);
                    }
                }
            });
        } catch (Exception e) {
            this.reportPlatformError("openFloatWindow", e);
        }
    }

    /**
     * 设置浮窗隐藏
     */
    public void closeFloatWindow(Map<String, Object> temp) {
        try {
            // Migration mode skips the platform call.
            if (PlatformData.getInstance().getGameData().needMigrate()) {
                return;
            }
            PlatformClass.funcHandler(mPlatform, null, new Runnable() {
                @Override
                public void run() {
                    mPlatform.closeFloatWindow();
                }
            });
        } catch (Exception e) {
            this.reportPlatformError("closeFloatWindow", e);
        }
    }

    /**
     * 禁用浮窗
     */
    public boolean forbidFloatWindow(final Map<String, Object> temp) {
        // Migration mode returns true without setting the flag. Otherwise the flag is set before
        // the platform call, so later opens are blocked even if the platform call fails. The
        // method returns true once the call is handed over, before the float window is actually
        // closed.
        try {
            if (PlatformData.getInstance().getGameData().needMigrate()) {
                return true;
            }
            mIsForbidFloatWin = true;
            PlatformClass.funcHandler(mPlatform, null, new Runnable() {
                @Override
                public void run() {
                    mPlatform.forbidFloatWindow();
                    mPlatform.closeFloatWindow();
                }
            });
            return true;
        } catch (Exception e) {
            this.reportPlatformError("forbidFloatWindow", e);
        }
        return false;
    }

    /**
     * 是否有移除用户
     */
    public boolean hasRemoveUser(Map<String, Object> temp) {
        // Migration mode, a missing implementation and a failing call all give false.
        try {
            if (PlatformData.getInstance().getGameData().needMigrate()) {
                return false;
            }
            if (checkImpl(mPlatform)) {
                return mPlatform.hasRemoveUser();
            }
        } catch (Exception e) {
            this.reportPlatformError("hasRemoveUser", e);
        }
        return false;
    }

    /**
     * 移除用户
     */
    public void removeUser(Map<String, Object> temp) {
        try {
            // Skipped in migration mode.
            if (PlatformData.getInstance().getGameData().needMigrate()) {
                return;
            }
            PlatformClass.funcHandler(mPlatform, null, new Runnable() {
                @Override
                public void run() {
                    mPlatform.removeUser();
                }
            });
        } catch (Exception e) {
            this.reportPlatformError("removeUser", e);
        }
    }

    public String getChannel(final Map<String, String> temp) {
        try {
            // Only the value 1 consults the platform, which is asked once for the log and once for
            // the result. Any other value, or an exception, gives "0".
            if (1 == mUsePlatformChannel) {
                LogUtils.i("getChannel " + mPlatform.getChannel(temp));
                return mPlatform.getChannel(temp);
            } else {
                return "0";
            }
        } catch (Exception e) {
            this.reportPlatformError("getChannel", e);
        }
        return "0";
    }

    /**
     * Runs a named extra function through the platform asynchronously; a missing or empty
     * "other_func_name" does nothing. Errors are reported under that function name when one is
     * present, otherwise under "otherFunction".
     */
    public void otherFunction(final Map<String, Object> temp) {
        try {
            PlatformClass.funcHandler(mPlatform, null, new Runnable() {
                @Override
                public void run() {
                    String otherFuncName = StringUtil.toString(temp.get("other_func_name"));
                    if (TextUtils.isEmpty(otherFuncName)) {
                        return;
                    }
                    String params = StringUtil.toString(temp.get("other_func_params"));
                    mPlatform.otherFunction(otherFuncName, params);
                }
            });
        } catch (Exception e) {
            this.reportPlatformError((temp == null || !temp.containsKey("other_func_name")) ? "otherFunction" : String.valueOf(temp.get("other_func_name")), e);
        }
    }

    /**
     * Synchronous variant: it calls the platform directly, outside funcHandler, and returns its
     * string. An empty name gives "", and so does any exception, including a null map; the error
     * is reported first.
     */
    public String syncOtherFunction(final Map<String, Object> temp) {
        try {
            String otherFuncName = StringUtil.toString(temp.get("other_func_name"));
            if (TextUtils.isEmpty(otherFuncName)) {
                return "";
            }
            String params = StringUtil.toString(temp.get("other_func_params"));
            return mPlatform.syncOtherFunction(otherFuncName, params);
        } catch (Exception e) {
            this.reportPlatformError((temp == null || !temp.containsKey("other_func_name")) ? "syncOtherFunction" : String.valueOf(temp.get("other_func_name")), e);
        }
        return "";
    }

    /**
     * Forwards the listener to the platform, which reports the real-name state through it; nothing
     * here catches exceptions.
     */
    public void queryRealNameState(final PlatformListener.QueryCertifyListener certifyListener) {
        LogUtils.i("queryRealNameState");
        PlatformClass.funcHandler(mPlatform, null, new Runnable() {
            @Override
            public void run() {
                mPlatform.queryRealNameState(certifyListener);
            }
        });

    }

    /**
     * The name and ID card are passed to the platform as given; the result comes back through the
     * listener.
     */
    public void setRealNameState(final String name, final String id_card, final PlatformListener.ICertifyResultListener listener) {
        PlatformClass.funcHandler(mPlatform, null, new Runnable() {
            @Override
            public void run() {
                mPlatform.setRealNameState(name, id_card, listener);
            }
        });
    }

    /**
     * 查询最近一次实名状态
     */
    public String queryLastRealNameState(Map<String, String> temp) {
        // Called directly without funcHandler; "" is returned when the implementation is missing
        // or throws.
        try {
            return mPlatform.queryLastRealNameState();
        } catch (Exception e) {
            this.reportPlatformError("queryLastRealNameState", e);
        }
        return "";
    }

    /**
     * 按名称反射调用本模块方法
     */
    @Override
    public Object callFunc(String funcName, Map<String, Object> temp) {
        // Returns null before the module is initialized. Otherwise the named method is invoked by
        // reflection on the singleton with the caller's map, so public methods here must keep a
        // signature that OsClassUtils.invoke can find.
        if (!isInit()) {
            LogUtils.w("mModuleListener is null because platform module unInit, please init");
            return null;
        }
        return OsClassUtils.invoke(getInstance(), "platform_sdk", funcName, temp);
    }

    //LifeCycle
    @Override
    public void onStart() {
        // Like most lifecycle forwards below, it is skipped in migration mode, and failures are
        // reported under the callback's name.
        try {
            if (PlatformData.getInstance().getGameData().needMigrate()) {
                return;
            }
            PlatformClass.funcHandler(mPlatform, null, new Runnable() {
                @Override
                public void run() {
                    mPlatform.onStart();
                }
            }, false);
        } catch (Exception e) {
            this.reportPlatformError("onStart", e);
        }
    }

    /**
     * savedInstanceState is captured by the runnable without a final keyword, which Java allows
     * because it is never reassigned.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            if (PlatformData.getInstance().getGameData().needMigrate()) {
                return;
            }
            PlatformClass.funcHandler(mPlatform, null, new Runnable() {
                @Override
                public void run() {
                    mPlatform.onCreate(savedInstanceState);
                }
            }, false);
        } catch (Exception e) {
            this.reportPlatformError("onCreate", e);
        }
    }

    @Override
    public void onResume() {
        // Set before the migration check, so waiting callbacks are released even when the platform
        // is bypassed.
        mIsResumed = true;
        try {
            if (PlatformData.getInstance().getGameData().needMigrate()) {
                return;
            }
            PlatformClass.funcHandler(mPlatform, null, new Runnable() {
                @Override
                public void run() {
                    mPlatform.onResume();
                }
            }, false);
        } catch (Exception e) {
            this.reportPlatformError("onResume", e);
        }
    }

    @Override
    public void onPause() {
        // Cleared before the migration check, so moduleCallback holds results while paused in any
        // mode.
        mIsResumed = false;
        try {
            if (PlatformData.getInstance().getGameData().needMigrate()) {
                return;
            }
            PlatformClass.funcHandler(mPlatform, null, new Runnable() {
                @Override
                public void run() {
                    mPlatform.onPause();
                }
            }, false);
        } catch (Exception e) {
            this.reportPlatformError("onPause", e);
        }
    }

    @Override
    public void onStop() {
        LogUtils.i("onStop");
        try {
            if (PlatformData.getInstance().getGameData().needMigrate()) {
                return;
            }
            PlatformClass.funcHandler(mPlatform, null, new Runnable() {
                @Override
                public void run() {
                    mPlatform.onStop();
                }
            }, false);
        } catch (Exception e) {
            this.reportPlatformError("onStop", e);
        }
    }

    @Override
    public void onRestart() {
        LogUtils.i("onRestart");
        try {
            if (PlatformData.getInstance().getGameData().needMigrate()) {
                return;
            }
            PlatformClass.funcHandler(mPlatform, null, new Runnable() {
                @Override
                public void run() {
                    mPlatform.onRestart();
                }
            }, false);
        } catch (Exception e) {
            this.reportPlatformError("onRestart", e);
        }
    }

    @Override
    public void onNewIntent(final Intent intent) {
        LogUtils.i("onNewIntent");
        try {
            if (PlatformData.getInstance().getGameData().needMigrate()) {
                return;
            }
            PlatformClass.funcHandler(mPlatform, null, new Runnable() {
                @Override
                public void run() {
                    mPlatform.onNewIntent(intent);
                }
            }, false);
        } catch (Exception e) {
            this.reportPlatformError("onNewIntent", e);
        }
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        LogUtils.i("onActivityResult");
        try {
            if (PlatformData.getInstance().getGameData().needMigrate()) {
                return;
            }
            PlatformClass.funcHandler(mPlatform, null, new Runnable() {
                @Override
                public void run() {
                    mPlatform.onActivityResult(requestCode, resultCode, data);
                }
            }, false);
        } catch (Exception e) {
            this.reportPlatformError("onActivityResult", e);
        }
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        LogUtils.i("onSaveInstanceState");
        try {
            if (PlatformData.getInstance().getGameData().needMigrate()) {
                return;
            }
            PlatformClass.funcHandler(mPlatform, null, new Runnable() {
                @Override
                public void run() {
                    mPlatform.onSaveInstanceState(outState);
                }
            }, false);
        } catch (Exception e) {
            this.reportPlatformError("onSaveInstanceState", e);
        }
    }

    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
        LogUtils.i("onConfigurationChanged");
        try {
            if (PlatformData.getInstance().getGameData().needMigrate()) {
                return;
            }
            PlatformClass.funcHandler(mPlatform, null, new Runnable() {
                @Override
                public void run() {
                    mPlatform.onConfigurationChanged(newConfig);
                }
            }, false);
        } catch (Exception e) {
            this.reportPlatformError("onConfigurationChanged", e);
        }
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
        try {
            if (PlatformData.getInstance().getGameData().needMigrate()) {
                return;
            }
            PlatformClass.funcHandler(mPlatform, null, new Runnable() {
                @Override
                public void run() {
                    mPlatform.onRequestPermissionsResult(requestCode, permissions, grantResults);
                }
            }, false);
        } catch (Exception e) {
            this.reportPlatformError("onRequestPermissionsResult", e);
        }
    }

    @Override
    public void dispatchTouchEvent(final MotionEvent ev) {
        try {
            if (PlatformData.getInstance().getGameData().needMigrate()) {
                return;
            }
            PlatformClass.funcHandler(mPlatform, null, new Runnable() {
                @Override
                public void run() {
                    mPlatform.dispatchTouchEvent(ev);
                }
            }, false);
        } catch (Exception e) {
            this.reportPlatformError("dispatchTouchEvent", e);
        }
    }

    @Override
    public void onDestroy() {
        LogUtils.i("onDestroy");
        try {
            if (PlatformData.getInstance().getGameData().needMigrate()) {
                return;
            }
            PlatformClass.funcHandler(mPlatform, null, new Runnable() {
                @Override
                public void run() {
                    try {
                        mPlatform.onDestroy();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    Activity activity = getInstance().getActivity();
                    if (activity != null && !activity.isFinishing()) {
                        activity.finish();
                    }
                    System.exit(0);
                }
            }, false);
        } catch (Exception e) {
            this.reportPlatformError("onDestroy", e);
        }
    }

    /**
     * 回调给游戏层，等待界面恢复后在主线程回调
     */
    public boolean moduleCallback(final String func, final String ret) {
        // Returns true once the callback is queued, not when it is delivered. It returns false
        // when no listener is set. The callback is first delayed 150 ms. If the activity is gone
        // or finishing when it runs, the callback is dropped.
        LogUtils.d("moduleCallback: " + func + ", " + ret);
        if (mModuleListener == null) {
            LogUtils.w("modulelistener is null because platform module unInit, callback failed");
            return false;
        }
        mHandler.postDelayed(new Runnable() {    //防止onresume之前
            @Override
            public void run() {
                // Polls every 150 ms while mIsResumed is false (set by onPause, cleared by onResume), so
                // the callback waits until the activity is back in the foreground. The loop ends
                // early, dropping the callback, if the activity is gone or finishing. This sleep
                // runs on the "platformcallback" thread, so any later callbacks queue up behind
                // it.
                while (!mIsResumed) {
                    Activity activity = getInstance().getActivity();
                    if (activity == null) {
                        return;
                    } else if (activity.isFinishing()) {
                        return;
                    }
                    try {
                        Thread.sleep(150);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                // The activity is checked again after the wait, because it may have finished while
                // paused or the loop may never have run.
                Activity activity = getInstance().getActivity();
                if (activity == null) {
                    return;
                } else if (activity.isFinishing()) {
                    return;
                }
                // The listener is always called on the UI thread, whichever thread sent the
                // result.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LogUtils.d("callback: " + func + ", " + ret);
                        mModuleListener.onModule("platform_sdk", func, ret);
                    }
                });
            }
        }, 150L);
        return true;
    }

    /**
     * Same as moduleCallback but without waiting for resume: after the 150 ms delay the result is
     * delivered even while paused, and dropped only if the activity is gone or finishing.
     */
    public boolean moduleCallbackDirect(final String func, final String ret) {
        LogUtils.d("moduleCallbackDirect: " + func + ", " + ret);
        if (mModuleListener == null) {
            LogUtils.w("modulelistener is null because platform module unInit, callback failed");
            return false;
        }
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Activity activity = getInstance().getActivity();
                if (activity == null) {
                    return;
                } else if (activity.isFinishing()) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LogUtils.d("callback: " + func + ", " + ret);
                        mModuleListener.onModule("platform_sdk", func, ret);
                    }
                });
            }
        }, 150L);
        return true;
    }

    /**
     * Sends the function name and the full stack trace as a failed-call event, so errors caught
     * here reach reporting instead of the caller.
     */
    private void reportPlatformError(String func, Exception e) {
        BcoreData.eventReport(OneSDKStatusValue.CLIENT_ID_SDK_CONF_VALUE, func, OneSDKStatusValue.ID_SDK_CLI_FUN_FAILED_VALUE, Log.getStackTraceString(e));
    }

    /**
     * Only tests for null, logging a warning when the implementation is missing.
     */
    private boolean checkImpl(Object object) {
        if (null == object) {
            LogUtils.w("call platform impl is null,  can not do this interface");
            return false;
        }
        return true;
    }

    /**
     * interface call with interval time
     *
     * @param type
     * @return
     */
    private boolean isActionAgain(ActionType type) {
        // A call counts as repeated when it comes within 1000 ms of the last accepted one, and
        // rejected calls do not update the stamp. For example, accepted at 10000, a call at 10600
        // is dropped (600 < 1000). A call at 11000 is accepted (1000 is not < 1000) and becomes
        // the new stamp.
        long currTime = System.currentTimeMillis();
        if ((currTime - mActionTimes[type.ordinal()]) < 1000) {
            LogUtils.i(type + " " + "method calls too frequently");
            return true;
        }
        mActionTimes[type.ordinal()] = currTime;
        return false;
    }

    /**
     * The answer comes from the platform's isGuest; false when there is no implementation or the
     * call throws.
     */
    public boolean hasGuest(Map<String, Object> temp) {
        try {
            if (checkImpl(mPlatform)) {
                return mPlatform.isGuest();
            }
        } catch (Exception e) {
            this.reportPlatformError("hasGuest", e);
        }
        return false;
    }

    /**
     * The map is ignored; the platform's guest upgrade takes no parameters.
     */
    public void guestUpgrade(final Map<String, Object> temp) {
        try {
            PlatformClass.funcHandler(mPlatform, null, new Runnable() {
                @Override
                public void run() {
                    mPlatform.upGradeGuest();
                }
            });
        } catch (Exception e) {
            this.reportPlatformError("guestUpgrade", e);
        }
    }

}
