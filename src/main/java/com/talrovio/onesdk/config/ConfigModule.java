/*
 * Presents the configuration handler as a module named config_sdk at version 1.0.0. A single
 * lazily created instance forwards file loading and attachBaseContext to the ConfigHandler
 * singleton. callFunc hands a function name and its params to OsClassUtils.invoke, with that
 * handler as the target and config_sdk as the module name.
 */
package com.talrovio.onesdk.config;

import android.app.Application;
import android.content.Context;

import com.talrovio.android.framework.json.JSONObject;
import com.talrovio.onesdk.base.BaseModule;
import com.talrovio.onesdk.utils.OsClassUtils;

import java.util.Map;

public class ConfigModule extends BaseModule {

    private volatile static ConfigModule mInstance;

    private ConfigModule() {
    }

    public static ConfigModule getInstance() {
        if (mInstance == null) {
            synchronized (ConfigModule.class) {
                if (mInstance == null) {
                    mInstance = new ConfigModule();
                }
            }
        }
        return mInstance;
    }

    public Map<String, JSONObject> initConfigFile(Context context) {
        return ConfigHandler.getInstance().initConfigFile(context);
    }

    @Override
    public void attachBaseContext(Application app, Context base, String configInfo) {
        // Only the configInfo string is used; app and base are ignored.
        ConfigHandler.getInstance().attachBaseContext(configInfo);
    }

    @Override
    public Object callFunc(String func, Map<String, Object> json) {
        return OsClassUtils.invoke(ConfigHandler.getInstance(), "config_sdk", func, json);
    }

    @Override
    public String getModuleName() {
        return "config_sdk";
    }

    @Override
    public String getModuleVersion() {
        return "1.0.0";
    }
}
