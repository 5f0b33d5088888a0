/*
 * Overlays a full-screen SplashView on the host activity, runs a first splash and an optional
 * second image or video splash, then removes the view and notifies one OnSplashFinishListener.
 * Entries come from ConfigHandler: the "splash" config list drives timing, and a cached entry,
 * when present, takes the place of the second local entry. Building through Builder starts
 * everything at once, so the activity and options must be set first. Handler delays chain dismiss,
 * setSplashSecond and closeSplash, and the failure paths end in splashFinishCallBack, so the
 * caller still gets a finish signal.
 */
package com.talrovio.onesdk.view.splash;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.view.ViewGroup;

import com.talrovio.onesdk.config.ConfigHandler;
import com.talrovio.onesdk.http.response.bean.OSSplash;

import java.io.InputStream;
import java.util.List;

public class SplashManager {

    public interface OnSplashFinishListener {
        void finish();
    }

    public static final class Builder {
        private OnSplashFinishListener onSplashFinishListener;
        private Activity mActivity;
        private boolean isNeedTiming;
        private String fileName;

        public Builder withActivity(Activity activity) {
            this.mActivity = activity;
            return this;
        }

        public Builder setFileName(String fileName) {
            this.fileName = fileName;
            return this;
        }

        public Builder setNeedTiming(boolean needTiming) {
            this.isNeedTiming = needTiming;
            return this;
        }

        /**
         * Stores the listener and builds at once, so this must be the last call in the chain;
         * options set on the builder afterwards are never seen.
         */
        public SplashManager setSplashFinishListener(OnSplashFinishListener listener) {
            this.onSplashFinishListener = listener;
            return new SplashManager(this);
        }

        public SplashManager build(){
            return new SplashManager(this);
        }

    }

    private Activity mActivity;

    private volatile SplashView mSplashView;

    private String fileName;

    private OnSplashFinishListener mOnSplashFinishListener;

    private boolean isNeedTiming;//是否需要超时

    private List<OSSplash> splashLocal;

    private OSSplash osSplashCache;

    private Handler handler;

    private int splashType;

    /**
     * An empty config list skips the splash and reports finish at once. Any exception here also
     * reports finish, including one from creating the Handler on a thread without a Looper.
     */
    public SplashManager(Builder builder) {
        try {
            this.mActivity = builder.mActivity;
            this.fileName = builder.fileName;
            this.isNeedTiming = builder.isNeedTiming;
            this.mOnSplashFinishListener = builder.onSplashFinishListener;
            splashLocal = ConfigHandler.getInstance().getConfigSplashInfo("splash");
            if (splashLocal.size() > 0) {
                osSplashCache = ConfigHandler.getInstance().getCacheSplashInfo();
                handler = new Handler();
                initSpashView();
            } else {
                splashFinishCallBack();
            }
        } catch (Exception e) {
            e.printStackTrace();
            splashFinishCallBack();
        }
    }

    /**
     * Decodes the first-splash asset, adds the view over the activity content, prepares a video
     * for the second splash when one is configured, then schedules the timers. A cached video
     * entry wins over the local one, and the local video is used only when exactly two entries
     * exist.
     */
    private void initSpashView() {
        try {
            Bitmap bitmap;
            try (InputStream in = mActivity.getAssets().open("talrovio_logo.png")) {
                bitmap = BitmapFactory.decodeStream(in);
            }
            mSplashView = new SplashView(mActivity);
            mSplashView.setVideoInfoCache(osSplashCache);
            mSplashView.setImageViewBg(bitmap);
            mActivity.addContentView(mSplashView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            if (osSplashCache != null && osSplashCache.getSplash_type() == 2) {
                splashType = osSplashCache.getSplash_type();
                preLoadVideo(true);
            } else if (splashLocal.size() == 2 && (splashType = splashLocal.get(1).getSplash_type()) == 2) {
                preLoadVideo(false);
            }
            dismiss();
        } catch (Exception e) {
            e.printStackTrace();
            splashFinishCallBack();
        }
    }

    /**
     * Errors (type 0) always close the splash. Normal completion (type 1) closes it only when
     * timing is on; otherwise the view stays until closeSplash is called from outside.
     */
    private void preLoadVideo(boolean cache) {
        mSplashView.setVideoView(new SplashView.VideoViewCallBack() {
            @Override
            public void complete(int type) {
                if(type == 0){
                    closeSplash(0);
                }else if (isNeedTiming){
                    closeSplash(0);
                }
            }
        }, cache);
    }

    private void dismiss() {
        // Config time is in seconds: a splash_time of 3 gives a 3000 ms delay for the first
        // splash.
        int delayTime = splashLocal.get(0).getSplash_time()*1000;
        if (isNeedTiming) {// 计时器
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (osSplashCache != null) {//有缓存
                        setSplashSecond();
                    } else {
                        if (splashLocal.size() > 1) {
                            setSplashSecond();
                        } else {
                            closeSplash(0);
                        }
                    }
                }
            }, delayTime);
        } else {
            // Without timing, the second splash is still shown after the delay. With no cache and
            // a single entry nothing is scheduled, so the view stays until closeSplash is called
            // from outside.
            if (osSplashCache != null) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        setSplashSecond();
                    }
                }, delayTime);
            } else {
                if (splashLocal.size() > 1) {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            setSplashSecond();
                        }
                    }, delayTime);
                }
            }
        }
    }

    /**
     * Shows the second splash, preferring the cached entry over the second local one. An image
     * (type 1) is decoded from the cached file or the second asset and, with timing on, is closed
     * after that entry's own time; any other type starts the video prepared in initSpashView.
     * Exceptions close the splash.
     */
    private void setSplashSecond() {
        Bitmap bitmap = null;
        try {
            int time;
            if (osSplashCache != null) {
                time = osSplashCache.getSplash_time()*1000;
                splashType = osSplashCache.getSplash_type();
                if(splashType == 1){
                    bitmap = BitmapFactory.decodeFile(osSplashCache.getFilePath());
                }
            } else {
                time = splashLocal.get(1).getSplash_time()*1000;
                splashType = splashLocal.get(1).getSplash_type();
                if(splashType == 1){
                    try (InputStream in = mActivity.getAssets().open("talrovio_logo1.png")) {
                        bitmap = BitmapFactory.decodeStream(in);
                    }
                }
            }
            // The view may already have been removed by an outside closeSplash before this delayed
            // run.
            if (mSplashView != null) {
                mSplashView.setLoadingVisible(splashType);
                if(splashType == 1){
                    mSplashView.setImageViewBg(bitmap);
                    if (isNeedTiming) {// 计时器
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                closeSplash(0);
                            }
                        }, time);
                    }
                }else{
                    mSplashView.startVideoView();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            closeSplash(0);
        }
    }

    /**
     * Synchronized so that calls from timers, video callbacks and the host run one at a time. Type
     * 0, or any type while the current splash is a video, removes the view at once on the UI
     * thread. Type 1 on an image splash redraws the second image and fades it out. Other types on
     * an image splash do nothing. With no view left, it only reports finish.
     */
    public synchronized void closeSplash(int type) {
        try {
            if (mSplashView != null) {
                if(type == 0 || splashType == 2){
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // A close posted earlier may have removed the view already.
                            if (mSplashView != null) {
                                mSplashView.setVideoViewStop();
                                ((ViewGroup) mSplashView.getParent()).removeView(mSplashView);
                                mSplashView = null;
                                splashFinishCallBack();
                            }
                        }
                    });
                }else if(type == 1){
                    Bitmap bitmap = null;
                    if (osSplashCache != null) {
                        if(osSplashCache.getSplash_type() == 1){
                            bitmap = BitmapFactory.decodeFile(osSplashCache.getFilePath());
                            mSplashView.setImageViewBg(bitmap);
                        }
                    } else {
                        if (splashLocal.size() > 1 && splashType == 1) {
                            try (InputStream in = mActivity.getAssets().open("talrovio_logo1.png")) {
                                bitmap = BitmapFactory.decodeStream(in);
                            }
                            mSplashView.setImageViewBg(bitmap);
                        }
                    }
                    // Scales to 110% and fades to transparent over 1500 ms before the view is
                    // removed and finish is reported.
                    mSplashView.animate()
                        .scaleX(1.1f)
                        .scaleY(1.1f)
                        .alpha(0.0f)
                        .setDuration(1500)
                        .setListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                mActivity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (mSplashView != null) {
                                            mSplashView.setVideoViewStop();
                                            ((ViewGroup) mSplashView.getParent()).removeView(mSplashView);
                                            mSplashView = null;
                                            splashFinishCallBack();
                                        }
                                    }
                                });
                            }
                        });
                }
            } else {
                splashFinishCallBack();
            }
        } catch (Exception e) {
            splashFinishCallBack();
        }
    }

    /**
     * Also true after destory, which drops the reference without removing the view from the
     * activity.
     */
    public boolean isNullSplashView() {
        return mSplashView == null;
    }

    public void setOnSplashListener(OnSplashFinishListener onSplashListener) {
        this.mOnSplashFinishListener = onSplashListener;
    }

    /**
     * Zero until a video preload or the second splash assigns it.
     */
    public int getSplashType(){
        return splashType;
    }

    public void onResume() {
        if (mSplashView != null) {
            mSplashView.onResume();
        }
    }

    public void onPause() {
        if (mSplashView != null) {
            mSplashView.onPause();
        }
    }

    public void destory() {
        if (mSplashView != null) {
            mSplashView = null;
        }
    }

    /**
     * Clears the listener after calling it, so the several paths that end here report finish at
     * most once, unless setOnSplashListener installs a new listener.
     */
    private void splashFinishCallBack(){
        if(mOnSplashFinishListener != null){
            mOnSplashFinishListener.finish();
            mOnSplashFinishListener = null;
        }
    }

}
