package com.talrovio.android.framework;

import com.talrovio.android.framework.common.Callback;
import com.talrovio.android.framework.http.RequestParams;

/**
 * Given by os.http(). get/post run the request off the main thread and answer on the main thread;
 * the result type is the callback's generic type. getSync/postSync block and return the result.
 */
public interface HttpManager {

    <T> Callback.Cancelable get(RequestParams entity, Callback.CommonCallback<T> callback);

    <T> Callback.Cancelable post(RequestParams entity, Callback.CommonCallback<T> callback);

    <T> T getSync(RequestParams entity, Class<T> resultType) throws Throwable;

    <T> T postSync(RequestParams entity, Class<T> resultType) throws Throwable;
}
