/*
 * Reports a result code, a message and the original parameters string.
 */
package com.talrovio.onesdk.platform.internal.callback;

public interface OnPreparePayListener {

    void onFinish(int code, String msg, String originalParams);
}
