/*
 * Runs a game engine inside a fullscreen activity, and builds the engine only after the platform
 * SDK reports a successful init. onCreate starts the SDK and shows a splash. The SDK's listener
 * then branches on module and function names, and a successful "init" result creates the engine
 * and installs its view as content. Login, logout and back-key events are passed to the script
 * side through JSBridge. Every activity lifecycle callback is relayed to OneSDK.lifecycle, while
 * the engine's resume, pause, stop and destroy hooks run only after isLoad is set.
 */
package com.telrirex;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.talrovio.android.framework.JsonUtils;
import com.talrovio.android.framework.json.JSONObject;
import com.talrovio.onesdk.openapi.OnOneSDKListener;
import com.talrovio.onesdk.openapi.OneSDK;

import layaair.game.IMarket.IPlugin;
import layaair.game.IMarket.IPluginRuntimeProxy;
import layaair.game.Market.GameEngine;
import layaair.game.config.config;

public class MainActivity extends Activity {
    public static final int AR_CHECK_UPDATE = 1;
    /**
     * Public and static, so it can be reached without an activity reference; assigned in onCreate
     * and never dismissed by this class.
     */
    public static SplashDialog mSplashDialog;
    private IPlugin mPlugin = null;
    private IPluginRuntimeProxy mProxy = null;
    /**
     * Set only by initEngine; mPlugin stays null until then, so every engine lifecycle call checks
     * this flag first.
     */
    boolean isLoad = false;
    public static LoadingDialog mLoadingDialog;

    boolean isExit = false;
    /**
     * Empty until a login callback with code 200 stores the user's sdk_uuid; the logout branch
     * does not reset it.
     */
    public static String uuid = "";

    private final String TAG = "MainActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //只在任务根界面时继续启动
        if (!isTaskRoot()) {
            // A launch into an existing task finishes here, before any window setup, SDK init or
            // splash, so this instance never initializes the SDK.
            finish();
            return;
        }
        // requestFeature must come before any content is set; content is set later, by initEngine.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        hideSystemUI();

        // onStart() relays this again once the activity starts, so at launch the SDK receives
        // onStart twice: once here, before init, and once after.
        OneSDK.lifecycle.onStart();
        // The init outcome comes back through mOneSDKListener with funcName "init", and that path
        // is what eventually builds the engine.
        OneSDK.init(this, mOneSDKListener);
        CommonSDK.getInstance().statsReport("open_app");
        //打开日志
        OneSDK.openLog(true);
        mSplashDialog = new SplashDialog(MainActivity.this);
        mSplashDialog.showSplash();

    }

    /**
     * Each result is a JSON string with an integer code (200 means success), a msg and a data
     * field. Only module "platform_sdk" is handled, and unmatched function names fall through with
     * no effect.
     */
    private OnOneSDKListener mOneSDKListener = new OnOneSDKListener() {
        @Override
        public void onOneSDK(final String moduleName, final String funcName, final String result) {
            LogUtil.d(TAG, "OneSDK callBack：" + "moduleName=" + moduleName + ";funcName=" + funcName + ";result=" + result);
            //平台模块
            if ("platform_sdk".equals(moduleName)) {
                //初始化
                if ("init".equals(funcName)) {
                    init(result);
                    //登录/注册
                } else if ("login".equals(funcName)) {
                    JSONObject data = JsonUtils.parseObject(result);
                    int code = data.getIntValue("code");
                    // On a failed login the script side gets UpdateSdkLoginBtn with status -1, and
                    // nothing else happens.
                    if (code != 200) {
                        String msg = data.getString("msg");
                        JSBridge.SendToJS(-1, "UpdateSdkLoginBtn", "");
                        return;
                    }
                    JSONObject json = data.getJSONObject("data");

                    LogUtil.d(TAG, "平台模块-登录成功" + "code=" + code + " msg=" + data);
                    // The uuid is read from data.user_info.sdk_uuid and saved first. JSBridge then
                    // receives status 1 for the button and the whole data object for OpenLogin.
                    uuid = json.getJSONObject("user_info").getString("sdk_uuid");
                    JSBridge.SendToJS(1, "UpdateSdkLoginBtn", "");
                    //登录成功，游戏做登录逻辑
                    JSBridge.CallBackToJS("OpenLogin", json.toString());
                    //支付接口
                } else if ("payOrderId".equals(funcName)) {
                    JSONObject data = JsonUtils.parseObject(result);
                    // The order id arrives as a string under "data" and is only logged here.
                    final String payCode = data.getString("data");
                    LogUtil.e(TAG, "payOrderId success: " + payCode);
                    //游戏调起支付SDK
                } else if ("pay".equals(funcName)) {

                    JSONObject data = JsonUtils.parseObject(result);
                    int code =data.getIntValue("code");

                    // Pay results are only logged; neither outcome is forwarded to the script
                    // side.
                    if (code == 200) {
                        LogUtil.e(TAG, "pay success");

                    } else {
                        LogUtil.e(TAG, "pay failed: " + code + ", " + data.getString("msg"));
                    }
                    //注销接口
                } else if ("logout".equals(funcName)) {
                    JSONObject data = JsonUtils.parseObject(result);
                    int code = data.getIntValue("code");
                    // On success the script side gets PlatformLogout with status 0; failures are
                    // only logged.
                    if(code == 200){
                        LogUtil.d(TAG, "注销成功，游戏重新返回登录页面");
                        JSBridge.SendToJS(0, "PlatformLogout", "");
                    }else{
                        LogUtil.d(TAG, "注销失败：" + code + ", " + data.getString("msg"));
                    }
                    //退出接口
                } else if ("exit".equals(funcName)) {
                    JSONObject data = JsonUtils.parseObject(result);
                    int code = data.getIntValue("code");
                    // Only code 200 ends the process; any other exit result leaves the game
                    // running.
                    if(code == 200){
                        LogUtil.d(TAG, "退出成功，关闭游戏");
                        System.exit(0);
                    }
                }
            }
        }
    };

    /**
     * Parses the SDK init result. With code 200, JSBridge.mMainActivity is set before initEngine
     * runs, so the bridge already holds this activity when the engine starts. Any other code shows
     * a dialog whose only button restarts the app.
     */
    private void init(String result) {
        JSONObject data = JsonUtils.parseObject(result);
        int code = data.getIntValue("code");
        if (code == 200) {
            LogUtil.d("onesdk", "init success");
            JSBridge.mMainActivity = MainActivity.this;
            //初始化游戏引擎
            initEngine();
        } else {
            LogUtil.d("onesdk", "初始化失败，" + ", code=" + code + ", msg=" + data.getString("msg"));
            new AlertDialog.Builder(this)
                    .setTitle("初始化失败")
                    .setMessage("请重启游戏")
                    .setNegativeButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            LogUtil.i(TAG,"初始化失败，点击退出游戏");
                            restartApp(MainActivity.this);
                        }
                    })
                    .show();
        }
    }

    /**
     * 重启应用
     *
     * @param context
     */
    public void restartApp(Context context) {
        // NEW_TASK together with CLEAR_TASK starts a fresh MainActivity as the root of a new task,
        // and System.exit ends the current process right after startActivity returns.
        Intent intent = new Intent(context, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
        System.exit(0);
    }

    /**
     * The runtime proxy and both options are given to the plugin before game_plugin_init(3), and
     * the view is taken only after init and then becomes the activity's content.
     */
    public void initEngine() {
        mProxy = new RuntimeProxy(this);
        mPlugin = new GameEngine(this);

        // localize is passed as the string "false", and gameUrl points the engine at a remote
        // script entry file.
        String value = "false";
        mPlugin.game_plugin_set_runtime_proxy(mProxy);
        mPlugin.game_plugin_set_option("localize", value);
        mPlugin.game_plugin_set_option("gameUrl", "https://res.game.example/game_res/index.js");

        mPlugin.game_plugin_init(3);
        this.setContentView(mPlugin.game_plugin_get_view());
        // Set last, so the lifecycle relays below reach mPlugin only after the engine is fully set
        // up.
        isLoad = true;
    }

    //判断网络是否已连接
    public boolean isOpenNetwork(Context context) {
        // When the engine config turns network checking off, this reports connected without asking
        // the system.
        if (!config.GetInstance().m_bCheckNetwork) return true;
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // True only when an active network exists and is both available and connected;
        // getActiveNetworkInfo is queried up to three times.
        return !(connectivityManager.getActiveNetworkInfo() == null || !connectivityManager.getActiveNetworkInfo().isAvailable() || !connectivityManager.getActiveNetworkInfo().isConnected());
    }

    //跳转到设置网络界面
    public void settingNetwork(final Context context, final int requestCode) {
        // context must be an Activity, because both buttons cast it. "是" opens wireless settings
        // for a result with requestCode, "否" cancels the dialog and finishes that activity, and
        // touching outside does not dismiss it.
        android.app.AlertDialog.Builder tBuilder = new android.app.AlertDialog.Builder(context);
        tBuilder.setTitle("连接失败，请检查网络或与开发商联系").setMessage("是否对网络进行设置?");
        tBuilder.setPositiveButton("是", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface p_pDialog, int which) {
                Intent mIntent;
                /**
                 * 提供网络设置功能
                 */
                try {
                    String sdkVersion = android.os.Build.VERSION.SDK;
                    // Build.VERSION.SDK is the API level as a string. Above 10 the public settings
                    // action is used; otherwise the settings app's WirelessSettings component is
                    // named directly with a VIEW action.
                    if (Integer.valueOf(sdkVersion).intValue() > 10) {
                        mIntent = new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS);
                    } else {
                        mIntent = new Intent();
                        ComponentName tComponent = new ComponentName(
                                "com.android.settings",
                                "com.android.settings.WirelessSettings");
                        mIntent.setComponent(tComponent);
                        mIntent.setAction("android.intent.action.VIEW");
                    }
                    ((Activity) context).startActivityForResult(mIntent, requestCode);
                } catch (Exception e) {
                    // A missing settings screen or a failed cast is only printed, and the dialog
                    // closes as usual.
                    e.printStackTrace();
                }
            }
        });
        tBuilder.setNegativeButton("否", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                ((Activity) context).finish();
            }
        });
        android.app.AlertDialog alertDialog = tBuilder.create();
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
    }

    @Override
    protected void onStart() {
        LogUtil.i(TAG, "CommonSDK onStart");
        super.onStart();
        OneSDK.lifecycle.onStart();
    }

    @Override
    protected void onResume() {
        LogUtil.i(TAG, "CommonSDK onResume");
        super.onResume();
        OneSDK.lifecycle.onResume();
        // Before initEngine has run, only the SDK sees resume; the same guard applies in onPause,
        // onStop and onDestroy.
        if (isLoad) {
            mPlugin.game_plugin_onResume();
        }
    }

    @Override
    protected void onPause() {
        LogUtil.i(TAG, "CommonSDK onPause");
        super.onPause();
        OneSDK.lifecycle.onPause();
        if (isLoad) {
            mPlugin.game_plugin_onPause();
        }
    }

    @Override
    protected void onStop() {
        LogUtil.i(TAG, "CommonSDK onStop");
        super.onStop();
        OneSDK.lifecycle.onStop();
        if (isLoad) {
            mPlugin.game_plugin_onStop();
        }
    }

    @Override
    protected void onRestart() {
        LogUtil.i(TAG, "CommonSDK onRestart");
        super.onRestart();
        OneSDK.lifecycle.onRestart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        OneSDK.lifecycle.onDestroy();
        if (isLoad) {
            mPlugin.game_plugin_onDestory();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results, including one from settingNetwork's request, go only to the SDK after super.
        OneSDK.lifecycle.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        OneSDK.lifecycle.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        OneSDK.lifecycle.onSaveInstanceState(outState);
    }

    @Override
    protected void onNewIntent(final Intent intent) {
        super.onNewIntent(intent);
        OneSDK.lifecycle.onNewIntent(intent);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        OneSDK.lifecycle.onConfigurationChanged(newConfig);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The window dispatch runs first and the SDK sees the event afterwards; false is returned
        // whatever the views did with it.
        super.dispatchTouchEvent(ev);
        OneSDK.lifecycle.dispatchTouchEvent(ev);
        return false;
    }

    @Override
    public boolean dispatchKeyEvent(android.view.KeyEvent event) {
        // Only the back key's down event is intercepted: it asks the script side to quit, and the
        // matching up event still goes to super.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            JSBridge.QuitGame();
            return false; //表示后续的手机按钮事件不要执行了。
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Regaining focus, for example after a dialog closes, reapplies the fullscreen flags,
        // since the system can clear them.
        hideSystemUI();
    }

    private void hideSystemUI() {
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        // The cutout mode field exists from API 28; SHORT_EDGES lets content extend into a display
        // cutout on the short edges.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            attributes.layoutInDisplayCutoutMode =
                    WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }

        // The LAYOUT_* flags lay out the view as if the bars were already hidden, so it does not
        // resize when they hide. IMMERSIVE, being non-sticky, keeps the bars hidden until the user
        // swipes them back.
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE//保持背景，下面对齐
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
                        | View.SYSTEM_UI_FLAG_FULLSCREEN // hide status bar
                        | View.SYSTEM_UI_FLAG_IMMERSIVE
        );

    }

}
