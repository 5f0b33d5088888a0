/*
 * Single shared entry point for the tool module's HTTP calls. The async methods pass the params
 * and listener straight to os.http(). The sync methods submit a GetCall or PostCall to a new
 * single-thread executor and block on its Future until the request finishes. A null result can
 * mean the request failed, because the Callable swallows the error, or that the wait threw an
 * execution or interruption exception.
 */
package com.talrovio.module.tool.http;

import com.talrovio.android.framework.http.RequestParams;
import com.talrovio.android.framework.os;
import com.talrovio.module.tool.Imp.GetCall;
import com.talrovio.module.tool.Imp.PostCall;
import com.talrovio.module.tool.http.response.ToolsRespDTO;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class ToolsHttpManager {
    /**
     * volatile, so the double-checked locking in getInstance publishes a fully constructed
     * instance to other threads.
     */
    private volatile static ToolsHttpManager mInstance;

    /**
     * get instance of the ToolsHttpManager
     */
    public static ToolsHttpManager getInstance() {
        if (mInstance == null) {
            // The second null check inside the lock stops two threads that both passed the first
            // check from creating two instances.
            synchronized (ToolsHttpManager.class) {
                if (mInstance == null) {
                    mInstance = new ToolsHttpManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * 发送get异步请求
     */
    public void sendGet(RequestParams urlParams, HttpBackListener listener) {
        os.http().get(urlParams, listener);
    }

    /**
     * 发送post异步请求
     */
    public void sendPost(RequestParams urlParams, HttpBackListener listener) {
        os.http().post(urlParams, listener);
    }

    /**
     * Get同步请求
     */
    public ToolsRespDTO sendGetSync(RequestParams urlParams) {
        // A new single-thread executor per call, shut down when it ends.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        Future<ToolsRespDTO> f = executor.submit(new GetCall(urlParams));
        try {
            // Blocks the calling thread with no timeout until the worker finishes the request.
            return f.get();
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
            // get() clears the interrupt flag when it throws, so the flag is set again here for
            // callers up the stack.
            Thread.currentThread().interrupt();
        } finally {
            // Shutting down lets the single worker thread exit once its one task is done, instead
            // of staying idle.
            executor.shutdown();
        }
        // Reached only after an exception; an interruption restores the thread's interrupt flag.
        return null;
    }

    /**
     * Same pattern as sendGetSync but with PostCall. It returns the response, or null after an
     * execution failure or an interruption.
     */
    public ToolsRespDTO sendPostSync(RequestParams urlParams) {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        Future<ToolsRespDTO> f = executor.submit(new PostCall(urlParams));
        try {
            return f.get();
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
            Thread.currentThread().interrupt();
        } finally {
            executor.shutdown();
        }
        return null;
    }
}
