/*
 * Reports when the whole app moves between foreground and background by watching activity resume
 * and pause events. A pause sets paused and posts a check to the main looper that runs after
 * CHECK_DELAY; a resume clears paused and cancels that check, so moving from one activity to the
 * next inside the delay fires nothing. Listeners are told only on a real change, because resume
 * fires only when the app was background and the check fires only when it was foreground. All
 * state is touched on the main thread, since lifecycle callbacks and the handler both run there.
 */
package com.talrovio.aassdk.callback;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.talrovio.android.framework.common.util.LogUtils;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 根据 Activity 生命周期判断应用前后台切换。
 * init 重复调用返回同一实例且只注册一次；暂停后 CHECK_DELAY 内没有新的 resume 才算进入后台。
 */
public class ForegroundCallbacks implements Application.ActivityLifecycleCallbacks {
    /**
     * Delay in milliseconds. For example, activity A pauses at t=0 and B resumes at t=120, so the
     * check posted at 0 is removed before it runs at t=500.
     */
    public static final long CHECK_DELAY = 500;

    public interface Listener {
        void onBecameForeground();

        void onBecameBackground();
    }

    /**
     * One instance per process, created in init and kept across calls so that listeners and state
     * survive a second init.
     */
    private static ForegroundCallbacks mInstance;

    /**
     * init 由前台的 Activity 调用，所以初始状态为前台。
     */
    private boolean foreground = true;
    /**
     * Set by a pause and cleared by a resume; the delayed check reads it to confirm no resume came
     * in between.
     */
    private boolean paused = false;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Copy-on-write, so a listener added while the loops below are iterating does not break them;
     * adding the same listener twice means it is called twice.
     */
    private final List<Listener> listeners = new CopyOnWriteArrayList<>();
    private Runnable check;

    public static synchronized ForegroundCallbacks init(Application application) {
        if (mInstance == null) {
            mInstance = new ForegroundCallbacks();
        }
        // 先注销再注册，重复调用也只注册一次
        application.unregisterActivityLifecycleCallbacks(mInstance);
        application.registerActivityLifecycleCallbacks(mInstance);
        return mInstance;
    }

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        paused = false;
        // Read before foreground is set to true; otherwise a return from background could not be
        // told apart from a resume that happens while the app is already in the foreground.
        boolean wasBackground = !foreground;
        foreground = true;
        // Cancels a background check still pending from the last pause, which is what makes an
        // activity switch invisible to listeners.
        if (check != null) {
            handler.removeCallbacks(check);
        }
        if (wasBackground) {
            LogUtils.d("went foreground");
            for (Listener l : listeners) {
                l.onBecameForeground();
            }
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        paused = true;
        // Drops the previous pending check so that at most one is queued; each pause restarts the
        // CHECK_DELAY window.
        if (check != null) {
            handler.removeCallbacks(check);
        }
        handler.postDelayed(check = new Runnable() {
            @Override
            public void run() {
                // The foreground test stops the background event from being sent twice; paused
                // confirms nothing resumed while the check was waiting.
                if (foreground && paused) {
                    foreground = false;
                    LogUtils.d("went background");
                    for (Listener l : listeners) {
                        l.onBecameBackground();
                    }
                }
            }
        }, CHECK_DELAY);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
