/*
 * Reports a payment code, a JSON data object and a message string.
 */
package com.talrovio.onesdk.platform.internal.callback;

import org.json.JSONObject;

public interface RechargeWithDataCallback {
    void onResult(int code, JSONObject data, String msg);
}
