/*
 * Response parser for the HTTP layer that logs the request parameters before sending and the
 * status code afterwards, and converts body text into an object only for AnalysisRespDTO results.
 */
package com.talrovio.analysis.http.response;

import com.talrovio.android.framework.JsonUtils;
import com.talrovio.android.framework.common.util.LogUtils;
import com.talrovio.android.framework.http.app.ResponseParser;
import com.talrovio.android.framework.http.request.UriRequest;

import java.lang.reflect.Type;

public class JsonResponseParser implements ResponseParser<String> {
    @Override
    public void beforeRequest(UriRequest request) throws Throwable {
        LogUtils.d(request.getParams().toString());
    }

    @Override
    public void afterRequest(UriRequest request) throws Throwable {
        LogUtils.d("response code:" + request.getResponseCode());
    }

    @Override
    public Object parse(Type resultType, Class<?> resultClass, String result) throws Throwable {
        // Any other result class gets the raw response string back unchanged.
        if (resultClass == AnalysisRespDTO.class) {
            return JsonUtils.parseObject(result, resultType);
        }
        return result;
    }
}
