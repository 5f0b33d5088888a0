/*
 * Shows a full-screen dialog that hosts a CustomerWebView for the "url" argument. It exposes an
 * AccountTrans object to the page's JavaScript as "Android". The page calls `bindCode` with a code
 * and the name of a callback function. The dialog passes the code to `askBind`, and the callback
 * result is returned by loading a javascript: URL that calls the named function. Back steps
 * through web history and never closes the dialog, and outside touches don't cancel it.
 */
package com.talrovio.onesdk.view.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.talrovio.android.framework.common.util.LogUtils;
import com.talrovio.onesdk.R;
import com.talrovio.onesdk.view.imp.AskBindCallback;
import com.talrovio.onesdk.view.web.view.CustomerWebView;

import java.util.regex.Pattern;

public class AccountTransDialog extends BaseDialog {

    /**
     * Accepts only dotted identifiers such as "app.onBind". A value like "a();b" fails, so only a
     * function reference is placed before the parenthesis in the javascript: URL.
     */
    private static final Pattern JS_FUNCTION_NAME =
            Pattern.compile("^[A-Za-z_$][\\w$]*(\\.[A-Za-z_$][\\w$]*)*$");

    private View mView;
    private Activity mActivity;
    private CustomerWebView mCustomerWebView;
    /**
     * The WebView inside `mCustomerWebView`. It is used both for Back navigation and for running
     * callbacks, and is set only after `initView` runs.
     */
    private WebView mWebView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style must be set in onCreate, before the Dialog is built, for it to take effect.
        setStyle(STYLE_NO_TITLE, R.style.update_privacy);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {

                switch (keyCode) {
                    case KeyEvent.KEYCODE_BACK:
                        // Back moves back through the web history once per press (on key down), and
                        // the key is always consumed, so Back never closes the dialog.
                        if (keyEvent.getAction() == KeyEvent.ACTION_DOWN && mWebView != null && mWebView.canGoBack()) {
                            mWebView.goBack();
                        }
                        return true;
                }
                // Keys other than Back fall through to the dialog's default handling.
                return false;
            }
        });
        mActivity = getActivity();
        mView = initView();

        return mView;
    }

    /**
     * 初始化界面
     */
    private View initView() {
        // The fragment needs an arguments bundle; its "url" entry is handed unchanged to the web
        // view builder.
        String url = getArguments().getString("url");
        mCustomerWebView = new CustomerWebView.
                Builder(mActivity)
                .url(url)
                .backViewType(0)
                .JSWebObj(new AccountTrans())
                .JSWebObjName("Android")
                .createWebView();
        mCustomerWebView.show();
        mWebView = mCustomerWebView.getWebView();
        return mCustomerWebView;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);

        // Only the wrapper reference is cleared on dismiss; `mWebView` keeps pointing at the inner
        // WebView.
        if (mCustomerWebView != null) {
            mCustomerWebView = null;
        }
    }

    @Override
    public void onStart() {

        LogUtils.d("onStart");
        super.onStart();
        Window dialogWindow = getDialog().getWindow();
        if (dialogWindow != null) {
            //设置窗口动画
            dialogWindow.setWindowAnimations(R.style.privacy_dialog);
            //去掉默认的padding
            dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
            // 去掉dialog四角背景
            dialogWindow.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            // window窗体的坐标
            lp.x = 0;
            lp.y = 0;
            // 设置window窗体的长宽
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
            mView.measure(0, 0);
            dialogWindow.setAttributes(lp);
            //window窗体的对齐方式
            dialogWindow.setGravity(Gravity.CENTER);
        }

        // Outside-touch cancelling is disabled again here in addition to onCreateView.
        getDialog().setCanceledOnTouchOutside(false);
    }

    class AccountTrans {

        @JavascriptInterface
        public void bindCode(String unionCode, final String jsFunc) {
            LogUtils.d("bindCode unionCode" + unionCode + "jsFunc " + jsFunc);
            // A null or non-matching name only logs and returns, so the page gets no callback at
            // all.
            if (jsFunc == null || !JS_FUNCTION_NAME.matcher(jsFunc).matches()) {
                LogUtils.w("bindCode invalid jsFunc: " + jsFunc);
                return;
            }
            askBind(unionCode, new AskBindCallback() {
                @Override
                public void onFinish(String jsonObj) {
                    // jsonObj goes in as a quoted, escaped string literal; jsFunc is checked above.
                    String js = "javascript:" + jsFunc + "(" + org.json.JSONObject.quote(jsonObj) + ")";
                    // 在执行js时，重置页面的位置
                    mWebView.scrollTo(0, 0);
                    mWebView.loadUrl(js);
                }
            });
        }

    }

    /**
     * 被重写
     */
    public void askBind(String code, AskBindCallback askBindCallback) {

    }
}
