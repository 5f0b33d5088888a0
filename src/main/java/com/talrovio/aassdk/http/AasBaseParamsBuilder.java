/*
 * Builds URLs for request classes annotated with this builder. The annotation's host is looked up
 * as a key in SERVER_MAP, and the base URL it maps to is joined to the path with a slash. Extra
 * params, signing, the SSL factory and cache keys are left empty or null here.
 */
package com.talrovio.aassdk.http;

import android.text.TextUtils;

import com.talrovio.android.framework.http.RequestParams;
import com.talrovio.android.framework.http.annotation.HttpRequest;
import com.talrovio.android.framework.http.app.ParamsBuilder;

import java.util.HashMap;

import javax.net.ssl.SSLSocketFactory;

public class AasBaseParamsBuilder implements ParamsBuilder {

    /**
     * Static and mutable, shared by all requests; setURL replaces the SERVER_A entry.
     */
    public static HashMap<String, String> SERVER_MAP = new HashMap<>();

    static {
        SERVER_MAP.put("ass_url", "https://aas-server.example/v1/api");
    }

    public static final String SERVER_A = "ass_url";

    @Override
    public void buildParams(RequestParams params) throws Throwable {

    }

    /**
     * Null or empty input is ignored, so the current base URL stays.
     */
    public static void setURL(String url) {
        if (!TextUtils.isEmpty(url)) {
            SERVER_MAP.put(SERVER_A, url);
        }
    }

    @Override
    public void buildSign(RequestParams params, String[] others) {

    }

    @Override
    public SSLSocketFactory getSSLSocketFactory() {
        return null;
    }

    /**
     * 封装host 和path   即接口  可以动态获取url
     */
    @Override
    public String buildUri(RequestParams params, HttpRequest httpRequest) {
        return getHost(httpRequest.host())
                + "/" + httpRequest.path();
    }

    /**
     * Example: host "ass_url" resolves to the mapped base URL; a host that is unmapped or maps to
     * an empty value is used as given.
     */
    private String getHost(String httpRequestHost) {
        String host = SERVER_MAP.get(httpRequestHost);
        return TextUtils.isEmpty(host) ? httpRequestHost : host;
    }

    @Override
    public String buildCacheKey(RequestParams params, String[] cacheKeys) {
        return null;
    }
}
