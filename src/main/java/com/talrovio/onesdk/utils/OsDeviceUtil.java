/*
 * Collects device facts into a JSON string for the SDK. `getDeviceJsonInfo` starts from the fields
 * built by `getDeviceDataJson`, adds a user-agent value and a resolution string, and stores the
 * result in `mDeviceInfo`. The device id is kept in the "OnlyId" preference store under a key
 * chosen by the privacy-agreement flag, and is generated only when no value is stored. The
 * resolution string is cached in a static field and recomputed only when empty or when a refresh
 * is asked for.
 */
package com.talrovio.onesdk.utils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.talrovio.android.framework.common.util.DeviceUtil;
import com.talrovio.android.framework.common.util.LogUtils;
import com.talrovio.android.framework.common.util.NotchUtils;
import com.talrovio.android.framework.common.util.SPUtils;
import com.talrovio.android.framework.json.JSONObject;
import com.talrovio.onesdk.base.ModuleManager;

import java.util.UUID;

public class OsDeviceUtil {
    private static String deviceId;
    /**
     * Cached result of `getResolutionWithNotch`. An empty value means it has not been computed
     * successfully yet.
     */
    private static String resolutionWithNotch="";
    private static String mDeviceInfo;


    /**
     *
     * @return 设备资料
     */
    private static JSONObject getDeviceDataJson(Context context) {

        // A new JSON object is built on every call. `getDeviceId` inside it may generate and
        // persist an id on first use.
        JSONObject deviceJson = new JSONObject();
            deviceJson.put(UtilsConst.KEY_OS, DeviceUtil.getAndroidVerion());
            deviceJson.put(UtilsConst.KEY_MODEL, DeviceUtil.getModel());
            deviceJson.put(UtilsConst.KEY_DEVICE_ID, OsDeviceUtil.getDeviceId(context));
            deviceJson.put(UtilsConst.KEY_PHONE_NUMBER, DeviceUtil.getPhoneNumber(context));
            deviceJson.put(UtilsConst.KEY_VERSION, DeviceUtil.getVersionName(context));
            deviceJson.put(UtilsConst.KEY_NET_TYPE, DeviceUtil.getNetworkType(context));
            deviceJson.put(UtilsConst.KEY_NET_OPERATOR, DeviceUtil.getNetOperator(context,true));
            deviceJson.put(UtilsConst.KEY_DEVICE_NAME, DeviceUtil.getDeviceName());
            deviceJson.put(UtilsConst.KEY_FACTORY, DeviceUtil.getFactory());
            // Root status is sent as 1 or 0 rather than as a boolean.
            deviceJson.put(UtilsConst.KEY_JAILBREAK, DeviceUtil.isRootSystem() ? 1:0);
            deviceJson.put(UtilsConst.KEY_IDFV, "");
            deviceJson.put(UtilsConst.KEY_DEVICE_COOKIE, DeviceUtil.getDeviceCookie(context));
            deviceJson.put(UtilsConst.KEY_PACKAGE_NAME, DeviceUtil.getPackageName(context));
            deviceJson.put(UtilsConst.KEY_LONGITUDE, DeviceUtil.getAndroidId(context));
            deviceJson.put(UtilsConst.KEY_LANGUAGE, getLocalLanguage());
            // Notification permission is likewise encoded as 1 when enabled and 0 otherwise.
            deviceJson.put(UtilsConst.KEY_NOTIFY, DeviceUtil.isNotificationEnabled(context) ? 1 : 0);
        return deviceJson;
    }

    /**
     * 刷新分辨率信息
     */
    public static String getResolutionWithNotch(Activity activity, boolean refresh) {
        // Returns the cached value unless it is empty or the caller forces a refresh.
        if (!TextUtils.isEmpty(resolutionWithNotch) && !refresh) {
            return resolutionWithNotch;
        }
        try {
            // Both sizes are normalised to long side (X) and short side (Y) so orientation does
            // not matter. For example, 1080x2400 and "2270*1080" with a notch of 80 and a special
            // screen give X=2400, Y=1080, XSy=2270, and a notch-in value of 2400-2270+80=210. The
            // result is "1080*2270*2400*210*80".
            int[] resolutions = DeviceUtil.getAccurateScreenDpi(activity);
            String[] resolutionsSy = DeviceUtil.getResolution(activity).split("\\*");
            int resolutionXSy = 0;
            int resolutionYSy = 0;
            int resolutionX = 0;
            int resolutionY = 0;
            // If the string does not split into two parts, the values stay 0. A non-numeric part
            // throws into the catch below, and the previously cached string is returned unchanged.
            if (resolutionsSy.length > 1) {
                resolutionXSy = Math.max(Integer.parseInt(resolutionsSy[0]), Integer.parseInt(resolutionsSy[1]));
                resolutionYSy = Math.min(Integer.parseInt(resolutionsSy[0]), Integer.parseInt(resolutionsSy[1]));
            }
            if (resolutions.length > 1) {
                resolutionX = Math.max(resolutions[0], resolutions[1]);
                resolutionY = Math.min(resolutions[0], resolutions[1]);
            }
            // Uses the largest of the four notch sizes, whichever edge it is on.
            int notchNumber = Math.max(
                    Math.max(NotchUtils.getNotchUp(),
                            NotchUtils.getNotchDown()),
                    Math.max(NotchUtils.getNotchLeft(),
                            NotchUtils.getNotchRight()));

            int notchInSy = DeviceUtil.getSpecialScreen() == null ? resolutionX - resolutionXSy : resolutionX - resolutionXSy + notchNumber;//排除刘海或者打孔屏
            // If the short side also lost pixels, the loss is moved onto the long side. With
            // Y=1080 and YSy=1000, 80 is added to notchInSy and subtracted from XSy.
            if (resolutionY > resolutionYSy) {//全面屏下  只需要取短边的值
                notchInSy = notchInSy + (resolutionY - resolutionYSy);
                resolutionXSy = resolutionXSy - (resolutionY - resolutionYSy);
            }

            // Produces five "*"-separated fields: short side, usable long side, full long side,
            // notch-in amount, and notch size.
            resolutionWithNotch = String.format("%1$s*%2$s*%3$s*%4$s", resolutionY + "*" + resolutionXSy,//长宽分屏前
                    resolutionX,//长宽全屏后
                    notchInSy,//刘海高度
                    notchNumber
            );
            LogUtils.d("resolutionWithNotch = " + resolutionWithNotch);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resolutionWithNotch;
    }

    /**
     * 获取本地语言
     *
     * @return 语言s
     */
    public static String getLocalLanguage() {
        String language = DeviceUtil.getLanguage();
        String country = DeviceUtil.getCountry();
        LogUtils.d("language:" + language + "country:" + country);
        // The check is `"zh-CN".contains(language)`, so a language of "zh" with country "TW"
        // yields "zh-TW". "en" is returned as is, with no country.
        return UtilsConst.ZH_CN.contains(language) ? String.format("%1$s-%2$s", language, country) : language;
    }

    /**
     * 获取设备ID
     *
     * @param context 上下文
     * @return 设备id
     */
    public static String getDeviceId(Context context) {

        String saveName;
        String deviceID = null;
        // Ids created before and after privacy agreement live under different keys, so agreeing
        // later produces a new id instead of reusing the earlier one.
        if (SPUtils.getInstance("ONESDK_EXPIRED").getBoolean("have_agree_privacy_1.0.0", false)) {
            saveName = "YF_device_id_new";
        } else {
            saveName = "YF_device_id_no";
        }
        deviceID = SPUtils.getInstance("OnlyId").getString(saveName, "");

        // Generation happens only when nothing is stored under the chosen key; the value is saved
        // immediately so later calls reuse it.
        if (TextUtils.isEmpty(deviceID)) {
            deviceID = realizeDeviceId(context, saveName);
            SPUtils.getInstance("OnlyId").put(saveName, deviceID);
        }
        return deviceID;
    }

    /**
     * Builds "0_<androidId>_0_0_0_<installId>". The IMEI, IMSI and device-id slots are always "0".
     * Under the post-agreement key, the Android ID is used, and a random UUID is added only when
     * the Android ID is empty. Under the other key, the Android ID stays "0" and a UUID is always
     * used.
     */
    private static String realizeDeviceId(Context context, String keyType) {
        String androidid = "0";
        String imei = "0";
        String ismi = "0";
        String deviceId = "0";
        String installId = "0";
        if ("YF_device_id_new".equals(keyType)) {
            androidid = TextUtils.isEmpty(DeviceUtil.getAndroidId(context)) ? "0" : DeviceUtil.getAndroidId(context);
            if ("0".equals(androidid)) {
                installId = getInstallId();
            }
        } else {
            installId = getInstallId();
        }
        return String.format("0_%1$s_%2$s_%3$s_%4$s_%5$s",
                androidid,
                imei,
                ismi,
                deviceId,
                installId);
    }

    /**
     * A random UUID differs on every call, so it stays stable only through the value persisted by
     * `getDeviceId`.
     */
    private static String getInstallId() {
        return UUID.randomUUID().toString();
    }

    /**
     * 获取设备信息
     */
    public static String getDeviceJsonInfo(Context context) {
        // This overload takes the Activity for the UA and resolution from ModuleManager, not from
        // the passed context. Resolution uses the cached value because refresh is false.
        JSONObject deviceDataJson = getDeviceDataJson(context);
        deviceDataJson.put(UtilsConst.KEY_LATITUDE, DeviceUtil.getUA(ModuleManager.getInstance().getActivity()));
        deviceDataJson.put(UtilsConst.KEY_RESOLUTION, getResolutionWithNotch(ModuleManager.getInstance().getActivity(),false));
        mDeviceInfo = deviceDataJson.toString();
        LogUtils.d("deviceInfo =" + deviceDataJson.toString());
        return mDeviceInfo;
    }
    /**
     * 获取设备信息
     */
    public static String getDeviceJsonInfo(Activity activity) {
        // Same as the Context overload, but every field uses the given Activity. Both overloads
        // overwrite `mDeviceInfo`.
        JSONObject deviceDataJson = getDeviceDataJson(activity);
        deviceDataJson.put(UtilsConst.KEY_LATITUDE, DeviceUtil.getUA(activity));
        deviceDataJson.put(UtilsConst.KEY_RESOLUTION, getResolutionWithNotch(activity,false));
        LogUtils.d("deviceInfo =" + deviceDataJson.toString());
        return mDeviceInfo = deviceDataJson.toString();
    }
}
