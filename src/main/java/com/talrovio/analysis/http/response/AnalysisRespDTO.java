/*
 * Generic {code, msg, data} reply envelope of the log service, filled by JsonResponseParser with
 * data typed by the request's callback.
 */
package com.talrovio.analysis.http.response;

import com.talrovio.android.framework.http.annotation.HttpResponse;

/**
 * 日志服务返回结构 {code, msg, data}
 */
@HttpResponse(parser = JsonResponseParser.class)
public class AnalysisRespDTO<T> {
    public int code;
    public String msg;
    public T data;

    @Override
    public String toString() {
        return "AnalysisRespDTO{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                ", data=" + data +
                '}';
    }
}
