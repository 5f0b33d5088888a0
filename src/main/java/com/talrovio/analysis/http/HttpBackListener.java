/*
 * Adapts the framework callback so subclasses implement only onResultSuc. Successful results are
 * forwarded to it, errors are logged and otherwise dropped, and cancel and finish events do
 * nothing.
 */
package com.talrovio.analysis.http;

import com.talrovio.android.framework.common.Callback;
import com.talrovio.android.framework.common.util.LogUtils;
import com.talrovio.android.framework.exception.HttpException;

/**
 * 结果处理
 */
public abstract class HttpBackListener<T> implements Callback.CommonCallback<T> {

    @Override
    public void onSuccess(T t) {
        onResultSuc(t);
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        if (ex instanceof HttpException) { // 网络错误
            HttpException httpEx = (HttpException) ex;
            LogUtils.e(httpEx.toString());
        } else { // 其他错误
            // For non-HTTP errors only the message is logged, and that message may be null.
            LogUtils.e(ex.getMessage());
        }
    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {
    }

    @Override
    public void onFinished() {
    }

    public abstract void onResultSuc(T t);
}
