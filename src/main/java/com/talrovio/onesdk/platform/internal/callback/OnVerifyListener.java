/*
 * Receives a verification code and the response serialized as JSON text.
 */
package com.talrovio.onesdk.platform.internal.callback;

public interface OnVerifyListener {
    void onFinish(int code, String msg);
}
