/*
 * Collects game statistics for the stat module and hands them to the analysis SDK. A caller sets
 * base parameters with baseServer and can amend them with updateBaseServer; each value is checked
 * by type and kept in one shared map that goes with every event. report checks an event map and
 * passes its four fields plus the base map to AnalysisSDK.saveData for cached storage, while
 * reportOnce builds a full JSON payload from device info, base parameters and the event and sends
 * it at once through ReportHandler. Both post their work to the main thread and do nothing while
 * the open flag is false.
 */
package com.talrovio.module.stat;

import android.os.Handler;
import android.os.Looper;

import com.talrovio.analysis.AnalysisSDK;
import com.talrovio.analysis.internal.ReportHandler;
import com.talrovio.android.framework.JsonUtils;
import com.talrovio.android.framework.common.util.LogUtils;
import com.talrovio.android.framework.json.JSONArray;
import com.talrovio.android.framework.json.JSONObject;
import com.talrovio.module.stat.data.ReportLogData;
import com.talrovio.onesdk.utils.OsDeviceUtil;
import com.talrovio.onesdk.utils.StringUtil;

import java.util.HashMap;
import java.util.Map;

public class StatsHandler {
    /**
     * Volatile together with the double-checked lock in getInstance, so every thread sees one
     * fully built instance.
     */
    private static volatile StatsHandler mInstance;
    /**
     * Null until baseServer receives non-null params; report passes it to saveData as it is, and
     * getParams skips it when null. Written on the caller's thread and read inside runnables on
     * the main thread.
     */
    private Map<String, Object> newBaseParams;
    /**
     * Starts true, so events are accepted until open(false) is called.
     */
    private boolean open = true;
    /**
     * Bound to the main Looper, so report and reportOnce runnables run one after another on the
     * main thread in posting order.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    private StatsHandler() {
    }

    public static StatsHandler getInstance() {
        if (mInstance == null) {
            synchronized (StatsHandler.class) {
                if (mInstance == null) {
                    mInstance = new StatsHandler();
                }
            }
        }
        return mInstance;
    }

    /**
     * 获取新的基础参数
     */
    public Map<String, Object> getNewBaseParams(Map<String, Object> params) {
        // The argument is ignored; returns the shared map itself, which is null before the first
        // baseServer call.
        return newBaseParams;
    }

    /**
     * 上报开关
     */
    public void open(boolean open) {
        LogUtils.d("open: " + open);
        // Only checked when report or reportOnce is called, so runnables already posted still run
        // after switching off.
        this.open = open;
    }

    /**
     * 获取设备信息
     */
    public String getDeviceInfo(Map<String, Object> params) {
        // The params argument is ignored; the device JSON is built from the activity held by
        // StatsModule.
        return OsDeviceUtil.getDeviceJsonInfo(StatsModule.getInstance().getActivity());
    }

    /**
     * 设置基础参数
     */
    public void baseServer(Map<String, Object> params) {
        // A null map returns early and leaves any earlier base parameters untouched.
        if (params == null) {
            LogUtils.w("params is null baseServer have not be called");
            return;
        }
        if (newBaseParams == null) {
            newBaseParams = new HashMap<>();
        } else {
            //防重复调用
            newBaseParams.clear();
        }
        newBaseParams.put(StatsConst.KEY_TOPIC, StatsConst.CLIENT);     //  "client"
        setNewBaseParams(params);//params为客户端参数
    }

    /**
     * 更新基础参数
     */
    public void updateBaseServer(Map<String, Object> params) {
        // Merges into the existing map without clearing it, so baseServer must have run first;
        // otherwise the call only logs.
        if (newBaseParams == null) {
            LogUtils.w("params is null updateBaseServer have not be called");
            return;
        }
        setNewBaseParams(params);//params为客户端参数
    }

    /**
     * 设置基础参数
     */
    private void setNewBaseParams(Map<String, Object> params) {
        // Each key is copied only when present and of the expected type; a wrong type is logged
        // and skipped while the other keys are still handled. Example: {game_id: 12, server_id:
        // "s1"} adds app_id=12 and leaves server_id unset.
        if (params == null) {
            return;//params为空直接return
        }
        try {
            // Only an Integer is accepted, so a Long game_id is rejected even though server_id
            // accepts Long.
            if (params.containsKey(StatsConst.KEY_GAME_ID)) {   //  "game_id"
                if (params.get(StatsConst.KEY_GAME_ID) instanceof Integer) {
                    newBaseParams.put(StatsConst.KEY_APP_ID, params.get(StatsConst.KEY_GAME_ID));
                } else {
                    LogUtils.w("app_id应该是一个int");
                }
            }
            if (params.containsKey(StatsConst.KEY_SERVER_ID)) {  //  "server_id"
                if (params.get(StatsConst.KEY_SERVER_ID) instanceof Integer || params.get(StatsConst.KEY_SERVER_ID) instanceof Long) {
                    newBaseParams.put(StatsConst.KEY_SERVER_ID, params.get(StatsConst.KEY_SERVER_ID));
                } else {
                    LogUtils.w("server_id应该是一个int or long");
                }
            }
            if (params.containsKey(StatsConst.KEY_OP_ID)) {   // "op_id"
                if (params.get(StatsConst.KEY_OP_ID) instanceof Integer) {
                    newBaseParams.put(StatsConst.KEY_OP_ID, params.get(StatsConst.KEY_OP_ID));
                } else {
                    LogUtils.w("op_id应该是一个int");
                }
            }
            if (params.containsKey(StatsConst.KEY_ROLE_ID)) {  // "role_id"
                // Stored under user_id rather than role_id.
                if (params.get(StatsConst.KEY_ROLE_ID) instanceof String) {
                    newBaseParams.put(StatsConst.KEY_USER_ID, String.valueOf(params.get(StatsConst.KEY_ROLE_ID)));
                } else {
                    LogUtils.w("user_id应该是一个string");
                }
            }
            if (params.containsKey(StatsConst.KEY_CHANNEL)) {   //  "channel"
                if (params.get(StatsConst.KEY_CHANNEL) instanceof Integer) {
                    newBaseParams.put(StatsConst.KEY_CHANNEL, params.get(StatsConst.KEY_CHANNEL));
                } else {
                    LogUtils.w("channel应该是一个int");
                }
            }
            if (params.containsKey(StatsConst.KEY_UUID)) {  //"uuid"
                if (params.get(StatsConst.KEY_UUID) instanceof String) {
                    newBaseParams.put(StatsConst.KEY_UUID, params.get(StatsConst.KEY_UUID));
                } else {
                    LogUtils.w("uuid应该是一个string");
                }
            }
        } catch (Exception e) {//捕获异常信息，防止闪退
            e.printStackTrace();
        }
    }

    /**
     * 上报数据，存入缓存池
     */
    public void report(final Map<String, Object> params) {
        // The flag is checked before posting, so a closed switch drops the event without touching
        // the queue.
        if (!open) {
            LogUtils.w("report closed");
            return;
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                LogUtils.d("" + params);
                // The base map is read when the runnable runs, so a baseServer call made between
                // posting and running changes what is saved with the event.
                ReportLogData checkedReportParams = getCheckedReportParams(params);
                //调用缓存入库方法，存入数据库(缓存池)
                AnalysisSDK.getInstance().saveData(checkedReportParams.getLogType(), checkedReportParams.getTypeName(), checkedReportParams.getSubType(), checkedReportParams.getExtra(), newBaseParams);
            }
        });
    }

    /**
     * 实时上送数据处理
     */
    public void reportOnce(final Map<String, Object> params) {  //  reportOnce 实时上传数据
        if (open) {
            // Unlike report, an empty map is rejected here; report would save an event made only
            // of default values.
            if (params.isEmpty()) {
                LogUtils.w("reportOnce params is empty , please check!");
                return;
            }
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    ReportLogData checkedReportParams = getCheckedReportParams(params);//获取log_type，type_name,sub_type，extra
                    // Device info, base parameters and event fields become one JSON string that
                    // ReportHandler sends directly, with no cache.
                    String reportParams = getParams(checkedReportParams);//获取上报参数
                    //调用处理后的数据并上送数据
                    ReportHandler.getInstance().httpClientReport(reportParams);
                }
            });
        } else {
            LogUtils.w("report closed");
        }
    }

    //k、v校验(分析上传参数)
    private ReportLogData getCheckedReportParams(final Map<String, Object> params) {
        // Defaults used when a key is missing or of the wrong type: empty type_name and extra, and
        // zero log_type and sub_type.
        String mTypeName = "";
        int mLogType = 0;
        int mSubType = 0;
        String mExtra = "";
        if (params != null) {
            // Example: {log_type: 3, sub_type: "1", foo: 1} gives log_type 3, keeps sub_type at 0
            // with a type warning, and logs foo as an invalid key.
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                String key = entry.getKey();
                if (StatsConst.KEY_LOG_TYPE.equals(key)) {
                    if (params.get(StatsConst.KEY_LOG_TYPE) instanceof Integer) {
                        // The value is known to be an Integer, so parsing its text gives back the
                        // same number.
                        mLogType = Integer.parseInt(params.get(StatsConst.KEY_LOG_TYPE).toString());
                    } else {
                        LogUtils.w(String.format("%s应该是一个int", StatsConst.KEY_LOG_TYPE));
                    }
                } else if (StatsConst.KEY_TYPE_NAME.equals(key)) {
                    if (params.get(StatsConst.KEY_TYPE_NAME) instanceof String) {
                        mTypeName = StringUtil.toString(params.get(StatsConst.KEY_TYPE_NAME));
                    } else {
                        LogUtils.w(String.format("%s应该是一个string", StatsConst.KEY_TYPE_NAME));
                    }
                } else if (StatsConst.KRY_SUB_TYPE.equals(key)) {
                    if (params.get(StatsConst.KRY_SUB_TYPE) instanceof Integer) {
                        mSubType = Integer.parseInt(StringUtil.toString(entry.getValue()));
                    } else {
                        LogUtils.w(String.format("%s应该是一个int", StatsConst.KRY_SUB_TYPE));
                    }
                } else if (StatsConst.KEY_EXTRA.equals(key)) {
                    if (params.get(StatsConst.KEY_EXTRA) instanceof String) {
                        mExtra = StringUtil.toString(entry.getValue());
                    } else {
                        LogUtils.w(String.format("%s应该是一个string", StatsConst.KEY_EXTRA));
                    }
                } else {
                    LogUtils.w("invalid key: " + key + ", " + entry.getValue());
                }
            }
        }
        ReportLogData reportLogData = new ReportLogData();
        reportLogData.setLogType(mLogType);
        reportLogData.setTypeName(mTypeName);
        reportLogData.setSubType(mSubType);
        reportLogData.setExtra(mExtra);
        return reportLogData;
    }

    /**
     * 获取上报参数
     */
    private String getParams(ReportLogData reportLogData) {
        //1、获取设备信息
        String deviceInfo = OsDeviceUtil.getDeviceJsonInfo(StatsModule.getInstance().getActivity());
        // Device info is the base object; base parameters are written over it, so a base key with
        // the same name replaces the device value.
        JSONObject result = JsonUtils.parseObject(deviceInfo);
        if (newBaseParams != null) {
            for (Map.Entry<String, Object> entry : newBaseParams.entrySet()) {
                result.put(entry.getKey(), entry.getValue());
            }
        }
        // Event fields are put last, so they win over any same-named key from device info or base
        // parameters.
        result.put(StatsConst.KEY_LOG_TYPE, reportLogData.getLogType());
        result.put(StatsConst.KEY_TYPE_NAME, reportLogData.getTypeName());
        result.put(StatsConst.KRY_SUB_TYPE, reportLogData.getSubType());
        result.put(StatsConst.KEY_EXTRA, reportLogData.getExtra());
        //2、构建请求参数
        JSONObject object = ReportHandler.getInstance().buildParams();
        JSONArray array = new JSONArray();
        array.add(result);
        object.put(StatsConst.KEY_SDK, array);
        //3、返回请求参数
        return object.toJSONString();
    }
}
