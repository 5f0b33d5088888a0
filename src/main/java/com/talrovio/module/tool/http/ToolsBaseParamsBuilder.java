/*
 * Builds request URLs for @HttpRequest-annotated parameter classes. The annotation's host key is
 * looked up in SERVER_MAP, and a non-empty mapping replaces it before "/" and the path are
 * appended. SERVER_MAP starts with one base URL under SERVER_A, and setURL can replace it at
 * runtime. Params, signing, cache keys and the SSL factory are left empty.
 */
package com.talrovio.module.tool.http;

import android.text.TextUtils;

import com.talrovio.android.framework.http.RequestParams;
import com.talrovio.android.framework.http.annotation.HttpRequest;
import com.talrovio.android.framework.http.app.ParamsBuilder;

import java.util.HashMap;

import javax.net.ssl.SSLSocketFactory;

public class ToolsBaseParamsBuilder implements ParamsBuilder {
    public static final String SERVER_A = "tools_url";

    public static HashMap<String, String> SERVER_MAP = new HashMap<String, String>();

    static {
        SERVER_MAP.put(SERVER_A, "https://tools.service.example/v1/api");
    }

    /**
     * A null or empty url is ignored, so the current base URL stays in place.
     */
    public static void setURL(String url) {
        if (!TextUtils.isEmpty(url)) {
            SERVER_MAP.put(SERVER_A, url);
        }
    }

    @Override
    public SSLSocketFactory getSSLSocketFactory() {
        return null;
    }

    @Override
    public String buildUri(RequestParams params, HttpRequest httpRequest) {
        // 请求地址，根据参数更换成不同的地址
        String host = getHost(httpRequest.host());
        // Example: host key "tools_url" with path "getClientIpInfo" gives the mapped base URL
        // followed by "/getClientIpInfo".
        return host + "/" + httpRequest.path();
    }

    /**
     * A key with no mapping, or with an empty mapping, is returned unchanged and used as the
     * literal host.
     */
    private String getHost(String host) {
        String url = SERVER_MAP.get(host);
        if (!TextUtils.isEmpty(url)) {
            host = url;
        }
        return host;
    }

    @Override
    public void buildParams(RequestParams paramsProxy) throws Throwable {
    }

    @Override
    public void buildSign(RequestParams paramsProxy, String[] signs) {
    }

    @Override
    public String buildCacheKey(RequestParams paramsProxy, String[] cacheKeys) {
        return null;
    }
}
