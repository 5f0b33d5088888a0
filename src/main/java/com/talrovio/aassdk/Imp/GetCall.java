/*
 * Performs one blocking GET with the given params through os.http().getSync, parsing the body as
 * AsSyncRespDTO. Any Throwable is printed and null returned, so the future in
 * ASHttpManager.sendGetSync completes with null rather than throwing ExecutionException.
 */
package com.talrovio.aassdk.Imp;

import com.talrovio.aassdk.http.response.AsSyncRespDTO;
import com.talrovio.android.framework.http.RequestParams;
import com.talrovio.android.framework.os;

import java.util.concurrent.Callable;

public class GetCall implements Callable<AsSyncRespDTO> {

    private RequestParams requestParams;

    public GetCall(RequestParams requestParams) {
        this.requestParams = requestParams;
    }

    @Override
    public AsSyncRespDTO call() throws Exception {
        AsSyncRespDTO result = null;
        try {
            result = os.http().getSync(this.requestParams, AsSyncRespDTO.class);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return result;
    }
}
