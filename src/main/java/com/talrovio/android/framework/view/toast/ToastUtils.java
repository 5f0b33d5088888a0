/*
 * Shows a short toast with the framework's context from any thread, posting to the main looper
 * when called from another thread.
 */
package com.talrovio.android.framework.view.toast;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.talrovio.android.framework.os;

/**
 * A short toast on the app context; shown from the main thread.
 */
public class ToastUtils {

    private ToastUtils() {
    }

    public static void show(final CharSequence text) {
        // Off the main thread the toast is only posted, so it appears after show has already
        // returned.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(os.context(), text, Toast.LENGTH_SHORT).show();
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(os.context(), text, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
}
