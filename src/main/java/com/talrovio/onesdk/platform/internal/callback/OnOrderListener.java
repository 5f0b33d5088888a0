package com.talrovio.onesdk.platform.internal.callback;

import org.json.JSONObject;

/**
 * Receives the order code, message and data, where data is never null.
 */
public interface OnOrderListener {
    void onFinish(int code, String msg, JSONObject data);
}
