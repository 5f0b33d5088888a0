/*
 * Base task holding a cancel flag that a TaskController can set while the task runs elsewhere.
 */
package com.talrovio.android.framework.common.task;

import com.talrovio.android.framework.common.Callback;

/**
 * A task run by a TaskController.
 */
public abstract class AbsTask<ResultType> implements Callback.Cancelable {

    /**
     * Volatile, so a cancel from one thread is seen by the thread running the task without
     * locking.
     */
    private volatile boolean isCancelled = false;

    @Override
    public void cancel() {
        isCancelled = true;
    }

    @Override
    public boolean isCancelled() {
        return isCancelled;
    }
}
