/*
 * Single shared entry point that forwards GET and POST requests, with their listener, to os.http()
 * and adds nothing of its own.
 */
package com.talrovio.onesdk.http;

import com.talrovio.android.framework.http.RequestParams;
import com.talrovio.android.framework.os;

/**
 * SDK内框架Http请求封装
 *
 */
public class OSHttpManager {
    private volatile static OSHttpManager osHttpManager = null;

    /**
     * Uses double-checked locking. The volatile field lets the outer check skip the lock once it
     * is set, and the inner check stops two threads from each creating an instance.
     */
    public static OSHttpManager getInstance() {
        if (osHttpManager == null) {
            synchronized (OSHttpManager.class) {
                if (osHttpManager == null) {
                    osHttpManager = new OSHttpManager();
                }
            }
        }
        return osHttpManager;
    }

    /**
     * get请求
     *
     * @param osRequest
     * @param httpBackListener 回调
     */
    public void sendGet(RequestParams osRequest, HttpBackListener httpBackListener) {
        os.http().get(osRequest, httpBackListener);
    }

    /**
     * post请求
     *
     * @param osRequest
     * @param httpBackListener 回调
     */
    public void sendPost(RequestParams osRequest, HttpBackListener httpBackListener) {
        os.http().post(osRequest, httpBackListener);
    }
}
