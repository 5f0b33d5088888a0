/*
 * A full-screen layout holding a background image and a video view, inflated by resource name,
 * whose visibility SplashManager switches between image and video splashes. Video playback reports
 * back through VideoViewCallBack with 0 for an error and 1 for normal completion. The host's pause
 * and resume are forwarded here so that playback continues from the saved position.
 */
package com.talrovio.onesdk.view.splash;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.talrovio.android.framework.common.util.ResourceIdUtil;
import com.talrovio.onesdk.http.response.bean.OSSplash;

public class SplashView extends RelativeLayout {

    public interface VideoViewCallBack {
        void complete(int type);
    }

    private Context mContext;

    private ImageView viewBg;

    private FullScreenVideoView videoView;

    private int mVideoCurrantPosition = 0;

    private OSSplash osSplash;

    public SplashView(Context context) {
        super(context);
        this.mContext = context;
        initView();
    }

    /**
     * Resources are looked up by name through ResourceIdUtil, so the layout must contain views
     * with the ids iv_loading and vv_loading.
     */
    private void initView() {
        int resId = ResourceIdUtil.getLayout(mContext, "onesdk_splashview");
        View view = LayoutInflater.from(getContext()).inflate(resId, this);
        viewBg = (view.findViewById(ResourceIdUtil.getId(mContext, "iv_loading")));
        videoView = view.findViewById(ResourceIdUtil.getId(mContext, "vv_loading"));
    }

    public void setImageViewBg(Bitmap bitmap) {
        viewBg.setImageBitmap(bitmap);
    }

    public void setVideoInfoCache(OSSplash osSplash){
        this.osSplash = osSplash;
    }

    /**
     * When fromCache is true the video comes from the cached entry's file path, so setVideoInfoCache
     * must have been given a non-null entry first. Otherwise the raw resource named lovegame_logo
     * in the app package is used.
     */
    public void setVideoView(final VideoViewCallBack videoViewCallBack, boolean fromCache){
        String videoPath;
        if(fromCache){
            videoPath = osSplash.getFilePath();
        }else {
            String pkg = mContext.getPackageName();
            int id = getResources().getIdentifier("lovegame_logo", "raw", pkg);
            videoPath = String.format("android.resource://%s/%d", pkg, id);
        }
        videoView.setVideoURI(Uri.parse(videoPath));
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
                // Returning true marks the error as handled, so VideoView does not also fire the
                // completion listener and the callback receives only 0.
                videoView.stopPlayback();
                videoViewCallBack.complete(0);
                return true;
            }
        });
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                videoViewCallBack.complete(1);
            }
        });
    }

    public void startVideoView(){
        videoView.start();
    }

    /**
     * Stops only while playing, so on an image splash or after playback has ended it does nothing.
     */
    public void setVideoViewStop(){
        if (videoView.isPlaying()) {
            videoView.stopPlayback();
        }
    }

    /**
     * Type 1 hides only the video and leaves the image as it is; type 2 shows the video and hides
     * the image; other values change nothing.
     */
    public void setLoadingVisible(int type) {
        if(type == 1){
            videoView.setVisibility(View.INVISIBLE);
        }else if(type == 2){
            videoView.setVisibility(View.VISIBLE);
            viewBg.setVisibility(View.INVISIBLE);
        }
    }

    protected void onResume() {
        videoView.seekTo(mVideoCurrantPosition);
        videoView.start();
    }

    /**
     * Saves the position so that onResume can seek back to it before starting playback again.
     */
    protected void onPause() {
        mVideoCurrantPosition = videoView.getCurrentPosition();
        videoView.pause();
    }
}
