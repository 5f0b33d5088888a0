/*
 * Receives the privacy choice: true after agreeing, false after exiting.
 */
package com.talrovio.onesdk.view.dialog;

public interface PrivacyListener {
    /**
     *
     * @param isAgree 是否同意
     */
    void onClickResult(boolean isAgree);
}
