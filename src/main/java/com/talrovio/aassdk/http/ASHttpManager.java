package com.talrovio.aassdk.http;

import com.talrovio.aassdk.Imp.GetCall;
import com.talrovio.aassdk.Imp.PostCall;
import com.talrovio.aassdk.http.response.AsRespDTO;
import com.talrovio.aassdk.http.response.AsSyncRespDTO;
import com.talrovio.android.framework.http.RequestParams;
import com.talrovio.android.framework.os;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * description: Local network management
 */
public class ASHttpManager {
    /**
     * Volatile so a thread skipping the lock never sees a partly built instance.
     */
    private volatile static ASHttpManager mInstance;

    /**
     * Double-checked locking: only the first caller takes the lock, and exactly one instance is
     * created.
     */
    public static ASHttpManager getInstance() {
        if (mInstance == null) {
            synchronized (ASHttpManager.class) {
                if (mInstance == null) {
                    mInstance = new ASHttpManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * 异步获取网络数据  不在主线程刷新 ui
     *
     * @param requestParams 请求的类型 get  post 等及相应的参数
     * @param listener      网络请求的回调
     */
    public void sendGet(RequestParams requestParams, HttpBackListener listener) {
        // Returns at once; the result arrives later through the listener.
        os.http().get(requestParams, listener);
    }

    /**
     * 异步获取网络数据  不在主线程刷新 ui
     *
     * @param requestParams 请求的类型 get  post 等及相应的参数
     * @param listener      网络请求的回调
     */
    public void sendPost(RequestParams requestParams, HttpBackListener listener) {
        os.http().post(requestParams, listener);
    }

    /**
     * 同步获取网络数据 直接返回数据到当前线程
     *
     * @param requestParams 请求的类型 get  post 等及相应的参数
     */
    public AsSyncRespDTO sendGetSync(RequestParams requestParams) {

        // A new single-thread executor per call, shut down when it ends; the calling thread blocks
        // in get() until the request finishes.
        ExecutorService singleThreadExecutor = Executors.newSingleThreadExecutor();
        GetCall getCall = new GetCall(requestParams);
        Future<AsSyncRespDTO> submit = singleThreadExecutor.submit(getCall);
        try {
            // GetCall already swallows its own exceptions, so a null here usually means the
            // request failed, not that get() threw.
            return submit.get();
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            // Interruption is printed and null is returned; the thread's interrupt flag is
            // restored.
            e.printStackTrace();
            Thread.currentThread().interrupt();
        } finally {
            singleThreadExecutor.shutdown();
        }
        return null;
    }

    /**
     * 同步获取网络数据 直接返回数据到当前线程
     *
     * @param requestParams 请求的类型 get  post 等及相应的参数
     */
    public AsRespDTO sendPostSync(RequestParams requestParams) {
        // Same pattern as sendGetSync: a fresh executor per call, shut down when it ends, and a
        // blocking wait on the caller's thread.
        ExecutorService singleThreadExecutor = Executors.newSingleThreadExecutor();
        PostCall postCall = new PostCall(requestParams);
        Future<AsRespDTO> submit = singleThreadExecutor.submit(postCall);
        try {
            // Null from PostCall means the request failed inside the task.
            return submit.get();
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
            Thread.currentThread().interrupt();
        } finally {
            singleThreadExecutor.shutdown();
        }
        return null;
    }
}
