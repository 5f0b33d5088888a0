/*
 * Answers host calls with device, app, locale, storage and network facts, or runs a UI action on
 * an activity captured once, through one shared instance. Most public methods take a parameter
 * map, and many of them ignore it. Results come back as return values, or through ToolsModule's
 * module listener for the asynchronous IP lookup and for dialog button clicks, tagged "tool_sdk"
 * plus the method name. saveData and getData share one JSON file in a "bcore" folder, so they must
 * keep resolving the same directory. Memory and storage totals are rounded up and then snapped to
 * fixed size tables by getCeil.
 */
package com.talrovio.module.tool;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.provider.MediaStore;
import android.provider.Settings;
import android.telephony.CellInfo;
import android.telephony.CellInfoCdma;
import android.telephony.CellInfoGsm;
import android.telephony.CellInfoLte;
import android.telephony.CellInfoNr;
import android.telephony.CellInfoWcdma;
import android.telephony.CellSignalStrength;
import android.telephony.CellSignalStrengthCdma;
import android.telephony.CellSignalStrengthGsm;
import android.telephony.CellSignalStrengthLte;
import android.telephony.CellSignalStrengthWcdma;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.WindowManager;
import android.widget.Button;

import com.talrovio.android.framework.JsonUtils;
import com.talrovio.android.framework.common.util.DeviceUtil;
import com.talrovio.android.framework.common.util.LogUtils;
import com.talrovio.android.framework.common.util.NotchUtils;
import com.talrovio.android.framework.crypt.EncryptUtils;
import com.talrovio.android.framework.json.JSONObject;
import com.talrovio.android.framework.os;
import com.talrovio.android.framework.view.toast.ToastUtils;
import com.talrovio.module.tool.http.HttpBackListener;
import com.talrovio.module.tool.http.ToolsHttpManager;
import com.talrovio.module.tool.http.request.ReqIpParams;
import com.talrovio.module.tool.http.response.ToolsRespDTO;
import com.talrovio.module.tool.utils.ToolsUtils;
import com.talrovio.onesdk.config.ConfigHandler;
import com.talrovio.onesdk.utils.OsDeviceUtil;
import com.talrovio.onesdk.utils.StringUtil;
import com.talrovio.onesdk.wrapper.OnModuleListener;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Scanner;
import java.util.regex.Pattern;

/**
 * Stateless apart from the captured activity and the two size tables, so one instance can serve
 * every caller.
 */
public class ToolsHandler {
    /**
     * Taken once from ToolsModule when the singleton is built and never replaced in this class.
     * Clipboard, dialog, toast, brightness, browser and permission checks all use it, so
     * ToolsModule must already hold its activity when getInstance is first called.
     */
    private final Activity mActivity;

    /**
     * RAM sizes in GiB in ascending order; getCeil depends on that order to pick the first entry
     * not below the measured value.
     */
    private int[] memList = new int[]{1, 2, 3, 4, 6, 8, 12, 16};
    /**
     * Storage sizes in GiB, ascending for the same getCeil lookup; totals above 2048 snap to 2048.
     */
    private int[] sdList = new int[]{16, 32, 64, 128, 256, 512, 1024, 2048};

    /**
     * volatile makes the double-checked locking in getInstance publish a fully constructed
     * instance to other threads.
     */
    private static volatile ToolsHandler mInstance;

    /**
     * Private, so getInstance is the only way to build one, and the activity lookup runs exactly
     * once.
     */
    private ToolsHandler() {
        mActivity = ToolsModule.getInstance().getActivity();
    }

    public static ToolsHandler getInstance() {
        // The outer check skips the lock once the instance exists; the inner check stops two
        // threads that both passed the outer check from each building an instance.
        if (mInstance == null) {
            synchronized (ToolsHandler.class) {
                if (mInstance == null) {
                    mInstance = new ToolsHandler();
                }
            }
        }
        return mInstance;
    }

    /**
     * <p>
     * Summary: 得到外网的IP地址(同步)
     * </p>
     */
    public String syncGetClientIPInfo(final Map<String, Object> params) {
        // The device id comes from OsDeviceUtil here, while getClientIPInfo sends an MD5 of the
        // Android ID, so the two variants can send different ids. The response is returned as JSON
        // text; a null response or any exception yields null.
        try {
            ReqIpParams reqIpParams = new ReqIpParams();
            reqIpParams.device_id = OsDeviceUtil.getDeviceId(os.context());
            // Called after device_id is filled, so anything setSign reads already holds the id.
            reqIpParams.setSign();
            ToolsRespDTO toolsRespDTO = ToolsHttpManager.getInstance().sendGetSync(reqIpParams);
            if (toolsRespDTO != null) {
                // 返回数据
                return JsonUtils.toJSONString(toolsRespDTO);
            }
            LogUtils.w("toolsRespDTO is null");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return null;
    }

    /**
     * <p>
     * Summary: 得到外网的IP地址(异步)
     * </p>
     */
    public void getClientIPInfo(final Map<String, Object> params) {
        try {
            // The id is hashed before it leaves the device, so the server only ever sees the MD5
            // form in this variant.
            String deviceId = EncryptUtils.MD5(DeviceUtil.getAndroidId(os.context()));
            ReqIpParams reqIpParams = new ReqIpParams();
            reqIpParams.device_id = deviceId;
            reqIpParams.setSign();
            // Success and failure both forward the serialized response under the same
            // "tool_sdk"/"getClientIPInfo" tag, so the receiver must read the payload to tell them
            // apart. Nothing reaches the caller directly.
            ToolsHttpManager.getInstance().sendGet(reqIpParams, new HttpBackListener<ToolsRespDTO<String>>() {
                @Override
                public void onResultSuc(ToolsRespDTO<String> toolsRespDTO) {
                    // The listener is looked up when the callback fires, not when the request
                    // starts, so a listener set in between still receives the result.
                    OnModuleListener onModuleListener = ToolsModule.getInstance().getModuleListener();
                    if (onModuleListener != null) {
                        onModuleListener.onModule("tool_sdk", "getClientIPInfo", JsonUtils.toJSONString(toolsRespDTO));
                    } else {
                        LogUtils.w("onModuleListener is null");
                    }
                }

                @Override
                public void onResultFail(ToolsRespDTO toolsRespDTO) {
                    OnModuleListener onModuleListener = ToolsModule.getInstance().getModuleListener();
                    if (onModuleListener != null) {
                        onModuleListener.onModule("tool_sdk", "getClientIPInfo", JsonUtils.toJSONString(toolsRespDTO));
                    } else {
                        LogUtils.w("onModuleListener is null");
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * <p>
     * Summary: 得到包名
     * </p>
     */
    public String getPackageName(final Map<String, Object> params) {
        try {
            // Returns an empty string rather than null if the context call throws.
            return os.context().getPackageName();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * <p>
     * Summary: 得到系统语言
     * </p>
     */
    public String getLanguage(final Map<String, Object> params) {
        // Only the language part of the default locale, e.g. "zh" for a zh_CN locale.
        Locale locale = Locale.getDefault();
        return locale.getLanguage();
    }

    /**
     * <p>
     * Summary: 得到系统语言
     * </p>
     */
    public String getLanguageCode(final Map<String, Object> params) {
        // Locale.toString keeps the country too, e.g. "zh_CN", unlike getLanguage.
        Locale locale = Locale.getDefault();
        return locale.toString();
    }

    /**
     * <p>
     * Summary: 得到国家
     * </p>
     */
    public String getCountry(final Map<String, Object> params) {
        // Country part only, e.g. "CN"; empty when the default locale has no country.
        Locale locale = Locale.getDefault();
        return locale.getCountry();
    }


    /**
     * <p>
     * Summary：得到手机数据收集
     * </p>
     */
    public String getCollectionData(final Map<String, Object> params) {
        return ToolsUtils.getCollectingData();
    }

    /**
     * <p>
     * Summary：给予剪切板
     * </p>
     *
     * @param params , params's key is value and value's type is string
     */
    public boolean copyToClipboard(final Map<String, Object> params) {

        // A missing map, a missing key or a non-String value each return false before the
        // clipboard is touched.
        if (params == null || params.get("value") == null) {
            LogUtils.w(String.format("%s copyToClipboard map is null, please setting this value", "Params Must!!!"));
            return false;
        } else {
            if (!(params.get("value") instanceof String)) {
                LogUtils.w(String.format("%s %s应该是一个string", "Params Illegal!!!", "value"));
                return false;
            }
        }

        final String value = StringUtil.toString(params.get("value"));
        // The service is fetched on the calling thread, and only the write itself is posted below.
        final ClipboardManager clip = (ClipboardManager) mActivity.getSystemService(Context.CLIPBOARD_SERVICE);

        // The write is posted to the UI thread, so true means the copy was queued, not that it has
        // already happened.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ClipData clipData = ClipData.newPlainText(null, value);
                clip.setPrimaryClip(clipData);
            }
        });
        return true;
    }

    /**
     * <p>
     * Summary：弹框
     * </p>
     */
    public boolean alert(final Map<String, Object> params) {
        // Two modes. A non-empty tools_button opens a ToolsDialog with one button per label, and
        // each click is reported to the listener. Otherwise title and content are shown as a
        // toast. Title and content must both be Strings, because a missing key fails instanceof,
        // though either may be empty.
        if (params == null) {
            LogUtils.w(String.format("%s alert map is null, please setting this value", "Params Must!!!"));
            return false;
        } else {
            if (!(params.get("tools_title") instanceof String)) {
                LogUtils.w(String.format("%s %s应该是一个string", "Params Illegal!!!", "tools_title"));
                return false;
            }
            if (!(params.get("tools_content") instanceof String)) {
                LogUtils.w(String.format("%s %s应该是一个string", "Params Illegal!!!", "tools_content"));
                return false;
            }
        }
        final String title = StringUtil.toString(params.get("tools_title"));
        final String content = StringUtil.toString(params.get("tools_content"));
        // Optional. Its type is checked only when it converts to a non-empty string, so an absent
        // key falls through to toast mode.
        String button = StringUtil.toString(params.get("tools_button"));

        if (!TextUtils.isEmpty(button)) {
            if (!(params.get("tools_button") instanceof String)) {
                LogUtils.w(String.format("%s %s应该是一个string", "Params Illegal!!!", "tools_button"));
                return false;
            }
            // The pipe is escaped because a bare "|" is a regex alternation of empty patterns.
            // "OK|Cancel" gives two buttons, "OK" and "Cancel".
            String[] strings = button.split("\\|");
            ToolsDialog toolsDialog = new ToolsDialog(mActivity);
            if (!TextUtils.isEmpty(title)) {
                toolsDialog.setTitle(title);
            }
            if (!TextUtils.isEmpty(content)) {
                toolsDialog.setContent(content);
            }
            // Each click sends code 200, msg "success" and the clicked button's text as data, so
            // the receiver tells the choice apart by label, e.g. "Cancel".
            toolsDialog.setButtonEvent(new ToolsDialog.OnButtonClickListener() {
                @Override
                public void onClick(Button button) {
                    if (ToolsModule.getInstance().getModuleListener() != null) {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("code", 200);
                        jsonObject.put("msg", "success");
                        jsonObject.put("data", button.getText().toString());
                        ToolsModule.getInstance().getModuleListener().onModule("tool_sdk", "alert", jsonObject.toJSONString());
                    } else {
                        LogUtils.w("ModuleListener is null");
                    }
                }
            }, strings);
            // The dialog is built on the calling thread but shown on the UI thread, so the method
            // returns true before it appears.
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    toolsDialog.show();
                }
            });
            return true;
        } else {
            // Toast mode needs at least one of title or content; with both empty there is nothing
            // to show.
            if (TextUtils.isEmpty(title) && TextUtils.isEmpty(content)) {
                LogUtils.w(String.format("%s alert %s and %s is empty, please setting this value", "Params Must!!!", "tools_title", "tools_content"));
                return false;
            }

            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // With title "Tip" and content "Saved" the toast reads "Tip: Saved"; with only
                    // one of them present, that one is shown alone.
                    if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(content)) {
                        ToastUtils.show(title + ": " + content);
                    } else if (!TextUtils.isEmpty(title)) {
                        ToastUtils.show(title);
                    } else if (!TextUtils.isEmpty(content)) {
                        ToastUtils.show(content);
                    }
                }
            });
            return true;
        }
    }

    /**
     * <p>
     * Summary：得到应用版本号
     * </p>
     */
    public String getVersionName(final Map<String, Object> params) {
        String versionName = null;
        try {
            // Flags 0 are enough here, since versionName is filled without extra PackageManager
            // flags. The result is null if the lookup throws.
            versionName = os.context().getPackageManager()
                    .getPackageInfo(os.context().getPackageName(), 0)
                    .versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    /**
     * <p>
     * Summary：得到应用版本Build号
     * </p>
     */
    public int getVersionCode(final Map<String, Object> params) {
        int versionCode = 0;
        try {
            // Uses the int versionCode field; 0 is returned if the package lookup fails.
            versionCode = os.context().getPackageManager()
                    .getPackageInfo(os.context().getPackageName(), 0)
                    .versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    /**
     * <p>
     * Summary：得到应用的名称
     * </p>
     */
    public String getAppName(final Map<String, Object> params) {
        String appName = null;
        try {
            // loadLabel resolves either a string resource or a literal label. Compare the private
            // getAppName(Context), which only follows labelRes and falls back to "demoapp".
            appName = os.context().getPackageManager()
                    .getPackageInfo(os.context().getPackageName(), 0)
                    .applicationInfo
                    .loadLabel(os.context().getPackageManager()).toString();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return appName;
    }

    /**
     * <p>
     * Summary：得到项目的信息
     * </p>
     */
    public String getProjectInfo(final Map<String, Object> params) {
        // Reads one manifest meta-data entry by the "key" parameter; any non-null key object is
        // converted with toString before the lookup.
        if (params == null || params.get("key") == null) {
            LogUtils.w(String.format("%s getProjectInfo map is null or %s is empty, please setting this value", "Params Must!!!", "key"));
            return null;
        }

        String meta_data = null;
        try {
            // GET_META_DATA is required, otherwise metaData comes back null and the warning branch
            // is taken.
            ApplicationInfo info = os.context().getPackageManager().getApplicationInfo(os.context().getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null) {
                // The bundle value goes through StringUtil.toString, so non-string meta-data are
                // handed back in converted form.
                meta_data = StringUtil.toString(info.metaData.get(params.get("key").toString()));
            } else {
                LogUtils.w("info.metaData is null");
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.w("meta-data no this key" + e.toString());
        }
        return meta_data;
    }

    /**
     * <p>
     * Summary：设置屏幕亮度
     * </p>
     */
    public boolean setScreenLight(final Map<String, Object> params) {
        // Expects "value" as a String holding a fraction from 0 to 1. Writing Settings.System
        // needs the WRITE_SETTINGS grant; a SecurityException from that, or a parse error, is
        // caught and gives false.
        if (params == null || params.get("value") == null) {
            LogUtils.w(String.format("%s setScreenLight map is null or %s is empty", "Params Must!!!", "value"));
            return false;
        }

        try {
            ContentResolver contentResolver = mActivity.getContentResolver();
            if (!(params.get("value") instanceof String)) {
                LogUtils.w(String.format("%s %s应该是一个string", "Params Illegal!!!", "value"));
                return false;
            }

            // A non-numeric string throws NumberFormatException here, which is caught below and
            // returns false.
            float userPercent = Float.parseFloat(params.get("value").toString());

            // Switching automatic brightness mode (1) to manual (0) first keeps the system from
            // overriding the value written below; only a valid value gets this far.
            if (Settings.System.getInt(contentResolver, Settings.System.SCREEN_BRIGHTNESS_MODE) == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC) {
                Settings.System.putInt(contentResolver, Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
            }

            float per = userPercent;
            // Clamped to 0..1, e.g. "1.8" becomes 1 and "-0.2" becomes 0.
            if (per > 1) {
                per = 1;
            }
            if (per < 0) {
                per = 0;
            }
            WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
            lp.screenBrightness = per;

            Uri uri = Settings.System.getUriFor(Settings.System.SCREEN_BRIGHTNESS);
            // The fraction is scaled to the system range 0–255, and the cast truncates, so 0.5
            // gives 127 (from 127.5) and 1 gives 255.
            Settings.System.putInt(contentResolver, Settings.System.SCREEN_BRIGHTNESS, (int) (per * (float) 255));
            // Notifies content observers registered on the brightness URI that the value changed.
            contentResolver.notifyChange(uri, null);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Stores one String pair by rewriting the whole file. It reads all of data.cache, parses it
     * into a JSONObject, puts the key and writes everything back. Both key and value must be
     * non-null; a key that already exists is overwritten. Returns true only after the write
     * completes, and false on any exception.
     */
    public boolean saveData(final Map<String, String> params) {
        try {
            if (os.context() == null) {
                LogUtils.w("saveData os.context is null, failed");
                return false;
            }
            if (params == null || params.get("key") == null || params.get("value") == null) {
                LogUtils.w(String.format("%s saveData map or %s %s is null, failed, please check params", "Params Must!!!", "key", "value"));
                return false;
            }
            File cacheFile;
            // Shared storage is tried first, then the internal cache dir. getData uses the same
            // chain, and both must agree or they would read different files.
            File cacheDir = os.context().getExternalFilesDir(null);
            if (cacheDir == null || !cacheDir.exists()) {
                cacheDir = os.context().getCacheDir();
            }
            if (cacheDir != null && cacheDir.exists()) {
                File mycache = new File(cacheDir + "/bcore");
                // The folder and an empty file are created on the first save, so the read below
                // can open the file.
                if (!mycache.exists()) {
                    mycache.mkdirs();
                }
                cacheFile = new File(mycache + "/data.cache");
                if (!cacheFile.exists()) {
                    cacheFile.createNewFile();
                }

                // Reached only after the directory and file exist, so a rejected pair can still
                // leave an empty data.cache behind.
                if (!(params.get("key") instanceof String)) {
                    LogUtils.w(String.format("%s %s应该是一个string", "Params Illegal!!!", "key"));
                    return false;
                }
                if (!(params.get("value") instanceof String)) {
                    LogUtils.w(String.format("%s %s应该是一个string", "Params Illegal!!!", "value"));
                    return false;
                }
                String key = params.get("key");
                String value = params.get("value");

                JSONObject json;
                FileInputStream fileInput = new FileInputStream(cacheFile);
                //创建byte数组，用来保存存储的文件字节数
                byte[] data = new byte[1024];
                int count;
                StringBuffer sb = new StringBuffer();
                //把文件字节写到sb
                while ((count = fileInput.read(data)) != -1) {
                    // Bytes are decoded with the platform default charset, matching getBytes() on
                    // the write side.
                    sb.append(new String(data, 0, count));
                }
                fileInput.close();

                // A new or empty file yields a fresh object, so the first save for {"k":"v"}
                // writes exactly {"k":"v"}.
                if (TextUtils.isEmpty(sb.toString())) {
                    json = new JSONObject();
                } else {
                    json = JsonUtils.parseObject(sb.toString());
                }
                json.put(key, value);
                //FileOutputStream是以覆盖方式写，即每次写入都是项目最新内容
                FileOutputStream fileOutput = new FileOutputStream(cacheFile);
                // FileOutputStream without the append flag truncates first, so the file holds only
                // the newest JSON text.
                fileOutput.write(json.toJSONString().getBytes());
                fileOutput.flush();
                fileOutput.close();
                return true;

            } else {
                LogUtils.w("file is null");
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Read-only counterpart of saveData. It creates nothing and returns null when the folder or
     * file is missing, the key is missing, or any exception occurs.
     */
    public String getData(final Map<String, String> params) {
        try {
            if (params == null || params.get("key") == null) {
                LogUtils.w(String.format("%s getData map or %s is null, failed, please check params", "Params Must!!!", "key"));
                return null;
            }
            File cacheFile;
            // Must stay the same fallback chain as saveData so that both resolve the same
            // data.cache.
            File cacheDir = os.context().getExternalFilesDir(null);
            if (cacheDir == null || !cacheDir.exists()) {
                cacheDir = os.context().getCacheDir();
            }
            if (cacheDir != null && cacheDir.exists()) {

                File mycache = new File(cacheDir + "/bcore");
                if (!mycache.exists()) {
                    LogUtils.w("cacheDir is not exists");
                    return null;
                }
                cacheFile = new File(mycache + "/data.cache");
                if (!cacheFile.exists()) {
                    LogUtils.w("cacheFile is not exists");
                    return null;
                }

                if (!(params.get("key") instanceof String)) {
                    LogUtils.w(String.format("%s %s应该是一个string", "Params Illegal!!!", "key"));
                    return null;
                }
                String key = params.get("key");

                JSONObject json;
                FileInputStream fileInput = new FileInputStream(cacheFile);
                //创建byte数组，用来保存存储的文件字节数
                byte[] data = new byte[1024];
                int count;
                StringBuffer sb = new StringBuffer();
                //把文件字节写到sb
                while ((count = fileInput.read(data)) != -1) {
                    sb.append(new String(data, 0, count));
                }
                fileInput.close();
                // An empty file gives an empty object, so the key is simply looked up in nothing.
                if (TextUtils.isEmpty(sb.toString())) {
                    json = new JSONObject();
                } else {
                    json = JsonUtils.parseObject(sb.toString());
                }
                return json.getString(key);

            } else {
                LogUtils.w("file is null or file is not exist");
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public String getDeviceId(final Map<String, Object> params) {
        return OsDeviceUtil.getDeviceId(os.context());
    }

    public String getPhoneBrand(final Map<String, Object> params) {
        return Build.BRAND;
    }

    public String getPhoneModel(final Map<String, Object> params) {
        return Build.MODEL;
    }

    /**
     * Parses /proc/cpuinfo into a map of "name : value" lines and returns the "Hardware" entry.
     * HashMap.get yields null when no such line exists, and an empty string is returned if the
     * file cannot be opened.
     */
    public String getCPUName(final Map<String, Object> params) {
        try {
            Map<String, String> cpuinfo = new HashMap<>();

            Scanner scannerInfo = new Scanner(new File("/proc/cpuinfo"));

            while (scannerInfo.hasNextLine()) {

                // Lines without ": " are skipped. Repeated per-core keys such as "processor" keep
                // the last value seen, and text after a second ": " in a line is dropped.
                String[] data = scannerInfo.nextLine().split(": ");
                if (data.length > 1) {
                    cpuinfo.put(data[0].trim(), data[1].trim());
                }
            }
            scannerInfo.close();
            return cpuinfo.get("Hardware");
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Reads each core's cpuinfo_max_freq in kHz, keeps the largest, and formats it in GHz with one
     * decimal: 2841600 becomes 2.8416, then "2.8". Cores whose file is missing stay 0. An
     * exception leaves the result at "0" unless it has already been set.
     */
    public String getCPUFreq(final Map<String, Object> params) {
        InputStream is = null;
        String result = "0";
        try {

            // One slot per processor reported by the runtime, indexed to match the cpu0, cpu1…
            // directories.
            int coreThreadNum = getCoreThreadNum();
            int mArrMaxFreq[] = new int[coreThreadNum];
            for (int i = 0; i < coreThreadNum; ++i) {
                File file = new File(String.format("/sys/devices/system/cpu/cpu%d/cpufreq", i), "cpuinfo_max_freq");
                if (file.exists()) {
                    ProcessBuilder cmd;
                    // The value is read through a cat child process; its stdout becomes the stream
                    // read below.
                    String args[] = new String[]{"/system/bin/cat", file.getPath()};
                    cmd = new ProcessBuilder(args);
                    Process process = cmd.start();
                    is = process.getInputStream();
                    // The whole number is expected in one read of up to 24 bytes. String.trim
                    // removes the trailing newline and any zero bytes left in the buffer, because
                    // both are at or below U+0020.
                    byte[] buffer = new byte[24];
                    while (is.read(buffer) != -1) {
                        mArrMaxFreq[i] = Integer.parseInt(new String(buffer).trim());
                    }
                    is.close();
                }
            }

            // max sorts the array in place, so after this the per-core order in the array is lost.
            int maxFreq = max(mArrMaxFreq);
            result = StringUtil.toString(new DecimalFormat("0.0").format((double) maxFreq / (double) 1000000));

        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Returns the largest value by sorting ascending and taking the last element; the input array
     * is reordered.
     */
    private int max(int values[]) {
        Arrays.sort(values);
        return values[values.length - 1];
    }

    /**
     * The count of processors available to the VM, which can be lower than the number of cpuN
     * directories that getCPUCoreNum counts.
     */
    private int getCoreThreadNum() {
        return Runtime.getRuntime().availableProcessors();
    }

    /**
     * Counts entries named "cpu" plus digits, such as cpu0 and cpu7, so siblings like cpufreq or
     * cpuidle are excluded. If listFiles returns null, the resulting exception is caught and 1 is
     * returned.
     */
    public int getCPUCoreNum(final Map<String, Object> params) {
        try {
            File dir = new File("/sys/devices/system/cpu/");
            File[] files = dir.listFiles(new FileFilter() {
                @Override
                public boolean accept(File pathname) {
                    if (Pattern.matches("cpu[0-9]+", pathname.getName())) {
                        return true;
                    }
                    return false;
                }
            });
            return files.length;
        } catch (Exception e) {
            LogUtils.e("Failed to count number of cpucores, defaulting to 1" + e);
        }
        return 1;
    }

    public int getMemorySize(final Map<String, Object> params) {

        // Only ActivityManager.MemoryInfo is read here; no process list is queried.
        ActivityManager am = (ActivityManager) os.context().getSystemService(os.context().ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo outInfo = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(outInfo);
        //获取内存总大小、单位字节
        long lTotalMem;
        // totalMem exists from API 16; older devices fall back to the first line of /proc/meminfo.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            lTotalMem = outInfo.totalMem;
        } else {
            lTotalMem = getMemorySizeByFile();
        }

        // Adding 0.5 before Math.round lifts any fractional GiB to the next whole number. For 5.6
        // GiB, 6.1 rounds to 6 and snaps to 6; for 4.6 GiB, 5.1 rounds to 5 and snaps to 6 because
        // 5 is not listed.
        int roundedMemory = (int) Math.round((((double) lTotalMem / (1024 * 1024 * 1024))) + 0.5);
        int memory = getCeil(memList, roundedMemory);

        // Logs the rounded figure before snapping, so it can differ from the returned value, e.g.
        // 5 against 6.
        LogUtils.d("内存：" + roundedMemory);
        return memory;
    }

    /**
     * Free RAM in GiB truncated to two decimals as a plain string. 1610612736 bytes gives "1.50",
     * and 1.999 GiB gives "1.99" because ROUND_DOWN cuts toward zero.
     */
    public String getAvailableMemorySize(final Map<String, Object> params) {
        //剩余内存
        long availableSize;
        ActivityManager am = (ActivityManager) os.context().getSystemService(os.context().ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo outInfo = new ActivityManager.MemoryInfo();
        // When the service is null, availMem keeps its default 0, which yields "0.00".
        if (am != null) am.getMemoryInfo(outInfo);
        availableSize = outInfo.availMem;
        String availableMem = "0.00";
        // 1024*1024*1024 is 1073741824, which still fits in an int, so the product does not
        // overflow.
        BigDecimal bytesPerGiB = new BigDecimal(1024 * 1024 * 1024);
        try {
            availableMem = (new BigDecimal(availableSize)
                    .divide(bytesPerGiB, 2, BigDecimal.ROUND_DOWN))
                    .toPlainString();
        } catch (Exception e) {
            LogUtils.e(e.toString());
        }

        return availableMem;
    }

    /**
     * Returns the battery percentage, 0–100. From API 21 it uses the capacity property; older
     * versions read the last battery broadcast. 0 is returned when there is no context or no
     * usable reading.
     */
    public int getBatteryQuantity(final Map<String, Object> params) {

        int electricQuantity = 0;
        if (os.context() == null) {
            LogUtils.w("os.context() is null");
            return electricQuantity;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            BatteryManager batteryManager = (BatteryManager) os.context()
                    .getSystemService(os.context().BATTERY_SERVICE);
            if (batteryManager != null) {
                electricQuantity = batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
            } else {
                LogUtils.w("BatteryManager is null");
                electricQuantity = 0;
            }
        } else {
            IntentFilter intentFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
            // Registering a null receiver returns the sticky ACTION_BATTERY_CHANGED intent without
            // registering anything, so nothing needs unregistering.
            Intent batteryStatus = os.context().registerReceiver(null, intentFilter);
            int level = batteryStatus != null ? batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, -1) : -1;
            int scale = batteryStatus != null ? batteryStatus.getIntExtra(BatteryManager.EXTRA_SCALE, -1) : -1;
            // Level 45 at scale 50 gives 45/50*100 = 90. A level of 0 counts as unusable and also
            // yields 0.
            if (level > 0 && scale > 0) {
                // 电池电量
                electricQuantity = (int) (level / (double) scale * 100);
            } else {
                LogUtils.w("scale or level is not more than 0");
                electricQuantity = 0;
            }
        }
        return electricQuantity;
    }

    // 取列表中第一个不小于 s 的值，都小于时取最后一个
    private int getCeil(int[] list, int s) {
        // With sdList and s = 100, the entries 16, 32 and 64 give positive differences and are
        // skipped, and 128 is returned. s = 3000 runs past the end and gets 2048, and any s at or
        // below the first entry gets that first entry.
        for (int i : list) {
            if (i == s) {
                return i;
            } else {
                int temp = s - i;
                if (temp < 0) {
                    return i;
                }
            }
        }
        return list[list.length - 1];
    }

    /**
     * Only the first line of /proc/meminfo is read, expected to look like "MemTotal:  3956248 kB".
     * The second whitespace-separated token is taken as kB and multiplied by 1024, giving
     * 4051197952 bytes in that case. Returns 0 on any failure.
     */
    private long getMemorySizeByFile() {
        //总内存
        long totalMemorySize = 0;
        String memInfoPath = "/proc/meminfo";//系统内存信息文件
        try {
            FileReader fr = new FileReader(memInfoPath);
            BufferedReader br = new BufferedReader(fr, 8192);
            String memoryLine = br.readLine();

            totalMemorySize = Integer.valueOf(memoryLine.split("\\s+")[1]).intValue()
                    * 1024L;//kB 转为字节
            br.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return totalMemorySize;
    }

    /**
     * 获取外部存储的总大小
     */
    public int getSDTotalSize(final Map<String, Object> params) {
        File path;
        path = os.context().getExternalFilesDir(null);
        // As in saveData: without shared storage the internal cache directory stands in.
        if (path == null || !path.exists()) {
            path = os.context().getCacheDir();
        }

        StatFs stat = new StatFs(path.getPath());
        long blockSize;
        long totalBlocks;
        //判断系统版本
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            blockSize = stat.getBlockSizeLong();
            totalBlocks = stat.getBlockCountLong();
        } else {
            blockSize = stat.getBlockSize();
            totalBlocks = stat.getBlockCount();
        }
        int roundedSize = (int) Math.round((((double) (totalBlocks * blockSize)) / (1024 * 1024 * 1024)) + 0.5);

        return getCeil(sdList, roundedSize);
    }

    public String getAndroidId(final Map<String, Object> params) {
        return DeviceUtil.getAndroidId(os.context());
    }

    public String getIMEI(final Map<String, Object> params) {
        return DeviceUtil.getDeviceIdImei(os.context());
    }

    public String getIMSI(final Map<String, Object> params) {
        return DeviceUtil.getNetOperator(os.context(), false);
    }

    /**
     * Returns 1 when the picture was added to the gallery and 0 otherwise. A non-String path only
     * logs a warning, and the converted value is still used. The file is decoded to a Bitmap, then
     * re-encoded as JPEG by addBitmapToAlbum.
     */
    public int saveImageToAlbum(final Map<String, Object> params) {
        if (params == null || params.get("image_path") == null) {
            LogUtils.w(String.format("%s saveImageToAlbum map is null or %s is null", "Params Must!!!", "image_path"));
            return 0;
        } else {
            if (!(params.get("image_path") instanceof String)) {
                LogUtils.w(String.format("%s %s should be String", "Params Illegal!!!", "image_path"));
            }
        }
        String imgPath = StringUtil.toString(params.get("image_path"));
        LogUtils.d("imgPath = " + imgPath);
        // decodeFile returns null for a missing or undecodable file, which ends the call with 0.
        Bitmap bmp = BitmapFactory.decodeFile(imgPath);
        if (bmp == null) {
            LogUtils.w("bmp is null");
            return 0;
        }
        // Uses the private label lookup, so a label "Demo" and time 1700000000000 give
        // "Demo1700000000000.jpg".
        String fileName = String.format("%1$s%2$d.jpg", getAppName(os.context()), System.currentTimeMillis());
        return addBitmapToAlbum(bmp, fileName);
    }

    /**
     * 将指定的Bitmap保存到相册
     *
     * @param bitmap   要保存到相册的Bitmap
     * @param fileName 保存在相册中的名字
     */
    private int addBitmapToAlbum(Bitmap bitmap, String fileName) {
        if (os.context() == null) {
            LogUtils.w("os.context is null");
            return 0;
        }
        // From Android 10 MediaStore places the file in DCIM through RELATIVE_PATH. Earlier
        // versions need an absolute path in the DATA column under external storage DCIM.
        ContentValues values = new ContentValues();
        //保存的名字
        values.put(MediaStore.Images.Media.DISPLAY_NAME, fileName);
        //保存的类型
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/JPEG");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_DCIM);
        } else {
            values.put(MediaStore.Images.Media.DATA, Environment
                    .getExternalStorageDirectory().getPath() +
                    File.separator + Environment.DIRECTORY_DCIM +
                    File.separator + fileName);
        }
        //insertUri是图片写入之后生成的；
        Uri insertUri = os.context().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        // insert returns null when no row could be created, and nothing is written in that case.
        if (insertUri != null) {
            OutputStream os1 = null;
            try {
                // The stream writes into the new MediaStore row, with the bitmap re-encoded at
                // JPEG quality 100.
                os1 = os.context().getContentResolver().openOutputStream(insertUri);
                if (os1 != null) {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, os1);
                    os1.close();
                } else {
                    LogUtils.w("outputStream is null");
                    return 0;
                }
            } catch (Exception e) {
                e.printStackTrace();
                LogUtils.w("save pic failed");
                return 0;
            }
        } else {
            LogUtils.w("uri is null");
            return 0;
        }
        LogUtils.d("save img success");
        return 1;
    }

    /**
     * Follows labelRes only. A literal label has labelRes 0, getString then throws, and the catch
     * returns "demoapp".
     */
    private String getAppName(Context context) {
        String AppName = "";
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            int labelRes = packageInfo.applicationInfo.labelRes;
            return context.getResources().getString(labelRes);
        } catch (Exception e) {
            e.printStackTrace();
            AppName = "demoapp";
            return AppName;
        }
    }

    /**
     * <p>
     * Summary：得到网络类型
     * </p>
     *
     * @param params 不需要添加参数
     */
    public String getNetWorkType(final Map<String, Object> params) {
        return DeviceUtil.getNetworkType(os.context());
    }

    /**
     * 获取网络信号级别
     */
    public int getNetworkSignalLevel(final Map<String, String> params) {
        // Returns 0 (weakest) to 4, or -1 when a permission is missing or no cell matches. On
        // "WIFI", RSSI bands apply: -90 gives 1, -80 gives 2, -70 gives 3 and -50 gives 4.
        // Otherwise it takes the highest level among all reported cells.
        String netType = getNetWorkType(null);
        int signalLevel = -1;
        if ("WIFI".equals(netType)) {
            // The runtime check applies only from API 23; earlier, permissions are granted at
            // install.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && mActivity.checkSelfPermission(Manifest.permission.ACCESS_WIFI_STATE) != PackageManager.PERMISSION_GRANTED) {
                LogUtils.w("please require android.permission.ACCESS_WIFI_STATE first");
                return signalLevel;
            }
            WifiManager wifiManager = (WifiManager) os.context().getApplicationContext().getSystemService(os.context().WIFI_SERVICE);
            WifiInfo mWifiInfo = wifiManager.getConnectionInfo();
            LogUtils.d("mWifiInfo.getRssi()" + mWifiInfo.getRssi());
            int wifiRssi = mWifiInfo.getRssi();
            if (wifiRssi <= -100) {
                signalLevel = 0;
            } else if (wifiRssi <= -88) {
                signalLevel = 1;
            } else if (wifiRssi <= -77) {
                signalLevel = 2;
            } else if (wifiRssi <= -55) {
                signalLevel = 3;
            } else {
                signalLevel = 4;
            }//此为信号等级

        } else {
            TelephonyManager mTM = (TelephonyManager) os.context().getSystemService(os.context().TELEPHONY_SERVICE);
            // getAllCellInfo needs fine location permission, so without it the method returns -1
            // early.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && mActivity.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                LogUtils.w("please require android.permission.ACCESS_FINE_LOCATION first");
                return signalLevel;
            }
            // Covers serving and neighbouring cells, so a strong neighbour can raise the result;
            // null means no information is available.
            List<CellInfo> infoList = mTM.getAllCellInfo();   // 获取周边基站信息
            if (infoList != null) {
                // signalLevel starts at -1, so the first matched cell's level (0–4) replaces it. A
                // GSM cell at 2 and an LTE cell at 3 give 3. The API 29 check comes before
                // instanceof CellInfoNr, and && short-circuits, so that class is never touched on
                // older versions.
                for (final CellInfo info : infoList) {
                    //5G是API29以上
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && info instanceof CellInfoNr) {
                        // 强转乘 CellInfoNr 类型.
                        CellInfoNr cellInfoNr = (CellInfoNr) info;
                        CellSignalStrength cssNr = cellInfoNr.getCellSignalStrength();
                        int level = cssNr.getLevel();
                        if (level >= signalLevel) {
                            signalLevel = level;
                        }
                        LogUtils.d("CellSignalStrength" + cssNr.toString());
                        LogUtils.d("CellSignalStrength" + signalLevel);
                        //获取当前gsm信号强度，此处强转为gsm基站
                    } else if (info instanceof CellInfoGsm) {
                        CellSignalStrengthGsm cellSignalStrengthGsm = ((CellInfoGsm) info).getCellSignalStrength();
                        int level = cellSignalStrengthGsm.getLevel();
                        if (level >= signalLevel) {
                            signalLevel = level;
                        }
                        LogUtils.d("cellSignalStrengthGsm" + cellSignalStrengthGsm.toString());
                        LogUtils.d("cellSignalStrengthGsm" + signalLevel);
                    } else if (info instanceof CellInfoCdma) {  //CDMA网络信号强度
                        CellSignalStrengthCdma cellSignalStrengthCdma = ((CellInfoCdma) info).getCellSignalStrength();
                        int level = cellSignalStrengthCdma.getLevel();
                        if (level >= signalLevel) {
                            signalLevel = level;
                        }
                        LogUtils.d("cellSignalStrengthCdma" + cellSignalStrengthCdma.toString());
                        LogUtils.d("cellSignalStrengthCdma" + signalLevel);
                    } else if (info instanceof CellInfoWcdma) { //wcdma
                        CellSignalStrengthWcdma cellSignalStrengthWcdma = ((CellInfoWcdma) info).getCellSignalStrength();
                        int level = cellSignalStrengthWcdma.getLevel();
                        if (level >= signalLevel) {
                            signalLevel = level;
                        }
                        LogUtils.d("cellSignalStrengthWcdma" + cellSignalStrengthWcdma.toString());
                        LogUtils.d("cellSignalStrengthWcdma" + signalLevel);
                    } else if (info instanceof CellInfoLte) {              // 4G网络信号强度
                        // 强转为 4G 网络信号类型
                        CellSignalStrengthLte cellSignalStrengthLte = ((CellInfoLte) info).getCellSignalStrength();
                        int level = cellSignalStrengthLte.getLevel();
                        if (level >= signalLevel) {
                            signalLevel = level;
                        }
                        LogUtils.d("cellSignalStrengthLte.getDbm()\t " + cellSignalStrengthLte.toString());
                        LogUtils.d("cellSignalStrengthLte.getDbm()\t " + signalLevel);
                    } else {
                        // Cell types outside these five leave the running level unchanged.
                        LogUtils.w("cellInfo have no match");
                    }
                }
            } else {
                LogUtils.w("cellInfoList is null");
            }
        }
        //0-4 0代表最弱，4代表最强
        return signalLevel;
    }

    /**
     * Reports the largest of the four notch insets as a single side in a comma-separated string.
     * Orientation config "2", which is also the default when unset, puts it first, e.g.
     * "80,0,0,0"; any other value puts it second, e.g. "0,80,0,0".
     */
    public String getSafeAreaInsets(final Map<String, Object> params) {
        int top = NotchUtils.getNotchUp();
        int bottom = NotchUtils.getNotchDown();
        int left = NotchUtils.getNotchLeft();
        int right = NotchUtils.getNotchRight();

        // The maximum is taken over all four sides, so which side the notch sits on does not
        // matter.
        int singleMax = Math.max(Math.max(top, bottom), Math.max(left, right));

        boolean isLandscape = "2".equals(ConfigHandler.getInstance().getConfigInfo("orientation", "2"));

        if (isLandscape) {
            return String.format("%1$s,%2$s,%3$s,%4$s", singleMax, 0, 0, 0);
        } else {
            return String.format("%1$s,%2$s,%3$s,%4$s", 0, singleMax, 0, 0);
        }
    }

    /**
     * Opens the "value" string as a VIEW intent. It is wrapped in a chooser titled "请选择浏览器", so
     * the user picks the app each time instead of a default being used.
     */
    public void openBroswer(final Map<String, Object> params) {
        if (params == null || params.get("value") == null) {
            LogUtils.w(String.format("%s openBroswer url is null, please setting this value", "Params Must!!!"));
            return;
        }
        String url = StringUtil.toString(params.get("value"));
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        intent.setData(Uri.parse(url));
        mActivity.startActivity(Intent.createChooser(intent, "请选择浏览器"));
    }

    public int getGPUFreq(final Map<String, Object> params) {
        return 0;
    }
}
