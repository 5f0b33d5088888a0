/*
 * Builds a two-button bar for the bottom of a dialog: a 1 px grey rule on top, then a row holding
 * a left button, a 1 px grey divider and a right button. Every size is a fraction of
 * ViewTools.getLayoutWidth over a 600-unit design width. The buttons are created in init, so the
 * text, listener and visibility setters work only on a constructed instance.
 */
package com.talrovio.onesdk.view.layout;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class BottomLayout extends LinearLayout {
    private int mLayoutWidth;
    private Button mLeftButton;
    private Button mRightButton;

    /**
     * Vertical orientation stacks the horizontal rule above the button row.
     */
    public BottomLayout(Context ctx) {
        super(ctx);
        setOrientation(VERTICAL);
        init(ctx);
    }

    public BottomLayout(Context ctx, int parentMargin) {
        super(ctx);
        init(ctx);
    }

    /**
     * 初始化各种控件
     *
     * @param ctx context
     */
    private void init(Context ctx) {
        // Must be set before createButton runs, because button text size and padding are computed
        // from it.
        mLayoutWidth = ViewTools.getLayoutWidth(ctx);
        LinearLayout layout = new LinearLayout(ctx);

        // Bar height is 90/600 of the dialog width; for a width of 900 px that is 900 * 90 / 600 =
        // 135 px.
        setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                mLayoutWidth * 90 / 600 ));

        setBackgroundColor(Color.TRANSPARENT);
        // Selector type 1 rounds only the bottom-left corner and type 2 only the bottom-right, so
        // each button matches its corner of the dialog.
        mLeftButton = createButton(ctx, ViewTools.getSelector(ctx,1),0);
        mRightButton = createButton(ctx, ViewTools.getSelector(ctx,2),0);


        TextView line = createLine(ctx);


        layout.addView(mLeftButton);
        layout.addView(line);
        layout.addView(mRightButton);
        // Added before the row so the grey rule is drawn above the buttons.
        addView(createHorizontalLine(ctx));
        addView(layout);
    }

    /**
     * 创建按钮
     *
     * @param ctx context
     * @param drawable 背景
     * @return 按钮
     */
    private Button createButton(Context ctx, Drawable drawable, int margin) {
        Button result = new Button(ctx);
        result.setTextColor(Color.BLACK);
        // Text is 38/600 of the dialog width in raw pixels; for 900 px that gives 57 px.
        result.setTextSize(TypedValue.COMPLEX_UNIT_PX, mLayoutWidth * 38 / 600);

        result.setBackgroundDrawable(drawable);
        result.setGravity(Gravity.CENTER);
        result.setPadding(0, mLayoutWidth * 20 / 600 , 0, mLayoutWidth * 20 / 600 );

        // Zero width with weight 1 splits the row evenly between visible buttons; when one is GONE
        // the other takes the whole row.
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(0,
                LinearLayout.LayoutParams.MATCH_PARENT, 1.0F);
        result.setLayoutParams(param);
        return result;
    }

    public void setLeftText(String text){
        mLeftButton.setText(text);
    }

    public void setRightText(String text){
        mRightButton.setText(text);
    }

    public void setLeftButtonListener(OnClickListener listener){
        mLeftButton.setOnClickListener(listener);
    }

    public void setRightButtonListener(OnClickListener listener){
        mRightButton.setOnClickListener(listener);
    }

    /**
     * GONE rather than INVISIBLE frees the hidden button's space so the other widens; the divider
     * stays in place.
     */
    public void setVisible(boolean isLeftButtonVisble,boolean isRightButtonVisble){
        mLeftButton.setVisibility(isLeftButtonVisble==true? View.VISIBLE:View.GONE);
        mRightButton.setVisibility(isRightButtonVisble==true? View.VISIBLE:View.GONE);
    }


    private TextView createLine(Context ctx){
        // One pixel wide and as tall as the row, forming the vertical divider between the buttons.
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(1, LinearLayout.LayoutParams.MATCH_PARENT);
        TextView line = new TextView(ctx);
        line.setGravity(Gravity.CENTER);

        line.setBackgroundColor(0xFF888888);

        line.setLayoutParams(param);
        return line;
    }

    private TextView createHorizontalLine(Context ctx){
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
        TextView line = new TextView(ctx);
        line.setGravity(Gravity.CENTER);
        line.setBackgroundColor(0xFF888888);
        line.setLayoutParams(param);
        return line;
    }

}
