/*
 * Shows a confirm/cancel prompt built from a ButtonLayout inside a SimpleDialog. Both button
 * handlers first dismiss the dialog and then call the matching listener if one was given. All view
 * work runs inside runOnUiThread.
 */
package com.talrovio.onesdk.view.dialog;

import android.app.Activity;

import com.talrovio.onesdk.view.layout.ButtonLayout;

/**
 * 确认/取消提示框，点击按钮后关闭并回调
 */
public class ButtonDialog {

    public interface onDefineListener {
        void onClick();
    }

    public interface onCancelListener {
        void onClick();
    }

    public static void show(final Activity activity, final String title, final String content,
                            final onDefineListener defineListener, final onCancelListener cancelListener) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A one-element array lets the anonymous listeners refer to a dialog that is
                // created only after the layout they belong to. Clicks can only arrive after
                // show(), so dialog[0] is already set by then.
                final SimpleDialog[] dialog = new SimpleDialog[1];
                ButtonLayout layout = new ButtonLayout(activity, title, content, new onDefineListener() {
                    @Override
                    public void onClick() {
                        // Dismissing first means the prompt is closed before the listener runs,
                        // for example if it opens another dialog.
                        dialog[0].dismiss();
                        if (defineListener != null) {
                            defineListener.onClick();
                        }
                    }
                }, new onCancelListener() {
                    @Override
                    public void onClick() {
                        dialog[0].dismiss();
                        if (cancelListener != null) {
                            cancelListener.onClick();
                        }
                    }
                });
                dialog[0] = new SimpleDialog(activity, layout);
                dialog[0].show();
            }
        });
    }
}
