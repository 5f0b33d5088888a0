/*
 * Plugs the statistics feature into the host SDK's module system. attachBaseContext reads the
 * client key and stats URL from the JSON config and stores them in ConfigHandler, appOnCreate
 * keeps the application context, and init starts AnalysisSDK only when the current process name
 * equals the package name. callFunc makes sure AnalysisSDK is started, then hands the named
 * function and its params to the StatsHandler singleton through OsClassUtils.invoke. init relies
 * on appOnCreate having run first, since it reads the saved context.
 */
package com.talrovio.module.stat;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.talrovio.analysis.AnalysisSDK;
import com.talrovio.android.framework.JsonUtils;
import com.talrovio.android.framework.common.util.LogUtils;
import com.talrovio.android.framework.json.JSONArray;
import com.talrovio.android.framework.json.JSONObject;
import com.talrovio.onesdk.base.BaseModule;
import com.talrovio.onesdk.config.ConfigHandler;
import com.talrovio.onesdk.utils.OsClassUtils;
import com.talrovio.onesdk.wrapper.OnModuleListener;

import java.util.List;
import java.util.Map;

public class StatsModule extends BaseModule {
    private static volatile StatsModule mInstance;
    private String client_key;
    private String stat_url;
    private Context mContext;
    /**
     * Set only after AnalysisSDK.init has been called, so a failed attempt with a null context can
     * be retried.
     */
    private boolean isInit = false;

    private StatsModule() {
    }

    public static StatsModule getInstance() {
        if (mInstance == null) {
            synchronized (StatsModule.class) {
                if (mInstance == null) {
                    mInstance = new StatsModule();
                }
            }
        }
        return mInstance;
    }

    public String getClient_key() {
        return client_key;
    }

    @Override
    public void attachBaseContext(Application app, Context context, String config) {
        if (!TextUtils.isEmpty(config)) {
            try {
                JSONObject jsonObject = JsonUtils.parseObject(config);
                JSONArray sdk_list = jsonObject.getJSONArray("sdk_list");
                // Each entry overwrites the two fields, so with several entries only the last
                // one's values remain; a missing extr or sdk_list throws, is caught, and skips the
                // ConfigHandler stores.
                for (int i = 0; i < sdk_list.size(); i++) {
                    JSONObject extr = sdk_list.getJSONObject(i).getJSONObject("extr");
                    client_key = extr.getString(StatsConst.KEY_CLIENT_KEY);
                    stat_url = extr.getString(StatsConst.KEY_STAT_URL);
                }
                ConfigHandler.getInstance().setConfigInfo(StatsConst.KEY_STATS_CLIENT_KEY, client_key);
                ConfigHandler.getInstance().setConfigInfo(StatsConst.KEY_STATS_URL, stat_url);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void init(Activity activity, Map<String, String> param, OnModuleListener callback) {
        super.init(activity, param, callback);
        // If appOnCreate has not set mContext, the lookup fails inside getCurrentProgress and
        // returns null, so this ends in the warning branch.
        String curProgress = getCurrentProgress(mContext);
        // Only the default process is named exactly after the package, so secondary processes such
        // as package:remote do not start stats here.
        if (!TextUtils.isEmpty(curProgress) && mContext.getPackageName().equals(curProgress)) {
            initStats(mContext);
        } else {
            LogUtils.w("curProgress is empty or context.getPackageName() is  not equals curProgress");
        }
    }

    @Override
    public void appOnCreate(Context applicationContext) {
        mContext = applicationContext.getApplicationContext();
    }

    /**
     * 获取当前进程名
     */
    private String getCurrentProgress(Context context) {
        try {
            ActivityManager am = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE));
            List<ActivityManager.RunningAppProcessInfo> infos = am.getRunningAppProcesses();
            // Matches the entry whose pid is this process's pid; an exception here, including a
            // null list, is caught and gives null.
            for (ActivityManager.RunningAppProcessInfo info : infos) {
                if (info.pid == android.os.Process.myPid()) {
                    return info.processName;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public Object callFunc(String function, Map<String, Object> params) {
        // Starts AnalysisSDK with the held activity when init skipped it; once started this is a
        // no-op.
        initStats(mActivity);
        return OsClassUtils.invoke(StatsHandler.getInstance(), StatsConst.MODULE_NAME, function, params);
    }

    /**
     * 初始化Stats
     */
    public void initStats(Context context) {
        // After the first successful start, later calls return here whatever context they pass.
        if (isInit) {
            return;
        }
        if (context == null) {
            LogUtils.w("init stats module failed, context is null");
            return;
        }
        AnalysisSDK.getInstance().init(context);
        isInit = true;
    }

    @Override
    public String getModuleName() {
        return StatsConst.MODULE_NAME;
    }

    @Override
    public String getModuleVersion() {
        return StatsConst.MODULE_VEERSION;
    }
}
