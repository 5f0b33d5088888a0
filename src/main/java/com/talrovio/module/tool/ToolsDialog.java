/*
 * Builds a small alert panel in code, with no layout XML: a white, rounded, vertical LinearLayout
 * that is shown as its own centred window through WindowManager. Every size is scaled from one
 * reference width, based on the shorter screen edge, so the dialog looks the same in portrait and
 * landscape. Callers construct it, then call setTitle, setContent and setButtonEvent in the order
 * the parts should appear, because each call appends a child, and finally call show. A button tap
 * removes the window and then reports the tapped button to the listener.
 */
package com.talrovio.module.tool;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.GradientDrawable;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 简单的提示信息弹框，包含标题、内容和按钮。
 */

public class ToolsDialog extends LinearLayout {
    private Context mContext;
    private WindowManager mWinManager;
    private WindowManager.LayoutParams mWinParams;
    private OnButtonClickListener mListener;
    /**
     * Five sixths of the shorter screen side; each size treats it as 600 units. On a 1080x1920
     * screen this is 900, so the panel is 600 px wide, title text is 57 px and padding is 60 px.
     */
    private int mLayoutWidth;

    public interface OnButtonClickListener {
        void onClick(Button button);
    }

    public ToolsDialog(Context context) {
        super(context);

        mContext = context;
        mLayoutWidth = getLayoutWidth(context);
        onInitWindow(context);
        onInit(context);
    }

    /**
     * WRAP_CONTENT lets the window take its size from the panel laid out in onInit, and CENTER
     * places it in the middle of the screen.
     */
    private void onInitWindow(Context context) {
        mWinManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        mWinParams = new WindowManager.LayoutParams();
        mWinParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        mWinParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        mWinParams.type = WindowManager.LayoutParams.TYPE_APPLICATION;
        mWinParams.format = PixelFormat.TRANSLUCENT;
        mWinParams.gravity = Gravity.CENTER;
    }

    private void onInit(Context context) {
        setOrientation(VERTICAL);
        // Multiplying before dividing keeps the integer math exact, because 400 / 600 on its own
        // would be 0. Example: 900 * 400 / 600 = 600 px.
        setLayoutParams(new LayoutParams(mLayoutWidth * 400 / 600,
                LayoutParams.WRAP_CONTENT));

        // 白色背景
        GradientDrawable gd = new GradientDrawable();
        gd.setColor(Color.WHITE);
        // The radius scales the same way: 8 * 900 / 600 = 12 px.
        gd.setCornerRadius(8 * mLayoutWidth / 600);
        setBackground(gd);
    }

    public void setTitle(String title) {
        TextView tv = new TextView(mContext);
        tv.setText(title);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, 38 * mLayoutWidth / 600);
        tv.setGravity(Gravity.CENTER);
        tv.setTextColor(Color.BLACK);
        int padding = 40 * mLayoutWidth / 600;
        // The title gets half padding on top and none below, and the content gets none on top and
        // half below, so the two texts sit together inside the panel's padding.
        tv.setPadding(padding, padding / 2, padding, 0);
        addView(tv);
    }

    public void setContent(String content) {
        TextView tv = new TextView(mContext);
        tv.setText(content);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, 36 * mLayoutWidth / 600);
        tv.setGravity(Gravity.CENTER);
        tv.setTextColor(Color.DKGRAY);
        int padding = 40 * mLayoutWidth / 600;
        tv.setPadding(padding, 0, padding, padding / 2);
        addView(tv);
    }

    /**
     * Each call adds a new horizontal row, and with no labels that row is empty. Calling it again
     * adds a second row, and mListener is replaced, so the latest listener serves the buttons in
     * every row.
     */
    public void setButtonEvent(OnButtonClickListener listener,
                               String... button) {
        mListener = listener;

        LinearLayout ll = new LinearLayout(mContext);
        ll.setOrientation(HORIZONTAL);
        LinearLayout.LayoutParams llParams = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        for (String s : button) {
            Button btn = new Button(mContext);
            LinearLayout.LayoutParams btnParams = new LinearLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 1.0f);
            // These margins are negative: on a 900 px layout width each side is -12 px and the
            // bottom is -6 + -12 = -18 px, so each button reaches past its cell toward the panel's
            // edges.
            int margin = -8 * mLayoutWidth / 600;
            btnParams.setMargins(margin, margin, margin, (margin / 2 + margin));

            btn.setText(s);
            btn.setTextSize(TypedValue.COMPLEX_UNIT_PX, 34 * mLayoutWidth / 600);
            btn.setGravity(Gravity.CENTER);
            btn.setLayoutParams(btnParams);
            btn.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The window is removed before the listener runs, so it is gone even if the
                    // listener throws or opens another dialog. The listener gets the Button itself
                    // and can tell the buttons apart by their text.
                    dimiss();
                    if (mListener != null) {
                        mListener.onClick(btn);
                    }
                }
            });
            ll.addView(btn);
        }

        addView(ll, llParams);
    }

    public void show() {
        // Adds this panel as a window; dimiss removes it, so show and dimiss are expected to come
        // in pairs.
        mWinManager.addView(this, mWinParams);
    }

    public void hide() {
        // This only sets the view to GONE and leaves the window attached, so dimiss is still
        // needed to remove it.
        setVisibility(GONE);
    }

    public void dimiss() {
        // Removes the view from the window manager at once instead of on a later pass; it expects
        // the view to have been added by show.
        mWinManager.removeViewImmediate(this);
    }

    private int getLayoutWidth(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Using the shorter side makes the result the same whatever the orientation; for
        // 1080x1920, min is 1080 and 1080 * 5 / 6 = 900.
        return Math.min(metrics.widthPixels, metrics.heightPixels) * 5 / 6;
    }
}
