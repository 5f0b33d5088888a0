/*
 * Gives the game's JavaScript its entry points into native code. Most methods post a Runnable to a
 * main-looper Handler, so the SDK and UI work runs on the Android main thread in call order, and
 * then hand the parsed JSON to CommonSDK. CallPlatformFunc runs on the caller's thread and
 * dispatches on a "key" field. It returns a value directly, or answers later through SendToJS,
 * which runs PlatformSDK.SendToGame in the JS engine. hideSplash and the "load_res_success" report
 * share MainActivity's loading dialog: the first creates and shows it, the second dismisses it.
 */
package com.telrirex;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.talrovio.android.framework.json.JSONObject;

import layaair.game.browser.ConchJNI;
import layaair.game.browser.ExportJavaFunction;

import org.json.JSONArray;

public class JSBridge {
    /**
     * Bound to the main looper: runnables posted from any thread run on the UI thread in post
     * order, and the splash and loading sequence relies on that order.
     */
    public static Handler m_Handler = new Handler(Looper.getMainLooper());
	/**
	 * Null until assigned elsewhere; OpenLink and GetApkPackageName use it without a null check.
	 */
	public static Activity mMainActivity = null;

	public static String TAG="JSBridge";
    // js初始化sdk接口
    public static void initSDK(){
        m_Handler.post(new Runnable(){
            @Override
            public void run() {
				LogUtil.i(TAG, "initSDK 初始化sdk");
            }
        });
    };

    // js登录sdk接口
    public static void OpenLogin(final String gameParams){
        // gameParams is ignored; login takes no arguments.
        m_Handler.post(new Runnable(){
            @Override
            public void run() {
                LogUtil.i(TAG, "OpenLogin 登录");
                CommonSDK.getInstance().platformLogin();
            }
        });
    };

    // js注销sdk接口
    public static void Logout(final String gameParams){
        m_Handler.post(new Runnable(){
            @Override
            public void run() {
                LogUtil.i(TAG, "Logout 注销");
                CommonSDK.getInstance().platformLogout();
            }
        });
    };

    // js退出游戏sdk接口
    public static void QuitGame(){
        m_Handler.post(new Runnable(){
            @Override
            public void run() {
                LogUtil.i(TAG, "QuitGame 退出游戏");
                CommonSDK.getInstance().platformExit();
            }
        });
    };

    // js数据收集接口
    public static void Statistics(final String statisticsParams){
        m_Handler.post(new Runnable(){
            @Override
            public void run() {
                LogUtil.i(TAG, "Statistics 数据统计：" + statisticsParams);

                // 数据转json对象
                JSONObject jsonObj = JSONObject.parseObject(statisticsParams);
                // ac selects the action; unknown values do nothing, and a missing ac makes the
                // switch throw inside the posted runnable.
                String ac = jsonObj.getString("ac");
                switch (ac) {
                    case "enter_server":
                        // Stats base parameters are updated before the platform is told about the
                        // entry, so later stat reports carry this server and role.
                        CommonSDK.getInstance().statsUpdateServer(jsonObj);
                        CommonSDK.getInstance().platformEnterGame(jsonObj);
                        break;
                    case "create_role":
                        CommonSDK.getInstance().platformCreateRole(jsonObj);
                        break;
                    // Level-up and rename both send the full role snapshot as an update.
                    case "role_level_up":
                    case "change_name":
                        CommonSDK.getInstance().platformUpdateRole(jsonObj);
                        break;
                }
            }
        });
    };

    // js支付接口
    public static void Pay(final String payParams){
        m_Handler.post(new Runnable(){
            @Override
            public void run() {
                LogUtil.i(TAG, "Pay 支付：" + payParams);

                // 数据转json对象
                JSONObject jsonObj = JSONObject.parseObject(payParams);
                // The whole pay JSON is passed through unchanged; platformPay does the field
                // mapping and the conversion to cents.
                CommonSDK.getInstance().platformPay(jsonObj);
            }
        });
    };

    // js记录native日志接口
    public static void RecordNativeLog(final String level, final String tag, final String message){
        m_Handler.post(new Runnable(){
            @Override
            public void run() {
                // RecordNativeLog, UploadNativeLog, GetNativeVirtualSize and the notification
                // handlers only write a log line; nothing is stored, uploaded or returned to JS.
                LogUtil.i(TAG, "RecordNativeLog 记录native日志：level=" + level +", tag=" + tag +", message=" + message);
            }
        });
    };

    // js上传native日志接口
    public static void UploadNativeLog(final String ditch_name, final String plat_user_name, final String url){
        m_Handler.post(new Runnable(){
            @Override
            public void run() {
                LogUtil.i(TAG, "UploadNativeLog 上传native日志文件：ditch_name=" + ditch_name +", plat_user_name=" + plat_user_name +", url=" + url);
            }
        });
    };

    // js获取native中整个app实际内存占用大小接口
    public static void GetNativeVirtualSize(){
        m_Handler.post(new Runnable(){
            @Override
            public void run() {
                LogUtil.i(TAG, "GetNativeVirtualSize 获取native中整个app实际内存占用大小");
            }
        });
    };

    // js推送通知接口
    public static void PushNotification(final String params){
        m_Handler.post(new Runnable(){
            @Override
            public void run() {
                LogUtil.i(TAG, "PushNotification 本地定时推送：" + params);

            }
        });
    };

    // js取消所有通知接口
    public static void CancelAllNotification(){
        m_Handler.post(new Runnable(){
            @Override
            public void run() {
                LogUtil.i(TAG, "CancelAllNotification 取消本地定时推送");

            }
        });
    };

    /**
     * 功能描述: js调用java方法
     */
    public static String CallPlatformFunc(String json) {
        // Not posted to the Handler: it runs on the JS caller's thread, so GetDeviceId can return
        // its result synchronously.
        LogUtil.i(TAG, "CallPlatformFunc json = " + json);
        final JSONObject request=JSONObject.parseObject(json);
        String key=request.getString("key");
        // The meaning of data depends on key: an event name for statsReport, a URL for OpenLink,
        // and unused otherwise.
        String data = request.getString("data");
        switch (key) {
            case "GetDeviceId":
                String deviceId = CommonSDK.getInstance().GetDeviceId();
                LogUtil.i(TAG, "GetDeviceId：" + deviceId);
                return deviceId;
            case "statsReport":
                CommonSDK.getInstance().statsReport(data);
                if(data.equals("load_res_success")){
                    // Posted like hideSplash, so a hideSplash posted before it has shown the dialog
                    // by the time this runs.
                    m_Handler.post(new Runnable(){
                        @Override
                        public void run() {
                            // The dialog may be null if hideSplash never ran, or if dismissLoading
                            // already cleared the field.
                            if(MainActivity.mLoadingDialog != null) {
                                MainActivity.mLoadingDialog.dismissLoading(); //关闭Loading
                            }
                        }
                    });
                }
                break;
            case "OpenUserCenter":
                CommonSDK.getInstance().OpenUserCenter();
                break;
            case "HasUserCenter":
                // The Has* keys reply asynchronously, for example
                // {"code":1,"eventKey":"HasUserCenter","params":""}, with 1 for supported and 0
                // for not; the method still returns "".
                SendToJS(CommonSDK.getInstance().HasUserCenter()?1:0,"HasUserCenter","");
                break;
            case "CustomerService":
                CommonSDK.getInstance().OpenCusomerService();
                break;
            case "HasCusomerService":
                SendToJS(CommonSDK.getInstance().HasCusomerService()?1:0,"HasCusomerService","");
                break;
            case "RemoveUser":
                CommonSDK.getInstance().platformRemoveUser();
                break;
            case "HasRemoveUser":
                SendToJS(CommonSDK.getInstance().HasRemoveUser()?1:0,"HasRemoveUser","");
                break;
            case "PlatformLogout":
                CommonSDK.getInstance().platformLogout();
                break;
			case "OpenLink":
				// An ACTION_VIEW intent with the URI lets the system pick a handler such as a
				// browser; it starts from the caller's thread and needs mMainActivity set.
				Intent intent = new Intent();
				intent.setAction(Intent.ACTION_VIEW);
				intent.setData(Uri.parse(data));
				mMainActivity.startActivity(intent);
				break;

        }
        // Every key except GetDeviceId, including unknown keys, yields an empty string.
        return "";
    }
    public static String GetApkPackageName(){
		LogUtil.d(TAG, "GetApkPackageName:"+mMainActivity.getPackageName());
        return mMainActivity.getPackageName();
    }
    /**
     * 功能描述: java回调js方法.
     */
    public static void CallBackToJS(String funcName, String params) {

		LogUtil.d(TAG, "CallBackToJS:"+funcName+", params:"+params);
        // The engine gets JSBridge.class as the class the callback is associated with.
        ExportJavaFunction.CallBackToJS(JSBridge.class, funcName, params);
    }

    public static void SendToJS(int code, String eventKey, String params) {
        JSONObject reJson = new JSONObject();
        reJson.put("code", code);
        reJson.put("eventKey", eventKey);
        reJson.put("params", params);

        LogUtil.i(TAG, "SendToJS" + reJson.toJSONString());

        // The JSON text is embedded as a single-quoted JS string literal, so the game receives a
        // string that it must parse.
        ConchJNI.RunJS("PlatformSDK.SendToGame('"+reJson + "')");
    }



	/**
	 * Must run before the "load_res_success" report, which dismisses the dialog created here;
	 * MainActivity.mSplashDialog must already exist, or this throws on the main thread.
	 */
	public static void hideSplash(){
		m_Handler.post(new Runnable(){
			@Override
			public void run(){
				MainActivity.mSplashDialog.dismissSplash();
				MainActivity.mLoadingDialog = new LoadingDialog(mMainActivity); //加载Loading
				MainActivity.mLoadingDialog.showLoading();  //显示Loading

			}
		});
	}

	/**
	 * setFontColor, setTips, bgColor, loading and showTextInfo post empty runnables; JS can call
	 * them, but they change nothing.
	 */
	public static void setFontColor(final String color) {
		m_Handler.post(new Runnable() {
			@Override
			public void run() {

			}
		});
	}

	public static void setTips(final JSONArray tips) {
		m_Handler.post(new Runnable() {
			@Override
			public void run() {

			}
		});
	}

	public static void bgColor(final String color) {
		m_Handler.post(new Runnable() {
			@Override
			public void run() {

			}
		});
	}

	public static void loading(final double percent) {
		m_Handler.post(new Runnable() {
			@Override
			public void run() {

			}
		});
	}

	public static void showTextInfo(final boolean show) {
		m_Handler.post(new Runnable() {
			@Override
			public void run() {

			}
		});
	}
}
