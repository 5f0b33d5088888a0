package com.talrovio.android.framework.http.app;

import java.lang.reflect.Type;

/**
 * Named by @HttpResponse(parser = ...) on the result class.
 */
public interface ResponseParser<ResponseDataType> extends RequestInterceptListener {

    /**
     * @param resultType  the full result type the callback expects, e.g. RespDTO&lt;Bean&gt;
     * @param resultClass its raw class, e.g. RespDTO.class
     * @param result      the response body
     */
    Object parse(Type resultType, Class<?> resultClass, ResponseDataType result) throws Throwable;
}
