/*
 * Singleton that runs SDK startup and routes every call and lifecycle event to the module manager.
 * Init checks the activity, the listener and the configured server URLs, may load a self-check
 * tool by reflection, builds the splash-finish callback, opens a timed splash and then requests
 * the remote config. When the splash finishes, the privacy dialog is shown unless hasProtocol
 * reports 2; after that the platform and then the modules are initialized, and module results
 * reach the game through the registered listener. A successful config response fills game data,
 * the privacy fields and the expiry, and reports init success to the platform callback.
 */
package com.talrovio.onesdk.openapi;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;

import com.talrovio.android.framework.JsonUtils;
import com.talrovio.android.framework.common.util.DeviceUtil;
import com.talrovio.android.framework.common.util.LogUtils;
import com.talrovio.android.framework.common.util.SPUtils;
import com.talrovio.android.framework.os;
import com.talrovio.onesdk.aas.OneSDKAASManager;
import com.talrovio.onesdk.base.ErrorCode;
import com.talrovio.onesdk.base.ModuleManager;
import com.talrovio.onesdk.base.OneSDKStatusValue;
import com.talrovio.onesdk.config.ConfigHandler;
import com.talrovio.onesdk.http.BaseParamsBuilder;
import com.talrovio.onesdk.http.HttpBackListener;
import com.talrovio.onesdk.http.OSHttpManager;
import com.talrovio.onesdk.http.request.ReqConfigParams;
import com.talrovio.onesdk.http.response.RespDTO;
import com.talrovio.onesdk.http.response.bean.OSConfigBean;
import com.talrovio.onesdk.platform.PlatformCallback;
import com.talrovio.onesdk.platform.PlatformListener;
import com.talrovio.onesdk.platform.PlatformModule;
import com.talrovio.onesdk.platform.internal.PlatformConst;
import com.talrovio.onesdk.platform.internal.PlatformData;
import com.talrovio.onesdk.utils.BcoreData;
import com.talrovio.onesdk.utils.CommonUtils;
import com.talrovio.onesdk.utils.LanguageUtil;
import com.talrovio.onesdk.utils.OsClassUtils;
import com.talrovio.onesdk.view.dialog.AccountTransDialog;
import com.talrovio.onesdk.view.splash.SplashManager;
import com.talrovio.onesdk.wrapper.OnModuleListener;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class OneSDKHandler {
    /**
     * Privacy-policy version saved on the device; initParam replaces this default with the saved
     * value, or 0 when none is saved, and getHttpConfig sends it.
     */
    private int mCurPPVer = 1;
    /**
     * Filled from each successful config response; until one arrives it stays 1.
     */
    private int mPpVersion = 1;//隐私协议版本号
    private String mPpUpgradeH5;//隐私升级后加载的h5页面
    /**
     * Game listener set in initParam; mModuleListener forwards every module result to it.
     */
    private OnOneSDKListener mOneSDKListener;
    /**
     * Privacy intro text from the config response; getPpIntro strips backslashes from it in place.
     */
    private String mPpIntro;
    /**
     * Volatile so that the double-checked lock in getInstance hands other threads a fully
     * constructed instance.
     */
    private static volatile OneSDKHandler mInstance;
    /**
     * Current splash, built by openSplash and set back to null once the init finish callback
     * destroys it.
     */
    private SplashManager splashManager;
    /**
     * Set by reflection in initSelfCheckTool; it stays null when the tool is disabled or its class
     * or getInstance cannot be found, and then check does nothing.
     */
    private Object mSelfCheckTool;
    /**
     * Built in init before the timed splash is opened, because openSplash hands it to the splash
     * at that moment.
     */
    private SplashManager.OnSplashFinishListener onSplashFinishListener;
    /**
     * Orientation of the activity at init time, as a Configuration orientation value.
     */
    private int mScreenOri;

    public static OneSDKHandler getInstance() {
        if (mInstance == null) {
            synchronized (OneSDKHandler.class) {
                if (mInstance == null)
                    mInstance = new OneSDKHandler();
            }
        }
        return mInstance;
    }

    private OneSDKHandler() {
    }

    public void attachBaseContext(Application app, Context context) {
        os.Ext.init(app, context);
        ModuleManager.getInstance().attachBaseContext(app, context);
    }

    /**
     * After the modules' own appOnCreate, the stored language is sent to the config_sdk module
     * through the public OneSDK.call path, so it is logged like any game call.
     */
    public void appOnCreate(Context context) {
        ModuleManager.getInstance().appOnCreate(context);
        //设置语言
        Map<String, Object> params = new HashMap<>();
        params.put("language_key", LanguageUtil.getInstance().getLanguage());
        OneSDK.call("config_sdk", "setLanguage", params);
        BcoreData.callBaseServer();
    }

    /**
     * Also called by initParam, so every init registers the activity with the module manager again
     * and reapplies the language.
     */
    public void resetActivity(Activity activity) {
        ModuleManager.getInstance().resetActivity(activity);
        LanguageUtil.getInstance().changeLocalLanguage(activity, null);
    }

    /**
     * Steps run in order: validation, optional self-check, building the splash callback, opening
     * the timed splash, then the config request; a failure in validation reports FAILURE and stops
     * before the splash opens.
     */
    public void init(final Activity activity_, Map<String, Object> params, OnOneSDKListener listener) {
        LogUtils.i("OneSDK START INIT");

        //SDK初始化开始
        BcoreData.eventReport(OneSDKStatusValue.CLIENT_ID_SDK_INIT_VALUE, "SDK初始化开始", OneSDKStatusValue.ID_SDK_INIT_START_VALUE, "1");
        // 1.基础参数传递
        try {
            // A false return and an exception both end init with a FAILURE result, with no splash
            // and no config request.
            if (!initParam(activity_, listener)) {
                PlatformCallback.getInstance().initResult("初始化失败，activity/OneSDKListener/server_url 错误, 请下载更新配置文件或检查接入", ErrorCode.FAILURE);
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
            PlatformCallback.getInstance().initResult("初始化失败，" + e.getMessage(), ErrorCode.FAILURE);
            return;
        }
        // 2.自检初始化
        if (PlatformModule.getInstance().isOpenCheckTool()) {
            LogUtils.d("初始化自检工具");
            initSelfCheckTool(activity_);
        }
        // 3.执行初始化数据
        onSplashFinishListener = new SplashManager.OnSplashFinishListener() {
            @Override
            public void finish() {
                // 打开隐私弹框
                BcoreData.eventReport(OneSDKStatusValue.CLIENT_ID_SDK_INIT_VALUE, "打开隐私弹窗", OneSDKStatusValue.ID_SDK_OPEN_PROTOCOL_VALUE);
                // A value of 2 skips the dialog and starts platform init at once; any other value
                // shows the dialog first, and platform init runs only from its finish callback.
                if (2 != PlatformModule.getInstance().hasProtocol(null)) {
                    PlatformModule.getInstance().openProtocol(activity_, new PlatformListener.protocolCallBack() {
                        @Override
                        public void finish() {
                            // 只有同意隐私才初始化平台
                            PlatformModule.getInstance().init(activity_, new PlatformListener.initCallBack() {
                                @Override
                                public void finish() {
                                    ModuleManager.getInstance().init(activity_, false, mModuleListener);
                                }
                            });
                        }
                    });
                } else {
                    PlatformModule.getInstance().init(activity_, new PlatformListener.initCallBack() {
                        @Override
                        public void finish() {
                            ModuleManager.getInstance().init(activity_, false, mModuleListener);
                        }
                    });
                }

                //关闭启动页
                if (splashManager != null) {
                    splashManager.destory();
                    splashManager = null;
                }
            }
        };
        // 4.初始化启动页
        openSplash(activity_, true);
        // 5.请求config
        getHttpConfig(activity_);
    }

    /**
     * 初始化参数
     *
     * @param activity_
     * @param listener
     */
    private boolean initParam(final Activity activity_, OnOneSDKListener listener) {
        // The activity is checked first; the listener is checked only after resetActivity, so the
        // activity is already registered when that check fails.
        if (null == activity_) {
            LogUtils.e("activity is null, please check!");
            return false;
        }
        //重置Activity
        resetActivity(activity_);

        if (null == listener) {
            LogUtils.e("OneSDKListener is null, please check!");
            return false;
        }
        mOneSDKListener = listener;//设置回调监听
        // The module manager gets the internal forwarder rather than the game listener, so every
        // result passes through the null check in mModuleListener.
        ModuleManager.getInstance().setModuleListener(mModuleListener);
        //获取设备UA
        DeviceUtil.getUA(activity_);
        //设置URL
        if (!setURL()) {
            LogUtils.e("server_url is null, please check!");
            return false;
        }

        mScreenOri = activity_.getResources().getConfiguration().orientation;

        //获取当前pp的版本号
        SPUtils sp = SPUtils.getInstance("ONESDK_EXPIRED");
        // A missing key gives 0, which makes getHttpConfig send need_pp as true.
        mCurPPVer = sp.getInt("pp_v", 0);
        return true;
    }

    /**
     * 设置URL
     */
    private boolean setURL() {
        // server_url is read as a JSON array of strings and parsed into String[] for
        // BaseParamsBuilder; an empty or missing value makes init fail.
        String servers = ConfigHandler.getInstance().getConfigInfo("server_url", "");
        if (!TextUtils.isEmpty(servers)) {
            BaseParamsBuilder.setURL(JsonUtils.parseObject(servers, String[].class));
            return true;
        }
        return false;
    }

    /**
     * 请求基础配置信息
     */
    private void getHttpConfig(final Activity activity_) {
        BcoreData.eventReport(OneSDKStatusValue.CLIENT_ID_SDK_CONF_VALUE, "SDK发起请求配置", OneSDKStatusValue.ID_SDK_REQ_VALUE);
        ReqConfigParams requestBean = new ReqConfigParams();
        requestBean.pp_v = String.valueOf(mCurPPVer);
        // Example: a first run with nothing saved has mCurPPVer 0, so need_pp is true; a saved
        // version of 1 or more sends false.
        if (mCurPPVer > 0) {
            requestBean.need_pp = "false";
        } else {
            requestBean.need_pp = "true";
        }
        requestBean.setDevice(activity_);
        requestBean.setSign();
        HttpBackListener<RespDTO<OSConfigBean>> listener = new HttpBackListener<RespDTO<OSConfigBean>>() {
            // Only an event is reported here; a failed request sends no init result to
            // PlatformCallback.
            @Override
            public void onError(RespDTO respDto) {
                //SDK客户端请求失败
                BcoreData.eventReport(OneSDKStatusValue.CLIENT_ID_SDK_CONF_VALUE, "SDK客户端请求失败", OneSDKStatusValue.ID_SDK_CLI_REQ_FAILED_VALUE);
            }

            @Override
            public void onResult(RespDTO<OSConfigBean> respDto) {
                if (respDto.code == ErrorCode.SUCCESS) {
                    //SDK客户端请求成功
                    BcoreData.eventReport(OneSDKStatusValue.CLIENT_ID_SDK_CONF_VALUE, "SDK客户端请求成功", OneSDKStatusValue.ID_SDK_CLI_REQ_SUCCESS_VALUE);

                    //设置服务条款URL链接
                    OSConfigBean data = respDto.data;
                    // Each URL field is copied into game data only when non-empty, so a blank
                    // value keeps the previous one.
                    String license_url = data.getLicense_url();
                    if (!TextUtils.isEmpty(license_url)) {
                        PlatformData.getInstance().getGameData().setLicense_url(license_url);
                    }
                    //设置隐私政策URL链接
                    String policy_url = data.getPolicy_url();
                    if (!TextUtils.isEmpty(policy_url)) {
                        PlatformData.getInstance().getGameData().setPolicy_url(policy_url);
                    }
                    //设置儿童政策URL链接
                    String children_policy_url = data.getChildren_policy_url();
                    if (!TextUtils.isEmpty(children_policy_url)) {
                        PlatformData.getInstance().getGameData().setChild_url(children_policy_url);
                    }
                    //设置url并初始化aas
                    String aapUrl = data.getUrl();
                    // Init success is reported only inside this branch, so a response with no url
                    // never reports it; an AAS init failure is only logged, and success is still
                    // reported.
                    if (!TextUtils.isEmpty(aapUrl)) {
                        PlatformData.getInstance().getGameData().setUrl(aapUrl);
                        if (!OneSDKAASManager.getInstance().init(activity_, PlatformConst.AAS_APPID,
                                PlatformConst.AAS_APPSECRET, PlatformModule.getInstance().getPlatformSdkId(null),
                                PlatformConst.AAS_DOMAIN)) {
                            LogUtils.i("aas init failed");
                        }
                        //初始化成功
                        PlatformCallback.getInstance().initSuccessResult();

                    }

                    String migrateContent = data.getMigrate_content();
                    if (!TextUtils.isEmpty(migrateContent)) {
                        PlatformData.getInstance().getGameData().setMigrate_content(migrateContent);
                    }
                    String urlContentMigration = data.getUrl_content();
                    if (!TextUtils.isEmpty(urlContentMigration)) {
                        PlatformData.getInstance().getGameData().setUrl_content(urlContentMigration);
                    }
                    String migrate_config_id = data.getMigrate_config_id();
                    if (!TextUtils.isEmpty(migrate_config_id)) {
                        PlatformData.getInstance().getGameData().setMigrate_config_id(migrate_config_id);
                    }

                    //设置隐私政策简介
                    mPpIntro = data.getPp_intro();
                    //设置隐私政策版本号
                    mPpVersion = data.getPp_v();
                    //pp_upgrade后加载的h5页面
                    String pp_upgrade_h5 = data.getPp_upgrade_h5();
                    // Unlike mPpIntro and mPpVersion, which every successful response overwrites,
                    // the upgrade page keeps its old value when the response leaves it empty.
                    if (!TextUtils.isEmpty(pp_upgrade_h5)) {
                        mPpUpgradeH5 = pp_upgrade_h5;
                    }
                    //设置过期时间
                    int expired = data.getExpired();
                    CommonUtils.getInstance().setExpired(expired);

                    //设置启动页
                    String splash_url = data.getUpgrade();
                    if (!TextUtils.isEmpty(splash_url)) {
                        ConfigHandler.getInstance().setCacheSplashInfo(splash_url, activity_);
                    }
                } else {
                    //SDK客户端请求失败
                    BcoreData.eventReport(OneSDKStatusValue.CLIENT_ID_SDK_CONF_VALUE, "SDK客户端请求失败", OneSDKStatusValue.ID_SDK_CLI_REQ_FAILED_VALUE);
                }
            }

            @Override
            public void onFinish() {

            }
        };

        OSHttpManager.getInstance().sendGet(requestBean, listener);
    }

    /**
     * 打开MuBao启动页
     *
     * @param activity
     */
    public void openSplash(final Activity activity) {
        // Public variant: no timing and, for a new splash, no finish listener.
        openSplash(activity, false);
    }

    private void openSplash(final Activity activity, boolean needTiming) {
        // A new manager gets the finish listener only when timed. An existing one, for example
        // opened earlier through the public openSplash, either fires finish at once when its view
        // failed to load or gets the listener attached, so init goes on in both cases.
        if (splashManager == null) {
            splashManager = new SplashManager.Builder()
                    .withActivity(activity)
                    .setNeedTiming(needTiming)
                    .setSplashFinishListener(needTiming ? onSplashFinishListener : null);
        } else {
            if (splashManager.isNullSplashView()) {//加载启动页失败
                onSplashFinishListener.finish();
            } else {
                splashManager.setOnSplashListener(onSplashFinishListener);
            }
        }
    }

    /**
     * 关闭MuBao启动页
     */
    public void closeSplash(int requestCode) {
        // Does nothing when no splash is held, for example after the init finish callback has
        // destroyed it.
        if (splashManager != null) {
            splashManager.closeSplash(requestCode);
        }
    }

    /**
     * 初始化自检工具
     *
     * @param activity
     */
    private void initSelfCheckTool(Activity activity) {
        try {
            // The class is loaded by name, so when it is absent only a ClassNotFoundException is
            // printed and mSelfCheckTool stays null; getInstance is static, so the receiver passed
            // to invoke is ignored.
            Class clz = Class.forName("com.talrovio.onesdk.mubao.utils.selfcheck.SelfCheckTool");
            Method method = clz.getMethod("getInstance");
            mSelfCheckTool = method.invoke(clz);

            Map<String, Object> params = new HashMap<>();
            // The tool's init gets the config id and the activity through the same map-based
            // invoke that check uses.
            params.put("osdk_conf_id", ConfigHandler.getInstance().getConfigInfo("osdk_conf_id", ""));
            params.put("activity", activity);
            OsClassUtils.invoke(mSelfCheckTool, "check_sdk", "init", params);
        } catch (ClassNotFoundException | NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
    }

    /**
     * 打开H5
     */
    private void openH5View(String url, Activity activity) {
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        AccountTransDialog accountTransDialog = new AccountTransDialog();
        accountTransDialog.setArguments(bundle);
        accountTransDialog.show(activity, accountTransDialog, "accountTransDialog");
    }

    /**
     * 禁用某个模块
     *
     * @param moduleName
     */
    public void forbidModule(String moduleName) {
        ModuleManager.getInstance().setModuleForbid(moduleName);
    }

    /**
     * An empty module or function name returns null without reaching any module, and the typed
     * wrappers in OneSDK turn that into their defaults.
     */
    public Object call(String moduleName, String funcName, Map<String, ?> params) {
        if (TextUtils.isEmpty(moduleName)) {
            LogUtils.w("invoke moduleName is empty, please check!");
            return null;
        }

        if (TextUtils.isEmpty(funcName)) {
            LogUtils.w(moduleName + "invoke funcName is empty, please check!");
            return null;
        }

        // Entries are copied into a new map, so the moduleName and funcName keys that check adds
        // never reach the caller's map; null or empty input gives an empty map.
        Map<String, Object> param = new HashMap<>();
        if (params != null && !params.isEmpty()) {
            for (Map.Entry<String, ?> entry : params.entrySet()) {
                param.put(entry.getKey(), entry.getValue());
            }
        }
        // check writes into this same copy, so when the self-check tool is loaded the module also
        // receives moduleName and funcName entries.
        check(moduleName, funcName, param);
        return ModuleManager.getInstance().call(moduleName, funcName, param);
    }

    /**
     * Created along with the instance, so it already exists when initParam registers it with the
     * module manager.
     */
    private OnModuleListener mModuleListener = new OnModuleListener() {
        @Override
        public void onModule(final String moduleName, final String funcName, final String result) {
            if (mOneSDKListener != null) {
                LogUtils.d("callback SDKListener moduleName: " + moduleName + ", funcName：" + funcName + "\n result: " + result);

                mOneSDKListener.onOneSDK(moduleName, funcName, result);
            } else {
                LogUtils.e("SDKListener is null, callback invalid");
            }

        }
    };

    /**
     * A non-null map is cast and written into, so it must be mutable; lifecycle methods pass null
     * and get a new map.
     */
    private void check(String moduleName, String funcName, Map<String, ?> params) {
        if (null != mSelfCheckTool) {
            Map<String, Object> param;
            if (params == null) {
                param = new HashMap<>();
            } else {
                param = (Map<String, Object>) params;
            }
            param.put("moduleName", moduleName);
            param.put("funcName", funcName);
            OsClassUtils.invoke(mSelfCheckTool, "check_sdk", "check", param);
        }
    }

    /**
     * 生命周期
     */
    public void onStart() {
        // Lifecycle calls reach the modules first and are then reported to the self-check tool
        // under the platform_sdk module name.
        ModuleManager.getInstance().onStart();
        check("platform_sdk", "onStart", null);
    }

    public void onCreate(Bundle savedInstanceState) {
        ModuleManager.getInstance().onCreate(savedInstanceState);

        check("platform_sdk", "onCreate", null);
    }

    public void onResume() {
        // Only a splash whose type is 2 is told about resume and pause.
        if (null != splashManager && splashManager.getSplashType() == 2) {
            splashManager.onResume();
        }

        ModuleManager.getInstance().onResume();
        check("platform_sdk", "onResume", null);
    }

    public void onPause() {
        if (null != splashManager && splashManager.getSplashType() == 2) {
            splashManager.onPause();
        }

        ModuleManager.getInstance().onPause();
        check("platform_sdk", "onPause", null);
    }

    public void onStop() {
        ModuleManager.getInstance().onStop();
        check("platform_sdk", "onStop", null);
    }

    public void onRestart() {
        ModuleManager.getInstance().onRestart();
        check("platform_sdk", "onRestart", null);
    }

    public void onNewIntent(Intent intent) {
        ModuleManager.getInstance().onNewIntent(intent);
        check("platform_sdk", "onNewIntent", null);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        ModuleManager.getInstance().onActivityResult(requestCode, resultCode, data);
        check("platform_sdk", "onActivityResult", null);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        ModuleManager.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
        check("platform_sdk", "onRequestPermissionsResult", null);
    }

    public void onSaveInstanceState(Bundle outState) {
        ModuleManager.getInstance().onSaveInstanceState(outState);
        check("platform_sdk", "onSaveInstanceState", null);
    }

    public void onConfigurationChanged(Configuration newConfig) {
        ModuleManager.getInstance().onConfigurationChanged(newConfig);
        check("platform_sdk", "onConfigurationChanged", null);
    }

    public void dispatchTouchEvent(MotionEvent ev) {
        ModuleManager.getInstance().dispatchTouchEvent(ev);
        check("platform_sdk", "dispatchTouchEvent", null);
    }

    public void onDestroy() {
        // Order is reversed from the other callbacks: the check is reported before the modules
        // handle onDestroy.
        check("platform_sdk", "onDestroy", null);

        ModuleManager.getInstance().onDestroy();
    }

    public int getScreenOri() {
        return mScreenOri;
    }

    public int getPpVersion() {
        return mPpVersion;
    }

    /**
     * Holds the version read in initParam, or the default 1 if init has not got that far.
     */
    public int getmCurPPVer() {
        return mCurPPVer;
    }

    public String getmPpUpgradeH5() {
        return mPpUpgradeH5;
    }

    public String getPpIntro() {
        try {
            if (!TextUtils.isEmpty(mPpIntro)) {
                // The regex matches a single backslash, so every backslash is removed; for example
                // the text a\"b becomes a"b. The result is stored back, so later calls return it
                // unchanged.
                mPpIntro = mPpIntro.replaceAll("\\\\", "");
                return mPpIntro;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A null or empty intro, or any exception, gives an empty string rather than null.
        return "";
    }
}
