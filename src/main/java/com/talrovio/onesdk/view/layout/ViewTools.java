/*
 * Static helpers for SDK dialogs: a cached dialog width, loading images from assets, an endless
 * spin animation, and rounded-rectangle drawables and press selectors whose corner radius scales
 * with that width. sLayoutWidth is shared process-wide and computed once from the first context
 * passed in.
 */
package com.talrovio.onesdk.view.layout;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.DisplayMetrics;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;

import java.io.IOException;
import java.io.InputStream;

public final class ViewTools {
    private static int sLayoutWidth;

    /**
     * 獲取dialog寬度
     *
     * @param ctx
     *            context
     * @return 大小
     */
    public static int getLayoutWidth(Context ctx) {
        // Computed once, then reused; later contexts are ignored. A 1080x1920 screen gives 1080 *
        // 5 / 6 = 900 px.
        if (sLayoutWidth <= 0) {
            DisplayMetrics dm = ctx.getResources().getDisplayMetrics();
            int w = Math.min(dm.widthPixels, dm.heightPixels);
            sLayoutWidth = w * 5 / 6;
        }
        return sLayoutWidth;
    }


    /**
     * 通过assets 获取图片
     *
     * @param ctx
     * @param path
     * @return drawable，读取失败时为 null
     */
    public static Drawable getDrawable(Context ctx, String path) {
        AssetManager assetManager = ctx.getAssets();
        // The stream is closed automatically; a failed open or read such as a missing asset
        // returns null, so callers must handle null.
        try (InputStream in = assetManager.open(path)) {
            return Drawable.createFromResourceStream(
                    ctx.getResources(), null, in,
                    path);
        } catch (IOException exception) {
            return null;
        }
    }


    /**
     * 生成动画
     *
     * @param ctx context
     * @return ani
     */
    public static AnimationSet setAnimation(Context ctx) {
        // Passing true makes the set's linear interpolator apply to its child, so the spin has
        // constant speed.
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.setInterpolator(ctx,
                android.R.anim.linear_interpolator);
        // The view spins about its own center, repeating forever.
        RotateAnimation animation = new RotateAnimation(0.0F, 360.0F, Animation.RELATIVE_TO_SELF,
                0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
        animation.setRepeatCount(Animation.INFINITE);
        // One full turn every 400 ms.
        animation.setDuration(400L);
        animationSet.addAnimation(animation);

        return animationSet;
    }


    public static GradientDrawable getDrawable(Context ctx, int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setShape(GradientDrawable.RECTANGLE);
        // For a 900 px layout width the radius is 900 * 8 / 600 = 12 px.
        int radius = getLayoutWidth(ctx) * 8 / 600;
        drawable.setCornerRadius(radius);
        return drawable;
    }



    public static GradientDrawable getDrawableExt(Context ctx,   int color, int type){
        GradientDrawable drawable = new GradientDrawable();

        drawable.setColor(color);
        drawable.setShape(GradientDrawable.RECTANGLE);
        int radius = getLayoutWidth(ctx)*8/600;

        // setCornerRadii takes x/y pairs for top-left, top-right, bottom-right and bottom-left, so
        // the top corners stay square and the bottom ones are rounded; any type other than 1 or 2
        // keeps both bottom corners rounded.
        float [] radiusArr = {  0,0,0,0,
                radius,radius,radius,radius};
        if(1 == type){                  //只保留左下圆角
            radiusArr[4] = 0; //右下
            radiusArr[5] = 0; //右下
        }else  if(2 == type){           //只保留右下圆角
            radiusArr[6] = 0; //左下
            radiusArr[7] = 0; //左下
        }
        drawable.setCornerRadii(radiusArr);
        return drawable;
    }

    public static StateListDrawable getSelector(Context ctx,int type) {
        StateListDrawable drawable = new StateListDrawable();
        // States are matched in the order added, so the pressed gray entry must come before the
        // white entry whose empty state set matches any state.
        drawable.addState(new int[]{android.R.attr.state_pressed},
                getDrawableExt(ctx, Color.GRAY, type));
        drawable.addState(new int[]{}, getDrawableExt(ctx, Color.WHITE, type));
        drawable.addState(new int[]{android.R.attr.state_enabled},
                getDrawableExt(ctx, Color.WHITE, type));
        return drawable;
    }



}
