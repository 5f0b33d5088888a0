/*
 * Performs one blocking POST through os.http().postSync, parsing the body as AsRespDTO. Any
 * Throwable is printed and null is returned, so the future in ASHttpManager.sendPostSync yields
 * null instead of an ExecutionException.
 */
package com.talrovio.aassdk.Imp;

import com.talrovio.aassdk.http.response.AsRespDTO;
import com.talrovio.android.framework.http.RequestParams;
import com.talrovio.android.framework.os;

import java.util.concurrent.Callable;

public class PostCall implements Callable<AsRespDTO> {

    private RequestParams requestParams;

    public PostCall(RequestParams requestParams) {
        this.requestParams = requestParams;
    }

    @Override
    public AsRespDTO call() throws Exception {
        AsRespDTO result = null;
        try {
            result = os.http().postSync(requestParams, AsRespDTO.class);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return result;
    }
}
