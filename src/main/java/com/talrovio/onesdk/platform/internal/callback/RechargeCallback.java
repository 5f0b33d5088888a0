/*
 * Reports a recharge result as a numeric code and a message.
 */
package com.talrovio.onesdk.platform.internal.callback;

public interface RechargeCallback {
    void onResult(int code, String msg);
}
