package com.talrovio.android.framework.http.app;

import com.talrovio.android.framework.http.request.UriRequest;

/**
 * Called around each attempt of a request: before it is sent, and once its response code is in.
 */
public interface RequestInterceptListener {

    void beforeRequest(UriRequest request) throws Throwable;

    void afterRequest(UriRequest request) throws Throwable;
}
