package com.talrovio.android.framework.common.task;

import com.talrovio.android.framework.common.Callback;

/**
 * A task run by a TaskController: doBackground gives the result.
 */
public abstract class AbsTask<ResultType> implements Callback.Cancelable {

    private volatile boolean isCancelled = false;

    protected abstract ResultType doBackground() throws Throwable;

    @Override
    public void cancel() {
        isCancelled = true;
    }

    @Override
    public boolean isCancelled() {
        return isCancelled;
    }
}
