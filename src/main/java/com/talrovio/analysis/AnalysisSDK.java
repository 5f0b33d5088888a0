/*
 * Entry point of the analysis component. A lazily created singleton stores the application context
 * and starts the data and report handlers in init. Each saveData call then becomes an InternalInfo
 * record that is handed to DataHandler. saveData reads the context that init stored, so init must
 * succeed first.
 */
package com.talrovio.analysis;

import android.content.Context;

import com.talrovio.analysis.internal.DataHandler;
import com.talrovio.analysis.internal.InternalInfo;
import com.talrovio.analysis.internal.ReportHandler;
import com.talrovio.android.framework.common.util.LogUtils;
import com.talrovio.onesdk.utils.OsDeviceUtil;

import java.util.Map;

public class AnalysisSDK {

    /**
     * Null until init succeeds; init stores only the application context, not the context passed
     * by the caller.
     */
    private Context context;

    private AnalysisSDK() {
    }

    /**
     * Holder class: the JVM creates mInstance on the first call to getInstance, and class
     * initialization makes that creation happen once even across threads.
     */
    private static class InstanceImpl {
        private final static AnalysisSDK mInstance = new AnalysisSDK();
    }

    public static AnalysisSDK getInstance() {
        return InstanceImpl.mInstance;
    }

    public void init(Context context) {
        if (null == context) {
            LogUtils.i("init context is null, failed");
            return;
        }

        this.context = context.getApplicationContext();

        // A non-null caller context can still yield a null application context; in that case
        // neither handler is initialized or started.
        if (null == this.context) {
            LogUtils.w("init ApplicationContext is null, failed");
            return;
        }
        DataHandler.getInstance().init();
        ReportHandler.getInstance().init();
        ReportHandler.getInstance().start(this.context);
    }

    /**
     * SaveData function
     *
     * @param log_type  Data types
     * @param type_name Data name
     * @param sub_type  Data subtype
     * @param extra     Other parameters
     * @param baseParams Base parameters (app_id, server_id, op_id, user_id, channel, uuid, topic)
     * @return boolean
     */
    public boolean saveData(int log_type, String type_name, int sub_type, String extra, Map<String,Object> baseParams) {
        // Any parse or save failure is caught and printed, and the method returns false.
        try {
            String device_json = OsDeviceUtil.getDeviceJsonInfo(context);

            InternalInfo info = new InternalInfo();
            info.setLogType(log_type);
            info.setTypeName(type_name);
            info.setSubType(sub_type);
            info.setExtra(extra);

            // Keys that are absent or mapped to null leave the matching field unset. Numeric
            // values are read through toString, so an Integer 7 and the string "7" both give 7,
            // while "abc" throws NumberFormatException and saveData returns false.
            if (baseParams != null){
                if(baseParams.get("app_id") != null){
                    info.setApp_id(Integer.parseInt(baseParams.get("app_id").toString()));
                }
                if(baseParams.get("server_id") != null){
                    // Only server_id is parsed as a long, so values above Integer.MAX_VALUE are
                    // accepted here, unlike the int fields.
                    info.setServer_id_ex(Long.parseLong(baseParams.get("server_id").toString()));
                }
                if(baseParams.get("op_id") != null){
                    info.setOp_id(Integer.parseInt(baseParams.get("op_id").toString()));
                }
                if(baseParams.get("user_id") != null){
                    info.setUser_id(baseParams.get("user_id").toString());
                }
                if(baseParams.get("channel") != null){
                    info.setChannel(Integer.parseInt(baseParams.get("channel").toString()));
                }
                if(baseParams.get("uuid") != null){
                    info.setUuid(baseParams.get("uuid").toString());
                }
                if(baseParams.get("topic") != null){
                    info.setTopic(baseParams.get("topic").toString());
                }
            }

            info.setDevice_json(device_json);

            DataHandler.getInstance().save(info);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * 接口版本号
     */
    public String getVersion() {
        return "1.0.19";
    }
}
