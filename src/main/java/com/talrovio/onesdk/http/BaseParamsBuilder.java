/*
 * Turns the host key and path of an @HttpRequest annotation into a URL. When the configuration
 * lists several servers, it gives the request one full URL per server plus retries. The host map
 * is static, so setURL changes the base for every later request built here. Signing, cache keys
 * and the socket factory are left empty.
 */
package com.talrovio.onesdk.http;

import android.text.TextUtils;

import com.talrovio.android.framework.JsonUtils;
import com.talrovio.android.framework.http.RequestParams;
import com.talrovio.android.framework.http.annotation.HttpRequest;
import com.talrovio.android.framework.http.app.ParamsBuilder;
import com.talrovio.onesdk.config.ConfigHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.net.ssl.SSLSocketFactory;

public class BaseParamsBuilder implements ParamsBuilder {

    public final static String SERVER_A = "os_url";

    private static HashMap<String, String> SERVER_MAP = new HashMap();

    static {
        SERVER_MAP.put(BaseParamsBuilder.SERVER_A, "https://sdk-api.example/v1/api");
    }

    public static void setURL(String[] url) {
        // Only the first element is read. A null or empty first element keeps the current base,
        // and an empty array throws.
        if (!TextUtils.isEmpty(url[0])) {
            BaseParamsBuilder.SERVER_MAP.put(BaseParamsBuilder.SERVER_A, url[0]);
        }
    }

    @Override
    public String buildUri(RequestParams params, HttpRequest httpRequest) {
        // A key with no entry or an empty entry is used as the host itself. For example, SERVER_A
        // with path getConfig gives the mapped base plus "/getConfig".
        String host = getHost(httpRequest.host());
        return host + "/" + httpRequest.path();
    }

    @Override
    public String buildCacheKey(RequestParams params, String[] cacheKey) {
        return null;
    }

    @Override
    public void buildParams(RequestParams params) throws Throwable {
        String s = ConfigHandler.getInstance().getConfigInfo("server_url", "");
        if (!TextUtils.isEmpty(s)) {
            String[] urlList = JsonUtils.parseObject(s, String[].class);
            // With one URL nothing is set and the URI from buildUri stays in use. With three URLs
            // the retry count becomes 2 and three URLs are handed over, each with the request path
            // appended.
            if (urlList.length > 1) {
                params.setMaxRetryCount(urlList.length - 1);
                List<String> urlNewList = new ArrayList<>();
                for (String url : urlList) {
                    urlNewList.add(url + "/" + params.getPath());
                }
                params.setUrlList(urlNewList);
            }
        }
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
