package com.talrovio.onesdk.view.imp;

/**
 * Implemented by callers that need to learn when the bind flow finishes.
 */
public interface AskBindCallback {
    /**
     * 绑定过程回调
     * @param result
     */
    void onFinish(String result);
}
