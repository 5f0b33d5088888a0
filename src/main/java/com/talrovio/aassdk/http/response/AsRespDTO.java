/*
 * Generic {code, msg, data} reply envelope; JsonResponseParser fills the public fields, and data
 * takes the type the request's callback declares.
 */
package com.talrovio.aassdk.http.response;

import com.talrovio.android.framework.http.annotation.HttpResponse;

/**
 * 反沉迷服务端返回的通用结构 {code, msg, data}，data 按回调声明的类型解析。
 */
@HttpResponse(parser = JsonResponseParser.class)
public class AsRespDTO<T> {
    /**
     * Status code from the server, passed through unchanged; callers decide which values mean
     * success.
     */
    public int code;
    public String msg;
    public T data;

    @Override
    public String toString() {
        return "AsRespDTO{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                ", data=" + data +
                '}';
    }
}
