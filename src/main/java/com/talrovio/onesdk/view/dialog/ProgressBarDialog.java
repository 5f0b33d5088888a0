/*
 * Shows a small loading spinner dialog. onDialogCreate inflates "dialog_loading", loads
 * loading.png from assets into its image and starts an endless, even rotation about the image
 * centre. onStart turns the window into a 48 dp square, times mRate, that is transparent, centered
 * and does not dim the screen. It also hides the navigation bar and re-hides it whenever system UI
 * visibility changes. dismissLoading closes the dialog and stops the animation. Exceptions in
 * these steps are caught and printed rather than thrown.
 */
package com.talrovio.onesdk.view.dialog;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import com.talrovio.android.framework.BitmapUtils;
import com.talrovio.android.framework.common.util.ConvertUtils;
import com.talrovio.android.framework.common.util.ResourceIdUtil;
import com.talrovio.onesdk.R;

public class ProgressBarDialog extends BaseDialog{
    private View mView;
    private Window mWindow;
    private ImageView mIvLoading;
    private RotateAnimation mRotate;
    private LinearInterpolator mInterpolator;
    /**
     * Time in milliseconds for one full turn; with a linear interpolator that is 180 degrees per
     * second.
     */
    private int ANIM_DURATION=2000;
    @Override
    public View onDialogCreate() {
        // Inflated with no parent, so the root layout's own size is ignored and the window size
        // set in onStart decides it.
        mView= LayoutInflater.from(mContext).inflate(ResourceIdUtil.getLayout(mContext, "dialog_loading"), null);
        initView();
        return mView;
    }
    private void initView() {
        try {
            mIvLoading=mView.findViewById(ResourceIdUtil.getId(mContext, "iv_loading"));
            Bitmap loadingBmp = BitmapUtils.getImageFromAssetsFile(mContext, "loading.png");
            mIvLoading.setImageBitmap(loadingBmp);
            // 创建一个以自身中心为轴点、从0度旋转到360度的动画
            mRotate=new RotateAnimation(0, 360,
                    RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                    RotateAnimation.RELATIVE_TO_SELF, 0.5f);
            // 给动画设置一个线性的差值器，就是匀速运动
            mInterpolator = new LinearInterpolator();
            mRotate.setInterpolator(mInterpolator);
            // 动画执行的时间
            mRotate.setDuration(ANIM_DURATION);
            // 动画循环的次数, 这里设置无限循环
            mRotate.setRepeatCount(Animation.INFINITE);
            // 动画执行完后控件是否在开始处,设置为false回到开始处,true停留在结束点
            mRotate.setFillAfter(false);
            // 设置动画执行的延迟时间
            mRotate.setStartOffset(0l);
            //开始执行动画
            mIvLoading.startAnimation(mRotate);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void dismissLoading(){
        try {
            // dismissAllowingStateLoss can run after the host's state is saved without throwing.
            // Animation cleanup then runs only while all three fields are set; because they are
            // nulled here, a second call only dismisses.
            dismissAllowingStateLoss();
            if(mIvLoading!=null&&mRotate!=null&&mInterpolator!=null){
                mIvLoading.clearAnimation();
                mRotate.cancel();
                mRotate=null;
                mInterpolator=null;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Returns early when the fragment has no dialog, because every step below works on the
        // dialog's window.
        if (getDialog() == null) {
            return;
        }
        try {
            mWindow= getDialog().getWindow();
            if(mWindow!=null){
                mWindow.setWindowAnimations(R.style.privacy_dialog);
                mWindow.getDecorView().setPadding(0,0,0,0);
                mWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                // A dim amount of 0 leaves the screen behind the spinner undarkened.
                mWindow.setDimAmount(0f);
                WindowManager.LayoutParams params=mWindow.getAttributes();
                params.x=0;
                params.y=0;
                params.width=ConvertUtils.dip2px(mContext,48*mRate);
                params.height=ConvertUtils.dip2px(mContext,48*mRate);
                mView.measure(0, 0);
                mWindow.setAttributes(params);
                mWindow.setGravity(Gravity.CENTER);
                // Keeps the window unfocusable while the navigation bar is first hidden; onResume
                // clears the flag so the dialog can take focus afterwards.
                mWindow.addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
                hideBottomNavInner();
                // Re-applies the hidden flags each time the visibility changes, for example after
                // a swipe brings the navigation bar back.
                mWindow.getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
                    @Override
                    public void onSystemUiVisibilityChange(int visibility) {
                        hideBottomNavInner();
                    }
                });
            }
            getDialog().setCanceledOnTouchOutside(false);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            if(mWindow!=null){
                // mWindow is null here if onStart returned early or failed, in which case nothing
                // is cleared.
                mWindow.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void hideBottomNavInner() {
        // Needs an existing dialog with a window, so this may be called only from onStart onward.
        View decorView = getDialog().getWindow().getDecorView();
        int option = decorView.getSystemUiVisibility();
        int newVis = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY   //避免底部导航显示后，其他view位置发生变化
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        // ORs the flags into the current ones, so any other visibility flags already set are kept.
        option |= newVis;
        decorView.setSystemUiVisibility(option);
    }
}
