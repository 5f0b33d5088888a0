/*
 * Reply shape of the tool service calls: a code, a message and a generic data payload.
 * @HttpResponse sends the body of any callback expecting this class to JsonResponseParser.
 */
package com.talrovio.module.tool.http.response;

import com.talrovio.android.framework.http.annotation.HttpResponse;

/**
 * 工具服务返回结构 {code, msg, data}，整体转成 JSON 回传给游戏。
 */
@HttpResponse(parser = JsonResponseParser.class)
public class ToolsRespDTO<T> {
    public int code;
    public String msg;
    public T data;

    @Override
    public String toString() {
        return "ToolsRespDTO{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                ", data=" + data +
                '}';
    }
}
