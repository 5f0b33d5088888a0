/*
 * Builds request URLs and headers for stats requests. The host named in a request's HttpRequest
 * annotation is looked up in SERVER_MAP. That map's log_url entry starts with a built-in address
 * and is replaced by the stats_url config value when setURL finds one.
 */
package com.talrovio.analysis.http;

import android.text.TextUtils;

import com.talrovio.android.framework.http.RequestParams;
import com.talrovio.android.framework.http.annotation.HttpRequest;
import com.talrovio.android.framework.http.app.ParamsBuilder;
import com.talrovio.onesdk.config.ConfigHandler;

import java.util.HashMap;

import javax.net.ssl.SSLSocketFactory;

public class StatsBaseParamsBuilder implements ParamsBuilder {
    public static final String SERVER_A = "log_url";
    public static HashMap<String, String> SERVER_MAP = new HashMap<>();

    static {
        SERVER_MAP.put(SERVER_A, "https://clientlog.sdk.example/v1/api");
    }

    /**
     * Affects only requests built after it runs, since buildUri reads the map at call time; an
     * empty config value keeps the current entry.
     */
    public static void setURL() {
        String stats_url = ConfigHandler.getInstance().getConfigInfo("stats_url", "");
        if (!TextUtils.isEmpty(stats_url)) {
            SERVER_MAP.put(SERVER_A, stats_url);
        }
    }

    @Override
    public String buildUri(RequestParams params, HttpRequest http) {
        // With host log_url and path upload, the result is the mapped address followed by /upload.
        return getHost(http.host()) + "/" + http.path();
    }

    @Override
    public SSLSocketFactory getSSLSocketFactory() {
        return null;
    }

    @Override
    public void buildParams(RequestParams params) throws Throwable {
        params.setHeader("Content-Encoding", "gzip");
        params.setHeader("Content-Type", "application/json; charset=UTF-8");
    }

    @Override
    public void buildSign(RequestParams params, String[] paramsToSign) {
    }

    @Override
    public String buildCacheKey(RequestParams params, String[] cacheKeys) {
        return null;
    }

    private String getHost(String host) {
        String value = SERVER_MAP.get(host);
        if (!TextUtils.isEmpty(value)) {
            return value;
        }
        // An unmapped host is used literally as the URL prefix.
        return host;
    }
}
