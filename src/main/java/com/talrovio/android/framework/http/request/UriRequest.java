package com.talrovio.android.framework.http.request;

import com.talrovio.android.framework.http.RequestParams;

import java.io.IOException;
import java.net.HttpURLConnection;

/**
 * One attempt of a request, on its own connection; handed to the parser's before/afterRequest.
 */
public class UriRequest {

    private final RequestParams params;
    private final HttpURLConnection connection;

    public UriRequest(RequestParams params, HttpURLConnection connection) {
        this.params = params;
        this.connection = connection;
    }

    public RequestParams getParams() {
        return params;
    }

    /**
     * Sends the request if that has not happened yet.
     */
    public int getResponseCode() throws IOException {
        return connection.getResponseCode();
    }
}
