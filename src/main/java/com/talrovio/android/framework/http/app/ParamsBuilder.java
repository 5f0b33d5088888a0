package com.talrovio.android.framework.http.app;

import com.talrovio.android.framework.http.RequestParams;
import com.talrovio.android.framework.http.annotation.HttpRequest;

import javax.net.ssl.SSLSocketFactory;

/**
 * Named by @HttpRequest(builder = ...) and made through its no-arg constructor.
 * buildUri runs first, then buildParams and buildSign, before the request is sent.
 */
public interface ParamsBuilder {

    String buildUri(RequestParams params, HttpRequest httpRequest) throws Throwable;

    /**
     * Not used: responses are not cached.
     */
    String buildCacheKey(RequestParams params, String[] cacheKeys);

    /**
     * null keeps the default of the connection.
     */
    SSLSocketFactory getSSLSocketFactory() throws Throwable;

    void buildParams(RequestParams params) throws Throwable;

    void buildSign(RequestParams params, String[] signs) throws Throwable;
}
