/*
 * Turns JavaScript calls from a web page into messages for the app's Handler, each tagged with a
 * WebConstant code for closing the page, loading a URL, reporting a login or opening a browser;
 * only the first element of each array argument is sent.
 */
package com.talrovio.onesdk.view.web.forjs;

import android.os.Handler;
import android.os.Message;
import android.webkit.JavascriptInterface;

import com.talrovio.android.framework.common.util.LogUtils;
import com.talrovio.onesdk.view.web.constant.WebConstant;

public class JSWebObject {

    /**
     * Receives every message, so the work runs on the thread of this handler's looper.
     */
    Handler mHandler;

    public JSWebObject(Handler handler) {
        mHandler = handler;
    }

    @JavascriptInterface
    public void closeH5View(){
        mHandler.obtainMessage(WebConstant.H5_CLOSE).sendToTarget();
    }

    @JavascriptInterface
    public void goOpenH5(String url[]) {
        if (mHandler != null) {
            if ( null != url && url.length > 0){
                // The URL travels as the message's obj.
                mHandler.obtainMessage(WebConstant.WEBVIEW_LOADURL, url[0]).sendToTarget();
                LogUtils.d("goOpenH5  url" + url[0]);
            }
        }
    }


    @JavascriptInterface
    public void loginSuccess(String[] strings) {
        if(null != strings && strings.length > 0){
            Message msg = mHandler.obtainMessage(WebConstant.H5_LOGIN_SUCCESS);
            // Unlike the URLs, the login result goes in the message's Bundle under the key
            // "result".
            msg.getData().putString("result",strings[0]);
            msg.sendToTarget();
        }
    }


    @JavascriptInterface
    public void goBroswer(final String url[]) {
        if (url.length > 0) {
            LogUtils.d("JSWebObject,goBroswer："+ url[0]);
            mHandler.obtainMessage(WebConstant.H5_OPEN_BROWSER,url[0]).sendToTarget();

        }else
            LogUtils.d("传入的数组大小不对");
    }


}
