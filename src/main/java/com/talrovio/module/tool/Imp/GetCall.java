/*
 * Runs one blocking GET through os.http().getSync as a Callable, so ToolsHttpManager can run it on
 * a worker thread and wait for it on a Future.
 */
package com.talrovio.module.tool.Imp;

import com.talrovio.android.framework.http.RequestParams;
import com.talrovio.android.framework.os;
import com.talrovio.module.tool.http.response.ToolsRespDTO;

import java.util.concurrent.Callable;

public class GetCall implements Callable<ToolsRespDTO> {

    private RequestParams requestParams;

    public GetCall(RequestParams requestParams) {
        this.requestParams = requestParams;
    }

    @Override
    public ToolsRespDTO call() throws Exception {
        ToolsRespDTO response = null;
        // Any Throwable is printed and swallowed, so a failed request returns null instead of
        // throwing.
        try {
            response = os.http().getSync(requestParams, ToolsRespDTO.class);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return response;
    }
}
