/*
 * Loads SDK modules from configuration files and fans each application and activity lifecycle
 * event out to them. The modules live in one map keyed by module name. attachBaseContext must run
 * first because it fills that map, and the other methods only iterate over it. appOnCreate then
 * runs a pre-init pass over the modules named in preInitModule, and a later init call with an
 * activity runs every other module. call routes a function call to one module by name, and module
 * results flow back through a shared listener.
 */
package com.talrovio.onesdk.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;

import com.talrovio.android.framework.common.util.LogUtils;
import com.talrovio.android.framework.common.util.NotchUtils;
import com.talrovio.android.framework.json.JSONObject;
import com.talrovio.onesdk.config.ConfigModule;
import com.talrovio.onesdk.utils.BcoreData;
import com.talrovio.onesdk.utils.OsClassUtils;
import com.talrovio.onesdk.utils.OsDeviceUtil;
import com.talrovio.onesdk.wrapper.OnModuleListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * 模块管理类
 */
public class ModuleManager
{
    /**
     * Module names handled by the pre-init pass that appOnCreate starts. Every other configured
     * module waits for an init call with preInit false.
     */
    private ArrayList<String> preInitModule = new ArrayList<>(Arrays.asList("platform_sdk",
            "stat_sdk", "h5_sdk", "tool_sdk", "server_sdk"));

    /**
     * Keyed by each config's module_name. A HashMap gives no fixed order, so modules receive
     * lifecycle events in an unspecified order. setModuleForbid removes entries from it.
     */
    private Map<String, BaseModule> mModules = new HashMap<>();
    private Activity mActivity;
    private static volatile ModuleManager mInstance;
    private OnModuleListener mModuleListener;
    /**
     * Kept so that modules initialised after setLanguage still receive the language map before
     * their own init.
     */
    private Map<String, String>mLanguageMap;

    private ModuleManager()
    {

    }

    /**
     * Double-checked locking. The volatile field makes sure a thread that skips the lock sees a
     * fully constructed instance.
     */
    public static ModuleManager getInstance()
    {
        if(mInstance == null)
        {
            synchronized(ModuleManager.class)
            {
                if(mInstance == null)
                {
                    mInstance = new ModuleManager();
                }
            }
        }

        return mInstance;
    }

    public Activity getActivity()
    {
        return mActivity;
    }

    public void setModuleListener(OnModuleListener moduleListener)
    {
        mModuleListener = moduleListener;
    }

    public OnModuleListener getModuleListener()
    {
        return mModuleListener;
    }

    public static String getJarName()
    {
        return ModuleManager.class.getName();
    }

    /**
     * Each config must supply module_name and jar_name. A module whose class cannot be obtained is
     * skipped with a warning. If two configs share a module_name, both modules get
     * attachBaseContext, but the later one replaces the earlier in the map.
     */
    public void attachBaseContext(Application app, final Context context)
    {
        Map<String, JSONObject> configs = ConfigModule.getInstance().initConfigFile(context);
        if (configs == null || configs.isEmpty()) {
            // With no configs the map stays empty, so appOnCreate only logs an error and every
            // later dispatch does nothing.
            LogUtils.e("init config file failed, applicaton end");
            BcoreData.eventReport(OneSDKStatusValue.CLIENT_ID_SDK_INIT_VALUE, "SDK初始化失败", OneSDKStatusValue.ID_SDK_INIT_END_FAILED_VALUE, "1");
            return;
        } else {
            for (JSONObject config : configs.values()) {
                String moduleName = config.getString("module_name");
                BaseModule module = OsClassUtils.getModule(config.getString("jar_name"));
                if (module != null) {
                    mModules.put(moduleName, module);
                    module.attachBaseContext(app, context, config.toJSONString());
                } else {
                    LogUtils.w("module: " + moduleName + " init failed");
                }
            }
        }
    }

    /**
     * An empty map here means attachBaseContext found no usable config.
     */
    public void appOnCreate(Context context)
    {
        if(mModules.size() <= 0)
        {
            LogUtils.e("module init error, may be no config application, or failed to read config file, please check!");
        }
        else
        {
            for(Map.Entry<String, BaseModule> info : mModules.entrySet())
            {
                info.getValue().appOnCreate(context);
            }
            // The pre-init pass runs with no activity and no listener, so mActivity and
            // mModuleListener keep their current values.
            init(null, true, null);
        }
    }

    public void setLanguage(Map<String, String> params) {
        LogUtils.i(String.format("setLanguage params: %1$s  modules: %2$s", params, mModules.toString()));
        mLanguageMap = params;
        for (BaseModule module : mModules.values()) {
            module.setLanguage(params);
        }
    }

    /**
     * A null activity or listener never clears a stored one; only non-null arguments replace the
     * fields. Note that the activity passed to each module is the argument itself, which may be
     * null, not mActivity.
     */
    public void init(final Activity activity, final boolean preInit, OnModuleListener listener)
    {
        if(listener != null)
        {
            mModuleListener = listener;
        }

        if(activity != null)
        {
            mActivity = activity;
        }

        for(final Map.Entry<String, BaseModule> info : mModules.entrySet())
        {
            // pre-init only handles pre-init modules, normal init only the others
            if ((preInit && !preInitModule.contains(info.getKey())) || (!preInit && preInitModule.contains(info.getKey()))) {
                continue;
            }

            //传递可能提前调用的语言接口
            if(mLanguageMap != null)
                info.getValue().setLanguage(mLanguageMap);

            // The wrapper reads mModuleListener when a result arrives, not when init runs. A
            // listener set later still gets callbacks, and results that arrive before any listener
            // is set are only logged.
            info.getValue().init(activity, new OnModuleListener()
            {
                @Override
                public void onModule(String moduleName, String funcName, String result)
                {
                    if(mModuleListener != null)
                        mModuleListener.onModule(moduleName,funcName,result);
                    else
                        LogUtils.i("callback before init : " + moduleName + ", " + funcName + ", " + result);
                }
            });
        }
    }

    /**
     * Null or finishing activities are rejected before anything is stored, so neither mActivity
     * nor the modules see them.
     */
    public void resetActivity(Activity activity)
    {
        LogUtils.i("resetActivity");
        if(activity == null || activity.isFinishing()) {
            LogUtils.w("activity is null or isFinishing: " + activity);
            return;
        }

        mActivity = activity;

        for(Map.Entry<String, BaseModule> info : mModules.entrySet())
        {
            info.getValue().resetActivity(activity);
        }
    }

    /**
     * Returns whatever the module's callFunc returns. For an unknown or forbidden module name it
     * sends an error JSON with code NO_SUCH_MODULE to the listener, if one is set, and returns
     * null.
     */
    public Object call(String moduleName, String funcName, Map<String, Object> params)
    {
        BaseModule module = mModules.get(moduleName);
        if(module != null)
        {
            return module.callFunc(funcName, params);
        }

        // error event callback
        if(mModuleListener != null)
        {
            JSONObject error = new JSONObject();
            error.put("code", ErrorCode.NO_SUCH_MODULE);
            error.put("msg", "NoSuchModule, please check whether call moduleName error, or module has forbid");
            mModuleListener.onModule(moduleName, funcName, error.toJSONString());
        }
        LogUtils.w(moduleName + " NoSuchModule, please check whether call moduleName error, or module has forbid");
        return null;
    }

    public void onStart()
    {
       for(Map.Entry<String, BaseModule> info : mModules.entrySet())
       {
           info.getValue().onStart();
       }
    }

    public void onCreate(Bundle savedInstanceState)
    {
        for(Map.Entry<String, BaseModule> info : mModules.entrySet())
        {
            info.getValue().onCreate(savedInstanceState);
        }
    }

    public void onResume()
    {
        for(Map.Entry<String, BaseModule> info : mModules.entrySet())
        {
            info.getValue().onResume();
        }
        
        //刘海屏检测并刷新分辨率
        try
        {
            NotchUtils.initNotchMainAcivity(mActivity);
       
            NotchUtils.isNotch(new NotchUtils.NotchCallback()
            {
                @Override
                public void isNotch(boolean isNotch)
                {
                    // The resolution is recomputed whether or not a notch was found; the isNotch
                    // value is not used.
                    OsDeviceUtil.getResolutionWithNotch(ModuleManager.this.mActivity, true);
                }
            });
        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public void onPause()
    {
        for(Map.Entry<String, BaseModule> info : mModules.entrySet())
        {
            info.getValue().onPause();
        }
    }

    public void onStop()
    {
        for(Map.Entry<String, BaseModule> info : mModules.entrySet())
        {
            info.getValue().onStop();
        }
    }

    public void onRestart()
    {
        for(Map.Entry<String, BaseModule> info : mModules.entrySet())
        {
            info.getValue().onRestart();
        }
    }

    public void onNewIntent(Intent intent)
    {
        for(Map.Entry<String, BaseModule> info : mModules.entrySet())
        {
            info.getValue().onNewIntent(intent);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        for(Map.Entry<String, BaseModule> info : mModules.entrySet())
        {
            info.getValue().onActivityResult(requestCode, resultCode, data);
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        for(Map.Entry<String, BaseModule> info : mModules.entrySet())
        {
            info.getValue().onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    public void onSaveInstanceState(Bundle outState)
    {
        for(Map.Entry<String, BaseModule> info : mModules.entrySet())
        {
            info.getValue().onSaveInstanceState(outState);
        }
    }

    public void onConfigurationChanged(Configuration configuration)
    {
        for(Map.Entry<String, BaseModule> info : mModules.entrySet())
        {
            info.getValue().onConfigurationChanged(configuration);
        }
    }

    /**
     * Every module sees the event. Nothing is returned, so results from the modules are not
     * combined.
     */
    public void dispatchTouchEvent(MotionEvent ev)
    {
        for(Map.Entry<String, BaseModule> info : mModules.entrySet())
        {
            info.getValue().dispatchTouchEvent(ev);
        }
    }

    public void onDestroy()
    {
        for(Map.Entry<String, BaseModule> info : mModules.entrySet())
        {
            info.getValue().onDestroy();
        }
    }

    /**
     * Matches on the name each module reports through getModuleName, not on the map key. Returns
     * an empty string when no module reports "platform_sdk".
     */
    public String getSdkVersion()
    {
        for(Map.Entry<String, BaseModule> info : mModules.entrySet())
        {
            if("platform_sdk".equals(info.getValue().getModuleName()))
            {
                return info.getValue().getModuleVersion();
            }
        }

        return "";
    }

    /**
     * Removal is by map key, so later call requests for that name take the NO_SUCH_MODULE path,
     * and later lifecycle events skip that module. A name not in the map changes nothing, but the
     * success message is still logged.
     */
    public void setModuleForbid(String forbidModule) {
        if (TextUtils.isEmpty(forbidModule)) {
            LogUtils.w("forbid module is empty, invalid");
            return;
        }

        LogUtils.w(forbidModule + "forbid success");
        mModules.remove(forbidModule);
    }




}
