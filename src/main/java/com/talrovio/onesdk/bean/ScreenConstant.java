/*
 * Keeps one process-wide set of four safe-area values (left, top, right and bottom), all zero
 * until setSafeArea stores them. The shared instance is created lazily with double-checked locking
 * on the class.
 */
package com.talrovio.onesdk.bean;

public class ScreenConstant {

    private static volatile ScreenConstant mInstance;

    private int mSafeLeft = 0;
    private int mSafeTop = 0;
    private int mSafeRight = 0;
    private int mSafeBottom = 0;

    public static ScreenConstant getInstance() {
        if (mInstance == null) {
            synchronized (ScreenConstant.class) {
                if (mInstance == null) {
                    mInstance = new ScreenConstant();
                }
            }
        }
        return mInstance;
    }

    /**
     * All four values are replaced together, and nothing checks for negative or zero input.
     */
    public void setSafeArea(int left, int top, int right, int bottom) {
        this.mSafeLeft = left;
        this.mSafeTop = top;
        this.mSafeRight = right;
        this.mSafeBottom = bottom;
    }

    public int getSafeLeft() {
        return mSafeLeft;
    }

    public int getSafeTop() {
        return mSafeTop;
    }

    public int getSafeRight() {
        return mSafeRight;
    }

    public int getSafeBottom() {
        return mSafeBottom;
    }
}
