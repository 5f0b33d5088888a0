/*
 * Common {code, msg, data} reply of the SDK endpoints with a generic data payload. @HttpResponse
 * routes it to JsonResponseParser, and it returns itself as its own IResultParser result.
 */
package com.talrovio.onesdk.http.response;

import com.talrovio.android.framework.http.annotation.HttpResponse;
import com.talrovio.onesdk.wrapper.IResultParser;

/**
 * onesdk接口统一返回 {code, msg, data}，由 JsonResponseParser 解析
 */
@HttpResponse(parser = JsonResponseParser.class)
public class RespDTO<T> implements IResultParser {

    public int code;

    public String msg;

    public T data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setData(T data) {
        this.data = data;
    }

    /**
     * Returns this same instance and not a copy, so changes the caller makes show in the reply.
     */
    @Override
    public RespDTO parser() {
        return this;
    }

    @Override
    public String toString() {
        return "RespDTO{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                ", data=" + data +
                '}';
    }
}
