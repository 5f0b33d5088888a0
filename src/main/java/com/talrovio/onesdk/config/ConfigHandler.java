/*
 * Loads the SDK configuration from two JSON asset files into one shared string map, mBaseInfo, and
 * then answers lookups from it. initConfigFile reads the base file first, which creates the map,
 * and then the module file, which adds loose keys to the map and returns each named module object.
 * attachBaseContext later merges channel entries from an sdk_list, so it needs the map from an
 * earlier initConfigFile. Splash settings are read from the map as JSON arrays, and one chosen
 * splash entry is persisted through SPUtils under splash_name_file, with its image downloaded into
 * app files.
 */
package com.talrovio.onesdk.config;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.talrovio.android.framework.JsonUtils;
import com.talrovio.android.framework.common.util.AssetsUtils;
import com.talrovio.android.framework.common.util.ChannelUtils;
import com.talrovio.android.framework.common.util.LogUtils;
import com.talrovio.android.framework.common.util.SPUtils;
import com.talrovio.android.framework.json.JSONArray;
import com.talrovio.android.framework.json.JSONObject;
import com.talrovio.onesdk.base.ModuleManager;
import com.talrovio.onesdk.http.download.DownloadManager;
import com.talrovio.onesdk.http.response.bean.OSSplash;
import com.talrovio.onesdk.utils.LanguageUtil;
import com.talrovio.onesdk.utils.StringUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class ConfigHandler {

    private static volatile ConfigHandler mInstance;
    /**
     * Flat key-to-string view of all configuration. It is null until readBaseConfigFileSuccess or
     * setLanguage creates it, and the getters fall back to defaults while it is null.
     */
    private Map<String, String> mBaseInfo;
    /**
     * Only stored and returned here; volatile so a value set on one thread is seen by readers on
     * another.
     */
    private volatile int expired;

    private ConfigHandler() {
    }

    public static ConfigHandler getInstance() {
        if (mInstance == null) {
            synchronized (ConfigHandler.class) {
                if (mInstance == null) {
                    mInstance = new ConfigHandler();
                }
            }
        }
        return mInstance;
    }

    /**
     * Returns modules keyed by their module_name value. The base file must load first, because
     * reading the module file writes into mBaseInfo, which the base step creates. On failure, the
     * map collected so far is returned; it is empty when the base file fails.
     */
    public Map<String, JSONObject> initConfigFile(Context context) {
        LogUtils.d("read file start");
        Map<String, JSONObject> moduleList = new HashMap<>();
        if (!readBaseConfigFileSuccess(context)) {
            return moduleList;
        }
        if (!readModuleConfigFileSuccess(context, moduleList)) {
            return moduleList;
        }
        LogUtils.d("module count " + moduleList);
        LogUtils.d("init config file end");
        return moduleList;
    }

    /**
     * Sorts each top-level entry: an object carrying module_name becomes a module under that name,
     * and a later duplicate name replaces the earlier one. Other objects and plain values go into
     * mBaseInfo as strings under their top-level key. For example, {"a":{"module_name":"x"},"b":3}
     * yields module x and the setting b="3".
     */
    private boolean readModuleConfigFileSuccess(Context context, Map<String, JSONObject> moduleList) {
        String configJsonStr = AssetsUtils.getAssetsFileData(ConfigConst.CONFIG_MODULE, context);
        if (TextUtils.isEmpty(configJsonStr)) {
            LogUtils.e("init module config file failed, file is empty, please check file " + ConfigConst.CONFIG_MODULE);
            return false;
        }
        JSONObject modulesInfo = JsonUtils.parseObject(configJsonStr);
        LogUtils.d("modulesInfo: " + modulesInfo);
        if (modulesInfo == null || modulesInfo.isEmpty()) {
            LogUtils.e("init module config file failed, convert wrong, please check file " + ConfigConst.CONFIG_MODULE);
            LogUtils.e("file content: " + configJsonStr);
            return false;
        }
        for (Map.Entry<String, Object> entry : modulesInfo.entrySet()) {
            String key = entry.getKey();
            Object value = entry.getValue();
            // Null values are skipped with a warning instead of being stored as text.
            if (value == null) {
                LogUtils.w("key: " + key + ", value is empty");
                continue;
            }
            if (value instanceof JSONObject) {
                JSONObject module = JsonUtils.parseObject(value.toString());
                if (module.containsKey(ConfigConst.MODULE_NAME)) {
                    String moduleName = module.getString(ConfigConst.MODULE_NAME);
                    moduleList.put(moduleName, module);
                    // The module whose name is SPECIAL_NAME also feeds its splash list into
                    // mBaseInfo.
                    if (ConfigConst.SPECIAL_NAME.equals(moduleName)) {
                        setSplashTime(module.toJSONString());
                    }
                } else {
                    mBaseInfo.put(key, value.toString());
                }

            } else {
                mBaseInfo.put(key, value.toString());
            }
        }
        LogUtils.d("read module config file end baseInfo:" + mBaseInfo);
        return true;
    }

    /**
     * Every value is turned into text with String.valueOf, so numbers, booleans and nested objects
     * are kept in their string form. The emptiness check runs on the merged map, so an already
     * filled map passes even if this file adds nothing.
     */
    private boolean readBaseConfigFileSuccess(Context context) {
        String configJsonStr = AssetsUtils.getAssetsFileData(ConfigConst.CONFIG_BASE, context);
        if (TextUtils.isEmpty(configJsonStr)) {
            LogUtils.e("init config file failed, file is empty, please check file " + ConfigConst.CONFIG_BASE);
            return false;
        }
        Map<String, Object> map = JsonUtils.parseObject(configJsonStr, HashMap.class);
        // Created here only once; later reads merge into the same map and replace equal keys.
        if (mBaseInfo == null) {
            mBaseInfo = new HashMap<>();
        }
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            mBaseInfo.put(entry.getKey(), String.valueOf(entry.getValue()));
        }
        if (mBaseInfo.isEmpty()) {
            LogUtils.e("init config file failed, convert wrong, please check file " + ConfigConst.CONFIG_BASE);
            LogUtils.e("file content: " + configJsonStr);
            return false;
        }
        LogUtils.d("read base config file end baseInfo:" + mBaseInfo);
        return true;
    }

    /**
     * 从特殊资源模块的sdk_list中读取闪屏配置并保存
     *
     * @param specialJson 特殊资源模块配置
     */
    private void setSplashTime(String specialJson) {
        try {
            JSONObject specialObject = JsonUtils.parseObject(specialJson);
            JSONArray sdkList = specialObject.getJSONArray(ConfigConst.SDK_LIST);
            if (sdkList == null || sdkList.isEmpty()) {
                LogUtils.w("special module sdk_list is empty please check configFile");
            }
            // Walks every object in sdk_list, and when several carry a non-empty splash value, the
            // last one wins. Any exception is printed and swallowed, so module loading continues.
            for (Object configSdkInfoJson : sdkList) {
                if (configSdkInfoJson instanceof com.talrovio.android.framework.json.JSONObject) {
                    // 基础渠道配置
                    Map<String, String> configSdkInfo = StringUtil.jsonToMap(JsonUtils.parseObject(configSdkInfoJson.toString()));
                    if (configSdkInfo.containsKey(ConfigConst.SPLASH)) {
                        String special = configSdkInfo.get(ConfigConst.SPLASH);
                        if (!TextUtils.isEmpty(special)) {
                            mBaseInfo.put(ConfigConst.SPLASH, special);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Merges every object in the given config's sdk_list into mBaseInfo, so later entries
     * overwrite earlier keys. An empty input, or a missing or empty list, leaves the map
     * untouched. This needs mBaseInfo to have been created already by initConfigFile.
     */
    public void attachBaseContext(String specialJson) {
        if (TextUtils.isEmpty(specialJson)) {
            return;
        }
        JSONObject specialObject = JsonUtils.parseObject(specialJson);
        JSONArray sdkList = specialObject.getJSONArray(ConfigConst.SDK_LIST);
        if (sdkList == null || sdkList.isEmpty()) {
            LogUtils.w("config module sdk_list is empty please check configFile");
            return;
        }
        for (Object configSdkInfoJson : sdkList) {
            if (configSdkInfoJson != null && configSdkInfoJson instanceof com.talrovio.android.framework.json.JSONObject) {
                // 基础渠道配置
                Map<String, String> configSdkInfo = StringUtil.jsonToMap(JsonUtils.parseObject(configSdkInfoJson.toString()));
                mBaseInfo.putAll(configSdkInfo);
                // 扩展渠道配置
                if (configSdkInfo.containsKey("extend1")) {
                    String extendConfig = configSdkInfo.get("extend1");
                    if (extendConfig != null) {
                        try {
                            Map<String, String> extendConfigInfo = StringUtil.jsonToMap(JsonUtils.parseObject(extendConfig));
                            mBaseInfo.putAll(extendConfigInfo);
                            mBaseInfo.remove("extend1");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }

    /**
     * The params map must carry a key entry, whose value is turned to text and looked up. A
     * missing or empty setting yields the empty string, while null params or a null key yield
     * null.
     */
    public String getValue(Map<String, Object> json) {
        LogUtils.i("getValue");
        LogUtils.d("getValue params" + json);
        if (json == null || json.get("key") == null) {
            LogUtils.w("getValue failed, params is null or key is null");
            return null;
        }
        String key = StringUtil.toString(json.get("key"));
        String namedValue = getConfigInfo(key, "");
        LogUtils.d("getValue: " + key + "=" + namedValue);
        return namedValue;
    }

    /**
     * Stores language_key, creating mBaseInfo if needed, and switches the attached activity's
     * locale when there is one. ModuleManager is told in every case, even when json is null or
     * lacks the key.
     */
    public void setLanguage(Map<String, String> json) {
        if (json != null && json.containsKey("language_key")) {
            if (mBaseInfo == null) {
                mBaseInfo = new HashMap<>();
            }
            mBaseInfo.put("language_key", json.get("language_key"));
            if (ModuleManager.getInstance().getActivity() != null) {
                Locale locale = LanguageUtil.getInstance().getLocalLanguage(json.get("language_key"));
                LanguageUtil.getInstance().changeLocalLanguage(ModuleManager.getInstance().getActivity(), locale);
            }
        }
        ModuleManager.getInstance().setLanguage(json);
    }

    /**
     * zh-CN is returned only while mBaseInfo is null; once the map exists, a language that was
     * never set gives null.
     */
    public String getLanguage() {
        if (mBaseInfo != null) {
            return mBaseInfo.get("language_key");
        }
        return "zh-CN";
    }

    /**
     * Ignores its argument and returns whatever ChannelUtils reports.
     */
    public String getChannelId(Map<String, Object> json) {
        return ChannelUtils.getChannelId();
    }

    /**
     * This lookup and the next three return null when the map exists but lacks the key, and the
     * empty string only when the map is null.
     */
    public String getOpId(Map<String, Object> json) {
        if (mBaseInfo != null) {
            return mBaseInfo.get("op_id");
        }
        return "";
    }

    public String getOpGroup(Map<String, Object> json) {
        if (mBaseInfo != null) {
            return mBaseInfo.get("op_group");
        }
        return "";
    }

    public String getGameId(Map<String, Object> json) {
        if (mBaseInfo != null) {
            return mBaseInfo.get("game_id");
        }
        return "";
    }

    public String getGameAppId(Map<String, Object> json) {
        if (mBaseInfo != null) {
            return mBaseInfo.get("game_id");
        }
        return "";
    }

    /**
     * True only when region_id is exactly the text "1"; a missing map or any other value gives
     * false.
     */
    public boolean isInLand() {
        if (mBaseInfo != null) {
            String region = mBaseInfo.get("region_id");
            return "1".equals(region);
        }
        return false;
    }

    /**
     * Falls back to defaultValue for a missing map, a missing key or an empty string, so an entry
     * set to "" cannot be told apart from an absent one.
     */
    public String getConfigInfo(String key, String defaultValue) {
        if (mBaseInfo != null) {
            String result = mBaseInfo.get(key);
            if (!TextUtils.isEmpty(result)) {
                return result;
            }
        }
        return defaultValue;
    }


    /**
     * Reads the key's value as a JSON array of objects and collects each splash_time as an int, in
     * array order. For example, [{"splash_time":3},{"splash_time":5}] gives [3, 5]. A parse error
     * stops the loop silently and keeps the times collected before it, and a missing value gives
     * an empty list.
     */
    public List<Integer> getConfigSplashTime(String key) {
        List<Integer> time = new ArrayList<>();
        String splash = null;
        if (mBaseInfo != null) {
            splash = mBaseInfo.get(key);
        }
        if (!TextUtils.isEmpty(splash)) {
            try {
                JSONArray array = JSONObject.parseArray(splash);
                for (int i = 0; i < array.size(); i++) {
                    JSONObject object = JSONObject.parseObject(array.getString(i));
                    time.add(object.getIntValue(ConfigConst.SPLASH_TIME));
                }
            } catch (Exception e) {

            }
        }
        return time;
    }

    /**
     * Same walk as getConfigSplashTime, but it builds an OSSplash per element holding both
     * splash_time and splash_type. Errors likewise end the list early without being reported.
     */
    public List<OSSplash> getConfigSplashInfo(String key) {
        List<OSSplash> time = new ArrayList<>();
        String splash = null;
        if (mBaseInfo != null) {
            splash = mBaseInfo.get(key);
        }
        if (!TextUtils.isEmpty(splash)) {
            try {
                JSONArray array = JSONObject.parseArray(splash);
                for (int i = 0; i < array.size(); i++) {
                    OSSplash osSplash = new OSSplash();
                    JSONObject object = JSONObject.parseObject(array.getString(i));
                    osSplash.setSplash_time(object.getIntValue(ConfigConst.SPLASH_TIME));
                    osSplash.setSplash_type(object.getIntValue(ConfigConst.SPLASH_TYPE));
                    time.add(osSplash);
                }
            } catch (Exception e) {

            }
        }
        return time;
    }


    /**
     * Does nothing until mBaseInfo exists, so values set before initConfigFile are not kept.
     */
    public void setConfigInfo(String key, String value) {
        if (mBaseInfo != null) {
            mBaseInfo.put(key, value);
        }
    }

    public void setExpired(int expired) {
        this.expired = expired;
    }

    public int getExpired() {
        return expired;
    }

    /**
     * Only the second entry (index 1) of the splash array is cached. With one entry or none, the
     * cache key is removed, and any exception also clears it. An entry whose type or time is 0
     * returns early and leaves whatever was cached before.
     */
    public void setCacheSplashInfo(String specialJson, Activity activity) {
        try {
            JSONObject specialObject = JSONObject.parseObject(specialJson);
            String spashInfo = specialObject.getString(ConfigConst.SPLASH);
            List<OSSplash> osSplashList = JSONObject.parseArray(spashInfo, OSSplash.class);
            if(osSplashList.size() > 1){
                OSSplash osSplash = osSplashList.get(1);
                if (osSplash.getSplash_type() == 0 || osSplash.getSplash_time() == 0) {
                    return;
                }
                String specialUrl = osSplash.getSplash();
                // The file name is the last path segment of the URL. For example, "a/b/start.png"
                // gives "start.png", stored at filesDir/splash/start.png.
                String[] split = specialUrl.split("/");
                String name = split[split.length - 1];
                String basePath = activity.getFilesDir().getAbsolutePath() + File.separator + "splash";
                String pathSpecialName = basePath + File.separator + name;
                File fileName = new File(pathSpecialName);
                osSplash.setFilePath(pathSpecialName);
                // The entry, including its local path, is saved before the file is checked or
                // downloaded.
                SPUtils.getInstance("splash_name_file").put("splash_name_key", JsonUtils.toJSONString(osSplash));
                // An existing file with the same name is reused, so a changed image at an
                // unchanged name is not fetched again.
                if (!fileName.exists()) {
                    DownloadManager.getInstance().startDownload(specialUrl, name, pathSpecialName, false, false);
                }
            }else {
                SPUtils.getInstance("splash_name_file").remove("splash_name_key");
            }
        } catch (Exception e) {
            SPUtils.getInstance("splash_name_file").remove("splash_name_key");
        }
    }


    /**
     * Returns null when nothing is cached; otherwise returns the entry saved by
     * setCacheSplashInfo, including its local file path.
     */
    public OSSplash getCacheSplashInfo() {
        String splash = SPUtils.getInstance("splash_name_file").getString("splash_name_key");
        if (!TextUtils.isEmpty(splash)) {
            return JsonUtils.parseObject(splash, OSSplash.class);
        }
        return null;
    }
}
