/*
 * Hosts a web page inside a vertical layout with a top inset strip, an optional title bar and a
 * content area where a loading spinner, the page or an error page with a reload button is shown.
 * The nested Builder fills in fields on one instance, then the caller must call show() before the
 * view is attached, because show() builds the WebView that onAttachedToWindow loads. Page-load
 * failures from the WebViewClient callbacks and a 10-second timeout both set the shared
 * isWebFailed flag, which decides whether the error page or the content is shown. A per-view
 * JSHandler lets the page's JavaScript bridge restart the timeout or load a new URL, and detaching
 * the view cancels the timer and destroys the WebView.
 */
package com.talrovio.onesdk.view.web.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talrovio.android.framework.common.util.ConvertUtils;
import com.talrovio.android.framework.common.util.DeviceUtil;
import com.talrovio.android.framework.common.util.LogUtils;
import com.talrovio.android.framework.common.util.NotchUtils;
import com.talrovio.android.framework.common.util.ResourceIdUtil;
import com.talrovio.onesdk.R;
import com.talrovio.onesdk.bean.ScreenConstant;
import com.talrovio.onesdk.utils.ProgressBarUtil;
import com.talrovio.onesdk.view.web.constant.WebConstant;
import com.talrovio.onesdk.view.web.forjs.JSWebObject;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

/**
 * A LinearLayout that owns the whole web screen, and that also hides the activity's navigation bar
 * when shown.
 */
public class CustomerWebView extends LinearLayout {

    // 用于和JS交互的Handler
    @SuppressLint("StaticFieldLeak")
    public static JSHandler mJsHandler = null;
    protected WebView mWebView;
    private RelativeLayout mRlMain;
    private Activity mActivity;
    private TextView mTitleView;
    /**
     * 0 adds the title bar in setContentView; any other value omits it and leaves mTitleView null.
     */
    private int mTitleViewType = 0;
    private int mThemeViewType = WebConstant.THEME_BAR_LIGHT;
    private onWebChromeClientListener mOnWebChromeClientListener;
    private onBackListener mOnBackListener;
    private onCloseListener mOnCloseListener;
    private onReloadListener mOnReloadListener;
    // 本视图自己的Handler；静态的mJsHandler只指向最近创建的视图
    private final JSHandler mViewJsHandler;
    private LinearLayout mErrorPage;
    private Button mReloadButton;
    private TimerTask tTask;
    private Timer mTimer;
    /**
     * Set by timeout or main-frame load errors and cleared only by the reload button;
     * onPageFinished reads it to pick the error page over the content.
     */
    private boolean isWebFailed;
    /**
     * Guards setTimerWorking so a second call while a timeout is pending schedules nothing.
     */
    private boolean isTimerWorking;
    /**
     * 1 shows the back icon; 0 keeps it invisible but still laid out.
     */
    private int mBackViewType = 1;
    /**
     * Defaults to 0, so the close icon is hidden unless the builder sets another value.
     */
    private int mCloseViewType = 0;
    /**
     * Timeout in seconds; setTimerWorking multiplies it by 1000, so the default fires after 10000
     * ms.
     */
    private int mTimeOut = 10;
    private String mUrl;
    private Object mJSWebObj;
    private String mJSWebName;

    private String mErrorBntCon;

    private String mErrorCon;

    public CustomerWebView(Context context) {
        super(context);
        // The context must be an Activity, or the cast throws ClassCastException.
        mActivity = (Activity) context;
        mJsHandler = mViewJsHandler = new JSHandler(mActivity);
    }

    public WebView getWebView() {
        return mWebView;
    }

    /**
     * 获取用于和js交互的handler
     */
    public static JSHandler getJsHandler() {
        return mJsHandler;
    }

    /**
     * Builds the content area first so that mWebView exists, then assembles the outer layout once
     * the notch check reports back; it must run before the view is attached because
     * onAttachedToWindow calls mWebView.loadUrl.
     */
    public void show() {
        // 安全区初始化主界面
        mRlMain = initContentView();
        // 异步获取刘海屏高度信息 然后设置contentView
        NotchUtils.initNotch(mActivity);
        NotchUtils.isNotch(new NotchUtils.NotchCallback() {
            @Override
            public void isNotch(boolean notched) {

                // The top strip takes the status bar height only for a notched screen in portrait;
                // otherwise the strip is added with height 0.
                if (notched && NotchUtils.isPortrait(mActivity)) {
                    // 竖屏且有刘海时才设置顶部避让
                    setContentView(true);
                } else {
                    setContentView(false);
                }
            }
        });

        // Hides the navigation bar now and re-hides it whenever the system UI visibility changes.
        hideBottomNav();

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        LogUtils.d("webview time" + System.currentTimeMillis());
        // With no network the error page is shown and nothing loads; the reload button later loads
        // mUrl because the WebView then has no URL.
        if (!DeviceUtil.isNetworkConnected()) {
            // 无网络
            errorPageShow();
            return;
        }
        // Loading starts here rather than in show(), so the timeout counts from attachment.
        loadingPageShow();
        mWebView.loadUrl(mUrl);
        setTimerWorking();
    }

    /**
     * Adds children in fixed order: inset strip, optional title bar, then the content area from
     * initContentView, which therefore must already exist.
     */
    private void setContentView(boolean isSetTopView) {
        // 设置画布大小
        if (getLayoutParams() != null) {
            this.setLayoutParams(getLayoutParams());
        } else {
            this.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        this.setClickable(true);
        //设置线形布局总体方向垂直
        this.setOrientation(LinearLayout.VERTICAL);
        //设置整体布局背景色为白色
        this.setBackgroundColor(Color.WHITE);

        int height = 0;
        if (isSetTopView) {
            LogUtils.d("view NotchUtils.getStatusBarHeight()" + NotchUtils.getStatusBarHeight());
            height = NotchUtils.getStatusBarHeight();
        }
        // 设置头部避让
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        View viewHead = new View(mActivity.getApplicationContext());
        viewHead.setLayoutParams(layoutParams);
        // The inset strip matches the theme, white for THEME_BAR_LIGHT and black for any other
        // value.
        if (mThemeViewType == WebConstant.THEME_BAR_LIGHT) {
            viewHead.setBackgroundColor(Color.WHITE);
        } else {
            viewHead.setBackgroundColor(Color.BLACK);
        }
        addView(viewHead);

        // webview显示区设置
        if (mTitleViewType == 0) {
            addView(getTitleView());
        }

        addView(mRlMain);

        // Uses the same inset on both sides, the left safe area if positive, else the right one;
        // for example left 0 and right 88 gives 88 pixels of padding on each side.
        int sidePadding = ScreenConstant.getInstance().getSafeLeft() > 0 ? ScreenConstant.getInstance().getSafeLeft() : ScreenConstant.getInstance().getSafeRight();
        // 横向内缩
        this.setPadding(sidePadding, 0, sidePadding, 0);
    }

    /**
     * Stacks the error page over the WebView in one RelativeLayout; since the error page is added
     * second it draws on top when visible.
     */
    private RelativeLayout initContentView() {
        RelativeLayout.LayoutParams rlLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        RelativeLayout rlMain = new RelativeLayout(mActivity.getApplicationContext());
        rlMain.setLayoutParams(rlLayoutParams);
        rlMain.setBackgroundColor(Color.WHITE);

        mWebView = initWebView();
        initWebViewSetting(mWebView);

        mErrorPage = initErrorPage();

        rlMain.addView(mWebView);
        rlMain.addView(mErrorPage);

        return rlMain;
    }

    @SuppressLint("JavascriptInterface")
    private WebView initWebView() {
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        WebView webView = new WebView(mActivity.getApplicationContext());
        webView.setVisibility(View.GONE);
        webView.setLayoutParams(layoutParams);
        webView.setBackgroundColor(Color.WHITE);
        webView.setPadding(0, 0, 0, 0);
        // 设置客户端并注入与js进行交互的类
        webView.setWebChromeClient(new GuestChromeWebClient());
        webView.setWebViewClient(new GuestWebViewClient());
        // With no custom bridge the default object is exposed to page scripts as H5SDK and wired
        // to this view's handler; a custom object uses the builder name, or H5SDK if that name is
        // empty. The builder values must be set before show(), which is when this runs.
        if (mJSWebObj == null) {
            webView.addJavascriptInterface(new JSWebObject(mViewJsHandler), "H5SDK");
        } else {
            webView.addJavascriptInterface(mJSWebObj, !TextUtils.isEmpty(mJSWebName) ? mJSWebName : "H5SDK");
        }
        return webView;
    }

    /**
     * Starts the load timeout if none is pending; it is public and also reached through JSHandler
     * when the page or reload button posts H5_LOADING_COUNT.
     */
    public void setTimerWorking() {
        // 设置超时加载的定时任务
        if (!isTimerWorking) {
            isTimerWorking = true;
            if (mTimer == null) {
                mTimer = new Timer();
            }
            // After removeAllMsg or detach both timer and task are null, so fresh ones are built
            // here for the next schedule.
            if (tTask == null) {
                tTask = new TimerTask() {
                    @Override
                    public void run() {
                        // The timer fires on its own background thread, so view and WebView work
                        // is moved to the UI thread.
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // 设置当前加载失败
                                if (mWebView != null && mWebView.getProgress() < 100) {
                                    LogUtils.d("mWebView.getProgress()=" + mWebView.getProgress());
                                    mWebView.stopLoading();
                                    isWebFailed = true;
                                    errorPageShow();
                                }
                                isTimerWorking = false;
                                LogUtils.d("isTimerWorking=" + isTimerWorking);
                            }
                        });
                    }
                };
            }
            mTimer.schedule(tTask, mTimeOut * 1000);
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebViewSetting(WebView webView) {
        // Pages get wide viewport, DOM storage, JavaScript and file and content access, with zoom
        // off and network loads not served from cache.
        WebSettings webSettings = webView.getSettings();
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDomStorageEnabled(true);
        // 用来解决特殊字符显示问题
        webSettings.setDefaultTextEncodingName("UTF-8");
        // 允许内容访问和文件访问
        webSettings.setAllowContentAccess(true);
        webSettings.setAllowFileAccess(true);
        // 设置支持JS
        webSettings.setJavaScriptEnabled(true);
        // 不支持缩放
        webSettings.setSupportZoom(false);
        // 不使用缓存
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // 提高缓存空间 1024 * 1024 * 8
        webSettings.setAppCacheMaxSize(8 * 1024 * 1024);
        if (mActivity != null) {

            webSettings.setAppCachePath(mActivity.getApplicationContext().getCacheDir().getAbsolutePath());
        }
        // 本地缓存策略
        webSettings.setAppCacheEnabled(true);

        // 不允许https页面加载http资源
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }

    }

    /**
     * 初始化 Error页面
     */
    private LinearLayout initErrorPage() {
        // 主界面布局
        LayoutParams llLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        LinearLayout llMain = new LinearLayout(mActivity.getApplicationContext());
        llMain.setLayoutParams(llLayoutParams);
        llMain.setOrientation(LinearLayout.VERTICAL);
        llMain.setGravity(Gravity.CENTER);
        llMain.setVisibility(View.GONE);

        // 文字显示框
        TextView textView = getTextView();
        // 点击加载按钮
        mReloadButton = getBtn();
        mReloadButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The reload listener is told first, even when offline; without a network nothing
                // else happens and the error page stays.
                if (mOnReloadListener != null) {
                    mOnReloadListener.reloadListener(mWebView);
                }
                if (DeviceUtil.isNetworkConnected()) {
                    // 移除之前的超时计时器
                    removeAllMsg();

                    // 重置状态位
                    isWebFailed = false;

                    loadingPageShow();

                    // An empty URL means nothing was ever loaded, as when the view was attached
                    // offline, so the configured mUrl is loaded instead of reloading.
                    if (TextUtils.isEmpty(mWebView.getUrl())){
                        mWebView.loadUrl(mUrl);
                    }else {
                        mWebView.reload();
                    }
                    // Posting H5_LOADING_COUNT makes JSHandler call setTimerWorking, which builds
                    // a new timer because removeAllMsg nulled the old one.
                    mViewJsHandler.obtainMessage(WebConstant.H5_LOADING_COUNT).sendToTarget();
                }
            }
        });
        llMain.addView(textView);
        llMain.addView(mReloadButton);

        return llMain;
    }

    /**
     * Returns a new white vertical layout that fills its parent; it is not added to this view
     * here.
     */
    public LinearLayout getRootView() {
        // 主界面布局
        LayoutParams llLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        LinearLayout llMain = new LinearLayout(mActivity.getApplicationContext());
        llMain.setLayoutParams(llLayoutParams);
        llMain.setOrientation(LinearLayout.VERTICAL);
        llMain.setBackgroundColor(Color.WHITE);
        return llMain;
    }

    /**
     * 获取文字显示
     */
    private TextView getTextView() {
        TextView result = new TextView(mActivity.getApplicationContext());
        LinearLayout.LayoutParams tvLayoutParams =
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
        tvLayoutParams.setMargins(ConvertUtils.dip2px(mActivity.getApplicationContext(), 18), 0,
                ConvertUtils.dip2px(mActivity.getApplicationContext(), 18), 0);
        result.setLayoutParams(tvLayoutParams);
        result.setGravity(Gravity.CENTER);
        // 文字信息
        result.setText(mActivity.getResources().getString(R.string.network_week_try_again));
        // 设置文字大小
        result.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        // 设置文字颜色
        result.setTextColor(Color.BLACK);

        return result;
    }

    /**
     * 获取按钮
     */
    private Button getBtn() {
        LinearLayout.LayoutParams btLayoutParams = new LinearLayout.LayoutParams(ConvertUtils.dip2px(mActivity, 140),
                ConvertUtils.dip2px(mActivity, 50));
        btLayoutParams.setMargins(0, ConvertUtils.dip2px(mActivity, 25), 0, 0);
        Button reloadButton = new Button(mActivity.getApplicationContext());
        reloadButton.setGravity(Gravity.CENTER);
        reloadButton.setLayoutParams(btLayoutParams);
        // 文字信息
        reloadButton.setText(mActivity.getResources().getString(R.string.reload));
        // 设置文字大小
        reloadButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        // 设置文字颜色
        reloadButton.setTextColor(Color.WHITE);

        reloadButton.setBackgroundResource(ResourceIdUtil.getDrawable(mActivity, "btn_reload"));
        return reloadButton;
    }

    /**
     * 设置标题区域
     */
    private RelativeLayout getTitleView() {
        // 设置主布局
        RelativeLayout.LayoutParams llLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                ConvertUtils.dip2px(mActivity.getApplicationContext(), 44));
        llLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        RelativeLayout llMain = new RelativeLayout(mActivity.getApplicationContext());
        llMain.setLayoutParams(llLayoutParams);
        llMain.setBackgroundColor(Color.WHITE);
        llMain.setVerticalGravity(Gravity.CENTER_VERTICAL);

        // 设置顶部返回按钮
        RelativeLayout.LayoutParams backLayoutParams = new RelativeLayout.LayoutParams(ConvertUtils.dip2px(mActivity.getApplicationContext(), 28),
                ConvertUtils.dip2px(mActivity.getApplicationContext(), 28));
        backLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        backLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        backLayoutParams.setMargins(ConvertUtils.dip2px(mActivity.getApplicationContext(), 18), 0, 0, 0);

        ImageView back = new ImageView(mActivity.getApplicationContext());
        back.setMaxHeight(ConvertUtils.dip2px(mActivity.getApplicationContext(), 28));
        back.setMaxWidth(ConvertUtils.dip2px(mActivity.getApplicationContext(), 28));
        back.setImageResource(ResourceIdUtil.getDrawable(mActivity.getApplicationContext(), "love_guest_return"));
        back.setLayoutParams(backLayoutParams);
        back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnBackListener != null) {
                    mOnBackListener.backListener(mWebView);
                }
            }
        });
        // INVISIBLE rather than GONE keeps the icon's space, so the centered title does not shift.
        if (mBackViewType == 0) {
            back.setVisibility(View.INVISIBLE);
        } else {
            back.setVisibility(View.VISIBLE);
        }

        RelativeLayout.LayoutParams closeLayoutParams = new RelativeLayout.LayoutParams(ConvertUtils.dip2px(mActivity.getApplicationContext(), 28),
                ConvertUtils.dip2px(mActivity.getApplicationContext(), 28));
        closeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        closeLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        closeLayoutParams.setMargins(0, 0, ConvertUtils.dip2px(mActivity.getApplicationContext(), 18), 0);

        ImageView close = new ImageView(mActivity.getApplicationContext());
        close.setMaxHeight(ConvertUtils.dip2px(mActivity.getApplicationContext(), 28));
        close.setMaxWidth(ConvertUtils.dip2px(mActivity.getApplicationContext(), 28));
        close.setImageResource(ResourceIdUtil.getDrawable(mActivity.getApplicationContext(), "onesdk_web_close"));
        close.setLayoutParams(closeLayoutParams);
        close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnCloseListener != null) {
                    mOnCloseListener.closeListener(mWebView);
                }
            }
        });
        if (mCloseViewType == 0) {
            close.setVisibility(View.INVISIBLE);
        } else {
            close.setVisibility(View.VISIBLE);
        }


        // 设置标题view
        RelativeLayout.LayoutParams tvLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tvLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        mTitleView = new TextView(mActivity.getApplicationContext());
        mTitleView.setLayoutParams(tvLayoutParams);
        // 文字颜色为80%不透明的黑色
        mTitleView.setTextColor(Color.argb(204, 0, 0, 0));
        // This single-argument form sets the size in scaled pixels.
        mTitleView.setTextSize(18);
        // 加入布局
        llMain.addView(close);
        llMain.addView(back);
        llMain.addView(mTitleView);

        return llMain;
    }

    /**
     * Each setter writes straight into the view made in the constructor, and createWebView returns
     * that same instance without calling show().
     */
    public static class Builder {
        private CustomerWebView mCustomerWebView;

        public Builder(Activity activity) {
            mCustomerWebView = new CustomerWebView(activity);
        }

        public CustomerWebView createWebView() {
            return mCustomerWebView;
        }

        public Builder url(String url) {
            mCustomerWebView.mUrl = url;
            return this;
        }

        public Builder titleViewType(int titleViewType) {
            mCustomerWebView.mTitleViewType = titleViewType;
            return this;
        }

        public Builder backViewType(int backViewType) {
            mCustomerWebView.mBackViewType = backViewType;
            return this;
        }

        public Builder closeViewType(int closeViewType) {
            mCustomerWebView.mCloseViewType = closeViewType;
            return this;
        }

        public Builder themeViewType(int themeViewType) {
            mCustomerWebView.mThemeViewType = themeViewType;
            return this;
        }

        public Builder JSWebObj(Object JSWebObj) {
            mCustomerWebView.mJSWebObj = JSWebObj;
            return this;
        }

        public Builder JSWebObjName(String name) {
            mCustomerWebView.mJSWebName = name;
            return this;
        }

        public Builder WebChromeClientListener(onWebChromeClientListener webChromeClientListener) {
            mCustomerWebView.mOnWebChromeClientListener = webChromeClientListener;
            return this;
        }

        public Builder backListener(onBackListener backListener) {
            mCustomerWebView.mOnBackListener = backListener;
            return this;
        }

        public Builder closeListener(onCloseListener closeListener) {
            mCustomerWebView.mOnCloseListener = closeListener;
            return this;
        }

        public Builder reloadListener(onReloadListener reloadListener) {
            mCustomerWebView.mOnReloadListener = reloadListener;
            return this;
        }

        public Builder setErrorMsg(String errorCon, String errorBntCon) {
            mCustomerWebView.mErrorCon = errorCon;
            mCustomerWebView.mErrorBntCon = errorBntCon;
            return this;
        }
    }

    /**
     * Tracks main-frame failures in isWebFailed and decides between error page and content once a
     * page finishes.
     */
    private class GuestWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            LogUtils.e("shouldOverrideUrlLoading" + url);
            // Returns the default result, so the WebView handles every navigation itself; the URL
            // is only logged.
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            // An HTTP error status here only sets the flag; the error page appears later in
            // onPageFinished.
            super.onReceivedHttpError(view, request, errorResponse);
            // 只有主页面的错误才算加载失败，图片等子资源的错误不算
            if (request.isForMainFrame()) {
                isWebFailed = true;
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            LogUtils.d("onPageStarted");
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            LogUtils.e("onPageFinished url:" + url + "\nisWebFailed = " + isWebFailed);
            // 如果有错误状态出现 显示错误界面
            if (isWebFailed) {
                errorPageShow();
            } else {
                errorPageDismiss();
            }

        }

        /**
         * For main-frame errors on newer API levels the error page is shown at once, without
         * waiting for onPageFinished.
         */
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            LogUtils.e("onReceivedError");
            if (request.isForMainFrame()) {
                isWebFailed = true;
                errorPageShow();
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            LogUtils.e("onReceivedError");
            isWebFailed = true;
            errorPageShow();
        }
    }

    /**
     * 加载进度条
     */
    private void loadingPageShow() {
        LogUtils.d("loadingPageShow time" + System.currentTimeMillis());
        mErrorPage.setVisibility(View.INVISIBLE);
        mWebView.setVisibility(View.INVISIBLE);
        ProgressBarUtil.showProgressBar(mActivity);
        LogUtils.d("loadingPageShow");
    }

    /**
     * 显示加载错误提示
     */
    private void errorPageShow() {
        LogUtils.d("errorPageShow time" + System.currentTimeMillis());
        mErrorPage.setVisibility(View.VISIBLE);
        mWebView.setVisibility(View.INVISIBLE);
        ProgressBarUtil.hideProgressBar();
        LogUtils.d("errorPageShow");
    }

    /**
     * 消除加载错误状态
     */
    private void errorPageDismiss() {
        LogUtils.d("errorPageDismiss time" + System.currentTimeMillis());
        mErrorPage.setVisibility(View.INVISIBLE);
        mWebView.setVisibility(View.VISIBLE);
        ProgressBarUtil.hideProgressBar();
        LogUtils.d("errorPageDismiss");
    }

    /**
     * 移除所有handler超时任务
     */
    private void removeAllMsg() {
        mViewJsHandler.removeCallbacksAndMessages(null);
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        if (tTask != null) {
            tTask.cancel();
            tTask = null;
        }
        isTimerWorking = false;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mViewJsHandler.removeCallbacksAndMessages(null);
        // Clears the static handler only when it is still this view's, so a newer view's handler
        // is left in place.
        if (mJsHandler == mViewJsHandler) {
            mJsHandler = null;
        }
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        if (tTask != null) {
            tTask.cancel();
            tTask = null;
        }

        ProgressBarUtil.hideProgressBar();

        if (mWebView != null) {
            mWebView.removeAllViews();
            mWebView.destroy();
            mWebView = null;
        }
        isTimerWorking = false;
    }

    /**
     * Sends file chooser and title events to the builder listener if one is set, otherwise sets
     * the title bar text itself.
     */
    private class GuestChromeWebClient extends WebChromeClient {

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            // Returning true tells the WebView the listener now owns filePathCallback; returning
            // false lets the WebView cancel the chooser.
            if (mOnWebChromeClientListener != null) {
                mOnWebChromeClientListener.onShowFileChooser(webView, filePathCallback, fileChooserParams);
                return true;
            }

            return false;
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            LogUtils.d("onReceivedTitle:" + title);
            if (mOnWebChromeClientListener != null) {
                mOnWebChromeClientListener.onReceivedTitle(view, title, isWebFailed, mTitleView);
            } else {
                if (mTitleView != null) {
                    if (isWebFailed) {
                        mTitleView.setText("");
                    } else {

                        String titleStr;

                        // A blank title or one found inside the current URL is shown as empty, so
                        // text that only repeats part of the address does not appear in the bar.
                        if (TextUtils.isEmpty(title) || view.getUrl().contains(title)) {
                            // 如果title是空的 或者title包含在url中
                            titleStr = "";

                        } else {
                            titleStr = title;
                        }
                        mTitleView.setText(titleStr);
                    }
                }
            }
        }
    }

    /**
     * Uses the activity window, so the navigation bar stays hidden for the whole activity, not
     * only this view.
     */
    protected void hideBottomNav() {
        Window win = mActivity.getWindow();
        hideBottomNavInner();
        View decorView = win.getDecorView();
        decorView.setOnSystemUiVisibilityChangeListener(new OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int visibility) {
                hideBottomNavInner();
            }
        });
    }

    /**
     * Adds layout-fullscreen, hide-navigation and immersive-sticky to the current flags with a
     * bitwise OR so other flags already set are kept.
     */
    private void hideBottomNavInner() {
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;

        View decorView = mActivity.getWindow().getDecorView();
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | flags);
    }


    /**
     * A non-static inner class, so each handler works on the view that created it; the weak
     * activity reference makes it ignore messages once the activity is gone.
     */
    public class JSHandler extends Handler {
        private final WeakReference<Activity> mActivity;

        public JSHandler(Activity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            Activity activity = mActivity.get();
            if (activity != null) {
                switch (msg.what) {
                    case WebConstant.H5_LOADING_COUNT:
                        // H5_LOADING_COUNT starts a load timeout, or does nothing if one is
                        // already pending.
                        setTimerWorking();
                        break;
                    case WebConstant.WEBVIEW_LOADURL:
                        // WEBVIEW_LOADURL expects msg.obj to hold the URL as a String; the page is
                        // scrolled to the top before the new URL loads.
                        String url = (String) msg.obj;
                        if (mWebView != null) {
                            mWebView.scrollTo(0, 0);
                            mWebView.loadUrl(url);
                        }
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Given to the builder to take over file chooser handling and title display; onReceivedTitle
     * also gets the failure flag and the title view, which is null when the title bar was omitted.
     */
    public interface onWebChromeClientListener {
        void onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams);

        void onReceivedTitle(WebView view, String title, boolean isWebError, TextView titleView);
    }

    /**
     * Called with the WebView when the back icon in the title bar is tapped.
     */
    public interface onBackListener {
        void backListener(WebView view);
    }

    /**
     * Called with the WebView when the close icon is tapped; the icon is only visible when
     * closeViewType is nonzero.
     */
    public interface onCloseListener {
        void closeListener(WebView view);
    }

    /**
     * Called on every reload tap before the network check, so it also runs when offline.
     */
    public interface onReloadListener {
        void reloadListener(WebView view);
    }
}
