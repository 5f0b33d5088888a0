/*
 * Adapts the framework's CommonCallback into two abstract hooks. A success result passes unchanged
 * to onResultSuc. Every error becomes a ToolsRespDTO with code -3 and is passed to onResultFail.
 * Cancel and finish events are ignored.
 */
package com.talrovio.module.tool.http;

import com.talrovio.android.framework.common.Callback;
import com.talrovio.android.framework.common.util.LogUtils;
import com.talrovio.android.framework.exception.HttpException;
import com.talrovio.module.tool.http.response.ToolsRespDTO;

public abstract class HttpBackListener<T> implements Callback.CommonCallback<T> {

    @Override
    public void onSuccess(T result) {
        onResultSuc(result);
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        ToolsRespDTO backObject = new ToolsRespDTO();
        backObject.code = -3;
        // An HttpException is described by toString() rather than getMessage(), so its message
        // holds that class's full string form.
        if (ex instanceof HttpException) {
            HttpException httpExcep = (HttpException) ex;
            backObject.msg = httpExcep.toString();
        } else {
            backObject.msg = ex.getMessage();
        }
        // Logged before the subclass hook runs, so the failure is recorded even if onResultFail
        // throws.
        LogUtils.e(backObject.toString());
        onResultFail(backObject);
    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {
    }

    @Override
    public void onFinished() {
    }

    public abstract void onResultSuc(T result);

    public abstract void onResultFail(ToolsRespDTO backObject);
}
