/*
 * Shows an in-app web page built by CustomerWebView from intent extras, which set the URL,
 * colours, title bar, button visibility, orientation and a ticket. Page events reach MyHandler as
 * messages through JSWebObject. From there the handler loads URLs, restarts the loading timer,
 * closes the screen, stores and verifies login data, or opens an external browser. The back key,
 * the back button and the close button all end in finishActivity, which on a forced close reports
 * a pay or login result chosen by mWebViewType. File uploads from the page go through a photo
 * picker, and the picked file is handed back in onActivityResult.
 */
package com.talrovio.onesdk.view.web.view;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.TextView;

import com.talrovio.android.framework.JsonUtils;
import com.talrovio.android.framework.common.util.LogUtils;
import com.talrovio.android.framework.common.util.NotchUtils;
import com.talrovio.android.framework.json.JSONException;
import com.talrovio.android.framework.json.JSONObject;
import com.talrovio.onesdk.activity.BaseActivity;
import com.talrovio.onesdk.http.response.RespDTO;
import com.talrovio.onesdk.platform.PlatformCallback;
import com.talrovio.onesdk.platform.PlatformModule;
import com.talrovio.onesdk.platform.internal.PlatformHttp;
import com.talrovio.onesdk.platform.internal.callback.OSCommonListener;
import com.talrovio.onesdk.utils.KeyBoardUtils;
import com.talrovio.onesdk.view.web.constant.WebConstant;
import com.talrovio.onesdk.view.web.forjs.JSWebObject;
import com.talrovio.onesdk.view.web.tools.PhotoUtils;

import java.lang.ref.WeakReference;
import java.util.List;

public class WebviewActivity extends BaseActivity {
    /**
     * Request code passed to PhotoUtils.openPic and matched again in onActivityResult, so only the
     * picker's result feeds the upload callback.
     */
    private static final int PHOTO_REQUEST = 100;

    /**
     * Given to JSWebObject, so calls from the page arrive here as messages; pending messages are
     * dropped on reload and in onDestroy.
     */
    private MyHandler mHandler;
    private CustomerWebView mCustomerWebView;
    private String mUrl;
    private WebView mWebView;
    //网页类型：2为用来返回支付结果，1为用来返回用户渠道信息
    private int mWebViewType = 0;
    /**
     * Sent as old_ticket in the login verification request built by verify.
     */
    private String mTicket;
    //文件上传的回调
    private ValueCallback<Uri[]> mUploadCallbackAboveL;
    //主题色
    private int mThemeColor;
    //标题位置
    private int mTitleBar;
    //是否显示“游戏标题”
    private boolean mIsShowTitle;
    //是否显示“返回按钮”：0为不显示，1为显示
    private int mIsShowBack;
    //是否显示“关闭按钮”：0为不显示，1为显示
    private int mIsShowClose;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each setting comes from the extras; a missing int reads as 0 unless a default is given,
        // so the back button shows by default and the close button does not.
        Bundle bundle = getIntent().getExtras();

        mThemeColor = bundle.getInt("theme_color");
        mTitleBar = bundle.getInt("title_bar");
        mUrl = bundle.getString("url");
        mWebViewType = bundle.getInt("webview_type");
        mTicket = bundle.getString("ticket");
        mIsShowTitle = bundle.getBoolean("is_show_title",true);
        mIsShowBack = bundle.getInt("is_show_back",1);
        mIsShowClose = bundle.getInt("is_show_close",0);

        // A missing extra or 1 gives portrait; any other value, for example 2, gives landscape
        // that follows the sensor.
        int screenOri = bundle.getInt("screen_ori",1);
        if (1 == screenOri ){
            //竖屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            //横屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        }

        // Created before the builder because JSWebObject needs it, and created in onCreate so it
        // runs on the main thread's looper.
        mHandler = new MyHandler(this);

        /*** 初始化打开网页控制器 */
        mCustomerWebView = new CustomerWebView
                .Builder(this)
                .url(mUrl)
                .JSWebObj(new JSWebObject(mHandler))
                .themeViewType(mThemeColor)
                .titleViewType(mTitleBar)
                .backViewType(mIsShowBack)
                .closeViewType(mIsShowClose)
                .reloadListener(new CustomerWebView.onReloadListener() {
                    // Drops messages queued by the previous load so they do not act on the
                    // reloaded page.
                    @Override
                    public void reloadListener(WebView webView) {
                        /**
                         * 点击刷新,移除所有消息
                         */
                        removeAllMsg();
                    }
                })
                .WebChromeClientListener(new CustomerWebView.onWebChromeClientListener() {
                    @Override
                    public void onReceivedTitle(WebView view, String title, boolean isWebFailed, TextView titleTv) {
                        //是否是网页出错需要显示的标题
                        if (null == titleTv) {
                            return;
                        }
                        // The title is shown only if loading did not fail, titles are enabled, and
                        // the text is neither a raw URL (starting with "http") nor contains
                        // "game_id"; otherwise the bar keeps its current text.
                        if (!isWebFailed
                                && !title.startsWith("http")
                                && !title.contains("game_id")
                                && mIsShowTitle) {
                            //设置标题
                            titleTv.setText(title);
                        }
                    }

                    @Override
                    public void onShowFileChooser(WebView webView,
                                                  ValueCallback<Uri[]> filePathCallback,
                                                  WebChromeClient.FileChooserParams fileChooserParams) {
                        // Kept until the picker returns; onActivityResult answers it and clears
                        // it.
                        mUploadCallbackAboveL = filePathCallback;
                        PhotoUtils.openPic(WebviewActivity.this, PHOTO_REQUEST);
                    }
                })
                .backListener(new CustomerWebView.onBackListener() {
                    @Override
                    public void backListener(WebView webView) {
                        // Same order as the hardware back key: walk back through web history
                        // first, and close with a reported result only when there is no history
                        // left.
                        if (webView.canGoBack()) {
                            //允许过返回，webview就返回到上一个页面，而不关闭Activity
                            webView.goBack();
                        } else {
                            //点击了返回但是并没有允许过返回，直接关闭Activity
                            finishActivity(true);
                        }
                    }
                })
                .closeListener(new CustomerWebView.onCloseListener() {
                    @Override
                    public void closeListener(WebView webView) {
                        finishActivity(true);
                    }
                })
                .createWebView();
        setContentView(mCustomerWebView);

        /**** 显示 */
        mCustomerWebView.show();
        // mWebView stays null until this point; onKeyDown and MyHandler read it afterwards.
        mWebView = mCustomerWebView.getWebView();

        // Paired with setDestroy in onDestroy.
        KeyBoardUtils.getInstance(this).init();
        LogUtils.d("NotchUtils.getStatusBarHeight()"+NotchUtils.getStatusBarHeight());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true for the back key stops the system from finishing the activity itself, so
        // closing always goes through finishActivity; other keys return false.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (mWebView.canGoBack()) {
                    //允许过返回，webview就返回到上一个页面，而不关闭Activity
                    mWebView.goBack();
                } else {
                    //点击了返回但是并没有允许过返回，直接关闭Activity
                    finishActivity(true);
                }
                return true;
        }

        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PHOTO_REQUEST) {
            if (mUploadCallbackAboveL == null) {
                return;
            }
            Uri[] results = null;
            // On cancel or empty data, results stays null and is still passed on, so the page's
            // pending chooser request is always answered.
            if (resultCode == Activity.RESULT_OK && data != null) {
                String dataString = data.getDataString();
                if (dataString != null) {
                    results = new Uri[]{Uri.parse(dataString)};
                }
            }
            mUploadCallbackAboveL.onReceiveValue(results);
            mUploadCallbackAboveL = null;
        }
    }

    /**
     * With isForce true, a pay screen reports an empty payResult with code 201 and a login screen
     * an empty loginResult with code -4 before finishing; with false, or any other type, it just
     * finishes.
     */
    public void finishActivity(boolean isForce) {
        if (isForce) {
            // webview_type:  2为支付,1为用户渠道信息
            if (mWebViewType == WebConstant.TYPE_OPEN_PAY) {
                PlatformCallback.getInstance().payResult("", 201);
            } else if (mWebViewType == WebConstant.TYPE_OPEN_LOGIN) {
                PlatformCallback.getInstance().loginResult("", -4);
            }
        }
        WebviewActivity.this.finish();
    }

    private void removeAllMsg() {
        if (null != mHandler) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    protected void onDestroy() {
        // Removes pending messages, including the delayed check posted in onPause, so none of them
        // runs after destruction.
        if (null != mHandler) {
            mHandler.removeCallbacksAndMessages(null);
        }
        if (null != mCustomerWebView) {
            mCustomerWebView = null;
        }
        KeyBoardUtils.getInstance(this).setDestroy();
        super.onDestroy();

    }

    /**
     * Dispatches the page actions sent by JSWebObject; the weak reference lets it skip work once
     * the activity has been collected.
     */
    private class MyHandler extends Handler {
        private final WeakReference<WebviewActivity> mActivity;

        public MyHandler(WebviewActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            WebviewActivity activity = mActivity.get();
            // If the activity is gone, the message is ignored.
            if (null != activity) {
                switch (msg.what) {
                    // Scrolls to the top before loading the URL carried in msg.obj, so the new
                    // page does not open at the old scroll offset.
                    case WebConstant.WEBVIEW_LOADURL:
                        String feedbackUrl = (String) msg.obj;
                        if (mWebView != null) {
                            mWebView.scrollTo(0, 0);
                            mWebView.loadUrl(feedbackUrl);
                        }
                        break;
                    case WebConstant.H5_LOADING_COUNT:
                        mCustomerWebView.setTimerWorking();
                        break;
                    // A page-requested close counts as forced only on a pay screen, so a login
                    // screen closes without the loginResult that finishActivity(true) would send.
                    case WebConstant.H5_CLOSE:
                        //finish
                        if (mWebViewType == WebConstant.TYPE_OPEN_PAY) {
                            activity.finishActivity(true);
                        } else {
                            activity.finishActivity(false);
                        }
                        break;
                    case WebConstant.H5_LOGIN_SUCCESS:
                        // Acts only on login screens. The "result" string in the message data is
                        // parsed as JSON, token and user_name are saved to the "loveUserInfo"
                        // preferences of the platform module's activity, and then sign and user_id
                        // are verified. A JSON error is only printed, and no login result is
                        // reported.
                        if (mWebViewType == WebConstant.TYPE_OPEN_LOGIN) {
                            try {
                                JSONObject params = JsonUtils.parseObject(msg.getData().getString("result", ""));
                                Context context = PlatformModule.getInstance().getActivity();
                                SharedPreferences sp = context.getSharedPreferences("loveUserInfo",
                                        Activity.MODE_PRIVATE);
                                SharedPreferences.Editor editor = sp.edit();
                                editor.putString("token", params.getString("token"));
                                editor.putString("user_name", params.getString("user_name"));
                                editor.apply();
                                verify(
                                        params.getString("sign"),
                                        params.getString("user_id"));
                            } catch (com.talrovio.android.framework.json.JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        break;
                    case WebConstant.H5_OPEN_BROWSER:
                        // The URL is shown through a system chooser, so the user picks which app
                        // handles the VIEW intent.
                        String url = (String) msg.obj;
                        Intent intent = new Intent();
                        intent.setAction("android.intent.action.VIEW");
                        intent.setData(Uri.parse(url));
                        WebviewActivity.this.startActivity(Intent.createChooser(intent, "请选择浏览器"));
                        break;
                }

            }
        }

        /**
         * 调用验证登陆
         */
        private void verify(String sign, String user_id) {
            // The page's sign goes in as token, together with user_id and the ticket from the
            // extras; if a put fails, the error is printed and the partial object is still sent.
            JSONObject client = new JSONObject();
            try {
                client.put("token", sign);
                client.put("user_id", user_id);
                client.put("old_ticket", mTicket);
            } catch (com.talrovio.android.framework.json.JSONException e) {
                e.printStackTrace();
            }

            // The JSON is passed through generateToken before sending, and the server reply is
            // forwarded whole as JSON to loginResult, along with its code.
            PlatformHttp.loginVerify(user_id, PlatformHttp.generateToken(client.toJSONString()), new OSCommonListener() {
                @Override
                public void onFinish(RespDTO data) {
                    PlatformCallback.getInstance().loginResult(JsonUtils.toJSONString(data), data.code, true);
                }
            });
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (null != mHandler) {
            // 100 ms after pausing, checks whether the YFRootActivity class named in
            // isLuaActivityTop is on top of a running task, and if so finishes this screen.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    WebviewActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (isLuaActivityTop(WebviewActivity.this)) {
                                LogUtils.d("YFRootActivity finish");
                                WebviewActivity.this.finish();
                            }
                        }
                    });

                }
            }, 100);
        }
    }


    /**
     * Looks at up to 100 running tasks and returns true as soon as any task's top activity has
     * that class name; if none matches, or any exception is thrown, it returns false.
     */
    public static boolean isLuaActivityTop(Context context) {
        try {
            ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningTaskInfo> runningTaskInfos = manager.getRunningTasks(100);
            ComponentName componentName;
            for (ActivityManager.RunningTaskInfo info : runningTaskInfos) {
                componentName = info.topActivity;
                if (componentName.getClassName().equals("com.talrovio.lovesdk.view.YFRootActivity")) {
                    LogUtils.d("YFRootActivity");
                    return true;
                }
            }
            LogUtils.d("YFRootActivity  false");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
