/*
 * Logs the request parameters before each request and the HTTP status code after it. It turns the
 * body string into an object with JsonUtils only when the requested result class is exactly
 * ToolsRespDTO. Any other requested type gets the raw string back.
 */
package com.talrovio.module.tool.http.response;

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
    public Object parse(Type resultType, Class<?> resultClass, String result)
            throws Throwable {
        Object object = null;
        // The check is an exact class match, so a subclass of ToolsRespDTO falls to the raw-string
        // branch.
        if (resultClass == ToolsRespDTO.class) {
            object = JsonUtils.parseObject(result, resultType);
        } else {
            object = result;
        }
        return object;
    }
}
