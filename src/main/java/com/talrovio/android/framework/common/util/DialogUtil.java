/*
 * Keeps a Dialog's navigation bar hidden by setting immersive-sticky and hide-navigation flags on
 * its window's decor view. Those flags are applied again each time the system UI visibility
 * changes.
 */
package com.talrovio.android.framework.common.util;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class DialogUtil {

    public static void hideBottomNav(final Dialog dialog) {
        try {
            final Window window = dialog.getWindow();
            if (window == null || null == window.getDecorView()) {
                return;
            }
            //Set the dialog extra flags
            window.addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialog) {
                    //Clear the not focusable flag from the window
                    window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
                }
            });
            hideBottomNavInner(dialog);
            //强制自动全屏
            window.getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
                @Override
                public void onSystemUiVisibilityChange(int visibility) {
                    hideBottomNavInner(dialog);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * hide nav bar
     */
    public static void hideBottomNavInner(Dialog dialog) {
        // The existing flags are OR-ed in rather than replaced. The dialog is expected to already
        // have a window, because there is no null check here.
        final View decorView = dialog.getWindow().getDecorView();
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY//沉浸模式  隐藏导航栏
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
    }
}
