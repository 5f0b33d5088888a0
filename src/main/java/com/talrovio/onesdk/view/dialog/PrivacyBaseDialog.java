/*
 * Adds a settable PrivacyListener that subclasses call to report the user's privacy choice.
 */
package com.talrovio.onesdk.view.dialog;

public class PrivacyBaseDialog extends BaseDialog {

    protected PrivacyListener mPrivacyListener;

    public void setmPrivacyListener(PrivacyListener mPrivacyListener) {
        this.mPrivacyListener = mPrivacyListener;
    }

}
