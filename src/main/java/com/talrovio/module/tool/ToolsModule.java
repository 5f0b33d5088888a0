/*
 * Singleton module for the host framework. It keeps the application Context from appOnCreate, and
 * at init reads the "server_url" config, a JSON string array, passing its first entry to
 * ToolsBaseParamsBuilder. callFunc sends each call by name to ToolsHandler through
 * OsClassUtils.invoke.
 */
package com.talrovio.module.tool;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.talrovio.android.framework.JsonUtils;
import com.talrovio.module.tool.http.ToolsBaseParamsBuilder;
import com.talrovio.onesdk.base.BaseModule;
import com.talrovio.onesdk.config.ConfigHandler;
import com.talrovio.onesdk.utils.OsClassUtils;
import com.talrovio.onesdk.wrapper.OnModuleListener;

import java.util.Map;

public class ToolsModule extends BaseModule {
    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile ToolsModule mInstance;
    private Context mContext;

    private ToolsModule() {
    }

    public static ToolsModule getInstance() {
        if (null == mInstance) {
            synchronized (ToolsModule.class) {
                if (null == mInstance) {
                    mInstance = new ToolsModule();
                }
            }
        }
        return mInstance;
    }

    @Override
    public void appOnCreate(Context context) {
        super.appOnCreate(context);
        // Stays null until the framework calls appOnCreate, so getContext returns null before
        // then.
        mContext = context;
    }

    @Override
    public void init(Activity activity, Map<String, String> initInfo, OnModuleListener listener) {
        super.init(activity, initInfo, listener);
        String urls = ConfigHandler.getInstance().getConfigInfo("server_url", "");
        // An empty config leaves the URL unchanged; for an array of two strings only the first is
        // used.
        if (!TextUtils.isEmpty(urls)) {
            String[] params = JsonUtils.parseObject(urls, String[].class);
            ToolsBaseParamsBuilder.setURL(params[0]);
        }

    }

    @Override
    public Object callFunc(String func, Map<String, Object> params) {
        // The result is whatever the invoked handler method returns.
        return OsClassUtils.invoke(ToolsHandler.getInstance(),
                ToolsConst.MODULE_NAME, func, params);
    }

    @Override
    public String getModuleName() {
        return ToolsConst.MODULE_NAME;
    }


    @Override
    public String getModuleVersion() {
        return ToolsConst.MODULE_VERSION;
    }

    public Context getContext() {
        return mContext;
    }
}
