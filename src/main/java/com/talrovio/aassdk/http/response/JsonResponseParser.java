/*
 * Parses HTTP response bodies. Bodies whose result class is AsRespDTO or AsSyncRespDTO are
 * deserialized from JSON into the requested type, and every other result class gets the raw string
 * back. The request hooks only write debug logs.
 */
package com.talrovio.aassdk.http.response;

import com.talrovio.android.framework.JsonUtils;
import com.talrovio.android.framework.common.util.LogUtils;
import com.talrovio.android.framework.http.app.ResponseParser;
import com.talrovio.android.framework.http.request.UriRequest;

import java.lang.reflect.Type;

/**
 * 响应数据解析器
 */
public class JsonResponseParser implements ResponseParser<String> {

    @Override
    public void beforeRequest(UriRequest uriRequest) throws Throwable {
        LogUtils.d(uriRequest.getParams().toString());
    }

    @Override
    public void afterRequest(UriRequest uriRequest) throws Throwable {
        LogUtils.d("response code:" + uriRequest.getResponseCode());
    }

    @Override
    public Object parse(Type resultType, Class<?> resultClass, String result) throws Throwable {
        // Both DTO branches pass the full generic resultType rather than resultClass, so
        // parameterized results keep their type arguments.
        if(resultClass == AsRespDTO.class) {
            return JsonUtils.parseObject(result, resultType);
        }
        if(resultClass == AsSyncRespDTO.class) {
            return JsonUtils.parseObject(result, resultType);
        }
        return result;
    }
}
