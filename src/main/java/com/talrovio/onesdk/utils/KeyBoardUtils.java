/*
 * Keeps one helper per activity that watches global layout and sets the content view's height to
 * the bottom of the visible window frame. This shrinks the content when the soft keyboard covers
 * part of a full-screen window and restores the height when the keyboard closes. Call
 * getInstance(activity), then init() once the content view exists, and setDestroy() when finished.
 */
package com.talrovio.onesdk.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

/**
 * 全屏页面弹出软键盘时，把内容高度调整为可见区域，避免输入框被遮挡
 */
public class KeyBoardUtils {

    private static KeyBoardUtils mInstance;
    private final Activity mActivity;
    private View mContentView;
    private int mLastHeight;
    /**
     * requestLayout triggers another global layout pass. The mLastHeight check stops a loop by
     * acting only when the bottom changes, for example from 2000 to 1200 when the keyboard opens
     * and back to 2000 when it closes.
     */
    private final ViewTreeObserver.OnGlobalLayoutListener mLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            Rect rect = new Rect();
            mContentView.getWindowVisibleDisplayFrame(rect);
            int height = rect.bottom;
            if (height > 0 && height != mLastHeight) {
                ViewGroup.LayoutParams params = mContentView.getLayoutParams();
                params.height = height;
                mContentView.requestLayout();
                mLastHeight = height;
            }
        }
    };

    private KeyBoardUtils(Activity activity) {
        mActivity = activity;
    }

    public static KeyBoardUtils getInstance(Activity activity) {
        // A different activity replaces the held instance.
        if (mInstance == null || mInstance.mActivity != activity) {
            mInstance = new KeyBoardUtils(activity);
        }
        return mInstance;
    }

    public void init() {
        ViewGroup content = mActivity.findViewById(android.R.id.content);
        // Only the first child of android.R.id.content is resized. If the layout has not been set
        // yet, nothing is registered.
        mContentView = content.getChildAt(0);
        if (mContentView != null) {
            mContentView.getViewTreeObserver().addOnGlobalLayoutListener(mLayoutListener);
        }
    }

    public void setDestroy() {
        if (mContentView != null) {
            mContentView.getViewTreeObserver().removeOnGlobalLayoutListener(mLayoutListener);
        }
        // Clearing the static lets the next getInstance build a fresh helper and stops this one
        // from holding the activity.
        mInstance = null;
    }
}
