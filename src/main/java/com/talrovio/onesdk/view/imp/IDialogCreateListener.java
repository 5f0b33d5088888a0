/*
 * Single-method callback whose onDialogCreate supplies a View to its caller.
 */
package com.talrovio.onesdk.view.imp;

import android.view.View;

public interface IDialogCreateListener {
    View onDialogCreate();
}
