/*
 * Receives the serialized login info and token, or a failure message.
 */
package com.talrovio.onesdk.platform.internal.callback;

public interface OnLoveVerifyListener {
    void onSuccess(String info, String token);

    void onFailure(String msg);
}
