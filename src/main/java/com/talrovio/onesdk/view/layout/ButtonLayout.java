/*
 * Builds the scrollable body of a confirm dialog: a title, a message and a BottomLayout whose left
 * button is Cancel and right button is Confirm. Type 1 shows only Confirm; type 2 shows both.
 * Clicks are forwarded to the ButtonDialog listeners kept in fields, and a null listener makes its
 * click do nothing. updateContent reuses the views built at construction to change texts and
 * button mode later.
 */
package com.talrovio.onesdk.view.layout;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.talrovio.android.framework.common.util.LogUtils;
import com.talrovio.onesdk.R;
import com.talrovio.onesdk.view.dialog.ButtonDialog;

public class ButtonLayout extends ScrollView {
    private BottomLayout mBottom;
    private TextView mTipText;
    private TextView mTitleView;
    private int mLayoutWidth;
    private ButtonDialog.onDefineListener mDefineListener;
    private ButtonDialog.onCancelListener mCancelListener;

    /**
     * Single-listener form builds type 1, so Cancel is hidden and the cancel listener stays null.
     */
    public ButtonLayout(Context ctx,String actTitle,String actTips, ButtonDialog.onDefineListener listener) {
        super(ctx);
        mDefineListener = listener;
        // A ScrollView holds one child, so the whole vertical layout is added as that single
        // child.
        addView(createLinearLayout(ctx,actTitle,actTips,1));
    }

    public ButtonLayout(Context ctx,String titleStr,String tipStr, ButtonDialog.onDefineListener listener,ButtonDialog.onCancelListener cancelListener) {
        super(ctx);
        mDefineListener = listener;
        mCancelListener = cancelListener;
        addView(createLinearLayout(ctx,titleStr,tipStr,2));
    }

    /**
     * 更新文本内容
     * type 1:只有确认按钮  2:有取消和确认按钮；
     * contentText 显示的内容
     * @param type
     */
    public void updateContent(Context context,String titleText,String contentText,int type){
        // Type values other than 1 or 2 leave button visibility as it already was.
        if (type ==1) {
            mBottom.setVisible(false,true);
        }
        if (type ==2) {
            mBottom.setVisible(true,true);
        }

        mTitleView.setText(titleText);
        mTipText.setText(contentText);

        // Button labels are re-read from resources on each update, so they follow the context
        // passed in.
        mBottom.setRightText(context.getResources().getString(R.string.confirm));
        mBottom.setLeftText(context.getResources().getString(R.string.cancel));

    }


    /**
     *创建提示界面
     * @param ctx
     * @param titleStr 标题
     * @param tipStr
     * @param type 1:按钮只有确认按钮  2:有取消和确认按钮；
     * @return
     */
    private View createLinearLayout(Context ctx, String titleStr, String tipStr, int type) {
        // Read first because the title and message builders below size text and padding from it.
        mLayoutWidth = ViewTools.getLayoutWidth(ctx);

        mTitleView = createTitleView(ctx, titleStr);

        //提示内容
        mTipText = createTextView(ctx, tipStr);

        // The one-argument BottomLayout constructor sets vertical orientation, stacking its rule
        // above its buttons.
        mBottom = new BottomLayout(ctx);
        mBottom.setRightText(ctx.getResources().getString(R.string.confirm));
        mBottom.setLeftText(ctx.getResources().getString(R.string.cancel));

        // For type values other than 1 or 2 setVisible is not called, so both buttons keep their
        // default visible state.
        if (type ==1) {
            mBottom.setVisible(false,true);
        }
        if (type ==2) {
            mBottom.setVisible(true,true);
        }

        // The listener field is read at click time, so a null cancel listener is checked on each
        // click instead of at build time.
        mBottom.setLeftButtonListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if(mCancelListener != null){
                    mCancelListener.onClick();
                }
            }
        });

        mBottom.setRightButtonListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if(mDefineListener != null){
                    mDefineListener.onClick();
                }
            }
        });

        // Children are added top to bottom: title, message, then the button bar.
        LinearLayout parentLayout = createParentLayout(ctx);
        parentLayout.addView(mTitleView);
        parentLayout.addView(mTipText);
        parentLayout.addView(mBottom);
        LogUtils.d("show");
        return parentLayout;
    }



    private TextView createTitleView(Context ctx, String title) {
        RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // CENTER_IN_PARENT only takes effect inside a RelativeLayout.
        param.addRule(RelativeLayout.CENTER_IN_PARENT);
        TextView titleView = new TextView(ctx);
        // The view spans the full parent width, so horizontal centering of the title comes from
        // this gravity.
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextColor(Color.BLACK);
        titleView.setText(title);
        // Title text is 40/600 of the width and padding 15/600; for 900 px that gives 60 px text
        // and 22 px padding after integer division.
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mLayoutWidth * 40 / 600);
        titleView.setLayoutParams(param);
        titleView.setPadding(0, mLayoutWidth * 15 / 600, 0, mLayoutWidth * 15 / 600);
        return titleView;
    }


    private TextView createTextView(Context ctx, String content) {
        FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        TextView contentView = new TextView(ctx);
        contentView.setGravity(Gravity.CENTER);
        contentView.setTextColor(Color.BLACK);
        contentView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mLayoutWidth * 30 / 600);
        contentView.setLayoutParams(param);
        // Only bottom padding, leaving a gap between the message and the button bar.
        contentView.setPadding(0, 0, 0, mLayoutWidth * 30 / 600);
        contentView.setText(content);
        return contentView;
    }

    private LinearLayout createParentLayout(Context ctx) {
        LinearLayout parentLayout = new LinearLayout(ctx);

        // White rounded rectangle whose corner radius is 8/600 of the dialog width.
        parentLayout.setBackgroundDrawable(ViewTools.getDrawable(ctx, Color.WHITE));
        parentLayout.setOrientation(LinearLayout.VERTICAL);

        // Fixed to the shared dialog width and centered inside the ScrollView.
        FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(mLayoutWidth, FrameLayout.LayoutParams.WRAP_CONTENT);
        param.gravity = Gravity.CENTER;
        parentLayout.setLayoutParams(param);
        return parentLayout;
    }

}
