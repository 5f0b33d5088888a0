/*
 * Runs one blocking POST through os.http().postSync as a Callable, so ToolsHttpManager can run it
 * on a worker thread and wait for it on a Future.
 */
package com.talrovio.module.tool.Imp;

import com.talrovio.android.framework.http.RequestParams;
import com.talrovio.android.framework.os;
import com.talrovio.module.tool.http.response.ToolsRespDTO;

import java.util.concurrent.Callable;

public class PostCall implements Callable<ToolsRespDTO> {

    private RequestParams requestParams;

    public PostCall(RequestParams requestParams) {
        this.requestParams = requestParams;
    }

    @Override
    public ToolsRespDTO call() throws Exception {
        ToolsRespDTO response = null;
        // Any Throwable is printed and swallowed here, so callers see a null result instead of an
        // exception.
        try {
            response = os.http().postSync(requestParams, ToolsRespDTO.class);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return response;
    }
}
