/*
 * Shows a full-screen privacy-upgrade web page whose URL comes from the "url" argument, using a
 * CustomerWebView with a JavaScript bridge object. The page's exit call reports false to
 * mPrivacyListener; its finish call stores the current privacy version under "pp_v" and reports
 * true. Both calls then dismiss the dialog. onCreateView builds the web view, and
 * onActivityCreated shows it and keeps its inner WebView for the back-key handler. The back key
 * and outside taps never close the dialog.
 */
package com.talrovio.onesdk.view.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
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
import com.talrovio.android.framework.common.util.SPUtils;
import com.talrovio.onesdk.R;
import com.talrovio.onesdk.openapi.OneSDKHandler;
import com.talrovio.onesdk.view.web.forjs.JSWebObject;
import com.talrovio.onesdk.view.web.view.CustomerWebView;

public class UpdatePrivacyDialog extends PrivacyBaseDialog {
    private View mView;
    private Activity mActivity;
    private CustomerWebView mCustomerWebView;
    /**
     * Null until onActivityCreated, so a back press before then does nothing but is still
     * consumed.
     */
    private WebView webView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called in onCreate because a DialogFragment's style must be set before its dialog is
        // created.
        setStyle(STYLE_NO_TITLE, R.style.update_privacy);//样式设置，去除标题栏
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Back goes one page back in the web history when possible and is always consumed,
                // so it never closes the dialog.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (webView != null && webView.canGoBack()) {
                        webView.goBack();
                    }
                    return true;
                }
                // Other keys keep their default handling.
                return false;
            }
        });
        mActivity = getActivity();
        mView=initView();
        return mView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if(mCustomerWebView!=null){
            mCustomerWebView.show();
            webView=mCustomerWebView.getWebView();
        }
    }

    private View initView() {
        // Requires an arguments bundle with a "url" entry to be set before the dialog is shown.
        String url = getArguments().getString("url");
        mCustomerWebView = new CustomerWebView.Builder(mActivity)
                .url(url)
                .backViewType(0)
                .titleViewType(1)
                .JSWebObj(new UpdateJSWebObject(CustomerWebView.getJsHandler()))
                .createWebView();
        return mCustomerWebView;
    }

    @Override
    public void onStart() {
        LogUtils.d("onStart");
        super.onStart();
        Window win=getDialog().getWindow();
        if(win!=null){
            win.setWindowAnimations(R.style.privacy_dialog);
            win.getDecorView().setPadding(0,0,0,0);
            win.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams params=win.getAttributes();
            params.x=0;
            params.y=0;
            // Both sizes are MATCH_PARENT, so the window fills the screen.
            params.width=WindowManager.LayoutParams.MATCH_PARENT;
            params.height=WindowManager.LayoutParams.MATCH_PARENT;
            mView.measure(0, 0);
            win.setAttributes(params);
            win.setGravity(Gravity.CENTER);
        }
        getDialog().setCanceledOnTouchOutside(false);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if(mCustomerWebView!=null){
            mCustomerWebView=null;
        }
    }

    /**
     * Js回调对象
     */
    class UpdateJSWebObject extends JSWebObject {
        /**
         * Takes the shared handler from CustomerWebView.getJsHandler and passes it to JSWebObject.
         */
        public UpdateJSWebObject(Handler handler) {
            super(handler);
        }

        /**
         * H5点【退出】回调
         */
        @JavascriptInterface
        public void exit(String[] strings) {
            // Reports decline only when a listener was set; the dialog is dismissed either way.
            if(mPrivacyListener!=null){
                mPrivacyListener.onClickResult(false);
            }
            dismiss();
            LogUtils.d("pp exit");
        }

        /**
         * H5点【已阅读并同意】回调
         */
        @JavascriptInterface
        public void finish(String[] strings) {
            //更新协议版本号
            SPUtils.getInstance("ONESDK_EXPIRED").put("pp_v",
                    OneSDKHandler.getInstance().getPpVersion());
            // Reports acceptance after the current version is written under "pp_v" in the same
            // preferences that PrivacyManager reads.
            if(mPrivacyListener!=null){
                mPrivacyListener.onClickResult(true);
            }
            dismiss();
            LogUtils.d("pp finish"+strings[0]);
        }
    }
}
