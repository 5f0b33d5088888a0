/*
 * Adapts the framework's CommonCallback to two abstract hooks. A success result goes straight to
 * onResultSuc. Any error is wrapped in an AsRespDTO with code FAILURE and the exception text as
 * data, logged, then passed to onResultFail. Cancel and finish events do nothing.
 */
package com.talrovio.aassdk.http;

import com.talrovio.aassdk.constant.ErrorCode;
import com.talrovio.aassdk.http.response.AsRespDTO;
import com.talrovio.android.framework.common.Callback;
import com.talrovio.android.framework.common.util.LogUtils;
import com.talrovio.android.framework.exception.HttpException;

public abstract class HttpBackListener<T> implements Callback.CommonCallback<T> {
    public abstract void onResultSuc(T t);

    public abstract void onResultFail(AsRespDTO asRespDTO);

    @Override
    public void onSuccess(T result) {
        onResultSuc(result);
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        AsRespDTO resp = new AsRespDTO();
        resp.code = ErrorCode.FAILURE;
        if (ex instanceof HttpException) {
            resp.data = ((HttpException) ex).toString();
        } else {
            // getMessage can return null, leaving data null.
            resp.data = ex.getMessage();
        }
        LogUtils.e(resp.toString());
        onResultFail(resp);
    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {

    }

    @Override
    public void onFinished() {

    }


}
