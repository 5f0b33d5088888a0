/*
 * Lazily created singleton that passes stats request parameters and a listener straight to the
 * framework's HTTP get or post call.
 */
package com.talrovio.analysis.http;

import com.talrovio.android.framework.http.RequestParams;
import com.talrovio.android.framework.os;

/**
 * @Description: 请求网络
 */
public class StatsHttpManager {
    /**
     * volatile makes the double-checked locking in getInstance publish a fully constructed
     * instance to other threads.
     */
    private static volatile StatsHttpManager mInstance;

    public static StatsHttpManager getInstance() {
        if (mInstance == null) {
            synchronized (StatsHttpManager.class) {
                if (mInstance == null) {
                    mInstance = new StatsHttpManager();
                }
            }
        }
        return mInstance;
    }

    public void sendGet(RequestParams params, HttpBackListener httpBackListener) {
        os.http().get(params, httpBackListener);
    }

    public void sendPost(RequestParams params, HttpBackListener httpBackListener) {
        os.http().post(params, httpBackListener);
    }

}
