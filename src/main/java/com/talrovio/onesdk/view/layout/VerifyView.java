/*
 * Shows a banner that slides down from above its resting place, stays for 1.5 seconds, then slides
 * back up and is hidden. The entry animation starts inside init, so it runs as soon as the view is
 * constructed. Offsets are scaled by mRate, set from the screen's shorter side in dp against a
 * design width of 576 on tablets or 375 otherwise, and shifted by the safe top read from the
 * ScreenConstant singleton. setText fills the banner with a name, truncated if long, followed by a
 * fixed welcome suffix.
 */
package com.talrovio.onesdk.view.layout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talrovio.android.framework.common.util.ConvertUtils;
import com.talrovio.android.framework.common.util.ResourceIdUtil;
import com.talrovio.onesdk.bean.ScreenConstant;
import com.talrovio.onesdk.utils.CommonUtils;

public class VerifyView extends RelativeLayout {

    private View mContainer;

    private int mSafeTop;

    private Context mContext;

    private float mRate;
    private TextView mTvVerify;

    public VerifyView(Context context) {
        super(context);
        init(context);
    }

    public VerifyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public VerifyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * mRate is the shorter screen side in dp divided by the design width; a 360 dp wide portrait
     * phone gives 360 / 375 = 0.96.
     */
    private void initConfig() {

        int realWidth = ConvertUtils.px2dip(mContext, mContext.getResources().getDisplayMetrics().widthPixels);
        int realHeight = ConvertUtils.px2dip(mContext, mContext.getResources().getDisplayMetrics().heightPixels);

        float baseDesignWidth;
        if (ConvertUtils.isPad(mContext)) {
            baseDesignWidth = 576f;
        } else {
            baseDesignWidth = 375f;
        }

        // Taking the smaller side keeps the rate the same in portrait and landscape.
        if (realWidth < realHeight) {
            mRate = realWidth / baseDesignWidth;
        } else {
            mRate = realHeight / baseDesignWidth;
        }
    }

    private void init(final Context context) {

        mContext = context;
        // Must run before the animator below is built, since its offsets are multiplied by mRate.
        initConfig();
        // Bound to the main looper so the delayed exit runs on the UI thread.
        final Handler handler = new Handler(Looper.getMainLooper());
        mSafeTop = ScreenConstant.getInstance().getSafeTop();
        mContainer = LayoutInflater.from(context).inflate(ResourceIdUtil.getLayout(context, "lovesdk_verify_view")  , null);

        mContainer.findViewById(ResourceIdUtil.getId(context, "view_top"));

        mTvVerify = mContainer.findViewById(ResourceIdUtil.getId(context, "tv_verify_content"));

        // Moves from -65 * mRate to mSafeTop * mRate; duration grows in 300 ms steps, e.g.
        // mSafeTop 0 gives 300 ms and mSafeTop 130 gives (2 + 1) * 300 = 900 ms.
        ObjectAnimator animator = ObjectAnimator.ofFloat(mContainer, "translationY", -65*mRate, mSafeTop * mRate);
        animator.setDuration((mSafeTop / 65 + 1) * 300);
        animator.start();

        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Keeps the banner in place for 1500 ms after it arrives before starting the exit.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // 启动退出动画
                        startEndAni(context);
                    }
                },1500);
            }
        });
        addView(mContainer);
    }

    private void startEndAni(Context context) {
        // Animates from the current position to -(mSafeTop + 65) * mRate, using the same duration
        // formula as the entry.
        ObjectAnimator animator = ObjectAnimator.ofFloat(mContainer, "translationY", -(mSafeTop + 65)*mRate);
        animator.setDuration((mSafeTop / 65 + 1) * 300);
        animator.start();
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Hiding with GONE after the exit means the finished banner takes no space and no
                // touches.
                mContainer.setVisibility(GONE);
            }
        });
    }
    public void setText(String loginText){
        // When CommonUtils.getTextLength exceeds 16, the name is cut after index len from
        // getLengthPos and "..." is added before the suffix.
        int len = CommonUtils.getLengthPos(loginText, 16);
        String content;
        if( CommonUtils.getTextLength(loginText) > 16){
            content = loginText.substring(0,len+1) + "..." + "，欢迎进入游戏！";
        }else{
            content = loginText + "，欢迎进入游戏！";
        }
        mTvVerify.setText(content);
    }
}
