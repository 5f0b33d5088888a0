/*
 * Adapts the framework's common callback into three SDK hooks. Success goes to onResult, and every
 * failure is reshaped into a RespDTO and sent to onError(RespDTO). The end of the task goes to
 * onFinish, and cancellation is ignored.
 */
package com.talrovio.onesdk.http;

import com.talrovio.android.framework.common.Callback;
import com.talrovio.android.framework.common.util.LogUtils;
import com.talrovio.android.framework.exception.HttpException;
import com.talrovio.onesdk.http.response.RespDTO;

public abstract class HttpBackListener<T> implements Callback.CommonCallback<T> {

    /**
     * http返回成功必调方法
     *
     * @param result
     */
    public abstract void onResult(T result);

    @Override
    public void onSuccess(T result) {
        onResult(result);
    }

    /**
     * http返回错误必调方法
     *
     * @param respDTO
     */
    public abstract void onError(RespDTO respDTO);

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        RespDTO respDTO = new RespDTO();
        // An HttpException is kept as its full toString text, while any other throwable gives only
        // its message, which may be null. The code is always -1 and msg is fixed.
        if (ex instanceof HttpException) {
            respDTO.data = ex.toString();
        } else {
            respDTO.data = ex.getMessage();
        }
        respDTO.msg = "network error";
        respDTO.code = -1;
        LogUtils.e(respDTO.toString());
        onError(respDTO);
    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {

    }


    /**
     * 任务结束必调方法
     */
    public abstract void onFinish();

    @Override
    public void onFinished() {
        onFinish();
    }

}
