/*
 * Keeps at most one progress dialog through a static reference. Showing does nothing while one is
 * held. Hiding dismisses it and clears the reference, so the next show creates a fresh dialog.
 */
package com.talrovio.onesdk.utils;

import android.app.Activity;

import com.talrovio.onesdk.view.dialog.ProgressBarDialog;

public class ProgressBarUtil {

    private static ProgressBarDialog mProgressBarDialog;

    public static void showProgressBar(Activity activity) {
        if (mProgressBarDialog == null) {
            mProgressBarDialog = new ProgressBarDialog();
            mProgressBarDialog.show(activity, mProgressBarDialog, "ProgressBarDialog");
        }
    }

    public static void hideProgressBar() {
        if (mProgressBarDialog != null) {
            mProgressBarDialog.dismissLoading();
            mProgressBarDialog = null;
        }
    }
}
