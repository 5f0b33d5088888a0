/*
 * Builds URLs for requests bound to a second server. It keeps its own static host map, separate
 * from the parent's, because both classes declare a private map and a private getHost. It
 * overrides buildParams, so the parent's server_url fallback list is not applied and requests only
 * get a JSON Content-Type header.
 */
package com.talrovio.onesdk.http;

import android.text.TextUtils;

import com.talrovio.android.framework.http.RequestParams;
import com.talrovio.android.framework.http.annotation.HttpRequest;

import java.util.HashMap;

import javax.net.ssl.SSLSocketFactory;

public class LoveSDKParamsBuilder extends BaseParamsBuilder {
    public final static String SERVER_A = "lovesdk_url";

    private static HashMap<String, String> SERVER_MAP = new HashMap();

    static {
        SERVER_MAP.put(LoveSDKParamsBuilder.SERVER_A, "http://172.16.16.17:19075/v1/api");
    }

    public static void setURL(String[] url) {
        if (!TextUtils.isEmpty(url[0])) {
            LoveSDKParamsBuilder.SERVER_MAP.put(LoveSDKParamsBuilder.SERVER_A, url[0]);
        }
    }

    /**
     * Registers any host key, not only SERVER_A. A null or empty key or URL leaves the map
     * unchanged. ReqLoginLoveVerifyEx.setDomain uses this to repoint the default key for all later
     * requests.
     */
    public static void setURL(String key, String url) {
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(url)) {
            LoveSDKParamsBuilder.SERVER_MAP.put(key, url);
        }
    }

    @Override
    public String buildUri(RequestParams params, HttpRequest httpRequest) {
        String host = getHost(httpRequest.host());
        return host + "/" + httpRequest.path();
    }

    @Override
    public String buildCacheKey(RequestParams params, String[] cacheKey) {
        return null;
    }

    @Override
    public void buildParams(RequestParams params) {
        params.setHeader("Content-Type", "application/json");
    }

    @Override
    public void buildSign(RequestParams params, String[] signs) {

    }

    @Override
    public SSLSocketFactory getSSLSocketFactory() {
        return null;
    }

    private String getHost(String key) {
        String value = SERVER_MAP.get(key);
        if (!TextUtils.isEmpty(value)) {
            return value;
        }
        return key;
    }

}
