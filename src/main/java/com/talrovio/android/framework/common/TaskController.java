/*
 * Declares a contract for running work: Runnable methods to run, post, delay or remove work, plus
 * methods that start AbsTask objects one at a time, synchronously, or as a group reported through
 * a GroupCallback.
 */
package com.talrovio.android.framework.common;

import com.talrovio.android.framework.common.task.AbsTask;

public interface TaskController {
    void run(Runnable runnable);
    void autoPost(Runnable runnable);
    void post(Runnable runnable);
    void postDelayed(Runnable runnable, long delayMillis);
    void removeCallbacks(Runnable runnable);
    <T> AbsTask<T> start(AbsTask<T> task);
    <T> T startSync(AbsTask<T> task) throws Throwable;
    <T extends AbsTask<?>> Callback.Cancelable startTasks(Callback.GroupCallback<T> groupCallback, T...tasks);
}
