/*
 * Untyped {code, msg, data} reply envelope for synchronous calls; data holds whatever
 * JsonResponseParser produced, with no target type.
 */
package com.talrovio.aassdk.http.response;

import com.talrovio.android.framework.http.annotation.HttpResponse;

/**
 * 同步接口的返回结构 {code, msg, data}；data 不指定类型，只原样转回 JSON。
 */
@HttpResponse(parser = JsonResponseParser.class)
public class AsSyncRespDTO {
    public int code;
    public String msg;
    /**
     * Object, so data can be a JSON object, an array or a plain value, and it can be written back
     * out as JSON unchanged.
     */
    public Object data;

    @Override
    public String toString() {
        return "AsSyncRespDTO{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                ", data=" + data +
                '}';
    }
}
