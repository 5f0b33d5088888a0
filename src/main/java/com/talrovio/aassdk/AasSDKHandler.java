/*
 * Singleton wrapping an anti-addiction service: init stores the app credentials and host, and each
 * query then builds a request object, signs it, sends it through ASHttpManager, and forwards the
 * code, message and a string payload to the single AasSDKListener. Real-name, level and pay-check
 * calls share state: the user id and level saved by one call are reused by canPay and by the
 * heartbeat. The heartbeat is a Runnable on a main-looper Handler that reposts itself every
 * mPerHeartTime ms, sends requests only while the app is in the foreground, and lets result types
 * 1, 3 and 5 reach the listener at most once a day. init must run first, since it creates the
 * Handler and sets the ids every request carries.
 */
package com.talrovio.aassdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.talrovio.aassdk.callback.ForegroundCallbacks;
import com.talrovio.aassdk.constant.ErrorCode;
import com.talrovio.aassdk.http.ASHttpManager;
import com.talrovio.aassdk.http.AasBaseParamsBuilder;
import com.talrovio.aassdk.http.HttpBackListener;
import com.talrovio.aassdk.http.request.ReqCanPayParams;
import com.talrovio.aassdk.http.request.ReqGetRealNameLevelParams;
import com.talrovio.aassdk.http.request.ReqHeatBeat;
import com.talrovio.aassdk.http.request.ReqQueRealNameParams;
import com.talrovio.aassdk.http.request.ReqSetRealNameParams;
import com.talrovio.aassdk.http.response.AsRespDTO;
import com.talrovio.aassdk.http.response.AsSyncRespDTO;
import com.talrovio.aassdk.http.response.bean.AsQueRealNameBean;
import com.talrovio.aassdk.http.response.bean.HeatBeatBean;
import com.talrovio.android.framework.JsonUtils;
import com.talrovio.android.framework.common.util.LogUtils;

import java.lang.ref.WeakReference;

/**
 * @description: 反沉迷实例类，接口回调类
 */
public class AasSDKHandler {

    /**
     * App id, key and sdk id set by init; copied into every request and returned by the getters.
     */
    private String mAppId;
    private String mAppKey;
    /**
     * Last user id passed to queryRealNameInfo, queryRealNameInfoSync, setRealNameInfo or
     * startHeartBeat; canPay, canPaySync and the heartbeat send whichever was set most recently.
     */
    private String mUserId;
    private String mSdkId;
    /**
     * Last known real-name level as a string, written by successful query, set and level responses
     * and by startHeartBeat, and read by canPay and the heartbeat; null until one of these runs.
     */
    private String mLevel;
    private String mSdk;
    /**
     * Guest flag sent by the heartbeat, set only by startHeartBeat; the same-named parameter of
     * the query methods is not stored here.
     */
    private String is_guest;
    private AasSDKListener mAasSDKListener;
    private static WeakReference<Activity> mActivity;

    /**
     * Starts true so heartbeats go out before any foreground or background event arrives; the
     * listener registered in init flips it.
     */
    private boolean mIsForeground = true;
    private Handler mHeartHandler;
    /**
     * Heartbeat period in ms: 60 * 5 * 1000 = 300000, five minutes, until setPerHeartTime changes
     * it.
     */
    private long mPerHeartTime = 60 * 5 * 1000L;
    /**
     * Sequence value echoed to the server: 0 on the first beat and after quit, then the seq from
     * the last successful response.
     */
    private long mLastSeq = 0;
    /**
     * 1 while the heartbeat loop is scheduled, 0 otherwise; startHeartBeat returns early when it
     * is 1.
     */
    private int isRunning = 0;

    /**
     * Epoch seconds of the last forwarded type 1, 3 or 5 heartbeat result; 0 means none yet, which
     * lets the first one through.
     */
    private long lastEnForceTime = 0;

    private static volatile AasSDKHandler mInstance;

    /**
     * Double-checked locking: the volatile field plus the second null check inside the lock mean
     * only one instance is created even when threads race on the first call.
     */
    public static AasSDKHandler getInstance() {
        if (mInstance == null) {
            synchronized (AasSDKHandler.class) {
                if (mInstance == null) {
                    mInstance = new AasSDKHandler();
                }
            }
        }
        return mInstance;
    }

    /**
     * SDK初始化接口，需在游戏调用任何接口前调用，否则所有接口都无法使用。
     *
     * @param activity 上下文activity
     * @param app_id   联运id
     * @param app_key  联运暗号
     * @param sdk_id   sdk 对应id
     * @param host     域名
     * @param listener 回调
     */

    public boolean init(Activity activity, String app_id, String app_key, String sdk_id, String host, String sdk, AasSDKListener listener) {
        // Every required argument is checked before any field is written, so a false return leaves
        // the instance unchanged; sdk is the only argument not checked.
        if (activity == null) {
            LogUtils.w("activity is null");
            return false;
        }
        if (TextUtils.isEmpty(host)) {
            LogUtils.w("host is null");
            return false;
        }
        if (listener == null) {
            LogUtils.w("listener is null");
            return false;
        }
        if (TextUtils.isEmpty(app_id) || TextUtils.isEmpty(app_key) || TextUtils.isEmpty(sdk_id)) {
            LogUtils.w("app_id is null or app_key is null");
            return false;
        }
        AasBaseParamsBuilder.setURL(host);
        this.mAppId = app_id;
        this.mAppKey = app_key;
        this.mSdkId = sdk_id;
        this.mSdk = sdk;
        this.mActivity = new WeakReference<>(activity);
        this.mAasSDKListener = listener;
        // Bound to the main looper, so the heartbeat Runnable runs on the main thread;
        // startHeartBeat uses this Handler, which is why init must come first.
        mHeartHandler = new Handler(Looper.getMainLooper());
        // The listener only updates mIsForeground; the heartbeat reads it on each tick instead of
        // being stopped and restarted.
        ForegroundCallbacks.init(mActivity.get().getApplication()).addListener(new ForegroundCallbacks.Listener() {
            public void onBecameForeground() {
                mIsForeground = true;
                LogUtils.d("is foreground" + mIsForeground);
            }

            public void onBecameBackground() {
                mIsForeground = false;
                LogUtils.d("is foreground" + mIsForeground);
            }
        });
        return true;
    }

    public String getmAppId() {
        return mAppId;
    }

    public String getmAppKey() {
        return mAppKey;
    }

    public String getmSdkId() {
        return mSdkId;
    }

    /**
     * @param user_id  联运平台的user_id
     * @param is_guest "0"为普通用户，"1"为游客
     * @description： 查询实名认证信息。
     * @methodName: 异步接口，结果通过回调方法返回
     * @callback: AasSDKListener -> public void onQueryRealNameStateSuccess(int mCode, String mMsg, String real_name_info) {
     */


    public void queryRealNameInfo(String user_id, String is_guest) {
        // Stored before sending, so later canPay and heartbeat calls use this id even if the
        // request fails.
        this.mUserId = user_id;
        ReqQueRealNameParams mReqQueRealNameParams = new ReqQueRealNameParams();
        mReqQueRealNameParams.app_id = mAppId;
        mReqQueRealNameParams.user_id = user_id;
        mReqQueRealNameParams.is_guest = is_guest;
        mReqQueRealNameParams.sdk_id = mSdkId;
        mReqQueRealNameParams.sdk = mSdk;
        mReqQueRealNameParams.setSign();
        ASHttpManager.getInstance().sendGet(mReqQueRealNameParams, new HttpBackListener<AsRespDTO<AsQueRealNameBean>>() {
            @Override
            public void onResultSuc(AsRespDTO<AsQueRealNameBean> respDTO) {
                LogUtils.v(respDTO.toString());
                // On success both the level and the bean's JSON are cached; on any other code the
                // callback gets "" and the cache keeps its old value.
                if (respDTO.code == ErrorCode.SUCCESS) {
                    AsQueRealNameBean mAsQueRealNameBean = respDTO.data;
                    mLevel = String.valueOf(mAsQueRealNameBean.getLevel());
                    localRealNameInfo = JsonUtils.toJSONString(mAsQueRealNameBean);
                    mAasSDKListener.onQueryRealNameStateSuccess(respDTO.code, respDTO.msg, localRealNameInfo);
                } else {
                    mAasSDKListener.onQueryRealNameStateSuccess(respDTO.code, respDTO.msg, "");
                }
            }

            @Override
            public void onResultFail(AsRespDTO respDTO) {
                // Failures reach the same callback as successes, with the failure's data as the
                // third argument, so listeners must check mCode to tell them apart.
                mAasSDKListener.onQueryRealNameStateSuccess(respDTO.code, respDTO.msg, (String) respDTO.data);
            }
        });
    }

    /**
     * 查询实名认证信息
     */
    public String queryRealNameInfoSync(String user_id, String is_guest) {
        LogUtils.d("queryRealNameInfoSync");
        this.mUserId = user_id;
        ReqQueRealNameParams mReqQueRealNameParams = new ReqQueRealNameParams();
        mReqQueRealNameParams.app_id = mAppId;
        mReqQueRealNameParams.user_id = user_id;
        mReqQueRealNameParams.is_guest = is_guest;
        mReqQueRealNameParams.sdk_id = mSdkId;
        mReqQueRealNameParams.sdk = mSdk;
        mReqQueRealNameParams.setSign();
        // The result comes back on the calling thread instead of through the listener, and neither
        // mLevel nor localRealNameInfo is updated.
        AsSyncRespDTO respDTO = ASHttpManager.getInstance().sendGetSync(mReqQueRealNameParams);
        if (respDTO != null) {
            LogUtils.v(respDTO.toString());
            // Any non-success code is collapsed to ErrorCode.FAILURE before serialization, so
            // callers see only success or failure; a null response yields null instead of JSON.
            if (respDTO.code != ErrorCode.SUCCESS) {
                respDTO.code = ErrorCode.FAILURE;
            }
            return JsonUtils.toJSONString(respDTO);
        }
        return null;
    }

    /**
     * @param user_id    联运平台的user_id
     * @param name       用户真实姓名
     * @param id_card    用户真实身份证号
     * @param version    "1"时才会带上 is_second，其余一律按"0"处理
     * @param is_second  是否需要二次提示
     * @description： 认证实名，
     * @methodName: 异步接口，结果通过回调方法返回
     * @callback: AasSDKListener -> public void onSetRealNameStateSuccess(int mCode, String mMsg, String real_name_info) {
     */

    public void setRealNameInfo(String user_id, String name, String id_card, String version, String is_second) {
        LogUtils.d("setRealNameState");
        this.mUserId = user_id;
        ReqSetRealNameParams mReqSetRealNameParams = new ReqSetRealNameParams();
        mReqSetRealNameParams.app_id = mAppId;
        mReqSetRealNameParams.name = name;
        mReqSetRealNameParams.id_card = id_card;
        mReqSetRealNameParams.user_id = user_id;
        mReqSetRealNameParams.sdk = mSdk;
        // Only version "1" sends version and is_second as given; anything else, including null or
        // "", sends version "0" with is_second unset. Example: version "2" goes out as "0".
        if (TextUtils.isEmpty(version) || !version.equals("1")) {
            mReqSetRealNameParams.version = "0";
        } else {
            //version 默认为0
            mReqSetRealNameParams.version = version;
            mReqSetRealNameParams.is_second = is_second;
        }
        mReqSetRealNameParams.setSign();
        ASHttpManager.getInstance().sendPost(mReqSetRealNameParams, new HttpBackListener<AsRespDTO<AsQueRealNameBean>>() {
            @Override
            public void onResultSuc(AsRespDTO<AsQueRealNameBean> respDTO) {
                LogUtils.v(respDTO.toString());
                // Same caching as queryRealNameInfo: success updates mLevel and localRealNameInfo,
                // while other codes leave them and pass "".
                if (respDTO.code == ErrorCode.SUCCESS) {
                    AsQueRealNameBean asQueRealNameBean = respDTO.data;
                    mLevel = String.valueOf(asQueRealNameBean.getLevel());
                    localRealNameInfo = JsonUtils.toJSONString(asQueRealNameBean);
                    mAasSDKListener.onSetRealNameStateSuccess(respDTO.code, respDTO.msg, localRealNameInfo);
                } else {
                    mAasSDKListener.onSetRealNameStateSuccess(respDTO.code, respDTO.msg, "");
                }
            }

            @Override
            public void onResultFail(AsRespDTO respDTO) {
                mAasSDKListener.onSetRealNameStateSuccess(respDTO.code, respDTO.msg, (String) respDTO.data);
            }
        });
    }

    /**
     * 通过年龄获取实名认证层级
     */
    public void getRealNameLevel(int age) {
        LogUtils.d("getRealNameLevel");
        ReqGetRealNameLevelParams levelParams = new ReqGetRealNameLevelParams();
        levelParams.app_id = mAppId;
        // The age is sent as a decimal string, e.g. 17 becomes "17".
        levelParams.age = String.valueOf(age);
        levelParams.sdk = mSdk;
        levelParams.setSign();
        ASHttpManager.getInstance().sendGet(levelParams, new HttpBackListener<AsRespDTO<AsQueRealNameBean>>() {
            @Override
            public void onResultSuc(AsRespDTO<AsQueRealNameBean> respDTO) {
                LogUtils.v(respDTO.toString());
                if (respDTO.code == ErrorCode.SUCCESS) {
                    // Only the level is cached here; localRealNameInfo is left unchanged.
                    mLevel = String.valueOf(respDTO.data.getLevel());
                    mAasSDKListener.onGetRealNameLevelStateSuccess(respDTO.code, respDTO.msg, mLevel);
                } else {
                    mAasSDKListener.onGetRealNameLevelStateSuccess(respDTO.code, respDTO.msg, "");
                }
            }

            @Override
            public void onResultFail(AsRespDTO respDTO) {
                mAasSDKListener.onGetRealNameLevelStateSuccess(respDTO.code, respDTO.msg, (String) respDTO.data);
            }
        });
    }

    /**
     * 同步方式
     */
    public String getRealNameLevelSync(int age) {
        LogUtils.d("getRealNameLevelSync");
        ReqGetRealNameLevelParams levelParams = new ReqGetRealNameLevelParams();
        levelParams.app_id = mAppId;
        levelParams.age = String.valueOf(age);
        levelParams.sdk = mSdk;
        levelParams.setSign();
        AsSyncRespDTO asSyncRespDTO = ASHttpManager.getInstance().sendGetSync(levelParams);
        if (asSyncRespDTO != null) {
            // Serialized with the code as received, unlike queryRealNameInfoSync which collapses
            // non-success codes; mLevel is not updated.
            return JsonUtils.toJSONString(asSyncRespDTO);
        }
        return null;
    }

    /**
     * 网络查询用户当前实名状态当前额度是否可以充值 onCanPayStateSuccess
     *
     * @param amount 订单金额
     */

    public void canPay(String amount) {
        LogUtils.d("canPay");
        ReqCanPayParams mReqCanPayParams = new ReqCanPayParams();
        mReqCanPayParams.app_id = mAppId;
        // Level and user id come from earlier calls, so canPay gives meaningful input only after
        // queryRealNameInfo, setRealNameInfo or startHeartBeat; before any of them both fields are
        // null.
        mReqCanPayParams.level = mLevel;
        mReqCanPayParams.user_id = mUserId;
        mReqCanPayParams.amount = amount;
        mReqCanPayParams.sdk = mSdk;
        mReqCanPayParams.setSign();
        ASHttpManager.getInstance().sendGet(mReqCanPayParams, new HttpBackListener<AsRespDTO<String>>() {
            @Override
            public void onResultSuc(AsRespDTO<String> respDTO) {
                LogUtils.v(respDTO.toString());
                if (respDTO.code == ErrorCode.SUCCESS) {
                    // On success the server's data string is passed through unchanged.
                    mAasSDKListener.onCanPayStateSuccess(respDTO.code, respDTO.msg, respDTO.data);
                } else {
                    mAasSDKListener.onCanPayStateSuccess(respDTO.code, respDTO.msg, "");
                }
            }

            @Override
            public void onResultFail(AsRespDTO respDTO) {
                mAasSDKListener.onCanPayStateSuccess(respDTO.code, respDTO.msg, (String) respDTO.data);
            }
        });
    }

    /**
     * 同步查询当前额度是否可以充值
     *
     * @param amount 订单金额
     */
    public String canPaySync(String amount) {
        LogUtils.d("canPaySync");
        ReqCanPayParams mReqCanPayParams = new ReqCanPayParams();
        mReqCanPayParams.app_id = mAppId;
        // Reads the same shared mLevel and mUserId as canPay, with the same dependence on earlier
        // calls.
        mReqCanPayParams.level = mLevel;
        mReqCanPayParams.user_id = mUserId;
        mReqCanPayParams.amount = amount;
        mReqCanPayParams.sdk = mSdk;
        mReqCanPayParams.setSign();
        AsSyncRespDTO asSyncRespDTO = ASHttpManager.getInstance().sendGetSync(mReqCanPayParams);
        if (asSyncRespDTO != null) {
            return JsonUtils.toJSONString(asSyncRespDTO);
        }
        return null;
    }

    /**
     * JSON of the last successful real-name bean; empty until queryRealNameInfo or setRealNameInfo
     * succeeds, and quit does not clear it.
     */
    private String localRealNameInfo = "";

    /**
     * 获取本地内存中 缓存value
     */

    public String queryLocalRealNameInfo() {
        // Returns the cache without a network call, so it may be stale or empty.
        return localRealNameInfo;
    }

    public void quit() {
        // Removing pending posts stops the loop; resetting isRunning lets startHeartBeat begin
        // again, and mLastSeq returns to 0 so the next session starts its sequence fresh.
        if (mHeartHandler != null && heartRunnable != null) {
            mLastSeq = 0;
            isRunning = 0;
            mHeartHandler.removeCallbacks(heartRunnable);
        }
    }

    /**
     * Each run marks the loop running, sends one heartbeat if the app is in the foreground, then
     * reposts itself, so the loop keeps ticking in the background without sending.
     */
    private Runnable heartRunnable = new Runnable() {
        @Override
        public void run() {
            isRunning = 1;
            if (mIsForeground) {
                LogUtils.d("请求了心跳");
                ReqHeatBeat mReqHeatBeat = new ReqHeatBeat();
                mReqHeatBeat.setApp_id(mAppId);
                mReqHeatBeat.setUser_id(mUserId);
                mReqHeatBeat.setLevel(mLevel);
                mReqHeatBeat.setSdk_id(mSdkId);
                mReqHeatBeat.setIs_guest(is_guest);
                mReqHeatBeat.setSdk(mSdk);
                mReqHeatBeat.setSeq(String.valueOf(mLastSeq));
                // Timestamp is in whole seconds, e.g. 123456789 ms becomes 123456.
                mReqHeatBeat.setTimestamp(String.valueOf(System.currentTimeMillis() / 1000));
                mReqHeatBeat.setSign();
                ASHttpManager.getInstance().sendPost(mReqHeatBeat, new HttpBackListener<AsRespDTO<HeatBeatBean>>() {
                    @Override
                    public void onResultSuc(AsRespDTO<HeatBeatBean> respDTO) {
                        LogUtils.v(respDTO.toString());
                        if (respDTO.code == ErrorCode.SUCCESS) {
                            HeatBeatBean bean = respDTO.data;
                            String beanStr = JsonUtils.toJSONString(bean);
                            // Saved so the next beat echoes the server's seq back.
                            mLastSeq = bean.getSeq();
                            int type = bean.getType();
                            //进行类型判断，类型 1、3、5 每天最多回调一次
                            long mDay = System.currentTimeMillis() / 1000 - lastEnForceTime - 24 * 3600;
                            // mDay is the number of seconds past the 24-hour mark since the last
                            // forwarded type 1, 3 or 5 result: with lastEnForceTime 1000 and now
                            // 87401, mDay = 87401 - 1000 - 86400 = 1, so the result is forwarded;
                            // at now 87400 it is 0 and the result is dropped.
                            switch (type) {
                                case 1:
                                case 3:
                                case 5:
                                    // Forwards when none has been sent yet (lastEnForceTime 0) or
                                    // more than a full day has passed; the timestamp changes only
                                    // when forwarding, so dropped results do not push the window
                                    // back.
                                    if ((mDay > 0 && lastEnForceTime > 0) || lastEnForceTime == 0) {
                                        lastEnForceTime = System.currentTimeMillis() / 1000;
                                        mAasSDKListener.onHeartBeatResult(ErrorCode.SUCCESS, respDTO.msg, beanStr);
                                    }
                                    break;
                                // These types are forwarded on every beat; any unlisted type is
                                // ignored, as are non-success codes.
                                case 2:
                                case 4:
                                case 6:
                                case 7:
                                case 8:
                                    mAasSDKListener.onHeartBeatResult(ErrorCode.SUCCESS, respDTO.msg, beanStr);
                                    break;
                            }
                        }
                    }

                    // Failures are ignored: the loop still reposts, and mLastSeq keeps its
                    // previous value for the next try.
                    @Override
                    public void onResultFail(AsRespDTO respDTO) {
                    }
                });
            }
            // mPerHeartTime is read on every repost, so a new interval applies from the next
            // scheduling on.
            mHeartHandler.postDelayed(heartRunnable, mPerHeartTime);
        }
    };

    /**
     * 设置自定义时间间隔
     *
     * @param heartTime 心跳间隔，单位毫秒
     */
    public void setPerHeartTime(long heartTime) {
        // The value is not checked, and it takes effect only after the current wait ends and the
        // runnable reposts.
        this.mPerHeartTime = heartTime;
    }

    /**
     * 开始心跳
     *
     * @param is_guest 是否是游客登录
     */
    public void startHeartBeat(String is_guest, String level, String user_id) {
        // A null guest flag aborts before anything changes; empty strings are accepted.
        if (is_guest == null) {
            LogUtils.e("is_guest is null");
            return;
        }
        // Prevents a second loop; a repeated call's arguments are ignored, so level and user id
        // stay as set before.
        if (isRunning == 1) {
            return;
        }
        // Set here as well as in the runnable, so a second start before the first beat runs posts
        // nothing.
        isRunning = 1;
        // These values overwrite the shared fields also read by canPay.
        this.is_guest = is_guest;
        this.mLevel = level;
        this.mUserId = user_id;
        // post runs the first beat at once rather than after one interval; mHeartHandler exists
        // only after a successful init.
        mHeartHandler.post(heartRunnable);
    }

}
