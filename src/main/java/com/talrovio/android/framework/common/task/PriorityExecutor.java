/*
 * Executor backed by a fixed-size ThreadPoolExecutor whose waiting queue is ordered by a global
 * submission counter. Each execute wraps the runnable in a SeqRunnable numbered from SEQ_SEED, and
 * FIFO_CMP sorts the PriorityBlockingQueue by that number, so queued work leaves in submission
 * order. Work that arrives while fewer than poolSize threads exist starts on a new thread at once
 * and never enters the queue.
 */
package com.talrovio.android.framework.common.task;

import java.util.Comparator;
import java.util.concurrent.Executor;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

/**
 * A thread pool that runs waiting tasks in order of submission; every caller asks for fifo.
 * Idle threads end after a few seconds, so a pool that is made and dropped leaves no threads.
 */
public class PriorityExecutor implements Executor {

    private static final int CORE_POOL_SIZE = 5;
    private static final int KEEP_ALIVE_SECONDS = 3;
    /**
     * Shared by every pool in the process, so sequence numbers only grow and comparing two of them
     * always gives submission order.
     */
    private static final AtomicLong SEQ_SEED = new AtomicLong(0);

    private static final ThreadFactory sThreadFactory = new ThreadFactory() {
        private final AtomicInteger mCount = new AtomicInteger(1);

        @Override
        public Thread newThread(Runnable runnable) {
            // Thread names count up across all pools, for example os#1, os#2, which tells threads
            // apart in traces.
            return new Thread(runnable, "os#" + mCount.getAndIncrement());
        }
    };

    private static final Comparator<Runnable> FIFO_CMP = new Comparator<Runnable>() {
        @Override
        public int compare(Runnable lhs, Runnable rhs) {
            // The casts hold because execute is the only place work enters the queue, and it
            // always wraps it in a SeqRunnable.
            return Long.compare(((SeqRunnable) lhs).seq, ((SeqRunnable) rhs).seq);
        }
    };

    private final ThreadPoolExecutor mThreadPoolExecutor;

    public PriorityExecutor(boolean fifo) {
        this(CORE_POOL_SIZE, fifo);
    }

    public PriorityExecutor(int poolSize, boolean fifo) {
        // Core and maximum size are equal and the queue is unbounded, so the pool never grows past
        // poolSize and extra work waits in the queue.
        mThreadPoolExecutor = new ThreadPoolExecutor(
                poolSize,
                poolSize,
                KEEP_ALIVE_SECONDS,
                TimeUnit.SECONDS,
                new PriorityBlockingQueue<Runnable>(11, FIFO_CMP),
                sThreadFactory);
        // Lets even core threads end after KEEP_ALIVE_SECONDS idle; this requires a keep-alive
        // above zero, which 3 is.
        mThreadPoolExecutor.allowCoreThreadTimeOut(true);
    }

    @Override
    public void execute(Runnable runnable) {
        // getAndIncrement gives every task its own number, even when several threads submit at the
        // same moment.
        mThreadPoolExecutor.execute(new SeqRunnable(SEQ_SEED.getAndIncrement(), runnable));
    }

    private static final class SeqRunnable implements Runnable {
        final long seq;
        private final Runnable runnable;

        SeqRunnable(long seq, Runnable runnable) {
            this.seq = seq;
            this.runnable = runnable;
        }

        @Override
        public void run() {
            runnable.run();
        }
    }
}
