/*
 * Uploads stored statistics events to the log server from a dedicated HandlerThread. start creates
 * the thread and posts the first report message; each handled message runs one batch upload and
 * schedules the next INTERVAL_TIME seconds later, so reporting repeats while the thread lives. A
 * batch reads up to 100 rows from DataHandler, deletes rows older than a day, signs the request
 * with buildParams and sends the rest gzipped; sent rows are deleted only when the server answers
 * with code 200, which also stores the new expired offset. httpClientReport sends caller-supplied
 * JSON through the same thread without deleting any rows.
 */
package com.talrovio.analysis.internal;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.talrovio.analysis.http.HttpBackListener;
import com.talrovio.analysis.http.StatsBaseParamsBuilder;
import com.talrovio.analysis.http.StatsHttpManager;
import com.talrovio.analysis.http.request.ReqReportLogParams;
import com.talrovio.analysis.http.response.AnalysisRespDTO;
import com.talrovio.analysis.http.response.bean.ResponseLogBean;
import com.talrovio.android.framework.common.util.CommonUtils;
import com.talrovio.android.framework.common.util.LogUtils;
import com.talrovio.android.framework.crypt.EncryptUtils;
import com.talrovio.android.framework.http.body.GzipBody;
import com.talrovio.android.framework.json.JSONArray;
import com.talrovio.android.framework.json.JSONObject;
import com.talrovio.onesdk.config.ConfigHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * 类的功能：统计上报handler
 */
public class ReportHandler {
    private final String TAG = ReportHandler.class.getSimpleName();
    private Context mContext;
    private Handler mReportHandler;
    private HandlerThread mThread;
    /**
     * Seconds between scheduled batch uploads; multiplied by 1000 for the handler delay.
     */
    private int INTERVAL_TIME = 10;

    private final int MESSAGE_REPORT = 1;

    /**
     * Maximum event age in seconds (24 * 60 * 60 = 86,400, one day) before a row is deleted
     * instead of sent.
     */
    private long topTime = 24 * 60 * 60;

    private static class InstanceImpl {
        private static final ReportHandler mInstance = new ReportHandler();
    }

    public ReportHandler() {
    }

    public static final ReportHandler getInstance() {
        return InstanceImpl.mInstance;
    }

    public void init() {
        StatsBaseParamsBuilder.setURL();
    }

    public boolean start(Context context) {
        if (context == null) {
            LogUtils.e("context is null, ReportHandler init failed");
            return false;
        }
        // A repeated start keeps the first context and thread and posts no second report message,
        // so one reporting loop runs.
        if (mContext != null && mReportHandler != null) {
            LogUtils.w("reportHandler has been repeated start!");
            return true;
        }
        // The application context is kept so the long-lived handler does not hold on to an
        // Activity.
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        mThread = new HandlerThread("ReportHandler");
        mThread.start();
        mReportHandler = new Handler(mThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case MESSAGE_REPORT:
                        httpClientBatchReport();
                        // Rescheduled after every run, whether or not anything was sent, so
                        // reporting continues on a fixed interval.
                        mReportHandler.sendEmptyMessageDelayed(MESSAGE_REPORT, INTERVAL_TIME * 1000);
                        break;
                    default:
                        LogUtils.w("handler what is error: " + msg.what);
                        break;
                }
            }
        };

        // 触发首次上报
        mReportHandler.sendEmptyMessage(MESSAGE_REPORT);
        return true;
    }

    /**
     * 有网 且 有数据 ,才允许上报，否则暂存数据库等待后续上报；
     */
    public void httpClientBatchReport() {
        try {
            if (!allowReport()) {
                return;
            }
            List<InternalInfo> list = DataHandler.getInstance().queryDatas();
            // null means the query threw inside DataHandler.
            if (list == null) {
                LogUtils.i("report data query failed, data is null");
                return;
            }
            if (list.size() == 0) {
                LogUtils.d("report count: " + list.size());
                return;
            }
            int expired = ConfigHandler.getInstance().getExpired();
            List<InternalInfo> arrayInvalidList = new ArrayList<>();
            List<InternalInfo> arrayValid = new ArrayList<>();
            JSONArray arrays = new JSONArray();
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i) == null) {
                    continue;
                }
                JSONObject eventInfo = list.get(i).toJson(mContext);
                if (eventInfo == null) {
                    continue;
                }
                // Reads createTime back through the JSON object; toJson stores it as a long, which
                // this cast relies on.
                long event_time = (long) eventInfo.get(Constants.KEY_EVENT_TIME);
                // Both times include an expired offset, so it cancels out unless the offset
                // changed since saving; e.g. now 200,000 and event_time 100,000 give an age of
                // 100,000 > 86,400, so the row is dropped.
                long currentTime = System.currentTimeMillis() / 1000 + expired;
                if (topTime < currentTime - event_time) {
                    arrayInvalidList.add(list.get(i));
                    continue;
                }
                arrayValid.add(list.get(i));
                arrays.add(eventInfo);
            }
            // 过期数据不再上报，直接删除
            if (arrayInvalidList.size() > 0) {
                // Expired rows are deleted on DataHandler's thread; the valid rows of this batch
                // stay until the upload succeeds.
                DataHandler.getInstance().delete(arrayInvalidList);
            }
            if (arrays.size() == 0) {
                LogUtils.i("report array size is empty");
                return;
            }

            JSONObject jsonParam = buildParams();
            // Events go under the sdk key next to time, sign and appID.
            jsonParam.put(Constants.KEY_SDK, arrays);

            handlerReportResult(jsonParam.toString(), arrayValid);
        } catch (Exception e) {
            LogUtils.e(e.toString());
        }
    }

    /**
     * 用于接口触发主动上报
     */
    public void httpClientReport(final String dataJson) {
        // Needs start to have run first, since mReportHandler is only created there.
        mReportHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!CommonUtils.isNetworkConnected(mContext)) {
                    LogUtils.w("network connection failure, please check!");
                    return;
                }
                // A null list means nothing is deleted on success, though the server's expired
                // value is still applied.
                handlerReportResult(dataJson, null);
            }
        });
    }

    private void handlerReportResult(String data, final List<InternalInfo> reportList) {
        try {
            ReqReportLogParams reqLogCollect = new ReqReportLogParams();
            // The JSON text is UTF-8 encoded and gzip-compressed as the request body.
            reqLogCollect.setRequestBody(new GzipBody(data, "UTF-8"));
            StatsHttpManager.getInstance().sendPost(reqLogCollect, new HttpBackListener<AnalysisRespDTO<ResponseLogBean>>() {
                @Override
                public void onResultSuc(AnalysisRespDTO<ResponseLogBean> result) {
                    // Any other code leaves the rows stored, so they are queried again on a later
                    // tick.
                    if (result.code == 200) {
                        if (reportList != null && reportList.size() > 0) {
                            DataHandler.getInstance().delete(reportList);
                        }
                        // The new offset affects later saves and age checks through
                        // ConfigHandler.getExpired.
                        ConfigHandler.getInstance().setExpired(result.data.getExpired());
                    }

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 封装签名参数
     */
    public JSONObject buildParams() {

        JSONObject secretObj = new JSONObject();
        String time = String.valueOf(System.currentTimeMillis() / 1000);
        String clientKey = ConfigHandler.getInstance().getConfigInfo(Constants.KEY_STATS_CLIENT_KEY, "");
        String game_id = ConfigHandler.getInstance().getConfigInfo(Constants.KEY_OSDK_GAMEID, "");
        // 签名原文
        String params = Constants.KEY_APPID + "=" + game_id + "&" + Constants.KEY_TIME + "=" + time;
        // Both inputs of the signed text are also sent as plain fields, so the receiver can
        // rebuild it from the body.
        String sign = EncryptUtils.SHA256(params, clientKey);

        secretObj.put(Constants.KEY_TIME, time);
        secretObj.put(Constants.KEY_SIGN, sign);
        secretObj.put(Constants.KEY_APPID, game_id);
        return secretObj;
    }

    /**
     * Checks the network first, then for stored rows; if either fails, this tick ends without
     * sending or deleting.
     */
    private boolean allowReport() {
        if (!CommonUtils.isNetworkConnected(mContext)) {
            LogUtils.w("stat_sdk network connection failure, please check!");
            return false;
        }
        if (!DataHandler.getInstance().hasData()) {
            LogUtils.d("stat_sdk there is no data");
            return false;
        }
        return true;
    }
}
